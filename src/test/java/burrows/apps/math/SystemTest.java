/*
 * Solves linear systems on the screen behind row 59, checking the printed results and the toasts
 * for unparseable cells and a singular system.
 */
package burrows.apps.math;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;

public class SystemTest extends AppTestBase {

    /** Opens the system row, answers its size and fills each row's coefficients and result. */
    private String solve(String size, String... values) {
        start();
        tapRow(59);
        Dialog d = dialog();
        type(fields(d.getWindow().getDecorView()), size);
        press(d, DialogInterface.BUTTON_POSITIVE);
        List<EditText> f = fields(content().getView());
        // Each of the n rows needs n coefficients plus a result, so a size of 2 gives six fields.
        assertEquals(values.length, f.size());
        type(f, values);
        menuItem(R.id.menu_calculate);
        return text(content().getView());
    }

    @Test
    public void solvesTwoByTwo() {
        // a + b = 3 and a − b = 1 give a = 2 and b = 1.
        assertTrue(solve("2", "1", "1", "3", "1", "-1", "1").endsWith("Results||a = 2.0|b = 1.0"));
    }

    @Test
    public void solvesThreeByThree() {
        assertTrue(solve("3", "1", "1", "1", "6", "2", "-1", "1", "3", "1", "2", "-1", "2")
                .endsWith("Results||a = 1.0|b = 2.0|c = 3.0"));
    }

    @Test
    public void textThatIsNoNumberYetCountsAsMissing() {
        // "1-2" and "E5" do not yet parse, so either one counts as a missing cell.
        solve("2", "1", "1-2", "3", "1", "-1", "1");
        assertEquals("Missing Values", toast());
        org.robolectric.shadows.ShadowToast.reset();
        solve("2", "1", "1", "E5", "1", "-1", "1");
        assertEquals("Missing Values", toast());
    }

    @Test
    public void singularSystemIsInvalid() {
        // The second row is twice the first (2a + 2b = 4), so there is no single solution and no
        // results follow.
        assertTrue(solve("2", "1", "1", "2", "2", "2", "4").endsWith("Results|"));
        assertEquals("Invalid System of Equations", toast());
    }
}
