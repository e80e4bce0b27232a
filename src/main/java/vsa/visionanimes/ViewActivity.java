/*
 * Shows one of three anime lists, picked by the intent extra "type": recent episodes paged into a
 * two-column RecyclerView, popular titles loaded once into a GridView, or the titles of one genre
 * paged into a three-column RecyclerView. onCreate binds views and builds the request listeners,
 * and then initializeLogic stores the mode's base URL in a field and starts loading. Each paged
 * request appends a page number to that base URL. Gson turns each JSON array response into a list
 * of maps, which is appended to the matching adapter. Tapping an item fills the shared Intent and
 * opens the detail or player screen.
 */
package vsa.visionanimes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class ViewActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	
	private String generosstr = "";
	private String epsstr = "";
	private String animesrecentesstr = "";
	private String pesquisarstr = "";
	/**
	 * Base URL for genre pages, ending in "/", so a page number can be appended; it is set only in
	 * "genero" mode.
	 */
	private String servidor = "";
	/**
	 * Base URL for recent-episode pages, ending in "/"; it is set only in "eps_adicionados" mode.
	 */
	private String epsRecentes = "";
	private String anime_title = "";
	
	private ArrayList<HashMap<String, Object>> listmap_genero = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_animespopulares = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_eps = new ArrayList<>();
	/**
	 * One Intent object is reused by every item click, so extras put by an earlier click stay on
	 * it unless a later click overwrites the same key.
	 */
	private Intent it = new Intent();
	
	/**
	 * Both adapters are created in _carregarPaginas, and the genre and episode listeners call
	 * addData on them, so that method must run before those requests are started.
	 */
	Recyclerview_generosAdapter adapter;
	Recyclerview_epsAdapter adapter1;
	
	private LinearLayout toolbar;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private ImageView drawer;
	private ImageView pesquisar;
	private TextView AniTour;
	private RecyclerView recyclerview_generos;
	private RecyclerView recyclerview_eps;
	private GridView grid_populares;
	private ProgressBar progressbar1;
	
	private RequestNetwork generos;
	private RequestNetwork eps;
	private RequestNetwork animes_populares;
	private RequestNetwork.RequestListener _generos_request_listener;
	private RequestNetwork.RequestListener _eps_request_listener;
	private RequestNetwork.RequestListener _animes_populares_request_listener;
	private TimerTask timer;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// initialize must run before initializeLogic, because the logic uses the bound views and
		// the request listeners built there.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.view);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		toolbar = findViewById(R.id.toolbar);
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		drawer = findViewById(R.id.drawer);
		pesquisar = findViewById(R.id.pesquisar);
		AniTour = findViewById(R.id.AniTour);
		recyclerview_generos = findViewById(R.id.recyclerview_generos);
		recyclerview_eps = findViewById(R.id.recyclerview_eps);
		grid_populares = findViewById(R.id.grid_populares);
		progressbar1 = findViewById(R.id.progressbar1);
		generos = new RequestNetwork(this);
		eps = new RequestNetwork(this);
		animes_populares = new RequestNetwork(this);
		
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The toolbar icon simply closes this screen and returns to the previous activity.
				finish();
			}
		});
		
		// Parses the second callback argument as a JSON array and converts it through Gson into a
		// list of maps. A body that is not an array throws JSONException, which is printed, and
		// nothing is added.
		_generos_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					JSONArray nodearray = new JSONArray(_param2);
					listmap_genero = new Gson().fromJson(nodearray.toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// listmap_genero holds only the latest page; the adapter keeps its own growing
					// list, because addData copies the new rows onto the end.
					adapter.addData(listmap_genero);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Failed requests are ignored, so the list keeps the rows it already shows.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			
			}
		};
		
		_eps_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					JSONArray nodearray = new JSONArray(_param2);
					listmap_eps = new Gson().fromJson(nodearray.toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					adapter1.addData(listmap_eps);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			
			}
		};
		
		// Popular titles arrive in a single response with no paging, and each response replaces
		// the grid's adapter with a new one. Any exception during parsing is swallowed, which
		// leaves the grid as it was.
		_animes_populares_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					JSONArray nodearray = new JSONArray(_param2);
					listmap_animespopulares = new Gson().fromJson(nodearray.toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					grid_populares.setAdapter(new Grid_popularesAdapter(listmap_animespopulares));
					// GridView spacing values are in pixels, not dp.
					grid_populares.setVerticalSpacing(15);
					grid_populares.setHorizontalSpacing(10);
				} catch (Exception e) {
					
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			
			}
		};
	}
	
	private void initializeLogic() {
		// The "name" extra becomes the toolbar title.
		AniTour.setText(getIntent().getStringExtra("name"));
		Window w = getWindow();
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(0xff1c1c1c);
		w.setNavigationBarColor(0xff2c2c2c);
		_removeScollBar(recyclerview_eps);
		_removeScollBar(grid_populares);
		_removeScollBar(recyclerview_generos);
		// Hides the RecyclerViews first, so the branch below makes visible only the list for the
		// chosen mode.
		linear2.setVisibility(View.GONE);
		recyclerview_generos.setVisibility(View.GONE);
		recyclerview_eps.setVisibility(View.GONE);
		recyclerview_generos.setVisibility(View.GONE);
		AniTour.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
		recyclerview_generos.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerview_eps.setLayoutManager(new GridLayoutManager(this, 2));
		// The "type" extra must be present, because equals is called on it. A value other than the
		// three handled here starts no request.
		if (getIntent().getStringExtra("type").equals("eps_adicionados")) {
			// Pages are fetched as this base plus the page number, so page 2 becomes
			// ".../home/episodios/2".
			epsRecentes = "https://www.animes-api.example/home/episodios/";
			recyclerview_eps.setVisibility(View.VISIBLE);
			_carregarPaginas();
		}
		else {
			if (getIntent().getStringExtra("type").equals("animes_populares")) {
				// A single request is made for this mode, and nothing pages it.
				animes_populares.startRequestNetwork("GET", "https://www.animes-api.example/home/ultimos", "", _animes_populares_request_listener);
				grid_populares.setVisibility(View.VISIBLE);
			}
			else {
				if (getIntent().getStringExtra("type").equals("genero")) {
					// The genre path comes from the "url" extra with "/" added, so url "x" at page
					// 3 requests ".../animes/genero/x/3".
					servidor = "https://www.animes-api.example/animes/genero/".concat(getIntent().getStringExtra("url").concat("/"));
					recyclerview_generos.setVisibility(View.VISIBLE);
					_carregarPaginas();
				}
			}
		}
	}
	
	/**
	 * Gives the view a transparent background with 15px rounded corners. With clipToOutline set,
	 * the children are also clipped to that rounded outline.
	 */
	public void _bord(final View _view) {
		GradientDrawable br = new GradientDrawable();
		br.setColor(Color.TRANSPARENT);
		br.setCornerRadius(15);
		_view.setClipToOutline(true);
		_view.setBackground(br);
	}
	
	
	public void _removeScollBar(final View _view) {
		_view.setVerticalScrollBarEnabled(false);
		_view.setHorizontalScrollBarEnabled(false);
	}
	
	
	/**
	 * The page is cast to long before it is appended, so page 1 becomes "1" and not "1.0".
	 */
	public void _carregarGeneros(final double _p) {
		generos.startRequestNetwork("GET", servidor.concat(String.valueOf((long)(_p))), "p", _generos_request_listener);
	}
	
	
	public void _carregarEps(final double _e) {
		eps.startRequestNetwork("GET", epsRecentes.concat(String.valueOf((long)(_e))), "", _eps_request_listener);
	}
	
	
	/**
	 * Builds fresh, empty adapters for both RecyclerViews and attaches scroll listeners whose
	 * onLoadMore fetches further pages. Page 1 of both lists is requested right away in either
	 * mode, while only the list for the current mode is visible.
	 */
	public void _carregarPaginas() {
		adapter = new Recyclerview_generosAdapter(new ArrayList<>());
		recyclerview_generos.setAdapter(adapter);
		adapter1 = new Recyclerview_epsAdapter(new ArrayList<>());
		recyclerview_eps.setAdapter(adapter1);
		recyclerview_generos.addOnScrollListener(new EndlessRecyclerViewListener(new EndlessRecyclerViewListener.LoadMore() {
			@Override
			public void onLoadMore(int page) {
				_carregarGeneros(page);
			}
		}, 1));
		_carregarGeneros(1);
		recyclerview_eps.addOnScrollListener(new EndlessRecyclerViewListener(new EndlessRecyclerViewListener.LoadMore() {
			@Override
			public void onLoadMore(int page) {
				_carregarEps(page);
			}
		}, 1));
		_carregarEps(1);
	}
	
	
	/**
	 * Fixed-list adapter for the popular grid. Each row map needs "title", "dataSrc" and "link",
	 * because toString is called on each of them, while "nota" is optional.
	 */
	public class Grid_popularesAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Grid_popularesAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Reuses the recycled view when the grid passes one in, and inflates the poster layout
			// only when none is given.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.poster, null);
			}
			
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
			linearnote.setVisibility(View.GONE);
			progressbar1.setVisibility(View.GONE);
			name.setText(_data.get(_position).get("title").toString());
			// The rating badge is shown only when the row has a "nota" key. A row without it keeps
			// the badge hidden, even in a recycled view that showed one earlier.
			if (_data.get(_position).containsKey("nota")) {
				note.setText(_data.get(_position).get("nota").toString());
				linearnote.setVisibility(View.VISIBLE);
			}
			else {
				linearnote.setVisibility(View.GONE);
			}
			// Loads the poster with the application context, so the load is not tied to this
			// activity's lifecycle.
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("dataSrc").toString())).into(poster);
			// Tints the star icon yellow by multiplying its pixels with 0xffffeb3b.
			star.setColorFilter(0xffffeb3b, PorterDuff.Mode.MULTIPLY);
			// The listener is set again on every getView, so a recycled view always opens the row
			// at its current position.
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(),  AnimeinfActivity.class);
					it.putExtra("link", _data.get(_position).get("link").toString());
					it.putExtra("title_anime", _data.get(_position).get("title").toString());
					startActivity(it);
				}
			});
			
			note.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
			
			return _view;
		}
	}
	
	/**
	 * Paged adapter for genre titles. It uses the same poster layout as the grid, but reads the
	 * image from "imgSrc" instead of "dataSrc", and it grows only through addData.
	 */
	public class Recyclerview_generosAdapter extends RecyclerView.Adapter<Recyclerview_generosAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_generosAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// Inflating with no parent drops the root's layout_ attributes, so full-width,
			// wrap-height params are set explicitly.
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
			linearnote.setVisibility(View.GONE);
			progressbar1.setVisibility(View.GONE);
			name.setText(_data.get(_position).get("title").toString());
			if (_data.get(_position).containsKey("nota")) {
				note.setText(_data.get(_position).get("nota").toString());
				linearnote.setVisibility(View.VISIBLE);
			}
			else {
				linearnote.setVisibility(View.GONE);
			}
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("imgSrc").toString())).into(poster);
			star.setColorFilter(0xffffeb3b, PorterDuff.Mode.MULTIPLY);
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(),  AnimeinfActivity.class);
					it.putExtra("link", _data.get(_position).get("link").toString());
					it.putExtra("title_anime", _data.get(_position).get("title").toString());
					startActivity(it);
				}
			});
			
			note.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
		}
		
		/**
		 * Appends rows and reports only the new range. With 20 rows present and 20 added, items 20
		 * to 39 are announced as inserted, and an empty list announces nothing.
		 */
		public void addData(ArrayList<HashMap<String, Object>> list) {
			int positionStart = _data.size();
			_data.addAll(list);
			notifyItemRangeInserted(positionStart, list.size());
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
	
	/**
	 * Paged adapter for recent episodes. Each row map needs "title", "episodeNumber", "imageSrc"
	 * and "linkEP".
	 */
	public class Recyclerview_epsAdapter extends RecyclerView.Adapter<Recyclerview_epsAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_epsAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.eps, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			final LinearLayout linear = _view.findViewById(R.id.linear);
			final RelativeLayout linearrelative = _view.findViewById(R.id.linearrelative);
			final TextView name = _view.findViewById(R.id.name);
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final ImageView poster = _view.findViewById(R.id.poster);
			final LinearLayout quality = _view.findViewById(R.id.quality);
			final LinearLayout linearshadow = _view.findViewById(R.id.linearshadow);
			final TextView textquality = _view.findViewById(R.id.textquality);
			final LinearLayout lineartext = _view.findViewById(R.id.lineartext);
			final ImageView shadow = _view.findViewById(R.id.shadow);
			
			_bord(linear);
			_bord(linearrelative);
			name.setText(_data.get(_position).get("title").toString());
			// Gson maps JSON numbers to Double when the target type is Object, so a numeric
			// episodeNumber of 5 shows as "5.0", while a string "5" shows as "5".
			textquality.setText(_data.get(_position).get("episodeNumber").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("imageSrc").toString())).into(poster);
			// The anonymous GradientDrawable subclass lets the corner radius (10) and the white
			// fill be set inside one expression, because getIns returns the drawable itself.
			textquality.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(10, 0xFFFFFFFF));
			linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// anime_title is the title with the episode number appended, which is also the
					// "reference" the other episode lists pass: title "X", episode "5" gives "X5".
					anime_title = _data.get(_position).get("title").toString().concat(_data.get(_position).get("episodeNumber").toString());
					// Opens the player selector with the episode link. "name" and "reference"
					// carry the same title-plus-episode string.
					it.setClass(getApplicationContext(),  SelectplayerActivity.class);
					it.putExtra("player", _data.get(_position).get("linkEP").toString());
					it.putExtra("name", _data.get(_position).get("title").toString().concat(_data.get(_position).get("episodeNumber").toString()));
					it.putExtra("reference", anime_title);
					startActivity(it);
				}
			});
			
			// Fonts are loaded from assets again on every bind.
			textquality.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
		}
		
		public void addData(ArrayList<HashMap<String, Object>> list) {
			int positionStart = _data.size();
			_data.addAll(list);
			notifyItemRangeInserted(positionStart, list.size());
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
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns the view's x position in window coordinates, not screen coordinates.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	/**
	 * Returns the view's y position in window coordinates.
	 */
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Both bounds are inclusive: min 1 and max 6 give nextInt(6) + 1, which is a value from 1 to
	 * 6.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	
	
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
