/*
 * Shows the episodes of one title in a two-column grid. onCreate loads the shared view layout,
 * initialize binds its views and builds the request listener, and initializeLogic then hides the
 * parts this screen does not use and sends one GET. The answer arrives on the UI thread and is
 * parsed into maps for Recyclerview_epsAdapter. That adapter binds each item and reads ViewedUtils
 * for it. A tap reuses the single Intent field to start SelectplayerActivity.
 */
package vsa.visionanimes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Episode list of one title: the "array" extra is the details address, whose "episodes" array is
 * listed under the "title_anime" extra. Watched episodes are dimmed; a tap opens the player
 * choice.
 */
public class AnimeepActivity extends AppCompatActivity {
	
	/**
	 * The listener replaces this list on each answer and hands the new list straight to a new
	 * adapter. It stays empty until then.
	 */
	private ArrayList<HashMap<String, Object>> listmap_eps = new ArrayList<>();
	/**
	 * One Intent serves every tap. Each tap sets the class and the same three extras again before
	 * starting, so no value from an earlier tap is left behind.
	 */
	private Intent it = new Intent();
	
	private LinearLayout linear2;
	private ImageView drawer;
	private TextView AniTour;
	private RecyclerView recyclerview_generos;
	private RecyclerView recyclerview_eps;
	
	/**
	 * Built with this activity, so the listener runs on its UI thread and may touch views.
	 */
	private RequestNetwork eps;
	private RequestNetwork.RequestListener _eps_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The view layout is shared with AnimesRecentesActivity. initializeLogic hides the pieces
		// this screen leaves unused.
		setContentView(R.layout.view);
		// Must run before initializeLogic, which reads the views and the listener set here.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear2 = findViewById(R.id.linear2);
		drawer = findViewById(R.id.drawer);
		AniTour = findViewById(R.id.AniTour);
		recyclerview_generos = findViewById(R.id.recyclerview_generos);
		recyclerview_eps = findViewById(R.id.recyclerview_eps);
		eps = new RequestNetwork(this);
		
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The drawer icon acts as the back button.
				finish();
			}
		});
		
		_eps_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					// _param2 is the response body. A body that is not a JSON object, or has no
					// "episodes" array, throws JSONException. That exception is only logged, so
					// the grid gets no adapter.
					JSONObject mainObject = new JSONObject(_param2);
					// Values keep their JSON types, so the adapter turns each one to text with
					// toString.
					listmap_eps = new Gson().fromJson(mainObject.getJSONArray("episodes").toString(), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					recyclerview_eps.setAdapter(new Recyclerview_epsAdapter(listmap_eps));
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
		// A missing extra gives null, which shows as an empty title.
		AniTour.setText(getIntent().getStringExtra("title_anime"));
		Window w = getWindow();
		// Clearing translucent status and asking to draw the bar backgrounds is what lets the two
		// colour calls below take effect.
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(0xff1c1c1c);
		w.setNavigationBarColor(0xff2c2c2c);
		// The header row and the genre list belong to other screens that share the layout.
		linear2.setVisibility(View.GONE);
		recyclerview_generos.setVisibility(View.GONE);
		AniTour.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
		recyclerview_eps.setLayoutManager(new GridLayoutManager(this, 2));
		// The extra holds the full details address. The empty tag comes back as _param1 in the
		// listener.
		eps.startRequestNetwork("GET", getIntent().getStringExtra("array"), "", _eps_request_listener);
	}
	
	/**
	 * Gives the view a transparent background with 15-pixel corners and clips its children to that
	 * outline, so the poster inside gets rounded corners too. The radius is in pixels, not dp.
	 */
	public void _bord(final View _view) {
		GradientDrawable br = new GradientDrawable();
		br.setColor(Color.TRANSPARENT);
		br.setCornerRadius(15);
		_view.setClipToOutline(true);
		_view.setBackground(br);
	}
	
	/**
	 * Each episode needs "title", "episodeNumber", "imageSrc" and "linkEP". Title and number joined
	 * are the reference that ViewedUtils and HistoricUtils know the episode by.
	 */
	public class Recyclerview_epsAdapter extends RecyclerView.Adapter<Recyclerview_epsAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview_epsAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// Inflating with a null parent drops the root's layout params, so full width and
			// wrapped height are set on the next two lines.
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
			final ImageView poster = _view.findViewById(R.id.poster);
			final TextView textquality = _view.findViewById(R.id.textquality);
			// Title and number are joined with no separator: "Lâmina do Vento" and "2" give
			// "Lâmina do Vento2". Both keys must be present, since toString on a missing one
			// throws.
			final String reference = _data.get(_position).get("title").toString().concat(_data.get(_position).get("episodeNumber").toString());
			
			_bord(linear);
			_bord(linearrelative);
			name.setText(_data.get(_position).get("title").toString());
			textquality.setText(_data.get(_position).get("episodeNumber").toString());
			// Glide loads the image address into the poster off the main thread.
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("imageSrc").toString())).into(poster);
			// The anonymous subclass's getIns sets radius and colour and returns itself. This
			// gives the number badge a white background with 10-pixel corners.
			textquality.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this;
				}
			}.getIns(10, 0xFFFFFFFF));
			// A watched episode is dimmed.
			linear.setAlpha(ViewedUtils.getInstance(getApplicationContext()).isViewed(reference) ? 0.4f : 1f);
			// The listener is set again on each bind, so a recycled holder opens its current
			// position.
			linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					it.setClass(getApplicationContext(), SelectplayerActivity.class);
					it.putExtra("player", _data.get(_position).get("linkEP").toString());
					// "name" and "reference" both carry the joined reference, so the next screen
					// gets the same key that ViewedUtils and HistoricUtils use.
					it.putExtra("name", reference);
					it.putExtra("reference", reference);
					startActivity(it);
				}
			});
			
			textquality.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
			name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
		}
		
		@Override
		public int getItemCount() {
			// Reads the list's size on each call, so the count follows the list the adapter was
			// built with.
			return _data.size();
		}
		
		/**
		 * Holds no view references; onBindViewHolder looks each view up on every bind.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
