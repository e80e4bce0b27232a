package vsa.visionanimes;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/**
 * Plays the "url" extra full screen. The "reference" extra names the episode: playback resumes at
 * the position HistoricUtils holds for it, the position and duration are saved there when the
 * screen pauses, and ViewedUtils marks it watched once playback starts.
 */
public class PlayerActivity extends AppCompatActivity {
	
	private HashMap<String, Object> map = new HashMap<>();
	
	private VideoView videoview1;
	private HistoricUtils historic;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.player);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		videoview1 = findViewById(R.id.videoview1);
		historic = new HistoricUtils(this);
	}
	
	private void initializeLogic() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		videoview1.setMediaController(new MediaController(this));
		videoview1.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		if (historic.contains(getIntent().getStringExtra("reference"))) {
			videoview1.seekTo(historic.getTime(getIntent().getStringExtra("reference"))[0]);
		}
		videoview1.start();
		ViewedUtils.getInstance(getApplicationContext()).setViewed(getIntent().getStringExtra("reference"), true);
	}
	
	/**
	 * The values are stored as text, which HistoricUtils.getTime reads back as whole numbers.
	 */
	@Override
	public void onPause() {
		super.onPause();
		map = new HashMap<>();
		map.put("position", String.valueOf(videoview1.getCurrentPosition()));
		map.put("duration", String.valueOf(videoview1.getDuration()));
		historic.saveItem(getIntent().getStringExtra("reference"), map);
	}
}
