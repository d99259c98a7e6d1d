/*
 * Covers first launch and basic navigation. The list is full, the menu holds only Home and the
 * welcome dialog shows only once. The Home button and Back toggle the sliding menu, and Back
 * leaves a detail screen without finishing. The search key opens and closes the search view on the
 * list and leaves an equation screen in place.
 */
package burrows.apps.math;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.KeyEvent;

import burrows.apps.math.fragments.EquationFragment;
import burrows.apps.math.fragments.EquationListFragment;
import burrows.apps.math.utils.Utils;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsListMenuAndWelcomeOnlyOnFirstRun() throws Exception {
        start();
        assertEquals(60, list().getAdapter().getCount());
        assertEquals(1, menuList().getAdapter().getCount());
        assertEquals("Home", menuList().getAdapter().getItem(0));
        assertTrue(dialog().isShowing());
        assertTrue(text(dialog()).startsWith("Welcome to the Math App Beta|"));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Dismissing the welcome dialog stores the tutorial key, which the next start reads to
        // skip it.
        waitFor(() -> Utils.getSharedKey(activity, "tutorial"));

        // Started again in the same process, as after Back and a relaunch.
        ShadowDialog.reset();
        start();
        assertEquals(60, list().getAdapter().getCount());
        // The earlier dialog was cleared, so null here means the second start opened none.
        assertNull(dialog());
    }

    @Test
    public void homeTogglesMenuAndBackClosesItThenLeavesDetailScreens() throws Exception {
        start();
        SlidingMenu menu = activity.getSlidingMenu();
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(menu.isMenuShowing());
        activity.onBackPressed();
        idle();
        assertFalse(menu.isMenuShowing());

        tapRow(0);
        assertTrue(content() instanceof EquationFragment);
        activity.onBackPressed();
        idle();
        assertTrue(content() instanceof EquationListFragment);
        // Back pops the detail screen to the list instead of finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchKeyOpensAndClosesSearchView() {
        start();
        com.actionbarsherlock.view.MenuItem search = field(content(), "search");
        activity.onKeyUp(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        assertTrue(search.isActionViewExpanded());
        activity.onKeyUp(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        assertFalse(search.isActionViewExpanded());

        tapRow(0);
        activity.onKeyUp(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        assertTrue(content() instanceof EquationFragment);
    }
}
