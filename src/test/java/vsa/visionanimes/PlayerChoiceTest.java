package vsa.visionanimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 11: one button a quality of the players feed, and the sheet each button opens. */
@RunWith(RobolectricTestRunner.class)
public class PlayerChoiceTest {

	/**
	 * This is the catalog's videoBase followed by the episode link and a slash. The players answer
	 * appends the player name plus ".mp4", or "player" for the token player.
	 */
	private static final String VIDEO = "https://video.anime-api.example/lamina-do-vento-1/";

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startApi() {
		StandIn.start();
	}

	@Test
	public void theSheetWatchesOpensExternallyOrDownloads() {
		SelectplayerActivity choice = open("lamina-do-vento-1");
		// The buttons appear only after the players answer arrives, so the test waits until two of
		// them are visible.
		StandIn.await(() -> choice.findViewById(R.id.button_blogger).getVisibility() == View.VISIBLE
				&& choice.findViewById(R.id.button_sd).getVisibility() == View.VISIBLE);

		Intent watch = choose(choice, R.id.button_hd, R.id.assistir);
		assertEquals(PlayerActivity.class.getName(), watch.getComponent().getClassName());
		// The hd button carries the 720p link, and the reference extra is passed through
		// unchanged.
		assertEquals(VIDEO + "720p.mp4", watch.getStringExtra("url"));
		assertEquals("Lâmina do Vento1", watch.getStringExtra("reference"));
		// The interstitial load always fails with the message "no ad", which the screen shows as a
		// toast.
		assertEquals("no ad", ShadowToast.getTextOfLatestToast());

		// The blogger button's link ends in "player", the form given for the token player, and it
		// opens WebActivity rather than the video player.
		Intent web = choose(choice, R.id.button_blogger, R.id.assistir);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(VIDEO + "player", web.getStringExtra("url"));

		Intent external = choose(choice, R.id.button_sd, R.id.externo);
		assertEquals(Intent.ACTION_VIEW, external.getAction());
		assertEquals(VIDEO + "360p.mp4", external.getDataString());
		assertEquals("video/*", external.getType());

		Intent store = choose(choice, R.id.button_fhd, R.id.baixar);
		// With no download manager installed, the download entry opens the manager's store page.
		assertEquals("https://play.google.com/store/apps/details?id=idm.internet.download.manager", store.getDataString());

		PackageInfo manager = new PackageInfo();
		manager.packageName = "idm.internet.download.manager";
		// Once that package is installed, the same entry targets its Downloader component with the
		// 1080p link.
		shadowOf(app.getPackageManager()).installPackage(manager);
		Intent download = choose(choice, R.id.button_fhd, R.id.baixar);
		assertEquals("idm.internet.download.manager.Downloader", download.getComponent().getClassName());
		assertEquals(VIDEO + "1080p.mp4", download.getDataString());
	}

	@Test
	public void aQualityWithNoLinkOpensNoSheet() {
		SelectplayerActivity choice = open("guardioes-do-farol-1");
		StandIn.await(() -> choice.findViewById(R.id.button_hd).getVisibility() == View.VISIBLE);
		// This episode's answer is expected to carry no link for button_sd, which therefore stays
		// hidden.
		assertEquals(View.GONE, choice.findViewById(R.id.button_sd).getVisibility());

		choice.findViewById(R.id.button_sd).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast("Nenhum Player Encontrado"));
		// No sheet means no dialog was shown at any point during the test.
		assertNull(ShadowDialog.getLatestDialog());
	}

	private SelectplayerActivity open(String episode) {
		// The name and reference extras hold the same value; the reference comes back in the
		// PlayerActivity intent.
		return Robolectric.buildActivity(SelectplayerActivity.class, new Intent(app, SelectplayerActivity.class)
				.putExtra("player", episode).putExtra("name", "Lâmina do Vento1").putExtra("reference", "Lâmina do Vento1")).setup().get();
	}

	/** Taps a quality, then an entry of its sheet, and returns what that started. */
	private static Intent choose(SelectplayerActivity choice, int quality, int entry) {
		choice.findViewById(quality).performClick();
		// The sheet is shown through the main looper, so the looper is idled before the latest
		// dialog is read.
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call of choose
		// sees only what its own tap started.
		return new Intent(shadowOf(choice).getNextStartedActivity());
	}
}
