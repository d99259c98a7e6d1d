/*
 * Opens equation screens by row index, enters the known values and presses Calculate. It checks
 * the solved field, the unknown-count toasts, clearing, degree output, text that does not yet
 * parse, a decimal-comma locale and a built-in constant.
 */
package burrows.apps.math;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.view.ViewGroup;

import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class FormulaTest extends AppTestBase {

    private List<EditText> open(int row) {
        start();
        tapRow(row);
        return fields(content().getView());
    }

    @Test
    public void pythagoreanSolvesTheUnknownAndCountsUnknowns() {
        List<EditText> f = open(0); // h, a, b
        // The null leaves h empty as the single unknown: with 3 and 4, h = sqrt(9 + 16) = 5.0.
        type(f, null, "3", "4");
        menuItem(R.id.menu_calculate);
        assertEquals("5.0", f.get(0).getText().toString());

        menuItem(R.id.menu_calculate);
        assertEquals("No Unknown Variables", toast());

        ViewGroup column = (ViewGroup) f.get(1).getParent();
        // The view just before a field in its column is its label, and tapping it empties that
        // field. Recalculating from h = 5 and b = 4 then gives 3.0.
        column.getChildAt(column.indexOfChild(f.get(1)) - 1).performClick(); // its label, "Side 1"
        assertEquals("", f.get(1).getText().toString());
        menuItem(R.id.menu_calculate);
        assertEquals("3.0", f.get(1).getText().toString());

        menuItem(R.id.menu_clear);
        for (EditText e : f) {
            assertEquals("", e.getText().toString());
        }
        f.get(0).setText("5");
        menuItem(R.id.menu_calculate);
        // After clearing, only h holds a value, which leaves two unknowns.
        assertEquals("Too Many Unknown Variables", toast());
    }

    @Test
    public void angleComesOutInDegrees() {
        List<EditText> f = open(23); // angle, opposite, hypotenuse
        type(f, null, "1", "2");
        menuItem(R.id.menu_calculate);
        // sin(angle) = 1/2, so the answer must come out as 30 degrees rather than in radians.
        assertEquals("30.0", f.get(0).getText().toString());
    }

    @Test
    public void textThatIsNoNumberYetCountsAsNotEntered() {
        List<EditText> f = open(23); // angle (underscored), opposite, hypotenuse (single letters)
        // "3-4" and "E5" are partial numbers, so the angle counts as empty. Once the opposite side
        // is retyped as 1, the answer is 30.0 again.
        type(f, "3-4", "E5", "2");
        f.get(1).setText("1");
        menuItem(R.id.menu_calculate);
        assertEquals("30.0", f.get(0).getText().toString());
    }

    @Test
    public void anglesStayInDegreesAfterAFailedCalculation() {
        List<EditText> f = open(30); // force, charge, velocity, field, angle
        type(f, "1", null, "0", "1", "30");
        menuItem(R.id.menu_calculate);
        assertEquals("Invalid Input", toast());
        f.get(2).setText("2");
        menuItem(R.id.menu_calculate);
        // The first run fails with velocity 0. With velocity 2, charge = 1 / (2 · 1 · sin 30°) =
        // 1.0, which holds only if the angle is still read in degrees.
        assertEquals("1.0", f.get(1).getText().toString());
    }

    @Test
    public void resultsWorkUnderADecimalCommaLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            List<EditText> f = open(0);
            type(f, null, "1", "1");
            menuItem(R.id.menu_calculate);
            // Under a German default locale, sqrt(1 + 1) must still appear with a decimal point,
            // cut to five decimals.
            assertEquals("1.41421", f.get(0).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void constantIsFilledIn() {
        List<EditText> f = open(39); // weight, mass; g is standard gravity
        type(f, null, "10");
        menuItem(R.id.menu_calculate);
        // 10 times standard gravity 9.80665 gives 98.0665.
        assertEquals("98.0665", f.get(0).getText().toString());
    }
}
