/*
 * Shows a three-column grid of ranked title posters, fetched page by page over HTTP, and opens a
 * detail screen when a poster is tapped. When the view is created, the views are looked up, a
 * request listener is built and an empty adapter is attached along with a scroll listener. Page 1
 * is then requested right away. Each response body is parsed as a JSON array, converted by Gson
 * into a list of string-keyed maps and appended to the adapter's one backing list. The single
 * Intent field is reused by every tap.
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

public class TopFragmentActivity extends Fragment {
	
	private LinearLayout linear1;
	private LinearLayout linear_progress;
	private RecyclerView recycler;
	private ProgressBar progressbar1;
	
	private RequestNetwork request;
	private RequestNetwork.RequestListener _request_request_listener;
	
	/**
	 * Replaced on each response, so it holds only the latest page; the adapter keeps the full
	 * list.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Shared by all taps; each click overwrites the same extras before starting the activity.
	 */
	private Intent it = new Intent();
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.top_fragment, _container, false);
		// Must run before initializeLogic, which uses the views and the listener set up here and
		// issues the first request.
		initialize(_savedInstanceState, _view);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}
	
	private void initialize(Bundle _savedInstanceState, View _view) {
		linear1 = _view.findViewById(R.id.linear1);
		linear_progress = _view.findViewById(R.id.linear_progress);
		recycler = _view.findViewById(R.id.recycler);
		progressbar1 = _view.findViewById(R.id.progressbar1);
		// The host context is passed as an Activity, as this constructor's parameter type
		// requires.
		request = new RequestNetwork((Activity) getContext());
		
		_request_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					// The body must be a top-level JSON array; an object or malformed text throws
					// JSONException, which is only printed, so no items are added.
					JSONArray _json = new JSONArray(_param2);
					// Gson turns JSON numbers inside Object-typed maps into Double, so a numeric
					// value shows as, for example, 8.0 when later passed through toString.
					listmap = new Gson ().fromJson(_json.toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					adapter.addData(listmap);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The grid is hidden and the spinner shown until the first response arrives, even
				// one that can't be read; every later page repeats these same two calls.
				linear1.setVisibility(View.VISIBLE);
				linear_progress.setVisibility(View.GONE);
			}

			@Override
			public void onErrorResponse(String _param1, String _param2) {

			}
		};
	}
	
	private void initializeLogic() {
		recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		_carregarPaginas();
		// Starts in the loading state; the response listener undoes both of these calls.
		linear1.setVisibility(View.GONE);
		linear_progress.setVisibility(View.VISIBLE);
	}
	
	RecyclerAdapter adapter;
	public void _carregarTop(final double _page) {
		// The double page is cast to long before concatenation, so page 3 gives a path ending in
		// /3 rather than /3.0.
		request.startRequestNetwork("GET", "https://www.anime-catalog.example/home/top/".concat(String.valueOf((long)(_page))), "", _request_request_listener);
	}
	
	
	public void _carregarPaginas() {
		adapter = new RecyclerAdapter(
				new ArrayList<HashMap<String, Object>> ()
		);
		recycler.setAdapter(adapter);
		// Requests the next page when the end of the grid is reached
		recycler.addOnScrollListener(new EndlessRecyclerViewListener(new EndlessRecyclerViewListener.LoadMore() {
			@Override
			public void onLoadMore(int _page) {
				_carregarTop(_page);
			}
		}, 1));
		// Page 1 is fetched directly here; the scroll listener supplies the pages after it.
		_carregarTop(1);
	}
	
	public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
		
		/**
		 * Held by reference; addData grows it in place, and binding and getItemCount read it.
		 */
		ArrayList<HashMap<String, Object>> _data;
		
		public RecyclerAdapter(ArrayList<HashMap<String, Object>> array) {
			_data = array;
		}
		
		@Override
		public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup _parent, int _type) {
			// Inflated without a parent, so the XML root's layout params are lost; they are set
			// explicitly below so each cell fills its column width.
			View _v = getActivity().getLayoutInflater().inflate(R.layout.poster, null);
			_v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final ProgressBar progressbar = _view.findViewById(R.id.progressbar1);
			final LinearLayout margem = _view.findViewById(R.id.margem);
			final RelativeLayout linear1 = _view.findViewById(R.id.linear1);
			final LinearLayout linear3 = _view.findViewById(R.id.linear3);
			final ImageView poster = _view.findViewById(R.id.poster);
			final LinearLayout linearshadow = _view.findViewById(R.id.linearshadow);
			final LinearLayout linearnote = _view.findViewById(R.id.linearnote);
			final LinearLayout lineartext = _view.findViewById(R.id.lineartext);
			final ImageView shadow = _view.findViewById(R.id.shadow);
			final LinearLayout linearnoteatrasdasombra = _view.findViewById(R.id.linearnoteatrasdasombra);
			final LinearLayout linearnotesombra = _view.findViewById(R.id.linearnotesombra);
			final ImageView star = _view.findViewById(R.id.star);
			final TextView note = _view.findViewById(R.id.note);
			final TextView name = _view.findViewById(R.id.name);
			
			// Rows are recycled, so the rating row is reset on each bind and shown only when the
			// item has a "nota" key.
			linearnote.setVisibility(View.GONE);
			progressbar.setVisibility(View.GONE);
			// Each item needs "title", "dataSrc" and "link"; a missing key makes toString throw a
			// NullPointerException.
			name.setText(_data.get(_position).get("title").toString());
			if (_data.get(_position).containsKey("nota")) {
				note.setText(_data.get(_position).get("nota").toString());
				linearnote.setVisibility(View.VISIBLE);
			}
			else {
				linearnote.setVisibility(View.GONE);
			}
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get(_position).get("dataSrc").toString())).into(poster);
			star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getContext().getApplicationContext(), AnimeinfActivity.class);
					// The bind position is captured as final, and the values are read from the
					// list at click time.
					it.putExtra("link", _data.get(_position).get("link").toString());
					it.putExtra("title_anime", _data.get(_position).get("title").toString());
					startActivity(it);
				}
			});
			
			// A new Typeface is loaded from assets on every bind.
			note.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
		}
		
		public void addData(ArrayList<HashMap<String, Object>> _newItems) {
			int _prevSize = _data.size();
			_data.addAll(_newItems);
			// Only the appended range is announced: with 20 items and 20 new ones, positions 20 to
			// 39 are inserted and existing rows are not rebound.
			notifyItemRangeInserted(_prevSize, _newItems.size());
		}
		
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
