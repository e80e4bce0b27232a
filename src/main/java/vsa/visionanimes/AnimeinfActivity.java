/*
 * Shows the details of one anime, fetched by GET from a details endpoint built from the launching
 * intent's "link" extra. onCreate first runs initialize, which binds views and builds the response
 * listener, then initializeLogic, which starts the request, hides the content behind a progress
 * view and sets up the fixed episodes row. The response handler fills the header texts and cover
 * images and feeds the genre and related arrays to their horizontal adapters. Favourites live in
 * the "favoritosF" preferences in two forms that _favoritos and _apagar keep together: a
 * Gson-encoded list under "list", and one marker key per title whose value is the title itself.
 */
package vsa.visionanimes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.mmin18.widget.RealtimeBlurView;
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
import org.json.JSONObject;

public class AnimeinfActivity extends AppCompatActivity {
	
	/**
	 * Runs the delayed task that reveals the synopsis; onDestroy cancels it.
	 */
	private Timer _timer = new Timer();
	
	private RelativeLayout linear1;
	private LinearLayout linear_progress;
	private ScrollView vscroll1;
	private RelativeLayout linear3;
	private LinearLayout linear2;
	private LinearLayout toolbar;
	private LinearLayout linear11;
	private RelativeLayout linear4;
	private TextView titleanime;
	private RecyclerView recyclerview3;
	private LinearLayout linearsinopse;
	private LinearLayout linearlistview;
	private LinearLayout linearrelacionados;
	private ImageView imageview1;
	private RealtimeBlurView linear12;
	private LinearLayout linear17;
	private LinearLayout linear13;
	private ImageView imageview3;
	private RelativeLayout linear5;
	private ImageView imageview2;
	private LinearLayout linear6;
	private LinearLayout linear9;
	private LinearLayout linear10;
	private LinearLayout linear7;
	private TextView date;
	private LinearLayout linear8;
	private ImageView star;
	private TextView note;
	private TextView textview3;
	private TextView sinopse;
	private RecyclerView recyclerview2;
	private TextView textview5;
	private RecyclerView recyclerview1;
	private ImageView drawer;
	private ImageView fav;
	
	private HashMap<String, Object> mapa = new HashMap<>();
	/**
	 * Set to "ja" once _ja_e_favoritos finds the shown title among the favourites.
	 */
	private String ja = "";
	private HashMap<String, Object> favorito = new HashMap<>();
	/**
	 * Index counter used by _apagar while it walks the favourites list.
	 */
	private double n = 0;
	private String genero = "";
	/**
	 * Cover image address from the last parsed response; _favoritos stores it with a new
	 * favourite.
	 */
	private String capa = "";
	private String fontName = "";
	private String typeace = "";
	private String name = "";
	private String animeTitle = "";
	private String animeDetails = "";
	private String animeYear = "";
	private String animeScore = "";
	private String animeProfile = "";
	/**
	 * Same details address as the request; the episode row passes it on under "array".
	 */
	private String url = "";
	
