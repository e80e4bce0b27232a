/*
 * Drives HomeActivity under Robolectric to check the catalog tabs. openHome registers a fragment
 * lifecycle callback before the fragments exist, so each catalog fragment's grid is passed to
 * StandIn.announced as soon as its view is made. grid selects a tab, waits for that fragment's
 * view, scrolls its list until it holds the expected rows, and checks the inserted-row count
 * recorded for that fragment.
 */
package vsa.visionanimes;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 7: the paged grids of the Animes and Filmes pages of the home. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTabsTest {

	/** The rows each catalog grid announced as inserted since its fragment made its view. */
	private final Map<Fragment, int[]> announced = new HashMap<>();

	@Test
	public void everyTabShowsItsGridAndATapOpensDetails() {
		HomeActivity home = openHome();
		home.findViewById(R.id.lineardublado).performClick();
		ViewPager animes = home.findViewById(R.id.viewpager2);
		// Tabs 0, 2 and 3 expect 9, 5 and 4 rows. Tab 1 is the top list, checked in the next test.
		grid(home, animes, 0, NovosFragmentActivity.class, R.id.recycler, 9);
		grid(home, animes, 2, AdubladosFragmentActivity.class, R.id.recyclerview_dublados, 5);
		grid(home, animes, 3, AlegendadosFragmentActivity.class, R.id.recyclerview_legendados, 4);

		home.findViewById(R.id.linearlegendado).performClick();
		ViewPager films = home.findViewById(R.id.viewpager_filmes);
		grid(home, films, 0, FdubladosFragmentActivity.class, R.id.recyclerview_dublados, 1);
		// The second film tab expects 2 rows. Tapping the second one must open details with the
		// link "voo-noturno".
		RecyclerView subtitled = grid(home, films, 1, FlegendadosFragmentActivity.class, R.id.recyclerview_legendados, 2);
		subtitled.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear2).performClick();
		assertEquals("voo-noturno", StandIn.follow(home, AnimeinfActivity.class).getIntent().getStringExtra("link"));
	}

	@Test
	public void topAnimesPageInOrderAndStopPastTheEnd() throws Exception {
		HomeActivity home = openHome();
		home.findViewById(R.id.lineardublado).performClick();
		RecyclerView top = grid(home, home.findViewById(R.id.viewpager2), 1, TopFragmentActivity.class, R.id.recycler, 9);
		// Scrolls far past the last of the 9 rows to set off a request for the next page.
		top.scrollBy(0, 10000);
		// Gives that page request time to answer before the count is read. Still having 9 rows
		// shows the page past the end added nothing.
		Thread.sleep(300);
		StandIn.await(() -> true);
		assertEquals(9, top.getAdapter().getItemCount());
		// The ninth row keeps its place, so the order from the feed is kept.
		assertEquals("Pixel e Poeira", ((TextView) top.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.name)).getText().toString());
	}

	/** Opens the home, watching the grid of each catalog fragment from the moment it is made. */
	private HomeActivity openHome() {
		StandIn.start();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create();
		// Registered right after create and before start, so fragments added later still report
		// their views. false leaves nested child fragments out.
		home.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
				// Each catalog fragment holds one of these three list ids; its grid is recorded
				// under that fragment.
				for (int id : new int[] {R.id.recycler, R.id.recyclerview_dublados, R.id.recyclerview_legendados}) {
					if (view.findViewById(id) != null) {
						announced.put(fragment, StandIn.announced(view.findViewById(id)));
					}
				}
			}
		}, false);
		return home.start().postCreate(null).resume().visible().get();
	}

	/**
	 * Selects the tab and scrolls the grid of its fragment until it holds the count of titles,
	 * each announced as inserted.
	 */
	private RecyclerView grid(HomeActivity home, ViewPager pager, int tab, Class<? extends Fragment> type, int id, int count) {
		pager.setCurrentItem(tab);
		// A one-element array, because the lambda cannot assign a local variable.
		Fragment[] found = new Fragment[1];
		StandIn.await(() -> {
			for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
				// The pager builds fragments as tabs are reached, so the wait lasts until this
				// type exists with a view.
				if (type.isInstance(fragment) && fragment.getView() != null) {
					found[0] = fragment;
				}
			}
			return found[0] != null;
		});
		RecyclerView list = found[0].getView().findViewById(id);
		StandIn.scrollUntil(list, count);
		// The recorded count must equal the rows shown, so each row must have been announced as
		// inserted.
		assertEquals(count, announced.get(found[0])[0]);
		return list;
	}
}
