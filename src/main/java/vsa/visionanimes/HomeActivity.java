/*
 * Builds the app's home screen: a four-page pager of sections (home, dubbed, subtitled, favorites)
 * switched by a bottom bar and a bottom-sheet menu, plus a search bar that passes the query to
 * PesquisarActivity. onCreate binds views and listeners in initialize, then initializeLogic starts
 * five GET requests. Each listener parses its JSON array with Gson into a listmap_* field and
 * calls _recy with a number that picks which horizontal row to fill. Only the episodes reply swaps
 * the progress view for the content. Favorites are read as JSON from the favoritosF preferences
 * into a three-column grid and re-read on resume and pause. MyPagerAdapter moves the section views
 * between pages, and every item click reuses the single Intent field it.
 */
package vsa.visionanimes;

import android.animation.ObjectAnimator;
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
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds every section view as a field so that MyPagerAdapter can move inicio, dublado, legendado
 * and favoritos into pager pages. The row adapters are inner classes so they can reach it, stream
 * and the activity's assets.
 */
public class HomeActivity extends AppCompatActivity {
	
	/**
	 * One timer for the whole activity, used by onBackPressed to reset again two seconds after a
	 * first press. onDestroy cancels it, and a cancelled java.util.Timer refuses further schedule
	 * calls.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * Asset path read by overrideFonts. _changeActivityFont must set it before the tree walk
	 * starts; for example "gilroy_regular" becomes "fonts/gilroy_regular.ttf".
	 */
	private String fontName = "";
	private String typeace = "";
	private String searchOpen = "";
	/**
	 * Back presses counted since the last reset. onBackPressed exits when it reaches 2, and the
	 * timer task sets it back to 0.
	 */
	private double again = 0;
	private String reference = "";
	
	/**
	 * Each feed list is replaced wholesale by its listener's Gson parse and then handed to a new
	 * adapter by _recy. An adapter therefore keeps the list object that was current when it was
	 * built, not later replacements.
	 */
	private ArrayList<HashMap<String, Object>> listmap_epsrecentes = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_animesrecentes = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_animespopulares = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_generos = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_date = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_dublado = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_dubladodata = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_legendado = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_legendadodata = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> list_fav = new ArrayList<>();
	/**
	 * Shuffled copy of listmap_animesrecentes that backs the top slider (viewpager1). It is a
	 * separate list so the shuffle leaves the recent-anime row in server order.
	 */
	private ArrayList<HashMap<String, Object>> listmap_slider = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap_destaques = new ArrayList<>();
	
	/**
	 * A single Intent shared by every launch in this screen. setClass and putExtra change it in
	 * place, so extras from an earlier launch stay on it and travel with a later launch unless the
	 * same key is written again.
	 */
	private Intent it = new Intent();
	private LinearLayout linear1;
	private LinearLayout linear_progress;
	private LinearLayout toolbar;
	private LinearLayout linear9;
	private LinearLayout linear3;
	private LinearLayout linear13;
	private LinearLayout linear14;
	private ImageView drawer;
	private TextView AniTour;
	private ImageView pesquisar;
	private ImageView imageview12;
	private ImageView imageview10;
	private EditText edittext1;
	private ImageView imageview11;
	private LinearLayout base;
	private LinearLayout trash;
	private ScrollView inicio;
	private LinearLayout dublado;
	private LinearLayout legendado;
	private LinearLayout favoritos;
	private LinearLayout linear2;
	private ViewPager viewpager1;
	private RecyclerView recy_geners;
	private LinearLayout linear10;
	private RecyclerView recy_ultimosadd;
	private LinearLayout linear11;
	private RecyclerView recy_animesrecente;
	private LinearLayout linear12;
	private RecyclerView recy_animespopulares;
	private TextView textview9;
	private RecyclerView recyclerview1;
	private TextView textview6;
	private ImageView imageview7;
	private TextView textview7;
	private ImageView imageview8;
	private TextView textview8;
	private ImageView imageview9;
	private TabLayout tablayout2;
	private ViewPager viewpager2;
	private TabLayout tablayout1;
	private ViewPager viewpager_filmes;
	private RecyclerView recyclerview2;
	private LinearLayout linearincio;
	private LinearLayout lineardublado;
	private LinearLayout linearlegendado;
	private LinearLayout linearfavoritos;
	private ImageView ic_home;
	private TextView text_inicio;
	private ImageView ic_dublado;
	private TextView text_dublado;
	private ImageView ic_legendado;
	private TextView text_legendado;
	private ImageView ic_favoritos;
	private TextView text_favoritos;
	private ProgressBar progressbar2;
	
	private RequestNetwork eps_recentes;
	private RequestNetwork animes_recentes;
	private RequestNetwork animes_populares;
	private RequestNetwork animes_generos;
	private RequestNetwork animes_ano;
	private RequestNetwork animes_dublados;
	private RequestNetwork animes_legendados;
	/**
	 * Preferences whose "list" key holds the favorites as a JSON array of maps. An absent or empty
	 * value means there is nothing to load, and the grid is then left as it was.
	 */
	private SharedPreferences favoritosF;
	private Frag_animesFragmentAdapter frag_animes;
	private Frag_filmesFragmentAdapter frag_filmes;
	private RequestNetwork animes_destaques;
	private TimerTask timer;
	/**
	 * Its "status" key gates episode playback. Only the exact value "off" blocks the click in
	 * Recy_ultimosaddAdapter, so an unset key (read as "") lets playback start.
	 */
	private SharedPreferences stream;
	private TimerTask tmr;
	
