/*
 * Shows a screen styled as a bottom sheet that lists up to four stream links fetched for the
 * "player" intent extra: 360p, 720p, 1080p and a "token" link. For each link the user can play it,
 * open it in another app, or hand it to a download manager. onCreate sends the layout through the
 * overridden setContentView, which wraps it in a CoordinatorLayout with a BottomSheetBehavior.
 * initialize wires the views and callbacks, and initializeLogic starts the GET request whose
 * listener fills the sd, hd, fhd and blogger TextViews and reveals the matching buttons. Click
 * handlers read each link back from those TextViews, and closing goes through finish(), which
 * collapses the sheet before the real finish runs.
 */
package vsa.visionanimes;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectplayerActivity extends AppCompatActivity {
	
	/**
	 * Assigned in onCreate after initialize() has run. The click handlers read it only when a
	 * button is tapped, so it is always set by the time an ad load starts.
	 */
	private String _ad_unit_id;
	private String url1 = "";
	private String url2 = "";
	private String title = "";
	private String sname = "";
	private String tag = "";
	private String name = "";
	private String url3 = "";
	private String option2 = "";
	private String url1_dara = "";
	private String url2_dara = "";
	private String url3_dara = "";
	/**
	 * Written by _verificar and read right after it by _download_1dm, so it only reflects the most
	 * recent package check.
	 */
	private boolean checkAppRes = false;
	/**
	 * Holds the link of whichever quality button was tapped last. The "external player" handlers
	 * read this field, not the TextView.
	 */
	private String url = "";
	
	private HashMap<String, Object> map = new HashMap<>();
	
	private LinearLayout linear1;
	private Button button_sd;
	private Button button_hd;
	private Button button_fhd;
	private Button button_blogger;
	private TextView sd;
	private TextView hd;
	private TextView fhd;
	private TextView blogger;
	
	/**
	 * Null until the first interstitial load succeeds. After that it keeps the last loaded ad,
	 * which the 1080p button shows again.
	 */
	private InterstitialAd ads;
	private RequestNetwork get;
	private SharedPreferences stream;
	private Intent it = new Intent();
	/**
	 * One Intent is reused for the player, web and download launches. Fields set for one launch
	 * stay on it until they are overwritten, so each branch resets what it depends on.
	 */
	private Intent i = new Intent();
	
	private RequestNetwork.RequestListener _get_request_listener;
	private InterstitialAdLoadCallback _ads_interstitial_ad_load_callback;
	private FullScreenContentCallback _ads_full_screen_content_callback;
	/**
	 * Created lazily by the first setContentView call. finish() requires it to be non-null and to
	 * hold the sheet as child 0.
	 */
	private CoordinatorLayout mCoordinatorLayout;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// Goes through the overridden setContentView, so the layout is already inside the sheet
		// container when initialize() looks up views by id.
		setContentView(R.layout.selectplayer);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		_ad_unit_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		// Must run after initialize(), because it uses the request object, the preferences and the
		// response listener created there.
		initializeLogic();
	}
	
	/**
	 * Binds views, creates the request and preference objects, and builds every click listener and
	 * callback. It starts no network or ad work itself.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		linear1 = findViewById(R.id.linear1);
		
		button_sd = findViewById(R.id.button_sd);
		
		button_hd = findViewById(R.id.button_hd);
		
		button_fhd = findViewById(R.id.button_fhd);
		
		button_blogger = findViewById(R.id.button_blogger);
		
		sd = findViewById(R.id.sd);
		
		hd = findViewById(R.id.hd);
		
		fhd = findViewById(R.id.fhd);
		
		blogger = findViewById(R.id.blogger);
		
		// The "stream" preferences only feed the "status" switch, stored by MainActivity, read in
		// initializeLogic().
		get = new RequestNetwork(this);
		stream = getSharedPreferences("stream", Activity.MODE_PRIVATE);
		
		// Each tap starts a fresh interstitial load, and the load callback shows the ad as soon as
		// it arrives. The title and link are captured before the empty check, so an empty 360p
		// link still overwrites url.
		button_sd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				AdRequest adRequest = new AdRequest.Builder().build();
				InterstitialAd.load(SelectplayerActivity.this, _ad_unit_id, adRequest, _ads_interstitial_ad_load_callback);
				title = getIntent().getStringExtra("name");
				url = sd.getText().toString();
				if (!sd.getText().toString().equals("")) {
					final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(SelectplayerActivity.this);
					// Inflated with no parent because the dialog's setContentView attaches the
					// view.
					View bottomSheetView = getLayoutInflater().inflate(R.layout.sheet_player, null);
					bottomSheetDialog.setContentView(bottomSheetView);
					
					// Remove the default background
					bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
					
					TextView assistir = (TextView) bottomSheetView.findViewById(R.id.assistir);
					TextView externo = (TextView) bottomSheetView.findViewById(R.id.externo);
					TextView baixar = (TextView) bottomSheetView.findViewById(R.id.baixar);
					
					LinearLayout lineAssistir = (LinearLayout) bottomSheetView.findViewById(R.id.line_assistir);
					LinearLayout lineExterno = (LinearLayout) bottomSheetView.findViewById(R.id.line_externo);
					LinearLayout lineBaixar = (LinearLayout) bottomSheetView.findViewById(R.id.line_baixar);
					
					assistir.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					externo.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					baixar.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					
					assistir.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Dismisses the sheet first, then forwards this screen's "name" and
							// "reference" extras to the player along with the 360p link.
							bottomSheetDialog.dismiss();
							i.setClass(getApplicationContext(), PlayerActivity.class);
							i.putExtra("url", sd.getText().toString());
							i.putExtra("name", getIntent().getStringExtra("name"));
							i.putExtra("reference", getIntent().getStringExtra("reference"));
							startActivity(i);
						}
					});
					
					externo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.parse(url), "video/*"); intent.putExtra("title", title);
							startActivity(intent);
						}
					});
					
					baixar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							// Reads the link again from the TextView, which the response listener
							// may have updated since the sheet opened.
							_download_1dm(sd.getText().toString());
						}
					});
					
					// Lets a back press or an outside tap close the sheet without choosing an
					// action.
					bottomSheetDialog.setCancelable(true);
					bottomSheetDialog.show();
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Nenhum Player Encontrado");
				}
			}
		});
		
		// Same flow as the 360p button, but for the 720p link in hd.
		button_hd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				AdRequest adRequest = new AdRequest.Builder().build();
				InterstitialAd.load(SelectplayerActivity.this, _ad_unit_id, adRequest, _ads_interstitial_ad_load_callback);
				title = getIntent().getStringExtra("name");
				url = hd.getText().toString();
				if (!hd.getText().toString().equals("")) {
					final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(SelectplayerActivity.this);
					View bottomSheetView = getLayoutInflater().inflate(R.layout.sheet_player, null);
					bottomSheetDialog.setContentView(bottomSheetView);
					
					// Remove the default background
					bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
					
					TextView assistir = (TextView) bottomSheetView.findViewById(R.id.assistir);
					TextView externo = (TextView) bottomSheetView.findViewById(R.id.externo);
					TextView baixar = (TextView) bottomSheetView.findViewById(R.id.baixar);
					
					LinearLayout lineAssistir = (LinearLayout) bottomSheetView.findViewById(R.id.line_assistir);
					LinearLayout lineExterno = (LinearLayout) bottomSheetView.findViewById(R.id.line_externo);
					LinearLayout lineBaixar = (LinearLayout) bottomSheetView.findViewById(R.id.line_baixar);
					
					assistir.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					externo.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					baixar.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					
					assistir.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							i.setClass(getApplicationContext(), PlayerActivity.class);
							i.putExtra("url", hd.getText().toString());
							i.putExtra("name", getIntent().getStringExtra("name"));
							i.putExtra("reference", getIntent().getStringExtra("reference"));
							startActivity(i);
						}
					});
					
					externo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.parse(url), "video/*"); intent.putExtra("title", title);
							startActivity(intent);
						}
					});
					
					baixar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							_download_1dm(hd.getText().toString());
						}
					});
					
					bottomSheetDialog.setCancelable(true);
					bottomSheetDialog.show();
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Nenhum Player Encontrado");
				}
			}
		});
		
		// Unlike the other three buttons, this one starts no new ad load. It shows whatever
		// interstitial an earlier tap loaded, or toasts the message, and goes on to the sheet
		// either way.
		button_fhd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (ads != null) {
					ads.show(SelectplayerActivity.this);
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Error: InterstitialAd ads hasn't been loaded yet!");
				}
				title = getIntent().getStringExtra("name");
				url = fhd.getText().toString();
				// The emptiness test uses the current TextView text. Before a response arrives,
				// the text is whatever the layout defines.
				if (!fhd.getText().toString().equals("")) {
					final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(SelectplayerActivity.this);
					View bottomSheetView = getLayoutInflater().inflate(R.layout.sheet_player, null);
					bottomSheetDialog.setContentView(bottomSheetView);
					
					// Remove the default background
					bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
					
					TextView assistir = (TextView) bottomSheetView.findViewById(R.id.assistir);
					TextView externo = (TextView) bottomSheetView.findViewById(R.id.externo);
					TextView baixar = (TextView) bottomSheetView.findViewById(R.id.baixar);
					
					LinearLayout lineAssistir = (LinearLayout) bottomSheetView.findViewById(R.id.line_assistir);
					LinearLayout lineExterno = (LinearLayout) bottomSheetView.findViewById(R.id.line_externo);
					LinearLayout lineBaixar = (LinearLayout) bottomSheetView.findViewById(R.id.line_baixar);
					
					assistir.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					externo.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					baixar.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					
					assistir.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							i.setClass(getApplicationContext(), PlayerActivity.class);
							i.putExtra("url", fhd.getText().toString());
							i.putExtra("name", getIntent().getStringExtra("name"));
							i.putExtra("reference", getIntent().getStringExtra("reference"));
							startActivity(i);
						}
					});
					
					externo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.parse(url), "video/*");
							intent.putExtra("title", title);
							startActivity(intent);
						}
					});
					
					baixar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							_download_1dm(fhd.getText().toString());
						}
					});
					
					bottomSheetDialog.setCancelable(true);
					bottomSheetDialog.show();
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Nenhum Player Encontrado");
				}
			}
		});
		
		// Same sheet as the other buttons, except that "watch" opens WebActivity instead of
		// PlayerActivity.
		button_blogger.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				AdRequest adRequest = new AdRequest.Builder().build();
				InterstitialAd.load(SelectplayerActivity.this, _ad_unit_id, adRequest, _ads_interstitial_ad_load_callback);
				title = getIntent().getStringExtra("name");
				url = blogger.getText().toString();
				if (!blogger.getText().toString().equals("")) {
					final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(SelectplayerActivity.this);
					View bottomSheetView = getLayoutInflater().inflate(R.layout.sheet_player, null);
					bottomSheetDialog.setContentView(bottomSheetView);
					
					// Remove the default background
					bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
					
					TextView assistir = (TextView) bottomSheetView.findViewById(R.id.assistir);
					TextView externo = (TextView) bottomSheetView.findViewById(R.id.externo);
					TextView baixar = (TextView) bottomSheetView.findViewById(R.id.baixar);
					
					LinearLayout lineAssistir = (LinearLayout) bottomSheetView.findViewById(R.id.line_assistir);
					LinearLayout lineExterno = (LinearLayout) bottomSheetView.findViewById(R.id.line_externo);
					LinearLayout lineBaixar = (LinearLayout) bottomSheetView.findViewById(R.id.line_baixar);
					
					assistir.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					externo.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					baixar.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
					
					assistir.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							// Only the link is passed; the name and reference extras are not sent
							// to the web screen.
							i.setClass(getApplicationContext(), WebActivity.class);
							i.putExtra("url", blogger.getText().toString());
							startActivity(i);
						}
					});
					
					externo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.parse(url), "video/*");
							intent.putExtra("title", title);
							startActivity(intent);
						}
					});
					
					baixar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomSheetDialog.dismiss();
							_download_1dm(blogger.getText().toString());
						}
					});
					
					bottomSheetDialog.setCancelable(true);
					bottomSheetDialog.show();
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Nenhum Player Encontrado");
				}
			}
		});
		
		// Parses the response body as a JSON object and checks four keys in turn. A key that is
		// present with a non-empty value sets its TextView and shows its button. A present but
		// empty value hides the button, and an absent key leaves it GONE as initializeLogic set
		// it. Example: {"720p":"a","1080p":""} shows only the HD button.
		_get_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					
						JSONObject getJSON = new JSONObject(_param2);
						if (getJSON.has("360p")) {
							// Obter o URL do JSON
							String sdValue = getJSON.getString("360p");
							// Definir visibilidade do botão como VISIBLE
							button_sd.setVisibility(View.VISIBLE);
							// Verificar se o URL não está vazio
							if (!sdValue.isEmpty()) {
								// Definir o URL como texto do TextView
								sd.setText(sdValue);
							} else {
								// Definir visibilidade do botão como GONE se o URL estiver vazio
								button_sd.setVisibility(View.GONE);
							}
						}
						
						// Verificação similar para diferentes qualidades
						if (getJSON.has("720p")) {
							// A key that is present was already checked by has(), so getString
							// here only converts the stored value to text.
							String hdValue = getJSON.getString("720p");
							button_hd.setVisibility(View.VISIBLE);
							if (!hdValue.isEmpty()) {
								hd.setText(hdValue);
							} else {
								button_hd.setVisibility(View.GONE);
							}
						}
						
						
						if (getJSON.has("1080p")) {
							String fhdValue = getJSON.getString("1080p");
							button_fhd.setVisibility(View.VISIBLE);
							if (!fhdValue.isEmpty()) {
								fhd.setText(fhdValue);
							} else {
								button_fhd.setVisibility(View.GONE);
							}
						}
						
					// The "token" value feeds the fourth button, whose "watch" action opens the
					// web screen.
					if (getJSON.has("token")) {
						String bloggerValue = getJSON.getString("token");
						button_blogger.setVisibility(View.VISIBLE);
						if (!bloggerValue.isEmpty()) {
							blogger.setText(bloggerValue);
						} else {
							button_blogger.setVisibility(View.GONE);
						}
					}
						
					} catch (JSONException e) {
						// A body that is not a JSON object fails at construction, so no text
						// changes and every button stays hidden.
						e.printStackTrace();
					}
			}
			// A network failure leaves all four buttons hidden, and the user gets no message.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// Stores the loaded ad and shows it at once. Because of this, every tap on the 360p, 720p
		// or token button can bring up an ad shortly after its sheet opens.
		_ads_interstitial_ad_load_callback = new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(final InterstitialAd _param1) {
				//InterstitialAd Loaded
				ads = _param1;
				// The load callback always receives the ad, so in practice only the show branch
				// runs here.
				if (ads != null) {
					ads.show(SelectplayerActivity.this);
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Error: InterstitialAd ads hasn't been loaded yet!");
				}
			}
			@Override
			public void onAdFailedToLoad(final LoadAdError _param1) {
				//InterstitialAd not Loaded
				final int _errorCode = _param1.getCode();
				// Only the load error's message reaches the user, as a toast; the code is read but
				// not used.
				final String _errorMessage = _param1.getMessage();
				SketchwareUtil.showMessage(getApplicationContext(), _errorMessage);
			}
		};
		
		// Handlers for show, dismiss and show-failure events. The two error values are read but
		// not used.
		_ads_full_screen_content_callback = new FullScreenContentCallback() {
			@Override
			public void onAdShowedFullScreenContent() {
				//InterstitialAd Shown
			}
			@Override
			public void onAdDismissedFullScreenContent() {
				//InterstitialAd Dismissed
			}
			@Override
			public void onAdFailedToShowFullScreenContent(final AdError _param1) {
				//InterstitialAd not Showen
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
	}
	
	/**
	 * Builds a one-entry map and passes it both as request parameters (mode 1) and as headers,
	 * then requests the player list for the URI-encoded "player" extra.
	 */
	private void initializeLogic() {
		map = new HashMap<>();
		map.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
		get.setParams(map, 1);
		get.setHeaders(map);
		// The request is asynchronous, so the listener fills the links later. Until then the
		// buttons remain in the state set below.
		get.startRequestNetwork("GET", "https://api.example/players?link=".concat(Uri.encode(getIntent().getStringExtra("player"))), "", _get_request_listener);
		Window w = SelectplayerActivity.this.getWindow();
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// 0xFF121212 is an opaque dark gray, since the alpha byte is FF; the same color is used
		// for both system bars.
		w.setStatusBarColor(0xFF121212);
		w.setNavigationBarColor(0xFF121212);
		// All four buttons start hidden, and only the response listener makes them visible.
		button_sd.setVisibility(View.GONE);
		button_hd.setVisibility(View.GONE);
		button_fhd.setVisibility(View.GONE);
		button_blogger.setVisibility(View.GONE);
		// A missing "status" value reads as "", so linear1 is hidden only for an explicit "off".
		if (stream.getString("status", "").equals("off")) {
			linear1.setVisibility(View.GONE);
		}
		else {
			linear1.setVisibility(View.VISIBLE);
		}
	}
	
	public void _convertToBottomSheet() {
	}
	
	/**
	 * Custom Bottom Sheet
	 *
	 */
	@Override
	public void finish() {
		// Does not close the activity directly; it asks the sheet to collapse. The collapse
		// callback in setContentView then calls superFinish(), so back presses, scrim taps and any
		// finish() call all close the screen through that callback.
		BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(mCoordinatorLayout.getChildAt(0));
		behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
	}
	
	/**
	 * The only path to the real Activity.finish(), reached from the STATE_COLLAPSED callback.
	 */
	private void superFinish() {
		super.finish();
	}
	
	/**
	 * Custom Bottom Sheet
	 *
	 */
	@Override
	public void setContentView(int layoutResID) {
		// The first call builds the container and the translucent window. Later calls reuse the
		// container and only replace its content.
		if (mCoordinatorLayout == null) {         
			
			// Remove Activity Transition Effect 
			overridePendingTransition(0, 0);			
			
			// Convert to Bottom Sheet
			mCoordinatorLayout = new CoordinatorLayout(this);
			this.makeActivityTransparent();
			// 0x80 alpha is 128/255, about 50% black, which dims the screen visible through the
			// transparent window.
			mCoordinatorLayout.setBackgroundColor(0x80000000);
			// Taps on the dimmed area outside the sheet go through finish() and therefore collapse
			// the sheet before closing.
			mCoordinatorLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
		// Keeps exactly one child, so getChildAt(0) in finish() is always the current sheet.
		mCoordinatorLayout.removeAllViews();

		// Get Layout LayoutParams
		CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);

		// A new behavior is created on every call and bound to the new content through its layout
		// params.
		CoordinatorLayout.Behavior behavior = new BottomSheetBehavior();
		params.setBehavior(behavior);
		((BottomSheetBehavior)behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				// Collapsing is the signal to close. Passing 0, 0 to overridePendingTransition
				// right after finishing suppresses the exit animation.
				if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
					superFinish();
					overridePendingTransition(0, 0);
				}         
			}
			
			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			}
		});
		
		// Inflate the Layout copy to mCoordinatorLayout
		View stubView = getLayoutInflater().inflate(layoutResID, null);
		// Adding the view with params that carry the behavior makes it a bottom sheet;
		// BottomSheetBehavior.from in finish() depends on this.
		mCoordinatorLayout.addView(stubView, params);
		
		// Check and remove the view from its parent
		if ((mCoordinatorLayout.getParent()) != null) {          
			((ViewGroup) mCoordinatorLayout.getParent()).removeView(mCoordinatorLayout);
		}
		// The container, not the inflated layout, becomes the activity's content, so findViewById
		// still finds the layout's views inside it.
		super.setContentView(mCoordinatorLayout);
		// Posting delays expansion until the view is attached and laid out, so the behavior has a
		// measured sheet to expand.
		stubView.post(new Runnable() {
			@Override
			public void run() {
				((BottomSheetBehavior)behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		});
	}
	
	/**
	 * Custom Bottom Sheet
	 *
	 */
	private void makeActivityTransparent(){
			// A transparent window background lets the 50% scrim show whatever lies beneath the
			// activity.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));		
			// Looks up non-public Activity members by name, then invokes convertToTranslucent with
			// the current activity options. Any failure is swallowed, leaving only the transparent
			// background.
			try {
				final Method method = Activity.class.getDeclaredMethod("getActivityOptions");
				method.setAccessible(true);
				final Object options = method.invoke(this);
				Class<?>[] classes = Activity.class.getDeclaredClasses();
				Class<?> translucentConversionListenerClazz = null;
				// Takes the last nested class whose simple name contains the given text. If none
				// matches, the following method lookup fails and the catch absorbs it.
				for (final Class<?> clazz : classes) {
					if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
						translucentConversionListenerClazz = clazz;
					}
				}
				final Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
				convertToTranslucent.setAccessible(true);
				
				// A null listener means no callback is registered for when the conversion
				// completes.
				convertToTranslucent.invoke(this, null, options);
				return;	    
			} catch (Throwable t) {}
		}
	
	
	
	/**
	 * Checks that the download manager package is installed, using the same package name string.
	 * If it is, an explicit intent to its Downloader component carries the link plus this screen's
	 * "name" extra as the file name. Otherwise it opens that package's store page.
	 */
	public void _download_1dm(final String _url) {
		_verificar("idm.internet.download.manager");
		if (checkAppRes) {
			i.setAction(Intent.ACTION_VIEW);
			i.setPackage("idm.internet.download.manager");
			i.setComponent(new ComponentName("idm.internet.download.manager", "idm.internet.download.manager.Downloader"));
			// The file name comes from the incoming "name" extra, not from the link.
			i.putExtra("extra_filename", getIntent().getStringExtra("name"));
			i.putExtra("hide_browser_option", false);
			i.setData(Uri.parse(_url));
			startActivity(i);
		}
		else {
			i.setAction(Intent.ACTION_VIEW);
			// The shared intent may still target a previously opened screen
			i.setComponent(null);
			i.setPackage(null);
			// Both component and package are cleared just above, so this view intent is resolved
			// implicitly by whatever app handles the store link.
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=idm.internet.download.manager"));
			startActivity(i);
		}
	}
	
	
	/**
	 * Returns its result through checkAppRes rather than a return value. getPackageInfo throws
	 * NameNotFoundException when the package is not visible as installed, which maps to false.
	 */
	public void _verificar(final String _nomeaplicativo) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(_nomeaplicativo, PackageManager.GET_ACTIVITIES);
			checkAppRes = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			checkAppRes = false;
		}
	}
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not depend on this activity staying
		// alive.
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
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
