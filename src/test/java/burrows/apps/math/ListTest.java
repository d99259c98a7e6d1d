/*
 * Checks the equation list and where it leads. It covers the drop-down's category ranges, Back
 * keeping a filter while Home resets it, and case-insensitive search. It also checks which
 * fragment and size dialog each kind of row opens, the About and share contents, and the
 * large-screen layout with the menu beside the list.
 */
package burrows.apps.math;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import burrows.apps.math.adapters.ListPics;
import burrows.apps.math.fragments.EquationFragment;
import burrows.apps.math.fragments.MatrixFragment;
import burrows.apps.math.fragments.SystemEquationFragment;
import burrows.apps.math.fragments.VectorFragment;
import burrows.apps.math.utils.Constants;

import com.actionbarsherlock.widget.SearchView;

import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ListTest extends AppTestBase {

    private String firstName() {
        return ((ListPics) list().getAdapter().getItem(0)).getName();
    }

    @Test
    public void dropDownShowsEachCategoryRange() {
        start();
        // Each pair is the first and last Constants index for one drop-down entry. For example,
        // entry 2 spans 26 to 46, which is 21 rows.
        int[][] ranges = { { 0, 59 }, { 0, 25 }, { 26, 46 }, { 47, 52 }, { 53, 56 }, { 57, 58 }, { 59, 59 } };
        // Going from the last entry to the first makes every selection differ from the current
        // one, entry 0 included.
        for (int i = ranges.length - 1; i >= 0; i--) {
            activity.getSupportActionBar().setSelectedNavigationItem(i);
            idle();
            assertEquals(Constants.spinner_list.get(i), ranges[i][1] - ranges[i][0] + 1, list().getAdapter().getCount());
            assertEquals(Constants.search[ranges[i][0]], firstName());
        }
    }

    @Test
    public void backKeepsTheFilterAndHomeResetsIt() {
        start();
        activity.getSupportActionBar().setSelectedNavigationItem(2);
        idle();
        tapRow(0);
        activity.onBackPressed();
        idle();
        // 21 rows is category 2, so returning with Back kept the filter.
        assertEquals(21, list().getAdapter().getCount());
        tapRow(0);
        menuList().performItemClick(null, 0, 0);
        idle();
        assertEquals(60, list().getAdapter().getCount());
    }

    @Test
    public void searchFindsRowsCaseInsensitivelyAndClearingShowsAll() throws Exception {
        start();
        int areas = 0;
        // The expected count is derived from Constants.search with the same root-locale
        // lower-casing.
        for (String name : Constants.search) {
            areas += name.toLowerCase(Locale.ROOT).contains("area") ? 1 : 0;
        }
        final int expected = areas;
        SearchView searchView = field(content(), "searchView");
        searchView.setQuery("AREA", false);
        // The filtered list may arrive after setQuery returns, hence the polling.
        waitFor(() -> list().getAdapter().getCount() == expected);
        assertTrue(firstName().toLowerCase(Locale.ROOT).contains("area"));
        searchView.setQuery("", false);
        waitFor(() -> list().getAdapter().getCount() == 60);
    }

    @Test
    public void rowsOpenTheirKindOfScreenWithTitle() {
        start();
        tapRow(0);
        assertTrue(content() instanceof EquationFragment);
        assertTrue(text(content().getView()).startsWith("Hypotenuse|"));
        // Each entry gives a row index, the fragment it must open and how its size dialog's text
        // begins.
        Object[][] rows = { { 53, VectorFragment.class, "Enter Size of the Arrays" },
                { 57, MatrixFragment.class, "Enter the Dimensions of the 2 Matrices" },
                { 59, SystemEquationFragment.class, "Enter Number of Equations/Variables" } };
        for (Object[] row : rows) {
            // Back returns to the list first so that tapRow can find it.
            activity.onBackPressed();
            idle();
            tapRow((Integer) row[0]);
            assertEquals(row[1], content().getClass());
            assertTrue(text(content().getView()).startsWith(Constants.equations[(Integer) row[0]][0]));
            assertTrue(text(dialog()).startsWith(row[2] + "|"));
        }
    }

    @Test
    public void aboutShowsVersionAndShareCarriesStoreLink() throws Exception {
        start();
        menuItem(R.id.menu_about);
        assertTrue(text(dialog()), text(dialog()).contains("Version 1.0."));
        assertTrue(text(dialog()).contains("© Math App"));

        // The share intent is read through reflection on the library's chooser model, keyed by the
        // history file name.
        Class<?> model = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel");
        Method get = model.getMethod("get", android.content.Context.class, String.class);
        Method getIntent = model.getMethod("getIntent");
        get.setAccessible(true);
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(get.invoke(null, activity, "share_history.xml"));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=burrows.apps.math"));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsMenuBesideListWithoutSliding() {
        start();
        assertTrue(Constants.tablet);
        ListView menu = menuList();
        assertTrue(menu.isShown());
        assertEquals("Home", menu.getAdapter().getItem(0));
        // With the menu docked beside the list, toggle() must not slide it open.
        activity.toggle();
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        assertEquals(60, list().getAdapter().getCount());
        View frame = activity.findViewById(R.id.content_frame);
        assertTrue(frame.getWidth() > 0);
        // The list must span the content frame's full width.
        assertEquals(frame.getWidth(), list().getWidth());
    }
}
