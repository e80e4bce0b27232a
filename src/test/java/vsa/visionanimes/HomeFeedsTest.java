/*
 * Each test starts from a HomeActivity built in openHome. That setup waits until linear1 is
 * visible and four rows hold items, so the feed answers have landed. The tests tap home controls,
 * follow the started screen, and check its title, its counts and the extras it passes on. count
 * and text read the home's RecyclerView adapters and bound holders.
 */
package vsa.visionanimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Jobs 2, 4, 5 and 6: the home feeds, the search, and the lists the home opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest {

	private HomeActivity home;

	@Before
	public void openHome() {
		StandIn.start();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// A visible linear1 alone is not enough. The rows fill as their own answers arrive, so
		// four of them must also hold items.
		StandIn.await(() -> home.findViewById(R.id.linear1).getVisibility() == View.VISIBLE
				&& count(R.id.recy_animesrecente) > 0 && count(R.id.recy_animespopulares) > 0
				&& count(R.id.recy_geners) > 0 && count(R.id.recyclerview1) > 0);
	}

	@Test
	public void failedFeedsStillReplaceTheProgressView() {
		// Even when every feed fails, linear1 must replace the progress view.
		StandIn.failing(() -> {
			HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
			StandIn.await(() -> offline.findViewById(R.id.linear1).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, offline.findViewById(R.id.linear_progress).getVisibility());
		});
	}

	@Test
	public void feedsFillTheRowsAndReplaceTheProgressView() {
		assertEquals(View.GONE, home.findViewById(R.id.linear_progress).getVisibility());
		assertEquals(6, count(R.id.recy_ultimosadd));
		assertEquals(9, count(R.id.recy_animesrecente));
		// The slider pager has 9 pages, as many as the recent row.
		assertEquals(9, ((ViewPager) home.findViewById(R.id.viewpager1)).getAdapter().getCount());
		assertEquals(9, count(R.id.recy_animespopulares));
		assertEquals(2, count(R.id.recy_geners));
		assertEquals(3, count(R.id.recyclerview1));
		assertEquals("Maré Vermelha", text(R.id.recy_animespopulares, 0, R.id.name));
	}

	@Test
	public void searchOpensTheMatchesAndATapOpensDetails() {
		EditText field = home.findViewById(R.id.edittext1);
		// Searching with an empty field must start no screen.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(Shadows.shadowOf(home).getNextStartedActivity());

		// The trailing space is kept: "DO " becomes the title exactly, and PesquisarActivity
		// encodes it into the query.
		field.setText("DO ");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		PesquisarActivity search = StandIn.follow(home, PesquisarActivity.class);
		assertEquals("DO ", ((TextView) search.findViewById(R.id.AniTour)).getText().toString());
		GridView grid = search.findViewById(R.id.grid_populares);
		StandIn.await(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount());

		// getView with a null view inflates a fresh poster. Its root linear2 takes the tap.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.linear2).performClick();
		AnimeinfActivity details = StandIn.follow(search, AnimeinfActivity.class);
		assertEquals("guardioes-do-farol", details.getIntent().getStringExtra("link"));
	}

	@Test
	public void latestEpisodesPageOnScrollAndOpenThePlayerChoice() {
		home.findViewById(R.id.imageview7).performClick();
		ViewActivity episodes = StandIn.follow(home, ViewActivity.class);
		RecyclerView list = episodes.findViewById(R.id.recyclerview_eps);
		// Scrolling pages the latest-episodes list until it holds 18 rows. It then returns to the
		// top, so holder 0 is bound again.
		StandIn.scrollUntil(list, 18);
		list.scrollToPosition(0);
		StandIn.await(() -> list.findViewHolderForAdapterPosition(0) != null);

		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		SelectplayerActivity choice = StandIn.follow(episodes, SelectplayerActivity.class);
		// The reference joins title and number with no separator: "Ronin de Neon" and 2 give
		// "Ronin de Neon2".
		assertEquals("ronin-de-neon-2", choice.getIntent().getStringExtra("player"));
		assertEquals("Ronin de Neon2", choice.getIntent().getStringExtra("reference"));
	}

	@Test
	public void mostViewedGridOpensDetails() {
		// imageview9 opens the most-viewed grid with 9 titles.
		home.findViewById(R.id.imageview9).performClick();
		ViewActivity popular = StandIn.follow(home, ViewActivity.class);
		GridView grid = popular.findViewById(R.id.grid_populares);
		StandIn.await(() -> grid.getAdapter() != null);
		assertEquals(9, grid.getAdapter().getCount());

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.linear2).performClick();
		assertEquals("mare-vermelha", StandIn.follow(popular, AnimeinfActivity.class).getIntent().getStringExtra("link"));
	}

	@Test
	public void genreListPagesUntilItsEndAndOpensDetails() {
		RecyclerView genres = home.findViewById(R.id.recy_geners);
		// The first genre opens ViewActivity titled "Ação". Its list pages until it holds 7 rows.
		genres.findViewHolderForAdapterPosition(0).itemView.performClick();
		ViewActivity genre = StandIn.follow(home, ViewActivity.class);
		assertEquals("Ação", ((TextView) genre.findViewById(R.id.AniTour)).getText().toString());
		RecyclerView list = genre.findViewById(R.id.recyclerview_generos);
		StandIn.scrollUntil(list, 7);
		list.scrollToPosition(0);
		StandIn.await(() -> list.findViewHolderForAdapterPosition(0) != null);

		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear2).performClick();
		assertEquals("lamina-do-vento", StandIn.follow(genre, AnimeinfActivity.class).getIntent().getStringExtra("link"));
	}

	@Test
	public void recentAnimesListTheFeedUnderItsName() {
		// imageview8 opens AnimesRecentesActivity, titled from its "name" extra.
		home.findViewById(R.id.imageview8).performClick();
		AnimesRecentesActivity recent = StandIn.follow(home, AnimesRecentesActivity.class);
		assertEquals("Animes Recentes", ((TextView) recent.findViewById(R.id.AniTour)).getText().toString());
		GridView grid = recent.findViewById(R.id.grid_populares);
		StandIn.await(() -> grid.getAdapter() != null);
		assertEquals(9, grid.getAdapter().getCount());

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.linear2).performClick();
		assertEquals("ronin-de-neon", StandIn.follow(recent, AnimeinfActivity.class).getIntent().getStringExtra("link"));
	}

	private int count(int recycler) {
		RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(recycler)).getAdapter();
		// Returns 0 while a row has no adapter, so the wait in openHome can poll before any
		// answer.
		return adapter == null ? 0 : adapter.getItemCount();
	}

	private String text(int recycler, int position, int view) {
		RecyclerView list = home.findViewById(recycler);
		// The position must be bound on screen; otherwise the holder is null and the call throws.
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(view)).getText().toString();
	}
}