	private ArrayList<HashMap<String, Object>> listmap_genere = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_eps = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_relacionados = new ArrayList<>();
	/**
	 * Working copy of the favourites list, reloaded from preferences by _apagar and _favoritos.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	
	private RequestNetwork net;
	private RequestNetwork.RequestListener _net_request_listener;
	private TimerTask t;
	private SharedPreferences favoritosF;
	private SharedPreferences stream;
	/**
	 * One intent shared by every click handler, so extras set by an earlier click stay on it for
	 * later ones.
	 */
	private Intent it = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.animeinf);
		// Views and the listener must exist before initializeLogic starts the request that uses
		// them.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		linear_progress = findViewById(R.id.linear_progress);
		vscroll1 = findViewById(R.id.vscroll1);
		linear3 = findViewById(R.id.linear3);
		linear2 = findViewById(R.id.linear2);
		toolbar = findViewById(R.id.toolbar);
		linear11 = findViewById(R.id.linear11);
		linear4 = findViewById(R.id.linear4);
		titleanime = findViewById(R.id.titleanime);
		recyclerview3 = findViewById(R.id.recyclerview3);
		linearsinopse = findViewById(R.id.linearsinopse);
		linearlistview = findViewById(R.id.linearlistview);
		linearrelacionados = findViewById(R.id.linearrelacionados);
		imageview1 = findViewById(R.id.imageview1);
		linear12 = findViewById(R.id.linear12);
		linear17 = findViewById(R.id.linear17);
		linear13 = findViewById(R.id.linear13);
		imageview3 = findViewById(R.id.imageview3);
		linear5 = findViewById(R.id.linear5);
		imageview2 = findViewById(R.id.imageview2);
		linear6 = findViewById(R.id.linear6);
		linear9 = findViewById(R.id.linear9);
		linear10 = findViewById(R.id.linear10);
		linear7 = findViewById(R.id.linear7);
		date = findViewById(R.id.date);
		linear8 = findViewById(R.id.linear8);
		star = findViewById(R.id.star);
		note = findViewById(R.id.note);
		textview3 = findViewById(R.id.textview3);
		sinopse = findViewById(R.id.sinopse);
		recyclerview2 = findViewById(R.id.recyclerview2);
		textview5 = findViewById(R.id.textview5);
		recyclerview1 = findViewById(R.id.recyclerview1);
		drawer = findViewById(R.id.drawer);
		fav = findViewById(R.id.fav);
		net = new RequestNetwork(this);
		favoritosF = getSharedPreferences("favoritosF", Activity.MODE_PRIVATE);
		stream = getSharedPreferences("stream", Activity.MODE_PRIVATE);
		
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The marker key holds the title as its value, so a match means the title is
				// already a favourite and the tap removes it; otherwise the tap adds it. An empty
				// title matches the "" default and counts as a favourite.
				if (favoritosF.getString(titleanime.getText().toString(), "").equals(titleanime.getText().toString())) {
					_apagar();
				}
				else {
					_favoritos();
				}
			}
		});
		
		_net_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try {
					// Parse the anime details from the JSON response
					JSONObject mainObject = new JSONObject(_response);
					
					// These locals shadow the fields of the same name, which stay empty.
					String animeTitle = mainObject.getString("animeTitle");
					String animeProfile = mainObject.getString("animeProfile");
					String animeDetails = mainObject.getString("animeDetails");
					String animeYear = mainObject.getString("animeYear");
					String animeScore = mainObject.getString("animeScore");
					JSONArray animeGenres = mainObject.getJSONArray("animeGenres");
					// The array is not kept, but if "episodes" is missing or not an array this
					// still throws JSONException and skips the rest of the block.
					mainObject.getJSONArray("episodes");
					JSONArray recommendedAnimes = mainObject.getJSONArray("recommendedAnimes");
					
					titleanime.setText(animeTitle);
					sinopse.setText(animeDetails);
					date.setText(animeYear);
					note.setText(animeScore);
					// Both image views get the same cover address, one as the backdrop and one as
					// the poster.
					Glide.with(getApplicationContext()).load(Uri.parse(animeProfile)).into(imageview1);
					Glide.with(getApplicationContext()).load(Uri.parse(animeProfile)).into(imageview2);
					capa = animeProfile;
					
					// Gson turns each genre object into a map; Recyclerview3Adapter reads its
					// "name" key.
					listmap_genere = new Gson().fromJson(animeGenres.toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					_recy(1);
					// Related entries must carry "animeTitle", "imageUrl" and "animeLink" for
					// Recyclerview1Adapter.
					listmap_relacionados = new Gson().fromJson(recommendedAnimes.toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					_recy(2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Runs even when parsing failed, so the screen is still revealed with whatever was
				// filled in.
				try {
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									linearsinopse.setVisibility(View.VISIBLE);
								}
							});
						}
					};
					// Makes the synopsis visible about 100 ms later, from the timer thread, by
					// posting back to the UI thread.
					_timer.schedule(t, 100);
					// Checked after the title text is set, because the favourite lookup keys on
					// that text.
					_ja_e_favoritos();
				} catch (Exception e) {
					// If scheduling or the favourite check throws, the synopsis stays hidden.
					linearsinopse.setVisibility(View.GONE);
				}
				// Content shows and the spinner hides on every response, parsed or not.
				linear1.setVisibility(View.VISIBLE);
				linear_progress.setVisibility(View.GONE);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// Without an answer there is nothing to show: the screen says why and closes.
				SketchwareUtil.showMessage(getApplicationContext(), _param2);
				finish();
			}
		};
	}
	
	private void initializeLogic() {
		// The launching intent must carry "link": concat with a null argument throws, and the
		// activity fails before any view is shown.
		net.startRequestNetwork("GET", "https://api.animes.example/anime/detalhes?link=".concat(getIntent().getStringExtra("link")), "b", _net_request_listener);
		url = "https://api.animes.example/anime/detalhes?link=".concat(getIntent().getStringExtra("link"));
		Window w = getWindow();
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Clearing and then adding the flag leaves the status bar translucent.
		w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.setNavigationBarColor(Color.parseColor("#121212"));
		_bord(linear5);
		_bord(linear9);
		_bord(linear10);
		_removeScollBar(vscroll1);
		_removeScollBar(recyclerview1);
		_removeScollBar(recyclerview2);
		_removeScollBar(recyclerview3);
		// The content stays hidden behind the progress view until onResponse swaps them.
		linear1.setVisibility(View.GONE);
		linear_progress.setVisibility(View.VISIBLE);
		// MULTIPLY tints the star drawable toward yellow.
		star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
		// Sets the regular face on every text view in the window; the title is given the medium
		// face afterwards, so that call must come second.
		_changeActivityFont("gilroy_regular");
		titleanime.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
		// A one-element list with a single "name" entry, giving the episodes list exactly one row.
		listmap_eps = new Gson().fromJson("[{\"name\":\"Lista de Episódios\"}]", new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		_recy_episodios(listmap_eps);
		// A stored "status" of "off" hides the episodes row; any other value, or none, leaves it
		// shown.
		if (stream.getString("status", "").equals("off")) {
			recyclerview2.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the pending synopsis task so it does not touch views after the screen is gone.
		_timer.cancel();
	}
	
	/**
	 * Gives the view a transparent background with 15 px rounded corners; clipping to the outline
	 * makes children, such as images, follow those corners.
	 */
	public void _bord(final View _view) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.TRANSPARENT);
		gd.setCornerRadius(15);
		_view.setClipToOutline(true);
		_view.setBackground(gd);
	}
	
	
	public void _Lib() {
	}
	public void _removeScollBar(final View _view) {
		_view.setVerticalScrollBarEnabled(false);
		_view.setHorizontalScrollBarEnabled(false);
	}
	
	
	/**
	 * Only switches the icon to filled and sets the flag; it never clears them, since a new screen
	 * starts with the outline icon.
	 */
	public void _ja_e_favoritos() {
		if (favoritosF.getString(titleanime.getText().toString(), "").equals(titleanime.getText().toString())) {
			fav.setImageResource(R.drawable.ic_favorite_white);
			ja = "ja";
		}
	}
	
	
	/**
	 * Removes the shown title from the stored list and deletes its marker key, then shows the
	 * outline icon. Entries are matched on "nome" against the current title text.
	 */
	public void _apagar() {
		list = new Gson().fromJson(favoritosF.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		n = 0;
		// The loop runs list.size() times, read afresh each pass, while n indexes the entry; after
		// a removal the next entry slides into index n, and n still advances.
		for(int _repeat41 = 0; _repeat41 < list.size(); _repeat41++) {
			if (list.get((int)n).get("nome").toString().equals(titleanime.getText().toString())) {
				list.remove((int)(n));
				// The list is written back after each removal, so preferences hold the shortened
				// list right away.
				favoritosF.edit().putString("list", new Gson().toJson(list)).commit();
			}
			n++;
		}
		fav.setImageResource(R.drawable.ic_favorite_outline_white);
		// Dropping the marker key is what the favourite button checks next time.
		favoritosF.edit().remove(titleanime.getText().toString()).commit();
	}
	
	
	/**
	 * Appends the shown anime to the stored list and writes its marker key. Example: a stored list
	 * of two entries becomes three, and a key equal to the title is set to the title.
	 */
	public void _favoritos() {
		// With nothing stored yet, the in-memory list is used as is and gets the first entry.
		if (!favoritosF.getString("list", "").equals("")) {
			list = new Gson().fromJson(favoritosF.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		favorito = new HashMap<>();
		// Same keys that _apagar and the favourites list read back: "nome", "capa", "link",
		// "nota".
		favorito.put("nome", titleanime.getText().toString());
		favorito.put("capa", capa);
		favorito.put("link", getIntent().getStringExtra("link"));
		favorito.put("nota", note.getText().toString());
		list.add(favorito);
		favoritosF.edit().putString("list", new Gson().toJson(list)).commit();
		// The marker key lets the button check membership with one lookup instead of parsing the
		// list.
		favoritosF.edit().putString(titleanime.getText().toString(), titleanime.getText().toString()).commit();
		fav.setImageResource(R.drawable.ic_favorite_white);
	}
	
	
	public void _changeActivityFont(final String _fontname) {
		// Builds the asset path, e.g. "gilroy_regular" becomes "fonts/gilroy_regular.ttf";
		// overrideFonts reads it from the field.
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(this,  getWindow().getDecorView());
	}
	/**
	 * Walks the view tree depth first and sets the face on each text view it reaches. The typeface
	 * is loaded again at every level, and a failure at any level shows a short message for that
	 * subtree.
	 */
	private void overrideFonts(final Context _context, final View _view) {			try {
			final Typeface tf = Typeface.createFromAsset(getAssets(), fontName);
			if (_view instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) _view;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(_context, child);
				}
			} else if (_view instanceof TextView) {
				((TextView) _view).setTypeface(tf);
			} else if (_view instanceof EditText) {
				((EditText) _view).setTypeface(tf);
			} else if (_view instanceof Button) {
				((Button) _view).setTypeface(tf);
			}
		} catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
	}
	
	
	/**
	 * Fills the genre list for 1 or the related list for 2; any other value does nothing. The
	 * horizontal manager, set last, is the one in effect.
	 */
	public void _recy(final double _a) {
		if (_a == 1) {
			// Called from the response handler after the list field has been replaced, so the
			// adapter gets the fresh list.
			recyclerview3.setAdapter(new Recyclerview3Adapter(listmap_genere));
			recyclerview3.setLayoutManager(new LinearLayoutManager(this));
			recyclerview3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		}
		if (_a == 2) {
			recyclerview1.setAdapter(new Recyclerview1Adapter(listmap_relacionados));
			recyclerview1.setLayoutManager(new LinearLayoutManager(this));
			recyclerview1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		}
	}
	
	
	/**
	 * The episodes list keeps the default vertical layout.
	 */
	public void _recy_episodios(final ArrayList<HashMap<String, Object>> _a) {
		recyclerview2.setAdapter(new Recyclerview2Adapter(_a));
		recyclerview2.setLayoutManager(new LinearLayoutManager(this));
	}
	
	/**
	 * Shows each genre as a rounded chip; a tap opens ViewActivity with the genre name in both
	 * "name" and "url", and "type" set to "genero".
	 */
	public class Recyclerview3Adapter extends RecyclerView.Adapter<Recyclerview3Adapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public Recyclerview3Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			View _v = getLayoutInflater().inflate(R.layout.text2, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			// Each element must have a non-null "name", or toString throws.
			textview1.setText(_data.get(_position).get("name").toString());
			textview1.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(15, 0xFF1F1F1F));
			textview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(), ViewActivity.class);
					it.putExtra("name", _data.get(_position).get("name").toString());
					it.putExtra("url", _data.get(_position).get("name").toString());
					it.putExtra("type", "genero");
					startActivity(it);
				}
			});
			textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
			// Resets the item to wrap its width, overriding the full-width params from
			// onCreateViewHolder, so chips sit side by side.
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
	 * Shows related anime as posters with titles; the score badge is hidden for every item.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			View _v = getLayoutInflater().inflate(R.layout.poster, null);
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
			linearnote.setVisibility(View.GONE);
			name.setText(_data.get(_position).get("animeTitle").toString());
			// Glide loads each poster from the element's "imageUrl" into the recycled view.
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("imageUrl").toString())).into(poster);
			star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Opens this same screen for the tapped anime and finishes the current one, so
					// back does not return here.
					it.setClass(getApplicationContext(), AnimeinfActivity.class);
					it.putExtra("link", _data.get(_position).get("animeLink").toString());
					// The tapped title becomes the next screen's title_anime.
					it.putExtra("title_anime", _data.get(_position).get("animeTitle").toString());
					startActivity(it);
					finish();
				}
			});
			note.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
	 * Holds the fixed episodes row; a tap opens AnimeepActivity for the current anime.
	 */
	public class Recyclerview2Adapter extends RecyclerView.Adapter<Recyclerview2Adapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public Recyclerview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			View _v = getLayoutInflater().inflate(R.layout.text3, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			textview1.setText(_data.get(_position).get("name").toString());
			textview1.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(15, 0xFF1F1F1F));
			textview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(), AnimeepActivity.class);
					// Passes the details address rather than episode data; the next screen
					// receives it under "array".
					it.putExtra("array", url);
					// Forwards the title this screen was given, not the title text shown from the
					// response.
					it.putExtra("title_anime", getIntent().getStringExtra("title_anime"));
					startActivity(it);
				}
			});
			textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			// Unlike the other two lists, this row keeps full width.
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills the pair with x then y, in window pixels.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The array can hold positions that were unchecked, so only entries whose value is true
		// are copied.
		SparseBooleanArray _arr = _list.getCheckedItemPositions() ;
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the screen density, e.g. 8 dp at density 2.0 gives 16.0 px.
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
