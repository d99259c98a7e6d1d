/*
 * Checks favorites end to end. A confirmed long-press adds a row once to the sliding menu and to
 * the "mathApp" preference list, and it survives a restart. A menu long-press removes a row, a
 * full list refuses more, and the equation screen's star toggles the entry. Stored lists are
 * polled with waitFor rather than read at once.
 */
package burrows.apps.math;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.ListView;

import burrows.apps.math.fragments.EquationFragment;
import burrows.apps.math.fragments.VectorFragment;
import burrows.apps.math.utils.Constants;
import burrows.apps.math.utils.Utils;

import org.junit.Test;

public class FavoritesTest extends AppTestBase {

    /** Long-presses a row of the equation list and answers Yes. */
    private void favorite(int position) {
        ListView list = list();
        // The listener is called directly with a null view, so it must work from the position
        // alone. Its confirm dialog is then answered Yes.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    private boolean stored(int count) {
        // The stored list counts Home too, so one favorite gives a size of two.
        return Utils.getStringArrayPref(activity, "mathApp").size() == count;
    }

    @Test
    public void longPressAddsFavoriteOnceAndItSurvivesRestart() throws Exception {
        start();
        favorite(3);
        assertEquals("Added to favorites", toast());
        // Home sits at position zero and the new favorite follows it.
        assertEquals(2, menuList().getAdapter().getCount());
        assertEquals(Constants.equations[3][0], menuList().getAdapter().getItem(1));
        waitFor(() -> stored(2));

        favorite(3);
        assertEquals("This equation is already in your favorites", toast());
        assertEquals(2, menuList().getAdapter().getCount());

        // A second start() builds a fresh activity, which must rebuild the menu from the saved
        // preferences.
        start();
        assertEquals(2, menuList().getAdapter().getCount());
        assertEquals(Constants.equations[3][0], menuList().getAdapter().getItem(1));
    }

    @Test
    public void homeTappedTwiceStaysOneRowAndFavoriteOpensItsScreen() {
        start();
        favorite(54);
        ListView menu = menuList();
        menu.performItemClick(null, 0, 0);
        idle();
        menu.performItemClick(null, 0, 0);
        idle();
        // Neither tap on Home may add a second Home row.
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("Home", menu.getAdapter().getItem(0));

        menu.performItemClick(null, 1, 1);
        idle();
        assertTrue(content() instanceof VectorFragment);
        assertFalse(activity.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void longPressOnMenuRowErasesFavoriteFromMenuAndPreferences() throws Exception {
        start();
        favorite(0);
        favorite(1);
        waitFor(() -> stored(3));
        ListView menu = menuList();
        menu.getOnItemLongClickListener().onItemLongClick(menu, null, 1, 1);
        idle();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals(Constants.equations[1][0], menu.getAdapter().getItem(1));
        waitFor(() -> stored(2));
        // Equation 0 is gone from the saved favorites, while equation 1 has moved up to menu
        // position one.
        assertFalse(Utils.check_fav_dup(Constants.equations[0][0], activity));
    }

    @Test
    public void eleventhFavoriteIsRefused() {
        start();
        for (int i = 0; i < 10; i++) {
            favorite(i);
        }
        // Ten favorites plus Home make eleven rows, so the eleventh add is refused and the count
        // does not grow.
        favorite(10);
        assertEquals("Your favorites are full", toast());
        assertEquals(11, menuList().getAdapter().getCount());
    }

    @Test
    public void starOnEquationScreenAddsAndRemovesFavorite() throws Exception {
        start();
        tapRow(0);
        assertTrue(content() instanceof EquationFragment);
        menuItem(R.id.menu_favorite);
        assertEquals("Added to favorites", toast());
        assertEquals(2, menuList().getAdapter().getCount());
        waitFor(() -> Utils.check_fav_dup(Constants.equations[0][0], activity));
        // Pressing the same star again removes the favorite.
        menuItem(R.id.menu_favorite);
        assertEquals(1, menuList().getAdapter().getCount());
        waitFor(() -> !Utils.check_fav_dup(Constants.equations[0][0], activity));
    }
}
