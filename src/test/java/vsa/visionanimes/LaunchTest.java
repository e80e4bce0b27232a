/*
 * Launches MainActivity against the API that StandIn starts before each test, and checks what the
 * splash screen does with the status it fetches. With a good status it stores it under "status" in
 * the "stream" preferences and later opens HomeActivity. A failed request shows a toast, and the
 * launch still finishes once the API answers again. A running tun interface stops the launch with
 * a toast. An "off" status hides the episodes on later screens. The tests share the application's
 * preferences and the standin.catalog system property, which is always cleared again in a finally
 * block.
 */
package vsa.visionanimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import android.view.View;

import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 14: the splash screen checks for a VPN and stores the stream status for the app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void startApi() {
		// StandInApi.start returns at once if the server is already running, so each test can call
		// it without binding the port twice.
		StandIn.start();
	}

	@Test
	public void storesTheStatusAndOpensHomeAfterTheDelay() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home screen is opened only after a delay, so the main looper is run repeatedly until
		// the activity finishes rather than idled once.
		StandIn.await(main::isFinishing);

		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// The stored value is the catalog's "status" field, which reaches the app as the "google"
		// key of the google.json answer; the default catalog has "on".
		assertEquals("on", main.getSharedPreferences("stream", Context.MODE_PRIVATE).getString("status", ""));
	}

	@Test
	public void aFailedStatusRequestIsToldAndSentAgain() {
		// A one-element array lets the lambda passed to failing hand the activity back out.
		MainActivity[] main = new MainActivity[1];
		// Inside failing, the catalog path points at a missing file, so every request fails.
		// Waiting for the toast inside it keeps the first request within that window.
		StandIn.failing(() -> {
			main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
			StandIn.await(() -> ShadowToast.getLatestToast() != null);
		});
		// Once the property is cleared, requests are answered again, and the launch must then
		// finish on a later request.
		assertFalse(main[0].isFinishing());
		StandIn.await(main[0]::isFinishing);
		assertEquals(HomeActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aVpnInterfaceStopsTheLaunch() throws Exception {
		NetworkInterface tun = mock(NetworkInterface.class);
		when(tun.isUp()).thenReturn(true);
		when(tun.getName()).thenReturn("tun0");
		// mockStatic replaces getNetworkInterfaces only inside this try block, so the app sees
		// just one interface, which is up and named tun0.
		try (MockedStatic<NetworkInterface> interfaces = mockStatic(NetworkInterface.class)) {
			interfaces.when(NetworkInterface::getNetworkInterfaces).thenReturn(Collections.enumeration(Collections.singletonList(tun)));
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertEquals("Desative a Vpn", ShadowToast.getTextOfLatestToast());
			// Sleeping 3.5 seconds and then running the queued main-looper work checks that no
			// delayed step still finishes the launch.
			Thread.sleep(3500);
			shadowOf(main.getMainLooper()).idle();
			assertFalse(main.isFinishing());
			// The default passed is null, so a null result means no status was written at all, not
			// even an empty one.
			assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("stream", Context.MODE_PRIVATE).getString("status", null));
		}
	}

	/** Job 14: an "off" status from the launch closes the episodes on every screen. */
	@Test
	public void anOffStatusClosesTheEpisodes() throws Exception {
		Path off = Files.createTempFile("catalog", ".json");
		// Only the status value is replaced, so the titles and links stay as the other assertions
		// expect.
		Files.writeString(off, Files.readString(Paths.get("stubs/api/catalog.json")).replace("\"status\": \"on\"", "\"status\": \"off\""));
		// The server reads the catalog again for each request, so the new file takes effect
		// without restarting it.
		System.setProperty("standin.catalog", off.toString());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		try {
			StandIn.await(main::isFinishing);
		} finally {
			System.clearProperty("standin.catalog");
		}
		HomeActivity home = StandIn.follow(main, HomeActivity.class);
		// With status off, tapping the first card of the newest-added list must start no screen.
		StandIn.item(home, R.id.recy_ultimosadd, 0).findViewById(R.id.linear3).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());

		Context app = RuntimeEnvironment.getApplication();
		// The details and player screens are built directly from hand-made intents. They must read
		// the stored "off" status and hide the episode list and the player row.
		AnimeinfActivity details = Robolectric.buildActivity(AnimeinfActivity.class,
				new Intent(app, AnimeinfActivity.class).putExtra("link", "lamina-do-vento")).setup().get();
		assertEquals(View.GONE, details.findViewById(R.id.recyclerview2).getVisibility());
		SelectplayerActivity choice = Robolectric.buildActivity(SelectplayerActivity.class,
				new Intent(app, SelectplayerActivity.class).putExtra("player", "lamina-do-vento-1")).setup().get();
		assertEquals(View.GONE, choice.findViewById(R.id.linear1).getVisibility());
	}
}
