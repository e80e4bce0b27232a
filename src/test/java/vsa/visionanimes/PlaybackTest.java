/*
 * Checks PlayerActivity and WebActivity under Robolectric, started with hand-built intents. The
 * player must resume from a time saved through HistoricUtils, mark the reference as watched
 * through ViewedUtils, and save the new position and duration when paused. The web player must
 * load its url with JavaScript on.
 */
package vsa.visionanimes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** Jobs 12 and 13: the video player and the web player. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void playerResumesSavesOnLeavingAndMarksWatched() {
		HashMap<String, Object> saved = new HashMap<>();
		// Both values are in milliseconds, the unit that VideoView's seekTo and getCurrentPosition
		// use.
		saved.put("position", 42000);
		saved.put("duration", 1400000);
		// The time is saved under the same key that is later passed as the "reference" extra,
		// which is how the player finds it.
		new HistoricUtils(app).saveItem("Resume Anime3", saved);

		ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class,
				new Intent(app, PlayerActivity.class).putExtra("url", "https://cdn.example/ep3.mp4")
						.putExtra("name", "Resume Anime3").putExtra("reference", "Resume Anime3")).setup();
		VideoView video = player.get().findViewById(R.id.videoview1);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals("https://cdn.example/ep3.mp4", shadow.getVideoURIString());
		// The current position equals the saved 42000, so the player sought there before it
		// started.
		assertEquals(42000, video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		assertTrue(ViewedUtils.getInstance(app).isViewed("Resume Anime3"));

		video.seekTo(61000);
		// The shadow's duration is set here so that the pause has a duration to save.
		shadow.setDuration(1400000);
		// Pausing is what writes the time: {61000, 1400000} are the seek position and the duration
		// set above.
		player.pause();
		assertArrayEquals(new int[] {61000, 1400000}, new HistoricUtils(app).getTime("Resume Anime3"));
	}

	@Test
	public void webPlayerLoadsTheLinkWithJavaScript() {
		WebActivity web = Robolectric.buildActivity(WebActivity.class,
				new Intent(app, WebActivity.class).putExtra("url", "https://player.example/embed/1")).setup().get();
		WebView view = web.findViewById(R.id.webview1);
		assertEquals("https://player.example/embed/1", shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
	}
}