	private RequestNetwork.RequestListener _eps_recentes_request_listener;
	private RequestNetwork.RequestListener _animes_recentes_request_listener;
	private RequestNetwork.RequestListener _animes_populares_request_listener;
	private RequestNetwork.RequestListener _animes_generos_request_listener;
	private RequestNetwork.RequestListener _animes_ano_request_listener;
	private RequestNetwork.RequestListener _animes_dublados_request_listener;
	private RequestNetwork.RequestListener _animes_legendados_request_listener;
	private RequestNetwork.RequestListener _animes_destaques_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.home);
		// initialize must run before initializeLogic, because it assigns the views, the
		// RequestNetwork objects and the listener fields that initializeLogic's requests pass.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear_progress = (LinearLayout) findViewById(R.id.linear_progress);
		toolbar = (LinearLayout) findViewById(R.id.toolbar);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		drawer = (ImageView) findViewById(R.id.drawer);
		AniTour = (TextView) findViewById(R.id.AniTour);
		pesquisar = (ImageView) findViewById(R.id.pesquisar);
		imageview12 = (ImageView) findViewById(R.id.imageview12);
		imageview10 = (ImageView) findViewById(R.id.imageview10);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		imageview11 = (ImageView) findViewById(R.id.imageview11);
		base = (LinearLayout) findViewById(R.id.base);
		trash = (LinearLayout) findViewById(R.id.trash);
		inicio = (ScrollView) findViewById(R.id.inicio);
		dublado = (LinearLayout) findViewById(R.id.dublado);
		legendado = (LinearLayout) findViewById(R.id.legendado);
		favoritos = (LinearLayout) findViewById(R.id.favoritos);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		viewpager1 = (ViewPager) findViewById(R.id.viewpager1);
		recy_geners = (RecyclerView) findViewById(R.id.recy_geners);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		recy_ultimosadd = (RecyclerView) findViewById(R.id.recy_ultimosadd);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		recy_animesrecente = (RecyclerView) findViewById(R.id.recy_animesrecente);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		recy_animespopulares = (RecyclerView) findViewById(R.id.recy_animespopulares);
		textview9 = (TextView) findViewById(R.id.textview9);
		recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
		textview6 = (TextView) findViewById(R.id.textview6);
		imageview7 = (ImageView) findViewById(R.id.imageview7);
		textview7 = (TextView) findViewById(R.id.textview7);
		imageview8 = (ImageView) findViewById(R.id.imageview8);
		textview8 = (TextView) findViewById(R.id.textview8);
		imageview9 = (ImageView) findViewById(R.id.imageview9);
		tablayout2 = (TabLayout) findViewById(R.id.tablayout2);
		viewpager2 = (ViewPager) findViewById(R.id.viewpager2);
		tablayout1 = (TabLayout) findViewById(R.id.tablayout1);
		viewpager_filmes = (ViewPager) findViewById(R.id.viewpager_filmes);
		recyclerview2 = (RecyclerView) findViewById(R.id.recyclerview2);
		linearincio = (LinearLayout) findViewById(R.id.linearincio);
		lineardublado = (LinearLayout) findViewById(R.id.lineardublado);
		linearlegendado = (LinearLayout) findViewById(R.id.linearlegendado);
		linearfavoritos = (LinearLayout) findViewById(R.id.linearfavoritos);
		ic_home = (ImageView) findViewById(R.id.ic_home);
		text_inicio = (TextView) findViewById(R.id.text_inicio);
		ic_dublado = (ImageView) findViewById(R.id.ic_dublado);
		text_dublado = (TextView) findViewById(R.id.text_dublado);
		ic_legendado = (ImageView) findViewById(R.id.ic_legendado);
		text_legendado = (TextView) findViewById(R.id.text_legendado);
		ic_favoritos = (ImageView) findViewById(R.id.ic_favoritos);
		text_favoritos = (TextView) findViewById(R.id.text_favoritos);
		progressbar2 = (ProgressBar) findViewById(R.id.progressbar2);
		eps_recentes = new RequestNetwork(this);
		animes_recentes = new RequestNetwork(this);
		animes_populares = new RequestNetwork(this);
		animes_generos = new RequestNetwork(this);
		animes_ano = new RequestNetwork(this);
		animes_dublados = new RequestNetwork(this);
		animes_legendados = new RequestNetwork(this);
		favoritosF = getSharedPreferences("favoritosF", Activity.MODE_PRIVATE);
		frag_filmes = new Frag_filmesFragmentAdapter(getApplicationContext(), getSupportFragmentManager());
		frag_animes = new Frag_animesFragmentAdapter(getApplicationContext(), getSupportFragmentManager());
		animes_destaques = new RequestNetwork(this);
		stream = getSharedPreferences("stream", Activity.MODE_PRIVATE);
		
		// Opens a bottom-sheet menu whose entries jump to the dubbed, subtitled and favorites
		// pages. A new dialog and view are inflated on each tap.
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				final BottomSheetDialog bottomSheetDialog1 = new BottomSheetDialog(HomeActivity.this);
				
				View bottomSheetView= getLayoutInflater().inflate(R.layout.sheet, null);
				// The sheet's container background is then made transparent, so the rounded white
				// "line" drawable set below shows against it instead of a square panel.
				bottomSheetDialog1.setContentView(bottomSheetView);
				(bottomSheetDialog1.getWindow().findViewById(R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);
				
				TextView text1 = (TextView) bottomSheetView.findViewById(R.id.text1);
				TextView text2 = (TextView) bottomSheetView.findViewById(R.id.text2);
				TextView legendadostext = (TextView) bottomSheetView.findViewById(R.id.legendadostext);
				TextView dubladostext = (TextView) bottomSheetView.findViewById(R.id.dubladostext);
				TextView favoritostext = (TextView) bottomSheetView.findViewById(R.id.favoritostext);
				LinearLayout dublados = (LinearLayout) bottomSheetView.findViewById(R.id.dublados);
				LinearLayout legendados = (LinearLayout) bottomSheetView.findViewById(R.id.legendados);
				// This local favoritos hides the field of the same name. The listener below
				// attaches to the sheet's row, not to the favorites page.
				LinearLayout favoritos = (LinearLayout) bottomSheetView.findViewById(R.id.favoritos);
				LinearLayout line = (LinearLayout) bottomSheetView.findViewById(R.id.line);
				
				text1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
				text2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
				legendadostext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
				dubladostext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
				favoritostext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
				// The anonymous getIns sets a corner radius of 60 and opaque white on a new
				// GradientDrawable and returns it, so the whole drawable is built in one
				// expression.
				line.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(60, 0xFFFFFFFF));
				dublados.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						bottomSheetDialog1.dismiss();
						// Page indices follow MyPagerAdapter: 1 dubbed, 2 subtitled, 3 favorites.
						// The sheet is dismissed first, then the page changes, and the bottom-bar
						// highlight follows through the page-change listener.
						viewPager.setCurrentItem(1);
					}
				});
				legendados.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						bottomSheetDialog1.dismiss();
						viewPager.setCurrentItem(2);
					}
				});
				favoritos.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						bottomSheetDialog1.dismiss();
						viewPager.setCurrentItem(3);
					}
				});
				
				bottomSheetDialog1.setCancelable(true);
				bottomSheetDialog1.show();
			}
		});
		
		// Opens the search bar. linear13 (toolbar) and linear14 (search bar) are shown one at a
		// time, and searchOpen records which one is open.
		pesquisar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear13.setVisibility(View.GONE);
				linear14.setVisibility(View.VISIBLE);
				searchOpen = "true";
			}
		});
		
		// Submits the search. With empty text nothing happens and the bar stays open. Otherwise
		// the toolbar is restored before PesquisarActivity starts, so Back from there returns to a
		// normal home screen.
		imageview12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!edittext1.getText().toString().equals("")) {
					linear13.setVisibility(View.VISIBLE);
					linear14.setVisibility(View.GONE);
					searchOpen = "false";
					it.setClass(getApplicationContext(), PesquisarActivity.class);
					// The raw query text is sent under the "url" key, as typed; no address is
					// built from it here.
					it.putExtra("url", edittext1.getText().toString());
					startActivity(it);
				}
			}
		});
		
		// Cancels the search: restores the toolbar and clears the query, which also hides the
		// clear button through the text watcher.
		imageview10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear13.setVisibility(View.VISIBLE);
				linear14.setVisibility(View.GONE);
				edittext1.setText("");
				searchOpen = "false";
			}
		});
		
		edittext1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				// The clear button imageview11 is visible only while the query has at least one
				// character; for example, deleting the last letter hides it again.
				if (_charSeq.toString().length() > 0) {
					imageview11.setVisibility(View.VISIBLE);
				}
				else {
					imageview11.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
			}
		});
		
		// Clearing the text triggers onTextChanged with an empty sequence, which is what hides
		// this button.
		imageview11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				edittext1.setText("");
			}
		});
		
		// "See all" for the episodes row. ViewActivity receives a display name, a page address and
		// a "type" tag that names which list it is.
		imageview7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				it.setClass(getApplicationContext(), ViewActivity.class);
				it.putExtra("name", "Últimos Adicionados");
				it.putExtra("url", "https://animesonline.cc/episodio/");
				it.putExtra("type", "eps_adicionados");
				startActivity(it);
			}
		});
		
		imageview8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Unlike the other two "see all" buttons, this one sets no "type" extra, so a
				// "type" left on the shared Intent by an earlier launch goes along with it.
				it.setClass(getApplicationContext(), AnimesRecentesActivity.class);
				it.putExtra("name", "Animes Recentes");
				it.putExtra("url", "https://www.anime-api.example:443/home/lancamentos");
				startActivity(it);
			}
		});
		
		imageview9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				it.setClass(getApplicationContext(), ViewActivity.class);
				it.putExtra("url", "https://animesonline.cc/animes-mais-vistos/");
				it.putExtra("name", "Animes Mais Vistos");
				it.putExtra("type", "animes_populares");
				startActivity(it);
			}
		});
		
		// Bottom-bar entries only change the page; the icon and text colours are updated by the
		// page-change listener set up in _viewpager.
		linearincio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewPager.setCurrentItem(0);
			}
		});
		
		lineardublado.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewPager.setCurrentItem(1);
			}
		});
		
		linearlegendado.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewPager.setCurrentItem(2);
			}
		});
		
		linearfavoritos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewPager.setCurrentItem(3);
			}
		});
		
		// Listener for the recent-episodes feed. It is the only one that ends the loading state,
		// in both the reply and the error callback.
		_eps_recentes_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try{
					GsonBuilder gsonBuilder = new GsonBuilder();
					Gson mGSON = gsonBuilder.create();
					// Gson maps the body to a list of maps with Object values. JSON numbers arrive
					// as Double, so a numeric field later printed with toString shows, for
					// example, 12 as "12.0".
					listmap_epsrecentes = mGSON.fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					_recy(1);
				} catch (Exception e) { };
				// Only the episodes response swaps the progress view for the content, even one
				// that can't be read. The other feeds fill their rows whenever they arrive,
				// behind the progress view if this one has not arrived yet.
				linear1.setVisibility(View.VISIBLE);
				linear_progress.setVisibility(View.GONE);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// Without an answer the content is shown all the same, with the reason.
				SketchwareUtil.showMessage(getApplicationContext(), _param2);
				linear1.setVisibility(View.VISIBLE);
				linear_progress.setVisibility(View.GONE);
			}
		};
		
		_animes_recentes_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try{
					GsonBuilder gsonBuilder = new GsonBuilder();
					Gson mGSON = gsonBuilder.create();
					// The recent-anime feed fills two places: row 2 via _recy, and the top slider
					// built from a copy of the same data.
					listmap_animesrecentes = mGSON.fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					_recy(2);
					// The toJson/fromJson round trip builds new lists and maps. Shuffling
					// listmap_slider therefore does not reorder listmap_animesrecentes, which the
					// recent-anime row's adapter still holds.
					listmap_slider = mGSON.fromJson(mGSON.toJson(listmap_animesrecentes), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					Collections.shuffle(listmap_slider);
					// Each reply installs a new slider adapter. A parse failure earlier in the try
					// skips this, and both the row and the slider keep whatever they showed
					// before.
					viewpager1.setAdapter(new Viewpager1Adapter(listmap_slider));
				} catch (Exception e) { };
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
		
		_animes_populares_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try{
					GsonBuilder gsonBuilder = new GsonBuilder();
					Gson mGSON = gsonBuilder.create();
					// _recy(3) fills recy_animespopulares. A body that fails to parse is dropped
					// by the catch-all, and the row keeps its earlier adapter, or none.
					listmap_animespopulares = mGSON.fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					_recy(3);
					
				} catch (Exception e) { };
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
		
		_animes_generos_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try{
					GsonBuilder gsonBuilder = new GsonBuilder();
					Gson mGSON = gsonBuilder.create();
					// Genre list for row 4. Each item must carry "genero" (the shown text) and
					// "name" (passed on as the list address) for Recy_genersAdapter.
					listmap_generos = mGSON.fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					_recy(4);
					
				} catch (Exception e) { };
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
		
		_animes_ano_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
		
		_animes_dublados_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
		
		_animes_legendados_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
		
		_animes_destaques_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try {
					// The body is first read as a JSONArray, so a reply that is not an array
					// throws JSONException and is dropped. Only that exception is caught here,
					// while the other feed listeners catch any Exception. The array's toString
					// then goes through Gson.
					JSONArray jsonArray = new JSONArray(_response);
					GsonBuilder gsonBuilder = new GsonBuilder();
					Gson mGSON = gsonBuilder.create();
					listmap_destaques = mGSON.fromJson(jsonArray.toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					_recy(5);
				} catch (JSONException e) {
					
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
	}
	
	private void initializeLogic() {
		// Each request reports to the listener built in initialize. The numbers each listener
		// passes to _recy are: episodes 1, releases 2, latest 3, genres 4, highlights 5.
		eps_recentes.startRequestNetwork("GET", "https://www.anime-api.example:443/home/episodios", "", _eps_recentes_request_listener);
		animes_recentes.startRequestNetwork("GET", "https://www.anime-api.example:443/home/lancamentos", "", _animes_recentes_request_listener);
		animes_generos.startRequestNetwork("GET", "https://www.anime-api.example:443/animes/generos", "", _animes_generos_request_listener);
		animes_populares.startRequestNetwork("GET", "https://www.anime-api.example:443/home/ultimos", "", _animes_populares_request_listener);
		animes_destaques.startRequestNetwork("GET", "https://www.anime-api.example:443/home/destaques", "", _animes_destaques_request_listener);
		// _viewpager has to come before the setCurrentItem below and before any bottom-bar or
		// sheet click, since it is what assigns viewPager.
		_viewpager();
		_design();
		viewPager.setCurrentItem(0);
		// The listener added in _viewpager is not called for the initial page 0. The three other
		// icons are therefore greyed here so the bar starts with home highlighted.
		ic_dublado.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
		ic_legendado.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
		ic_favoritos.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
		// Content stays hidden behind the progress view until the episodes listener answers, with
		// data or with an error.
		linear1.setVisibility(View.GONE);
		linear_progress.setVisibility(View.VISIBLE);
		// Loads the saved favorites into the grid at startup. The same block runs again in
		// onResume and onPause.
		if (!favoritosF.getString("list", "").equals("")) {
			list_fav = new Gson().fromJson(favoritosF.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			_recyclerview_fav(list_fav);
		}
		searchOpen = "false";
		// Applied to every TextView attached to the window at this point. Views inflated later by
		// adapters set their own typefaces in their bind methods.
		_changeActivityFont("gilroy_regular");
		tablayout2.setupWithViewPager(viewpager2);
		// setTabCount must be called before setAdapter, because getCount returns tabCount, which
		// is 0 until then and would give a pager with no tabs. The same holds for the films
		// adapter below.
		frag_animes.setTabCount(4);
		viewpager2.setAdapter(frag_animes);
		tablayout1.setupWithViewPager(viewpager_filmes);
		frag_filmes.setTabCount(2);
		viewpager_filmes.setAdapter(frag_filmes);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-reads favorites each time the screen comes back, so changes made in other screens
		// appear in the grid. If the stored value has become empty, the grid keeps showing its
		// previous list.
		if (!favoritosF.getString("list", "").equals("")) {
			list_fav = new Gson().fromJson(favoritosF.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			_recyclerview_fav(list_fav);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Runs the same reload as onResume when the screen is left.
		if (!favoritosF.getString("list", "").equals("")) {
			list_fav = new Gson().fromJson(favoritosF.getString("list", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			_recyclerview_fav(list_fav);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the back-press timer, so a pending reset task cannot run after the activity is
		// gone.
		_timer.cancel();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// searchOpen is a string flag, "true" while the search bar is open. In that case Back only
		// closes the bar and restores the toolbar.
		if (searchOpen.equals("true")) {
			linear13.setVisibility(View.VISIBLE);
			linear14.setVisibility(View.GONE);
			searchOpen = "false";
		}
		else {
			// Worked case: first press, again becomes 1, so the home page is shown, the hint
			// appears and a reset is scheduled for 2000 ms later. A second press inside that
			// window makes again 2 and finishes the activity.
			again++;
			if (again < 2) {
				viewPager.setCurrentItem(0);
				SketchwareUtil.showMessage(getApplicationContext(), "Clique novamente para sair do aplicativo!");
				tmr = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The reset is posted to the UI thread, so again is only written
								// on the thread that handles Back presses.
								again = 0;
							}
						});
					}
				};
				_timer.schedule(tmr, 2000);
			}
			else {
				// A third press before the reset brings again to 3, and that press does nothing.
				if (again < 3) {
					finish();
				}
			}
		}
	}
	
	
	/**
	 * Rounds a view's corners by 15 px with a transparent fill. setClipToOutline makes the view's
	 * children, such as a poster image, clip to that rounded outline.
	 */
	public void _bord(final View _v) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(Color.TRANSPARENT);
		gradientDrawable.setCornerRadius(15);
		_v.setClipToOutline(true);
		_v.setBackground(gradientDrawable);
	}
	
	
	/**
	 * One-time setup of the screen chrome: scroll bars, system bar colours, the hidden search
	 * widgets and the keyboard search action. Called from initializeLogic after _viewpager.
	 */
	public void _design() {
		_removeScollBar(inicio);
		_removeScollBar(viewpager1);
		_removeScollBar(recy_geners);
		_removeScollBar(recy_ultimosadd);
		_removeScollBar(recy_animesrecente);
		_removeScollBar(recy_animespopulares);
		_removeScollBar(recyclerview1);
		Window window = HomeActivity.this.getWindow();
		// Clearing the translucent-status flag and adding the system-bar-backgrounds flag lets
		// setStatusBarColor and setNavigationBarColor take effect. Both bars are set to the same
		// dark 0xFF1C1C1C as the UI.
		window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS));
		window.addFlags((WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
		window.setStatusBarColor(0xFF1C1C1C);
		window.setNavigationBarColor(0xFF1C1C1C);
		// The search bar, the submit icon and the clear button all start hidden. With imageview12
		// hidden, searches are sent from the keyboard action below, which clicks it
		// programmatically.
		linear14.setVisibility(View.GONE);
		imageview12.setVisibility(View.GONE);
		imageview11.setVisibility(View.GONE);
		edittext1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView _v, int _keyCode, KeyEvent _event) {
				boolean _handled = false;
				// Only the keyboard's Search action is consumed. It goes through imageview12's
				// click, so the empty-query guard there also applies here. Other actions return
				// false and get the default handling.
				if (_keyCode == EditorInfo.IME_ACTION_SEARCH) {
					imageview12.performClick();
					_handled = true;
				}
				return _handled;
			}
		});
	}
	
	
	/**
	 * Builds the adapter for one home row, chosen by _type: 1 episodes, 2 recent anime, 3 popular,
	 * 4 genres, 5 highlights. Any other value changes nothing. Each call wraps the current list
	 * field in a new adapter.
	 */
	public void _recy(final double _type) {
		if (_type == 1) {
			recy_ultimosadd.setAdapter(new Recy_ultimosaddAdapter(listmap_epsrecentes));
			recy_ultimosadd.setLayoutManager(new LinearLayoutManager(this));
			// The second setLayoutManager replaces the first, so the row ends up scrolling
			// horizontally. The same pair appears in each branch.
			recy_ultimosadd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		}
		if (_type == 2) {
			recy_animesrecente.setAdapter(new Recy_animesrecenteAdapter(listmap_animesrecentes));
			recy_animesrecente.setLayoutManager(new LinearLayoutManager(this));
			recy_animesrecente.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		}
		if (_type == 3) {
			recy_animespopulares.setAdapter(new Recy_animespopularesAdapter(listmap_animespopulares));
			recy_animespopulares.setLayoutManager(new LinearLayoutManager(this));
			recy_animespopulares.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		}
		if (_type == 4) {
			recy_geners.setAdapter(new Recy_genersAdapter(listmap_generos));
			recy_geners.setLayoutManager(new LinearLayoutManager(this));
			recy_geners.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		}
		if (_type == 5) {
			recyclerview1.setAdapter(new Recyclerview1Adapter(listmap_destaques));
			recyclerview1.setLayoutManager(new LinearLayoutManager(this));
			recyclerview1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		}
	}
	
	
	/**
	 * Hides both scroll bars. ViewPager and RecyclerView inherit the flags from View, so this one
	 * helper works for all the views passed in _design.
	 */
	public void _removeScollBar(final View _view) {
		_view.setVerticalScrollBarEnabled(false);
		_view.setHorizontalScrollBarEnabled(false);
	}
	
	
	/**
	 * Creates the section pager in code with MATCH_PARENT width and WRAP_CONTENT height, installs
	 * MyPagerAdapter and the bottom-bar highlight, and adds it to base. This is the only place
	 * viewPager is assigned.
	 */
	public void _viewpager() {
		viewPager = new ViewPager(this);
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Set the adapter
		MyPagerAdapter adapter = new MyPagerAdapter();
		viewPager.setAdapter(adapter);
		
		// Set the current item to the first tab
		viewPager.setCurrentItem(0);
		
		// Highlight the bottom bar entry of the selected page
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageSelected(int position) {
				// The selected page is read from viewPager rather than from position. The two
				// match when this callback runs. The selected entry turns white (0xFFFFFFFF) and
				// the other three turn grey (0xFF939393).
				if (viewPager.getCurrentItem() == 0) {
					ic_home.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
					ic_dublado.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					ic_legendado.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					ic_favoritos.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					text_inicio.setTextColor(0xFFFFFFFF);
					text_dublado.setTextColor(0xFF939393);
					text_legendado.setTextColor(0xFF939393);
					text_favoritos.setTextColor(0xFF939393);
				} else if (viewPager.getCurrentItem() == 1) {
					ic_home.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					ic_dublado.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
					ic_legendado.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					ic_favoritos.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					text_inicio.setTextColor(0xFF939393);
					text_dublado.setTextColor(0xFFFFFFFF);
					text_legendado.setTextColor(0xFF939393);
					text_favoritos.setTextColor(0xFF939393);
				} else if (viewPager.getCurrentItem() == 2) {
					ic_home.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					ic_dublado.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					ic_legendado.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
					ic_favoritos.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					text_inicio.setTextColor(0xFF939393);
					text_dublado.setTextColor(0xFF939393);
					text_legendado.setTextColor(0xFFFFFFFF);
					text_favoritos.setTextColor(0xFF939393);
				} else if (viewPager.getCurrentItem() == 3) {
					ic_home.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					ic_dublado.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					ic_legendado.setColorFilter(0xFF939393, PorterDuff.Mode.MULTIPLY);
					ic_favoritos.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
					text_inicio.setTextColor(0xFF939393);
					text_dublado.setTextColor(0xFF939393);
					text_legendado.setTextColor(0xFF939393);
					text_favoritos.setTextColor(0xFFFFFFFF);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		// The pager exists only inside base, and its pages are built by MyPagerAdapter once the
		// pager lays itself out.
		base.addView(viewPager);
		
		tabLayout = new TabLayout(this);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
	}
	
	private void foo() {}
	
	/**
	 * Four fixed pages. Each is an R.layout.empty view whose linear1 receives one section: 0
	 * inicio, 1 dublado, 2 legendado, 3 favoritos. A view can have only one parent, so each
	 * section is taken out of wherever it sits before being added to the new page.
	 */
	private class MyPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
		
		@Override
		public int getCount() {
			return 4;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are inflated with no parent. Their layout params come from the container when
			// it adds them below.
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.empty, null);
			
			// Move the page's content out of its current parent into this page
			LinearLayout pageContent = (LinearLayout) view.findViewById(R.id.linear1);
			
			if (position == 0) {
				ViewGroup parent = (ViewGroup) inicio.getParent();
				// On the first build, a section still sits in the activity layout. Its parent is
				// then not a child of trash, and ViewGroup.removeView leaves trash unchanged.
				if (parent != null) {
					parent.removeView(inicio);
					trash.removeView(parent);
				}
				pageContent.addView(inicio);
			} else if (position == 1) {
				ViewGroup parent = (ViewGroup) dublado.getParent();
				if (parent != null) {
					parent.removeView(dublado);
					trash.removeView(parent);
				}
				pageContent.addView(dublado);
			} else if (position == 2) {
				ViewGroup parent = (ViewGroup) legendado.getParent();
				if (parent != null) {
					parent.removeView(legendado);
					trash.removeView(parent);
				}
				pageContent.addView(legendado);
			} else if (position == 3) {
				ViewGroup parent = (ViewGroup) favoritos.getParent();
				if (parent != null) {
					parent.removeView(favoritos);
					trash.removeView(parent);
				}
				pageContent.addView(favoritos);
			}
			
			// Adding at index 0 places the new page first among the container's children.
			// ViewPager orders pages by their item info, not by child index.
			container.addView(view, 0);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page is detached from the pager and parked in trash instead of being dropped.
			// Its section then stays attached to a live parent until instantiateItem moves it into
			// a new page and takes the emptied page out of trash.
			container.removeView((View) object);
			trash.addView((View) object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched by identity: instantiateItem returns the page view itself as the
			// key object.
			return view == object;
		}
		
		@Override
		public Parcelable saveState() {
			// Returning null means the pager restores no page state of its own after recreation;
			// the sections are rebuilt from the activity's fields instead.
			return null;
		}
	}
	
	
	/**
	 * Animates one float property of _view from its current value to _value over _duration
	 * milliseconds, starting at once. For example, "alpha", 0, 300 fades the view out over 300 ms.
	 * The property name must match a setter on the view.
	 */
	public void _Animator(final View _view, final String _propertyName, final double _value, final double _duration) {
		ObjectAnimator va = new ObjectAnimator();
		va.setTarget(_view);
		va.setPropertyName(_propertyName);
		va.setFloatValues((float) _value);
		va.setDuration((long) _duration);
		va.start();
	}
	
	
	/**
	 * Builds the asset path from a bare font name, then walks the whole window from the decor
	 * view. The path must exist under assets/fonts.
	 */
	public void _changeActivityFont(final String _fontname) {
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		HomeActivity.this.overrideFonts(this, this.getWindow().getDecorView());
	}
	
	/**
	 * Recurses depth-first through ViewGroups and sets the typeface on each leaf TextView. The
	 * asset is loaded again on every call, including for each group.
	 */
	private void overrideFonts(final Context context, final View v) {
		try {
			Typeface tf = Typeface.createFromAsset(getAssets(), fontName);
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(context, child);
				}
			} else {
				if(v instanceof TextView )
					((TextView) v).setTypeface(tf);
				else if(v instanceof EditText )
					((EditText) v).setTypeface(tf);
				else if(v instanceof Button )
					((Button) v).setTypeface(tf);
			}
		} catch (Exception e) {
			// If loading the font fails, this message appears and the subtree is skipped. A
			// failure at the top level stops the whole walk, so only one message is shown.
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
	}
	
	
	/**
	 * Three-column grid of favorites. A new adapter is built on every call, so the grid always
	 * shows the list object passed in.
	 */
	public void _recyclerview_fav(final ArrayList<HashMap<String, Object>> _list) {
		recyclerview2.setAdapter(new Recyclerview2Adapter(_list));
		recyclerview2.setLayoutManager(new GridLayoutManager(HomeActivity.this, 3));
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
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
	
	/**
	 * Inclusive range: with _min 3 and _max 5, nextInt(3) gives 0 to 2, shifted to 3 to 5. If _max
	 * is below _min the bound is not positive, and Random.nextInt throws IllegalArgumentException.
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
		// Converts dp to pixels for the current display density. For example, 16 dp at density 2.0
		// gives 32.0 px.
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
	/**
	 * Slider adapter for viewpager1. One page per map in _data, each showing a poster, a
	 * blurred-style backdrop image, the title and an optional score.
	 */
	public class Viewpager1Adapter extends PagerAdapter {
		
		Context _context;
		ArrayList<HashMap<String, Object>> _data;
		
		
		public Viewpager1Adapter(Context _c, ArrayList<HashMap<String, Object>> _arr) {
			_context = _c;
			_data = _arr;
		}
		
		/**
		 * This is the constructor used by the recent-anime listener. It binds inflation and Glide
		 * to the application context.
		 */
		public Viewpager1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_context = getApplicationContext();
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			// The page count comes from _data (the shuffled copy), not from
			// listmap_animesrecentes.
			return _data.size();
		}
		
		
		@Override
		public boolean isViewFromObject(View _view, Object _object) {
			return _view == _object;
		}
		
		
		@Override
		public void destroyItem(ViewGroup _container, int _position, Object _object) {
			_container.removeView((View)_object);
		}
		
		@Override
		public int getItemPosition(Object _object) {
			return super.getItemPosition(_object);
		}
		
		
		@Override
		public CharSequence getPageTitle(int _position) {
			return "page ".concat(String.valueOf(_position));
		}
		
		
		@Override
		public Object instantiateItem(ViewGroup _container, int _position) {
			// Inflated against the container with attachToRoot false, so the container's layout
			// params apply. The view is attached explicitly at the end.
			View _view = LayoutInflater.from(_context).inflate(R.layout.slider, _container, false);
			
			RelativeLayout linear1 = (RelativeLayout) _view.findViewById(R.id.linear1);
			LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			LinearLayout linearshadow = (LinearLayout) _view.findViewById(R.id.linearshadow);
			LinearLayout linearnote = (LinearLayout) _view.findViewById(R.id.linearnote);
			ImageView shadow = (ImageView) _view.findViewById(R.id.shadow);
			ImageView poster = (ImageView) _view.findViewById(R.id.poster);
			LinearLayout lineartext = (LinearLayout) _view.findViewById(R.id.lineartext);
			TextView name = (TextView) _view.findViewById(R.id.name);
			LinearLayout linearnoteatrasdasombra = (LinearLayout) _view.findViewById(R.id.linearnoteatrasdasombra);
			LinearLayout linearnotesombra = (LinearLayout) _view.findViewById(R.id.linearnotesombra);
			ImageView star = (ImageView) _view.findViewById(R.id.star);
			TextView note = (TextView) _view.findViewById(R.id.note);
			
			// The body runs once for each entry of listmap_animesrecentes. Every pass binds the
			// same _data item at _position, so the views end up as after a single pass. When that
			// list is empty, the page stays unbound.
			for(int _repeat11 = 0; _repeat11 < listmap_animesrecentes.size(); _repeat11++) {
				_bord(poster);
				_bord(linearnoteatrasdasombra);
				linearnoteatrasdasombra.setVisibility(View.GONE);
				// Each slider item needs "title", "dataSrc" and "link". A missing key makes get
				// return null, and toString then throws. "nota" is optional and only controls the
				// score badge.
				name.setText(_data.get(_position).get("title").toString());
				if (_data.get(_position).containsKey("nota")) {
					note.setText(_data.get(_position).get("nota").toString());
					linearnoteatrasdasombra.setVisibility(View.VISIBLE);
				}
				else {
					linearnoteatrasdasombra.setVisibility(View.GONE);
				}
				// The same image address loads into both the poster and the background image view.
				Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("dataSrc").toString())).into(poster);
				Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("dataSrc").toString())).into(imageview1);
				star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
				linearnote.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						it.setClass(getApplicationContext(), AnimeinfActivity.class);
						// _position is captured as a final parameter, so the click reads the item
						// for this page when tapped. "link" and "title" go to AnimeinfActivity as
						// "link" and "title_anime".
						it.putExtra("link", _data.get(_position).get("link").toString());
						it.putExtra("title_anime", _data.get(_position).get("title").toString());
						startActivity(it);
					}
				});
				note.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
				name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
				_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			
			_container.addView(_view);
			return _view;
		}
	}
	
	/**
	 * Row adapter for recent episodes. Items need "title", "episodeNumber", "imageSrc" and
	 * "linkEP". Tapping an item opens the player chooser unless streaming is switched off.
	 */
	public class Recy_ultimosaddAdapter extends RecyclerView.Adapter<Recy_ultimosaddAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recy_ultimosaddAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// Inflated with a null parent, so layout params are set by hand before the holder is
			// made. onBind later changes them to WRAP_CONTENT on both sides for the horizontal
			// row.
			View _v = _inflater.inflate(R.layout.new_ep, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			RelativeLayout linear3 = (RelativeLayout) _view.findViewById(R.id.linear3);
			ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			LinearLayout linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
			TextView title = (TextView) _view.findViewById(R.id.title);
			TextView episodeNumber = (TextView) _view.findViewById(R.id.episodeNumber);
			
			// Black rounded badge (radius 50) behind the episode number.
			episodeNumber.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(50, 0xFF000000));
			title.setText(_data.get(_position).get("title").toString());
			// If the server sends episodeNumber as a JSON number, Gson's Double makes this show,
			// for example, "12.0" instead of "12".
			episodeNumber.setText(_data.get(_position).get("episodeNumber").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("imageSrc").toString())).into(imageview1);
			linear3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Playback is blocked only by the exact value "off" in stream's "status". Any
					// other stored value, or none, launches SelectplayerActivity.
					if (!stream.getString("status", "").equals("off")) {
						it.setClass(getApplicationContext(), SelectplayerActivity.class);
						it.putExtra("player", _data.get(_position).get("linkEP").toString());
						// "reference" and "name" both join the title and the episode number with
						// no separator. For example, "Show" and "12" give "Show12".
						it.putExtra("reference", _data.get(_position).get("title").toString().concat(_data.get(_position).get("episodeNumber").toString()));
						it.putExtra("name", _data.get(_position).get("title").toString().concat(_data.get(_position).get("episodeNumber").toString()));
						startActivity(it);
					}
				}
			});
			title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
	 * Row adapter for recent anime, using the poster layout. Items need "title", "nota", "dataSrc"
	 * and "link". A missing "nota" throws here, unlike in the slider.
	 */
	public class Recy_animesrecenteAdapter extends RecyclerView.Adapter<Recy_animesrecenteAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recy_animesrecenteAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.poster, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			ProgressBar progressbar1 = (ProgressBar) _view.findViewById(R.id.progressbar1);
			LinearLayout margem = (LinearLayout) _view.findViewById(R.id.margem);
			RelativeLayout linear1 = (RelativeLayout) _view.findViewById(R.id.linear1);
			LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			ImageView poster = (ImageView) _view.findViewById(R.id.poster);
			LinearLayout linearshadow = (LinearLayout) _view.findViewById(R.id.linearshadow);
			LinearLayout linearnote = (LinearLayout) _view.findViewById(R.id.linearnote);
			LinearLayout lineartext = (LinearLayout) _view.findViewById(R.id.lineartext);
			ImageView shadow = (ImageView) _view.findViewById(R.id.shadow);
			LinearLayout linearnoteatrasdasombra = (LinearLayout) _view.findViewById(R.id.linearnoteatrasdasombra);
			LinearLayout linearnotesombra = (LinearLayout) _view.findViewById(R.id.linearnotesombra);
			ImageView star = (ImageView) _view.findViewById(R.id.star);
			TextView note = (TextView) _view.findViewById(R.id.note);
			TextView name = (TextView) _view.findViewById(R.id.name);
			
			_bord(linear1);
			_bord(linearnoteatrasdasombra);
			// The score block is hidden regardless of the "nota" value, though the value is still
			// written into note, and the per-item spinner is hidden too.
			linearnote.setVisibility(View.GONE);
			progressbar1.setVisibility(View.GONE);
			name.setText(_data.get(_position).get("title").toString());
			note.setText(_data.get(_position).get("nota").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("dataSrc").toString())).into(poster);
			star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(), AnimeinfActivity.class);
					it.putExtra("link", _data.get(_position).get("link").toString());
					it.putExtra("title_anime", _data.get(_position).get("title").toString());
					startActivity(it);
				}
			});
			note.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
			// Width WRAP_CONTENT and height MATCH_PARENT let each poster size itself inside the
			// horizontal row. The same line closes the popular and highlight adapters.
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
	 * Row adapter for the "latest" feed (row 3). It binds exactly like Recy_animesrecenteAdapter
	 * and needs the same keys.
	 */
	public class Recy_animespopularesAdapter extends RecyclerView.Adapter<Recy_animespopularesAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recy_animespopularesAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.poster, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			ProgressBar progressbar1 = (ProgressBar) _view.findViewById(R.id.progressbar1);
			LinearLayout margem = (LinearLayout) _view.findViewById(R.id.margem);
			RelativeLayout linear1 = (RelativeLayout) _view.findViewById(R.id.linear1);
			LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			ImageView poster = (ImageView) _view.findViewById(R.id.poster);
			LinearLayout linearshadow = (LinearLayout) _view.findViewById(R.id.linearshadow);
			LinearLayout linearnote = (LinearLayout) _view.findViewById(R.id.linearnote);
			LinearLayout lineartext = (LinearLayout) _view.findViewById(R.id.lineartext);
			ImageView shadow = (ImageView) _view.findViewById(R.id.shadow);
			LinearLayout linearnoteatrasdasombra = (LinearLayout) _view.findViewById(R.id.linearnoteatrasdasombra);
			LinearLayout linearnotesombra = (LinearLayout) _view.findViewById(R.id.linearnotesombra);
			ImageView star = (ImageView) _view.findViewById(R.id.star);
			TextView note = (TextView) _view.findViewById(R.id.note);
			TextView name = (TextView) _view.findViewById(R.id.name);
			
			_bord(linear1);
			_bord(linearnoteatrasdasombra);
			linearnote.setVisibility(View.GONE);
			progressbar1.setVisibility(View.GONE);
			name.setText(_data.get(_position).get("title").toString());
			note.setText(_data.get(_position).get("nota").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("dataSrc").toString())).into(poster);
			star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(), AnimeinfActivity.class);
					it.putExtra("link", _data.get(_position).get("link").toString());
					it.putExtra("title_anime", _data.get(_position).get("title").toString());
					startActivity(it);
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
	 * Genre chips for row 4. A tap opens ViewActivity with the genre text as "name", the item's
	 * "name" value as "url", and the type "genero".
	 */
	public class Recy_genersAdapter extends RecyclerView.Adapter<Recy_genersAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recy_genersAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.text, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			
			linear1.setVisibility(View.VISIBLE);
			textview1.setText(_data.get(_position).get("genero").toString());
			// Dark 0xFF1C1C1C chip with radius 15, the same colour as the system bars set in
			// _design.
			textview1.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns(15, 0xFF1C1C1C));
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(), ViewActivity.class);
					it.putExtra("name", _data.get(_position).get("genero").toString());
					// The item's "name" key, not "genero", supplies the address passed on.
					it.putExtra("url", _data.get(_position).get("name").toString());
					it.putExtra("type", "genero");
					startActivity(it);
				}
			});
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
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
	 * Highlights row (5), bound from listmap_destaques with the same poster layout and keys as the
	 * recent-anime row.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.poster, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			ProgressBar progressbar1 = (ProgressBar) _view.findViewById(R.id.progressbar1);
			LinearLayout margem = (LinearLayout) _view.findViewById(R.id.margem);
			RelativeLayout linear1 = (RelativeLayout) _view.findViewById(R.id.linear1);
			LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			ImageView poster = (ImageView) _view.findViewById(R.id.poster);
			LinearLayout linearshadow = (LinearLayout) _view.findViewById(R.id.linearshadow);
			LinearLayout linearnote = (LinearLayout) _view.findViewById(R.id.linearnote);
			LinearLayout lineartext = (LinearLayout) _view.findViewById(R.id.lineartext);
			ImageView shadow = (ImageView) _view.findViewById(R.id.shadow);
			LinearLayout linearnoteatrasdasombra = (LinearLayout) _view.findViewById(R.id.linearnoteatrasdasombra);
			LinearLayout linearnotesombra = (LinearLayout) _view.findViewById(R.id.linearnotesombra);
			ImageView star = (ImageView) _view.findViewById(R.id.star);
			TextView note = (TextView) _view.findViewById(R.id.note);
			TextView name = (TextView) _view.findViewById(R.id.name);
			
			_bord(linear1);
			_bord(linearnoteatrasdasombra);
			linearnote.setVisibility(View.GONE);
			progressbar1.setVisibility(View.GONE);
			name.setText(_data.get(_position).get("title").toString());
			note.setText(_data.get(_position).get("nota").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("dataSrc").toString())).into(poster);
			star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(), AnimeinfActivity.class);
					it.putExtra("link", _data.get(_position).get("link").toString());
					it.putExtra("title_anime", _data.get(_position).get("title").toString());
					startActivity(it);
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
	 * Favorites grid adapter. Stored favorites use "nome", "capa" and "link" instead of the feeds'
	 * "title" and "dataSrc", with "nota" optional. A missing required key throws on bind.
	 */
	public class Recyclerview2Adapter extends RecyclerView.Adapter<Recyclerview2Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.poster, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			ProgressBar progressbar1 = (ProgressBar) _view.findViewById(R.id.progressbar1);
			LinearLayout margem = (LinearLayout) _view.findViewById(R.id.margem);
			RelativeLayout linear1 = (RelativeLayout) _view.findViewById(R.id.linear1);
			LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			ImageView poster = (ImageView) _view.findViewById(R.id.poster);
			LinearLayout linearshadow = (LinearLayout) _view.findViewById(R.id.linearshadow);
			LinearLayout linearnote = (LinearLayout) _view.findViewById(R.id.linearnote);
			LinearLayout lineartext = (LinearLayout) _view.findViewById(R.id.lineartext);
			ImageView shadow = (ImageView) _view.findViewById(R.id.shadow);
			LinearLayout linearnoteatrasdasombra = (LinearLayout) _view.findViewById(R.id.linearnoteatrasdasombra);
			LinearLayout linearnotesombra = (LinearLayout) _view.findViewById(R.id.linearnotesombra);
			ImageView star = (ImageView) _view.findViewById(R.id.star);
			TextView note = (TextView) _view.findViewById(R.id.note);
			TextView name = (TextView) _view.findViewById(R.id.name);
			
			_bord(linear1);
			_bord(linearnoteatrasdasombra);
			linearnote.setVisibility(View.GONE);
			progressbar1.setVisibility(View.GONE);
			name.setText(_data.get(_position).get("nome").toString());
			// Unlike the feed rows, the score block is shown here whenever the favorite has a
			// "nota" value.
			if (_data.get(_position).containsKey("nota")) {
				note.setText(_data.get(_position).get("nota").toString());
				linearnote.setVisibility(View.VISIBLE);
			}
			else {
				linearnote.setVisibility(View.GONE);
			}
			// Glide loads the "capa" address as the poster. No layout-param override is made here,
			// so the grid cell keeps the params set at creation.
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("capa").toString())).into(poster);
			star.setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
			linear2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(), AnimeinfActivity.class);
					it.putExtra("link", _data.get(_position).get("link").toString());
					it.putExtra("title_anime", _data.get(_position).get("nome").toString());
					startActivity(it);
				}
			});
			note.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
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
	 * Tabs inside the dubbed section. Titles and fragments are fixed for positions 0 to 3, and the
	 * count is whatever setTabCount last stored. initializeLogic sets 4.
	 */
	public class Frag_animesFragmentAdapter extends FragmentStatePagerAdapter {
		int tabCount;
		Context context;
		
		public Frag_animesFragmentAdapter(Context context, FragmentManager fm) {
			super(fm);
			this.context = context;
		}
		
		public void setTabCount(int count) {
			this.tabCount = count;
		}
		
		@Override
		public int getCount() {
			// A count above 4 would ask getItem for a position that returns null.
			return tabCount; // Return the total number of tabs
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return "Novos";
			} else if (position == 1) {
				return "Top Animes";
			} else if (position == 2) {
				return "Dublados";
			} else if (position == 3) {
				return "Legendados";
			}
			return null;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Return a new fragment for each tab position
			if (position == 0) {
				// A new fragment is built per request. FragmentStatePagerAdapter keeps only the
				// saved state of pages out of range and asks again when they return.
				return new NovosFragmentActivity();
			} else if (position == 1) {
				return new TopFragmentActivity();
			} else if (position == 2) {
				return new AdubladosFragmentActivity();
			} else if (position == 3) {
				return new AlegendadosFragmentActivity();
			}
			return null;
		}
	}
	
	/**
	 * Tabs inside the subtitled section, with two positions: 0 dubbed films and 1 subtitled films.
	 * initializeLogic sets the count to 2.
	 */
	public class Frag_filmesFragmentAdapter extends FragmentStatePagerAdapter {
		int tabCount;
		Context context;
		
		public Frag_filmesFragmentAdapter(Context context, FragmentManager fm) {
			super(fm);
			this.context = context;
		}
		
		public void setTabCount(int count) {
			this.tabCount = count;
		}
		
		@Override
		public int getCount() {
			return tabCount; // Return the total number of tabs
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return "Dublados";
			} else if (position == 1) {
				return "Legendados";
			}
			return null;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Return a new fragment for each tab position
			if (position == 0) {
				// Positions beyond 1 return null, so the count must stay at 2 or below.
				return new FdubladosFragmentActivity();
			} else if (position == 1) {
				return new FlegendadosFragmentActivity();
			}
			return null;
		}
	}
	TabLayout tabLayout;
	/**
	 * Section pager built in _viewpager. It is null before that runs, and the bottom-bar and sheet
	 * click handlers dereference it when tapped.
	 */
	ViewPager viewPager;
}
