/*
 * Shows a three-column grid of dubbed titles fetched page by page from a web endpoint. On view
 * creation it binds views and builds the request listener, then installs an empty adapter and a
 * scroll listener and requests page 1. Each response body is parsed as a JSON array, converted by
 * Gson into a list of string-keyed maps, and appended to the adapter's list. Each cell shows the
 * map's "title", optional "nota" and "imgSrc" poster, and a tap opens AnimeinfActivity with "link"
 * and "title_anime" extras. initialize must run before initializeLogic because the listener used
 * by every request is created there.
 */
package vsa.visionanimes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class FdubladosFragmentActivity extends Fragment {

	/**
	 * Holds only the most recently parsed page; the adapter keeps its own growing list, so this
	 * field is replaced on each response.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * One Intent is reused for every tap; each click overwrites the same two extras before
	 * starting the activity.
	 */
	private Intent it = new Intent();

	private LinearLayout linear1;
	private RecyclerView recyclerview_dublados;

	Recyclerview_dubladosAdapter adapter;
	private RequestNetwork req_dublados;
	private RequestNetwork.RequestListener _req_dublados_request_listener;

	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.fdublados_fragment, _container, false);
		initialize(_savedInstanceState, _view);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}

	private void initialize(Bundle _savedInstanceState, View _view) {
		linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
		recyclerview_dublados = (RecyclerView) _view.findViewById(R.id.recyclerview_dublados);
		// The cast requires the fragment's context to be an Activity when the view is created.
		req_dublados = new RequestNetwork((Activity) getContext());

		_req_dublados_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					// The body in _param2 must be a top-level JSON array; otherwise JSONException
					// is thrown and only printed, so that page adds nothing.
					JSONArray _data = new JSONArray(_param2);

					listmap = new Gson().fromJson(_data.toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// Pages are appended in the order their responses arrive.
					adapter.addData(listmap);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onErrorResponse(String _param1, String _param2) {

			}
		};
	}

	private void initializeLogic() {
		// Three items per row.
		recyclerview_dublados.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		_carregarPaginas();
	}
	public void _carregarDublados(final double _page) {
		// The page is cast to long so the URL ends in an integer, e.g. 2.0 becomes
		// ".../dublados/2" rather than ".../dublados/2.0".
		req_dublados.startRequestNetwork("GET", "https://api.animes.example/filmes/dublados/".concat(String.valueOf((long)(_page))), "", _req_dublados_request_listener);
	}


	public void _carregarPaginas() {
		// Starts from an empty list so every later addData call appends after what is already
		// shown.
		adapter = new Recyclerview_dubladosAdapter(new ArrayList<>());
		recyclerview_dublados.setAdapter(adapter);
		// Loads the next page when the list is scrolled near its end
		recyclerview_dublados.addOnScrollListener(new EndlessRecyclerViewListener(new EndlessRecyclerViewListener.LoadMore() {

			@Override
			public void onLoadMore(int page) {
				_carregarDublados(page);
			}
		}, 1));
		// The first page is requested directly, while the scroll listener's page numbers drive
		// later requests.
		_carregarDublados(1);
	}


	/**
	 * Gives the view a transparent background with 7dp corners and turns on outline clipping, so
	 * its content is cut to the rounded shape.
	 */
	public void _bord(final View _view) {
		android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable();
		SketchUi.setColor(android.graphics.Color.TRANSPARENT);
		SketchUi.setCornerRadius(SketchwareUtil.getDip(getContext().getApplicationContext(), 7));
		_view.setClipToOutline(true);
		_view.setBackground(SketchUi);
	}

	public class Recyclerview_dubladosAdapter extends RecyclerView.Adapter<Recyclerview_dubladosAdapter.ViewHolder> {

		ArrayList<HashMap<String, Object>> _data;

		public Recyclerview_dubladosAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			// Inflated without a parent, so the layout params that fill the cell width are set
			// explicitly next.
			View _v = _inflater.inflate(R.layout.poster, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}

		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;

			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final ProgressBar progressbar1 = (ProgressBar) _view.findViewById(R.id.progressbar1);
			final LinearLayout margem = (LinearLayout) _view.findViewById(R.id.margem);
			final RelativeLayout linear1 = (RelativeLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final ImageView poster = (ImageView) _view.findViewById(R.id.poster);
			final LinearLayout linearshadow = (LinearLayout) _view.findViewById(R.id.linearshadow);
			final LinearLayout linearnote = (LinearLayout) _view.findViewById(R.id.linearnote);
			final LinearLayout lineartext = (LinearLayout) _view.findViewById(R.id.lineartext);
			final ImageView shadow = (ImageView) _view.findViewById(R.id.shadow);
			final LinearLayout linearnoteatrasdasombra = (LinearLayout) _view.findViewById(R.id.linearnoteatrasdasombra);
			final LinearLayout linearnotesombra = (LinearLayout) _view.findViewById(R.id.linearnotesombra);
			final ImageView star = (ImageView) _view.findViewById(R.id.star);
			final TextView note = (TextView) _view.findViewById(R.id.note);
			final TextView name = (TextView) _view.findViewById(R.id.name);

			_bord(linear1);
			_bord(linearnoteatrasdasombra);
			// Reset first because holders are recycled; a cell reused from an item with "nota"
			// must not keep showing the badge.
			linearnote.setVisibility(View.GONE);
			progressbar1.setVisibility(View.GONE);
			// "title", "imgSrc" and, on click, "link" must be present in each map, since toString
			// on a missing value throws NullPointerException.
			name.setText(_data.get(_position).get("title").toString());
			if (_data.get(_position).containsKey("nota")) {
				note.setText(_data.get(_position).get("nota").toString());
				linearnote.setVisibility(View.VISIBLE);
			}
			else {
				linearnote.setVisibility(View.GONE);
			}
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get(_position).get("imgSrc").toString())).into(poster);
			// MULTIPLY with opaque yellow tints the star icon yellow.
			star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getContext().getApplicationContext(), AnimeinfActivity.class);
					// Reads from _data at click time using the bound position.
					it.putExtra("link", _data.get(_position).get("link").toString());
					it.putExtra("title_anime", _data.get(_position).get("title").toString());
					startActivity(it);
				}
			});
			// Both typefaces are loaded from assets on every bind.
			note.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
		}

		public void addData(ArrayList<HashMap<String, Object>> _list){
			// Insertion starts at the old size, e.g. 20 shown items plus a page of 20 notifies
			// positions 20 through 39.
			int _pos = _data.size();
			_data.addAll(_list);
			notifyItemRangeInserted(_pos, _list.size());
		}

		@Override
		public int getItemCount() {
			return _data.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			public ViewHolder(View _v) {
				super(_v);
			}
		}
	}
}
