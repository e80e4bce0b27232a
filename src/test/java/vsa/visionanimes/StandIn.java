package vsa.visionanimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.StandInApi;

/** The stand-in API for the tests, a wait for the app's answers, and a step to the next screen. */
final class StandIn {

	static void start() {
		try {
			StandInApi.start();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper (and its frames) until done holds, for ten seconds at most. */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("the app did not get there in time");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The rows the list's adapter holds now, to which each row it announces as inserted is added. */
	static int[] announced(RecyclerView list) {
		int[] rows = {list.getAdapter().getItemCount()};
		list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeInserted(int start, int count) {
				rows[0] += count;
			}
		});
		return rows;
	}

	/**
	 * Scrolls the list to its end until it holds count items, the pages it asks for included, and
	 * checks that the adapter announced each appended row as inserted.
	 */
	static void scrollUntil(RecyclerView list, int count) {
		int[] announced = announced(list);
		await(() -> {
			list.scrollBy(0, 10000);
			return list.getAdapter().getItemCount() == count;
		});
		assertEquals(count, announced[0]);
	}

	/** Runs the step while the API answers no request (its catalog is missing), then serves again. */
	static void failing(Runnable step) {
		System.setProperty("standin.catalog", "target/no-catalog.json");
		try {
			step.run();
		} finally {
			System.clearProperty("standin.catalog");
		}
	}

	/** The laid out row of a list of the screen, once it is there. */
	static View item(Activity screen, int list, int position) {
		RecyclerView recycler = screen.findViewById(list);
		await(() -> recycler.findViewHolderForAdapterPosition(position) != null);
		return recycler.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Opens the screen that from started last, which must be of the given type, with its intent. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
