/*
 * Shows a paged, three-column grid of the latest-added titles, loaded page by page as JSON arrays
 * from a catalog endpoint. onCreateView binds the views and the request listener, then
 * initializeLogic sets up the grid. _carregarPaginas then installs an empty adapter, a scroll
 * listener that asks for further pages, and the request for page 1. Each response is parsed into a
 * list of maps and appended through addData. Tapping a poster opens AnimeinfActivity with that
 * item's link and title.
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

public class NovosFragmentActivity extends Fragment {
	
	/**
	 * Shared by all page requests, so every response is appended to the one adapter, in arrival
	 * order.
	 */
	private RequestNetwork.RequestListener _request_request_listener;
	
	private LinearLayout linear1;
	private RecyclerView recycler;
	
	private RequestNetwork request;
	
	/**
	 * Only the latest parsed page; the adapter's list holds everything loaded so far.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<> ();
	/**
	 * Reused for every poster tap; its class and extras are overwritten on each click before
	 * startActivity.
	 */
	private Intent it = new Intent();
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _v = _inflater.inflate(R.layout.novos_fragment, _container, false);
		// Must precede initializeLogic, which relies on recycler, request and the listener created
		// in initialize.
		initialize(_savedInstanceState, _v);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _v;
	}
	
	private void initialize(Bundle _savedInstanceState, View _v) {
		linear1 =  _v.findViewById(R.id.linear1);
		recycler =  _v.findViewById(R.id.recycler);
		// Assumes the fragment's context is an Activity.
		request = new RequestNetwork((Activity) getContext());
		
		_request_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try{
					// A body that is not a JSON array raises JSONException here; it is only
					// printed, and no items are added.
					JSONArray arr = new JSONArray(_param2);
					// Numbers inside these Object maps come back as Double, so a rating of 9
					// displays as "9.0".
					listmap = new Gson().fromJson(arr.toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					adapter.addData(listmap);
				}catch (JSONException e) {
				          e.printStackTrace();
				}
			}
			
			// Failed requests are ignored, so that page's items never appear and no retry is
			// started here.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
	}
	
	private void initializeLogic() {
		recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		_carregarPaginas();
	}
	
	
	public void _carregarNovos(final double _pag) {
		// The double page is cast to long before the URL is built: 3 becomes 3.0 and then the
		// segment "3", with any fraction truncated.
		request.startRequestNetwork("GET", "https://www.catalog-host.example/home/ultimosadd/".concat(String.valueOf((long)(_pag))), "", _request_request_listener);
	}
	
	
	public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public RecyclerAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			// With a null parent, the layout's root params are lost, so they are replaced just
			// below with match-parent width and wrap-content height.
			View _v = _inflater.inflate(R.layout.poster, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear2 =  _view.findViewById(R.id.linear2);
			final ProgressBar progressbar1 =  _view.findViewById(R.id.progressbar1);
			final LinearLayout margem =  _view.findViewById(R.id.margem);
			final RelativeLayout linear1 =  _view.findViewById(R.id.linear1);
			final LinearLayout linear3 =  _view.findViewById(R.id.linear3);
			final ImageView poster =  _view.findViewById(R.id.poster);
			final LinearLayout linearshadow =  _view.findViewById(R.id.linearshadow);
			final LinearLayout linearnote =  _view.findViewById(R.id.linearnote);
			final LinearLayout lineartext =  _view.findViewById(R.id.lineartext);
			final ImageView shadow =  _view.findViewById(R.id.shadow);
			final LinearLayout linearnoteatrasdasombra =  _view.findViewById(R.id.linearnoteatrasdasombra);
			final LinearLayout linearnotesombra =  _view.findViewById(R.id.linearnotesombra);
			final ImageView star =  _view.findViewById(R.id.star);
			final TextView note =  _view.findViewById(R.id.note);
			final TextView name =  _view.findViewById(R.id.name);
			
			// Reset to hidden because recycled views keep the visibility of their previous item;
			// it is shown only when "nota" exists.
			linearnote.setVisibility(View.GONE); //NOTA
			progressbar1.setVisibility(View.GONE); 
			// toString on "title", "imgSrc" or "link" throws NullPointerException if the item
			// lacks that key.
			name.setText(_data.get(_position).get("title").toString());
			if (_data.get(_position).containsKey("nota")) {
				note.setText(_data.get(_position).get("nota").toString());
				linearnote.setVisibility(View.VISIBLE);
			} else {
				linearnote.setVisibility(View.GONE);
			}
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get(_position).get("imgSrc").toString())).into(poster);
			star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
			
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The click uses _position as it was at bind time to pick the item whose link
					// and title are passed on.
					it.setClass(getContext().getApplicationContext(), AnimeinfActivity.class);
					it.putExtra("link", _data.get(_position).get("link").toString());
					it.putExtra("title_anime", _data.get(_position).get("title").toString());
					startActivity(it);
				}
			});
			
			note.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		/* Appends a loaded page of items to the list */
		public void addData(ArrayList<HashMap<String, Object>> _datas) {
			// The pre-append size is the first inserted index: 30 existing items plus a 30-item
			// page notify rows 30 to 59.
			final int start = _data.size();
			_data.addAll(_datas);
			notifyItemRangeInserted(start, _datas.size());
		}
		
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	
	RecyclerAdapter adapter;
	public void _carregarPaginas() {
		// Starts with an empty list that the first response fills through addData.
		adapter = new RecyclerAdapter(new ArrayList<>());
		recycler.setAdapter(adapter);
		recycler.addOnScrollListener(new EndlessRecyclerViewListener(new EndlessRecyclerViewListener.LoadMore() {
			@Override
			public void onLoadMore(final int _i) {
		    	
		    	// The page number from the scroll listener is widened from int to double for
		    	// _carregarNovos.
		    	_carregarNovos(_i);
		    }
		}, 1));
		// The first page is fetched directly, since an empty grid gives no scroll to trigger
		// loading.
		_carregarNovos(1);
	}
	
	
}
