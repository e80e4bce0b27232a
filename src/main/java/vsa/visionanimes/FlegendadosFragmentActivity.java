/*
 * Shows a paged, three-column grid of subtitled-film posters loaded as JSON from a catalog
 * endpoint. onCreateView inflates the layout. initialize binds the views and builds the request
 * listener. initializeLogic then sets up the grid and calls _carregarPaginas, which installs an
 * empty adapter and a scroll listener and requests page 1. Each response is parsed into a list of
 * string-keyed maps and appended through the adapter's addData, so pages pile up in the order they
 * arrive. Tapping a poster opens AnimeinfActivity with that item's link and title.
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

public class FlegendadosFragmentActivity extends Fragment {
	
	/**
	 * One listener serves every page request, so each response, whichever page it answers, is
	 * appended to the same adapter.
	 */
	private RequestNetwork.RequestListener _req_legendados_request_listener;
	
	private LinearLayout linear1;
	private RecyclerView recyclerview_legendados;
	
	private RequestNetwork req_legendados;
	
	/**
	 * Holds only the most recently parsed page and is replaced on each response; the adapter's own
	 * list keeps every page.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<> ();
	/**
	 * A single Intent is reused for every tap; each click overwrites its target class and both
	 * extras before starting the activity.
	 */
	private Intent it = new Intent();
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _v = _inflater.inflate(R.layout.flegendados_fragment, _container, false);
		// initialize must run before initializeLogic, because initializeLogic uses the
		// RecyclerView, the request object and the listener created there.
		initialize(_savedInstanceState, _v);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _v;
	}
	
	private void initialize(Bundle _savedInstanceState, View _v) {
		linear1 =  _v.findViewById(R.id.linear1);
		recyclerview_legendados =  _v.findViewById(R.id.recyclerview_legendados);
		// The cast requires the fragment's context to be an Activity.
		req_legendados = new RequestNetwork((Activity) getContext());
		
		_req_legendados_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try{
					// Parsing into a JSONArray first means a body that is not a JSON array throws
					// JSONException, which is only logged, and addData is never reached.
					JSONArray arr = new JSONArray(_param2);
					// Gson reads numbers inside these Object maps as Double, so a numeric field
					// such as a rating of 8 is later shown as "8.0".
					listmap = new Gson().fromJson(arr.toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// adapter is assigned in _carregarPaginas before the first request is sent, so
					// it is set by the time any response arrives.
					adapter.addData(listmap);
				}catch (JSONException e) {
				          e.printStackTrace();
				}
			}
			
			// A failed page request is dropped here, with no message and no retry from this
			// fragment.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
	}
	
	private void initializeLogic() {
		// Three posters per row; each cell's width comes from the grid span, and its height wraps
		// the poster layout.
		recyclerview_legendados.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		_carregarPaginas();
	}
	
	
	/**
	 * The page arrives as a double and is cast to long before being joined to the URL, so page 2
	 * becomes 2.0 and then the path segment "2"; any fraction is dropped.
	 */
	public void _carregarLegendados(final double _pag) {
		req_legendados.startRequestNetwork("GET", "https://www.catalog-host.example/filmes/legendados/".concat(String.valueOf((long)(_pag))), "", _req_legendados_request_listener);
	}
	
	
	/**
	 * Backs the grid with a list that starts empty and only grows, since addData appends each page
	 * to its end.
	 */
	public class Recyclerview_legendadosAdapter extends RecyclerView.Adapter<Recyclerview_legendadosAdapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public Recyclerview_legendadosAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _position) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			// Inflating with a null parent drops the layout's root params, which is why
			// match-parent width and wrap-content height are set just below.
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
			
			// Gives the poster frame and the rating background 7 dp rounded corners by clipping
			// them to their outline.
			_bord(linear1);
			_bord(linearnoteatrasdasombra);
			
			// Hidden first because a recycled view may still show a rating from its previous item;
			// it reappears only when the item has "nota".
			linearnote.setVisibility(View.GONE); //NOTA
			progressbar1.setVisibility(View.GONE); 
			// "title", "imgSrc" and "link" are read with toString, so an item missing any of them
			// throws NullPointerException during binding or on tap.
			name.setText(_data.get(_position).get("title").toString());
			if (_data.get(_position).containsKey("nota")) {
				note.setText(_data.get(_position).get("nota").toString());
				linearnote.setVisibility(View.VISIBLE);
			} else {
				linearnote.setVisibility(View.GONE);
			}
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get(_position).get("imgSrc").toString())).into(poster);
			// MULTIPLY blends the star image with the yellow colour, tinting it.
			star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
			
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// _position is captured at bind time, and the click reads the item at that
					// index of the adapter's list.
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
			// The old size is the index where the new page begins: with 24 items and a 24-item
			// page, rows 24 to 47 are announced as inserted.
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
	
	
	Recyclerview_legendadosAdapter adapter;
	public void _carregarPaginas() {
		// The adapter starts empty; the first response fills it through addData.
		adapter = new Recyclerview_legendadosAdapter(new ArrayList<>());
		recyclerview_legendados.setAdapter(adapter);
		recyclerview_legendados.addOnScrollListener(new EndlessRecyclerViewListener(new EndlessRecyclerViewListener.LoadMore() {
			@Override
			public void onLoadMore(final int _i) {
		    	
		    	// Forwards the page number supplied by the scroll listener; the int is widened to
		    	// double for _carregarLegendados.
		    	_carregarLegendados(_i);
		    }
		}, 1));
		// Page 1 is requested directly, because the grid is empty and no scrolling has happened
		// yet.
		_carregarLegendados(1);
	}
	
	
	public void _bord(final View _view) {
		GradientDrawable gd = new GradientDrawable();
		// The transparent fill leaves the view's look unchanged; the drawable exists only to give
		// the outline its rounded corners.
		gd.setColor(Color.TRANSPARENT);
		// 7 dp is converted to pixels for the screen's density.
		gd.setCornerRadius(SketchwareUtil.getDip(getContext().getApplicationContext(), 7));
		// Clipping to the outline makes child views, such as the poster image, follow the rounded
		// corners.
		_view.setClipToOutline(true);
		_view.setBackground(gd);
		
	}
	
	
}
