/*
 * Checks AnimeinfActivity under Robolectric, with StandIn started before each test. open builds
 * the screen with the "link" and "title_anime" extras and waits until linear1 is visible, so each
 * test reads a loaded screen. The tests use StandIn.follow to reach the screen the current one
 * started, then check that screen's extras. Favourites are checked against the home grid, and
 * watched episodes against the alpha of the episode items.
 */
package vsa.visionanimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8, 9 and 10: the details of a title, the favourites and the episode list. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	/**
	 * The application context builds the intents and reaches ViewedUtils.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startApi() {
		StandIn.start();
	}

	@Test
	public void detailsShowTheTitleAndLeadToGenresAndRecommendations() {
		AnimeinfActivity details = open("lamina-do-vento", "Lâmina do Vento");
		// The title, year, rating and synopsis all come from the details feed for
		// "lamina-do-vento".
		assertEquals("Lâmina do Vento", text(details, R.id.titleanime));
		assertEquals("2021", text(details, R.id.date));
		assertEquals("8.7", text(details, R.id.note));
		assertEquals("Uma espadachim segue o vento para salvar sua vila.", text(details, R.id.sinopse));
		StandIn.await(() -> details.findViewById(R.id.linearsinopse).getVisibility() == View.VISIBLE);

		// The first genre chip opens ViewActivity with the genre key "acao" as its "url" extra.
		StandIn.item(details, R.id.recyclerview3, 0).performClick();
		ViewActivity genre = StandIn.follow(details, ViewActivity.class);
		assertEquals("acao", genre.getIntent().getStringExtra("url"));

		// A recommendation opens a new details screen with its own link and title, and the current
		// one must finish.
		StandIn.item(details, R.id.recyclerview1, 0).findViewById(R.id.linear2).performClick();
		AnimeinfActivity next = StandIn.follow(details, AnimeinfActivity.class);
		assertEquals("guardioes-do-farol", next.getIntent().getStringExtra("link"));
		assertEquals("Guardiões do Farol", next.getIntent().getStringExtra("title_anime"));
		assertTrue(details.isFinishing());

		// The drawer icon closes the screen.
		next.findViewById(R.id.drawer).performClick();
		assertTrue(next.isFinishing());
	}

	@Test
	public void anUnknownLinkShowsNoDetailsAndAFailedRequestClosesThem() {
		// For a link with no details, the progress view still goes away and the title stays empty.
		AnimeinfActivity details = open("nao-existe", "Nada");
		assertEquals(View.GONE, details.findViewById(R.id.linear_progress).getVisibility());
		assertEquals("", text(details, R.id.titleanime));

		// With StandIn.failing around the build, the screen must finish and leave a toast.
		StandIn.failing(() -> {
			AnimeinfActivity failed = Robolectric.buildActivity(AnimeinfActivity.class, new Intent(app, AnimeinfActivity.class)
					.putExtra("link", "lamina-do-vento").putExtra("title_anime", "Lâmina do Vento")).setup().get();
			StandIn.await(failed::isFinishing);
			assertNotNull(ShadowToast.getLatestToast());
		});
	}

	@Test
	public void theHeartAddsAndRemovesAFavouriteThatTheHomeGridShowsOnReturn() {
		// The home is built first, so pausing and resuming it later reloads its favourites.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		AnimeinfActivity details = open("cozinha-estelar", "Cozinha Estelar");
		ImageView heart = details.findViewById(R.id.fav);

		// Each tap toggles the heart: the first fills it, the second empties it again.
		heart.performClick();
		assertEquals(R.drawable.ic_favorite_white, shadowOf(heart.getDrawable()).getCreatedFromResId());
		heart.performClick();
		assertEquals(R.drawable.ic_favorite_outline_white, shadowOf(heart.getDrawable()).getCreatedFromResId());
		// After the removal and a pause and resume, the favourites grid on the home is empty.
		home.pause().resume();
		assertEquals(0, ((RecyclerView) home.get().findViewById(R.id.recyclerview2)).getAdapter().getItemCount());

		// A third tap adds the title again. The home then lists it first under its favourites tab.
		heart.performClick();
		home.pause().resume();
		home.get().findViewById(R.id.linearfavoritos).performClick();
		assertEquals("Cozinha Estelar", ((TextView) StandIn.item(home.get(), R.id.recyclerview2, 0).findViewById(R.id.name)).getText().toString());
		// A new details screen for the same link starts with the heart filled, so the favourite is
		// kept between screens.
		AnimeinfActivity again = open("cozinha-estelar", "Cozinha Estelar");
		assertEquals(R.drawable.ic_favorite_white, shadowOf(((ImageView) again.findViewById(R.id.fav)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theEpisodeListMarksWatchedEpisodesAndOpensThePlayerChoice() {
		// "Lâmina do Vento2" is the title joined to episode 2, the key AnimeepActivity builds.
		// Marking it watched beforehand is expected to dim item 1 to 0.4 while item 0 stays at 1.
		ViewedUtils.getInstance(app).setViewed("Lâmina do Vento2", true);
		AnimeinfActivity details = open("lamina-do-vento", "Lâmina do Vento");
		// The first item of the episodes row opens the episode list under the same title.
		StandIn.item(details, R.id.recyclerview2, 0).performClick();
		AnimeepActivity episodes = StandIn.follow(details, AnimeepActivity.class);
		assertEquals("Lâmina do Vento", text(episodes, R.id.AniTour));
		RecyclerView list = episodes.findViewById(R.id.recyclerview_eps);
		StandIn.await(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals(0.4f, StandIn.item(episodes, R.id.recyclerview_eps, 1).getAlpha(), 0f);
		assertEquals(1f, StandIn.item(episodes, R.id.recyclerview_eps, 0).getAlpha(), 0f);

		// Tapping episode 1 passes its link as "player" and "Lâmina do Vento1" as "reference".
		StandIn.item(episodes, R.id.recyclerview_eps, 0).performClick();
		SelectplayerActivity choice = StandIn.follow(episodes, SelectplayerActivity.class);
		assertEquals("lamina-do-vento-1", choice.getIntent().getStringExtra("player"));
		assertEquals("Lâmina do Vento1", choice.getIntent().getStringExtra("reference"));
	}

	private AnimeinfActivity open(String link, String title) {
		AnimeinfActivity details = Robolectric.buildActivity(AnimeinfActivity.class, new Intent(app, AnimeinfActivity.class)
				.putExtra("link", link).putExtra("title_anime", title)).setup().get();
		// open returns only after linear1 is visible.
		StandIn.await(() -> details.findViewById(R.id.linear1).getVisibility() == View.VISIBLE);
		return details;
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
