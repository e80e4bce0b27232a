package vsa.visionanimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Looper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The network layer every screen rests on, where no server answers. */
@RunWith(RobolectricTestRunner.class)
public class RequestNetworkTest {

	@Test
	public void noAnswerReachesOnErrorResponseOnTheMainThread() {
		WebActivity screen = Robolectric.buildActivity(WebActivity.class).setup().get();
		String[] error = new String[1];
		new RequestNetwork(screen).startRequestNetwork("GET", "https://offline.example/home", "tag", new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String tag, String response, HashMap<String, Object> responseHeaders) {
				fail("no server answers there");
			}

			@Override
			public void onErrorResponse(String tag, String message) {
				assertEquals(Looper.getMainLooper(), Looper.myLooper());
				error[0] = tag;
			}
		});
		StandIn.await(() -> error[0] != null);
		assertEquals("tag", error[0]);
	}
}
