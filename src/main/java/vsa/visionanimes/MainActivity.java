/*
 * Splash screen that checks for a VPN-like network interface, fetches a status JSON and then opens
 * HomeActivity. If no such interface is found, initializeLogic sends the request. On success, the
 * response is parsed into a list of maps, and 3000 ms later on the UI thread the first item's
 * "google" value is stored under "status" in the "stream" preferences, HomeActivity starts, and
 * the splash finishes. On failure, the error text is shown and the same request is sent again
 * after 3000 ms, as often as it keeps failing. The splash also colours the system bars, pulses the
 * logo and starts OneSignal push handling.
 */
package vsa.visionanimes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OneSignal;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * One Timer runs both the delayed navigation and the retries on its own background thread;
	 * each task hands its work back to the UI thread.
	 */
	private Timer _timer = new Timer();
	
	private  OSSubscriptionObserver OS;
	
	private LinearLayout linear1;
	private ImageView imageview1;
	private TextView textview1;
	private TextView textview2;
	
	private RequestNetwork server;
	private SharedPreferences stream;
	/**
	 * Holds the most recently scheduled task and is replaced on each response or error.
	 */
	private TimerTask timer;
	
	private OnCompleteListener cloud_onCompleteListener;
	private RequestNetwork.RequestListener _server_request_listener;
	
	private String string_recentes = "";
	/**
	 * Filled from the status response; only its first element is read.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private Intent it = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		textview2 = (TextView) findViewById(R.id.textview2);
		server = new RequestNetwork(this);
		// Private preferences file that receives the "status" value taken from the status
		// response.
		stream = getSharedPreferences("stream", Activity.MODE_PRIVATE);
		
		_server_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// The body is expected to be a JSON array whose first object has a "google" key.
				listmap = new Gson().fromJson(_param2, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				timer = new TimerTask() {
					@Override
					public void run() {
						// TimerTask.run executes on the Timer's thread, so starting the activity
						// and finishing the splash are posted to the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								it.setClass(getApplicationContext(), HomeActivity.class);
								// commit writes synchronously, so the value is stored before
								// HomeActivity is started.
								stream.edit().putString("status", listmap.get(0).get("google").toString()).commit();
								startActivity(it);
								finish();
							}
						});
					}
				};
				// After a response, the splash stays on screen 3000 ms before moving on.
				_timer.schedule(timer, 3000);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// Without an answer the splash says why and asks again 3000 ms later.
				SketchwareUtil.showMessage(getApplicationContext(), _param2);
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Sends the same request with the same listener, so every failure
								// schedules exactly one further attempt.
								server.startRequestNetwork("GET", "https://status-host.example/visionanimes/google.json", "", _server_request_listener);
							}
						});
					}
				};
				_timer.schedule(timer, 3000);
			}
		};
		
		cloud_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
				final boolean _success = task.isSuccessful();
				final String _token = task.getResult().getToken();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
	}
	
	private void initializeLogic() {
		// When a VPN interface is found, only the message appears and no request is sent, so the
		// splash stays on screen with nothing scheduled.
		if (vpn()) {
			SketchwareUtil.showMessage(getApplicationContext(), "Desative a Vpn");
		}
		else {
			server.startRequestNetwork("GET", "https://status-host.example/visionanimes/google.json", "", _server_request_listener);
		}
		Window w = getWindow();
		// Clearing the translucent flag and enabling bar-background drawing lets the two colour
		// calls below take effect, painting both bars 0xFF121212.
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(0xFF121212);
		w.setNavigationBarColor(0xFF121212);
		// Alpha runs from 0.5 to 1.0 over 1000 ms and back, repeating indefinitely, so the logo
		// pulses for as long as the splash is visible.
		AlphaAnimation alphaAnimation =  new AlphaAnimation(0.5F,1.0F);
		alphaAnimation.setDuration(1000);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		imageview1.startAnimation(alphaAnimation);
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_medium.ttf"), Typeface.NORMAL);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gilroy_regular.ttf"), Typeface.NORMAL);
		
		// Incoming pushes are shown as notifications while the app is in front, and the device is
		// unsubscribed if the user turns notifications off.
		OneSignal.startInit(this)
		.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
		.unsubscribeWhenNotificationsAreDisabled(true)
		.init();
		OneSignal.setSubscription(true);
	}
	
	public void _vpn() {
	}
	
	
	/**
	 * Walks the network interfaces and returns true at the first name containing "tun", "ppp" or
	 * "pptp"; any exception is logged and treated as no VPN.
	 */
	public boolean vpn() {
		try {
			ArrayList<NetworkInterface> ifaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			String iface = "";
			for (NetworkInterface ni : ifaces) {
				// iface changes only for interfaces that are up, so a down interface re-tests the
				// previous name: "lo" up followed by a down "tun0" checks "lo" twice and does not
				// match.
				if (ni.isUp())
				iface = ni.getName();
				Log.d("DEBUG", "IFACE NAME: " + iface);
				if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
					return true;
				}
				
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return false;
	}

	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _loc[] = new int[2];
		// getLocationInWindow fills x at index 0 and y at index 1; this method returns x, and
		// getLocationY below returns y.
		_v.getLocationInWindow(_loc);
		return _loc[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _loc[] = new int[2];
		_v.getLocationInWindow(_loc);
		return _loc[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// The + 1 makes both ends inclusive: getRandom(3, 5) draws nextInt(3), giving 0 to 2, then
		// adds 3 for a result of 3 to 5.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Keeps only positions whose value is true and returns them as doubles, so checked rows 0
		// and 4 give [0.0, 4.0].
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the current display metrics.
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
