/*
 * Fetches one feed and shows it in the GridView of the shared view layout. initializeLogic sets
 * the title from "name", hides the other lists and sends a GET for the "url" extra. The answer
 * body must itself be a JSON array. Gson turns it into maps for Grid_animesAdapter. A tap on a
 * poster reuses the single Intent field to open AnimeinfActivity. PesquisarActivity rewrites both
 * extras before onCreate, so this same flow shows search matches.
 */
package vsa.visionanimes;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the animes of the feed at the "url" extra in a three-column poster grid under the "name"
 * extra; a tap opens their details. It uses the grid of the view layout.
 */
public class AnimesRecentesActivity extends AppCompatActivity {
	
	/**
	 * Each answer replaces the list and hands it to a new grid adapter.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Each tap sets the class, "link" and "title_anime" again before starting, so nothing from an
	 * earlier tap carries over.
	 */
	private Intent it = new Intent();
	
	private LinearLayout linear2;
	private ImageView drawer;
	private TextView AniTour;
	private RecyclerView recyclerview_generos;
	private RecyclerView recyclerview_eps;
	/**
	 * Unlike the two recycler lists, this grid is made visible in initializeLogic.
	 */
	private GridView grid_populares;
	
	private RequestNetwork animes;
	private RequestNetwork.RequestListener _animes_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.view);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear2 = findViewById(R.id.linear2);
		drawer = findViewById(R.id.drawer);
		AniTour = findViewById(R.id.AniTour);
		recyclerview_generos = findViewById(R.id.recyclerview_generos);
		recyclerview_eps = findViewById(R.id.recyclerview_eps);
		grid_populares = findViewById(R.id.grid_populares);
		animes = new RequestNetwork(this);
		
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		_animes_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					// Unlike AnimeepActivity, the body is parsed as a top-level array. An object
					// or a body that is not JSON throws inside the try and leaves the grid without
					// an adapter.
					listmap = new Gson().fromJson(_param2, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					grid_populares.setAdapter(new Grid_animesAdapter(listmap));
					// The spacing is in pixels and is set again on every answer.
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
		// PesquisarActivity puts the typed search text here, so its screen is titled with the
		// query.
		AniTour.setText(getIntent().getStringExtra("name"));
		Window w = getWindow();
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(0xff1c1c1c);
		w.setNavigationBarColor(0xff2c2c2c);
		// Of the shared layout, only the title bar and the grid stay on screen.
		linear2.setVisibility(View.GONE);
		recyclerview_generos.setVisibility(View.GONE);
		recyclerview_eps.setVisibility(View.GONE);
		grid_populares.setVisibility(View.VISIBLE);
		AniTour.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
		// The empty tag is what the listener receives as _param1.
		animes.startRequestNetwork("GET", getIntent().getStringExtra("url"), "", _animes_request_listener);
	}
	
	public void _bord(final View _view) {
		GradientDrawable br = new GradientDrawable();
		br.setColor(Color.TRANSPARENT);
		br.setCornerRadius(15);
		_view.setClipToOutline(true);
		_view.setBackground(br);
	}
	
	/**
	 * Each item needs "title", "dataSrc" and "link"; "nota" is optional and shows the rating badge.
	 */
	public class Grid_animesAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Grid_animesAdapter(ArrayList<HashMap<String, Object>> _arr) {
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
			// The position doubles as the id, since the maps carry no id of their own.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// A view is inflated only when there is none to reuse. Every field below is therefore
			// set on each call, or it would show the previous item.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.poster, null);
			}
			
			// This linear2 is the poster's own root, a local that hides the activity field of the
			// same name.
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final ProgressBar progressbar1 = _view.findViewById(R.id.progressbar1);
			final RelativeLayout linear1 = _view.findViewById(R.id.linear1);
			final ImageView poster = _view.findViewById(R.id.poster);
			final LinearLayout linearnote = _view.findViewById(R.id.linearnote);
			final LinearLayout linearnoteatrasdasombra = _view.findViewById(R.id.linearnoteatrasdasombra);
			final ImageView star = _view.findViewById(R.id.star);
			final TextView note = _view.findViewById(R.id.note);
			final TextView name = _view.findViewById(R.id.name);
			
			_bord(linear1);
			_bord(linearnoteatrasdasombra);
			// The bar is hidden at once, because nothing here reports Glide's progress to it.
			progressbar1.setVisibility(View.GONE);
			name.setText(_data.get(_position).get("title").toString());
			// Both branches set the visibility, so a reused view does not keep the badge of the
			// item it showed before.
			if (_data.get(_position).containsKey("nota")) {
				note.setText(_data.get(_position).get("nota").toString());
				linearnote.setVisibility(View.VISIBLE);
			}
			else {
				linearnote.setVisibility(View.GONE);
			}
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("dataSrc").toString())).into(poster);
			// MULTIPLY tints the star image toward yellow.
			star.setColorFilter(0xffffeb3b, PorterDuff.Mode.MULTIPLY);
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(), AnimeinfActivity.class);
					// "link" and "title" must be present, as toString on a missing key throws when
					// tapped.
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
}
