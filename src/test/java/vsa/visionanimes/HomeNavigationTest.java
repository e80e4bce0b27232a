/*
 * Drives HomeActivity under Robolectric. The first test taps a bottom-bar entry and then an entry
 * of the drawer's sheet, and checks that the view pager's page and the label tints follow. The
 * second opens search, moves to page 1 and presses Back three times. Each press must undo one
 * state in a fixed order: the search row, then the page, then the activity.
 */
package vsa.visionanimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the bottom bar and the drawer sheet switch pages; Back closes search, then exits. */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

	@Test
	public void bottomBarAndSheetSwitchPagesAndTintTheSelectedEntry() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		home.findViewById(R.id.linearlegendado).performClick();
		assertEquals(2, home.viewPager.getCurrentItem());
		// The tapped entry's label turns opaque white while the home label stays opaque grey, so
		// the tint is moved to the tapped entry, not just added to it.
		assertEquals(0xFFFFFFFF, ((TextView) home.findViewById(R.id.text_legendado)).getCurrentTextColor());
		assertEquals(0xFF939393, ((TextView) home.findViewById(R.id.text_inicio)).getCurrentTextColor());

		home.findViewById(R.id.drawer).performClick();
		// The drawer button opens its sheet as a dialog, and ShadowDialog returns the latest one
		// so that its entries can be clicked.
		BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.favoritos).performClick();
		// Choosing an entry must both dismiss the sheet and switch to page 3.
		assertFalse(sheet.isShowing());
		assertEquals(3, home.viewPager.getCurrentItem());
		assertEquals(0xFFFFFFFF, ((TextView) home.findViewById(R.id.text_favoritos)).getCurrentTextColor());
	}

	@Test
	public void backClosesSearchThenGoesHomeThenFinishes() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Search is opened first and the page moved second, so Back has two states to unwind
		// before the exit steps.
		home.findViewById(R.id.pesquisar).performClick();
		home.findViewById(R.id.lineardublado).performClick();

		// The first Back only hides the search row, linear14, and leaves the pager on page 1.
		home.onBackPressed();
		assertEquals(View.GONE, home.findViewById(R.id.linear14).getVisibility());
		assertEquals(1, home.viewPager.getCurrentItem());

		// The second Back goes to page 0 and shows the exit toast but does not finish; only the
		// third finishes.
		home.onBackPressed();
		assertEquals(0, home.viewPager.getCurrentItem());
		assertEquals("Clique novamente para sair do aplicativo!", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
