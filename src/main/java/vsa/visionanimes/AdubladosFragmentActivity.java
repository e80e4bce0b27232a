/*
 * Shows a three-column grid of poster cards filled from a paged JSON feed: page 1 is fetched when
 * the view is created and later pages are fetched when the scroll listener asks for them.
 * onCreateView wires the views and the network listener. It then runs initializeLogic, which sets
 * up the grid, and _carregarPaginas, which installs an empty adapter before sending the first GET,
 * so the adapter exists before any response lands. Each response that parses as a JSON array
 * becomes a list of maps that is appended to the adapter's list. Tapping a card opens
 * AnimeinfActivity with that entry's link and title.
 */
package vsa.visionanimes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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

public class AdubladosFragmentActivity extends Fragment {
	
	/**
	 * Assigned in _carregarPaginas before the first request goes out, and used by the response
	 * listener to append each page.
	 */
	Recyclerview_dubladosAdapter adapter;
	
	private LinearLayout linear1;
	private RecyclerView recyclerview_dublados;
	
	private RequestNetwork req_dublados;
	private RequestNetwork.RequestListener _req_dublados_request_listener;
	
	/**
	 * Replaced by every parsed page; the adapter copies the entries into its own list, so this
	 * holds only the most recent page.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	
	/**
	 * One Intent is shared by all cards; each click overwrites its class and extras before
	 * starting the activity.
	 */
	private Intent it = new Intent();
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.adublados_fragment, _container, false);
		// initialize must run before initializeLogic, which uses the RecyclerView and, through
		// _carregarPaginas, the request object and listener created here.
		initialize(_savedInstanceState, _view);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}
	
	private void initialize(Bundle _savedInstanceState, View _view) {
		linear1 = _view.findViewById(R.id.linear1);
		recyclerview_dublados = _view.findViewById(R.id.recyclerview_dublados);
		// The host context is cast to Activity, so the fragment must be attached to an Activity at
		// this point or the cast throws ClassCastException.
		req_dublados = new RequestNetwork((Activity) getContext());
		
		_req_dublados_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// Parsing into a JSONArray first rejects any body that is not a JSON array;
					// the JSONException is printed and that page adds nothing.
					JSONArray array = new JSONArray(_response);
					
					// Gson maps each array element to a HashMap; JSON numbers come back as Double,
					// so a nota of 8 is later shown as "8.0".
					listmap = new Gson().fromJson(array.toString(), 
					new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// Appends rather than replaces, so pages pile up in the order their responses
					// arrive.
					adapter.addData(listmap);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
	}
	
	private void initializeLogic() {
		// Three columns, so each card's MATCH_PARENT width fills one third of the grid.
		recyclerview_dublados.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		_carregarPaginas();
	}
	
	/**
	 * Gives the view a transparent background with 7dp rounded corners and clips its children to
	 * that outline, replacing any background it had.
	 */
	public void _bord(final View _view) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.TRANSPARENT);
		gd.setCornerRadius(SketchwareUtil.getDip(getContext().getApplicationContext(), 7));
		_view.setClipToOutline(true);
		_view.setBackground(gd);
	}
	
	
	public void _carregarPaginas() {
		// Starts from an empty list, so the grid stays blank until page 1 arrives; calling this
		// again drops items already loaded.
		adapter = new Recyclerview_dubladosAdapter(new ArrayList<>());
		recyclerview_dublados.setAdapter(adapter);
		
		// Requests the next page when the list is scrolled to its end
		EndlessRecyclerViewListener scrollListener = new EndlessRecyclerViewListener(new EndlessRecyclerViewListener.LoadMore() {
			@Override
			public void onLoadMore(int p1) {
				// Passes the listener's value straight through; the int widens to the double
				// parameter.
				_carregarDublados(p1);
			}
		}, 1);
		
		recyclerview_dublados.addOnScrollListener(scrollListener);
		
		// Only page 1 is requested here; every later page comes through the scroll listener.
		_carregarDublados(1);
	}
	
	
	public void _carregarDublados(final double _pagina) {
		// The page is cast to long before being appended, so page 2.0 produces a URL ending in
		// "/dublados/2" instead of "2.0".
		req_dublados.startRequestNetwork("GET", "https://www.catalog-host.example/home/dublados/".concat(String.valueOf((long)(_pagina))), "", _req_dublados_request_listener);
	}
	
	public class Recyclerview_dubladosAdapter extends RecyclerView.Adapter<Recyclerview_dubladosAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		/**
		 * Keeps the given list itself rather than a copy, so that list becomes the adapter's
		 * backing store.
		 */
		public Recyclerview_dubladosAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public Recyclerview_dubladosAdapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			// Inflating with no parent drops the root's XML layout params, so the next lines set
			// width and height explicitly.
			View _v = _inflater.inflate(R.layout.poster, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final ProgressBar progressbar1 = _view.findViewById(R.id.progressbar1);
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
			
			_bord(linear1);
			_bord(linearnoteatrasdasombra);
			// Reset on every bind so a recycled card never keeps the rating of an earlier item;
			// the branch below shows it again only when nota exists.
			linearnote.setVisibility(View.GONE);
			progressbar1.setVisibility(View.GONE);
			// Every entry must have title, imgSrc and link; a missing key yields null, and
			// toString then throws NullPointerException.
			name.setText(_data.get(_position).get("title").toString());
			if (_data.get(_position).containsKey("nota")) {
				note.setText(_data.get(_position).get("nota").toString());
				linearnote.setVisibility(View.VISIBLE);
			}
			else {
				linearnote.setVisibility(View.GONE);
			}
			// Glide fetches the imgSrc URL asynchronously and places the image into the poster
			// view.
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get(_position).get("imgSrc").toString())).into(poster);
			// Tints the star by multiplying its pixels with the given opaque color.
			star.setColorFilter(0XFFFFEB3B, PorterDuff.Mode.MULTIPLY);
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// _position was captured when this card was bound, so the click reads the
					// entry bound to the card at that time.
					it.setClass(getContext().getApplicationContext(), AnimeinfActivity.class);
					it.putExtra("link", _data.get(_position).get("link").toString());
					it.putExtra("title_anime", _data.get(_position).get("title").toString());
					startActivity(it);
				}
			});
			
			// Both typefaces are created from assets again on every bind.
			note.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
		}
		
		/**
		 * The parameter shadows the field, which is why the stored list is reached through
		 * this._data.
		 */
		public void addData(final ArrayList<HashMap<String, Object>> _data) {
			int currentSize = this._data.size();
			this._data.addAll(_data);
			// Example: with 20 cards shown and a 20-item page, this calls
			// notifyItemRangeInserted(20, 20), so only the new rows are laid out.
			notifyItemRangeInserted(currentSize, _data.size());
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
