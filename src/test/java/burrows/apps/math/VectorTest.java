/*
 * Vector rows are opened by row index, the size dialog is answered where one appears, and
 * component values are typed into the fields it yields. The result text is read after the
 * calculate menu item; size rules and incomplete input are checked through toasts.
 */
package burrows.apps.math;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;

public class VectorTest extends AppTestBase {

    /** Opens a vector row and answers its size dialog; returns the components' fields. */
    private List<EditText> open(int row, String size) {
        start();
        tapRow(row);
        // A null size skips the dialog, for the row that asks none, as the cross-product tests do.
        if (size != null) {
            Dialog d = dialog();
            type(fields(d.getWindow().getDecorView()), size);
            press(d, DialogInterface.BUTTON_POSITIVE);
        }
        return fields(content().getView());
    }

    private String calculate(List<EditText> f, String... values) {
        type(f, values);
        menuItem(R.id.menu_calculate);
        return text(content().getView());
    }

    @Test
    public void dotProduct() {
        List<EditText> f = open(53, "3");
        assertEquals(6, f.size());
        // The fields hold the first vector, then the second: (1,2,3)·(4,5,6) = 4 + 10 + 18 = 32.
        assertTrue(calculate(f, "1", "2", "3", "4", "5", "6").endsWith("Dot Product = | 32.0"));
    }

    @Test
    public void crossProductIsAlwaysThreeDimensional() {
        List<EditText> f = open(54, null);
        assertEquals(6, f.size());
        // (2·6−3·5, 3·4−1·6, 1·5−2·4) = (−3, 6, −3).
        assertTrue(calculate(f, "1", "2", "3", "4", "5", "6").endsWith("(-3.0,6.0,-3.0)"));
    }

    @Test
    public void textThatIsNoNumberYetCountsAsMissing() {
        List<EditText> f = open(54, null);
        calculate(f, "1", "2-3", "3", "4", "5", "6");
        assertEquals("Missing Values", toast());
        // Clears earlier toasts so the next assertion reads only the one from the second
        // calculation.
        org.robolectric.shadows.ShadowToast.reset();
        f = open(53, "2");
        calculate(f, "1", "E5", "3", "4");
        assertEquals("Missing Values", toast());
    }

    @Test
    public void angleBetweenVectors() {
        List<EditText> f = open(55, "2");
        // (1,0)·(0,2) = 0, so the angle is 90 degrees.
        assertTrue(calculate(f, "1", "0", "0", "2").endsWith(" 90.0 degrees"));
    }

    @Test
    public void magnitudeAndMissingValues() {
        List<EditText> f = open(56, "2");
        assertEquals(2, f.size());
        // A single size-2 vector: √(3²+4²) = 5.
        assertTrue(calculate(f, "3", "4").endsWith(" 5.0"));
        f.get(1).setText("");
        menuItem(R.id.menu_calculate);
        assertEquals("Missing Values", toast());
    }

    @Test
    public void sizeDialogRefusesOneAndEleven() {
        start();
        tapRow(53);
        Dialog d = dialog();
        EditText size = fields(d.getWindow().getDecorView()).get(0);
        size.setText("1");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Size must be greater than 1", toast());
        size.setText("11");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Size must be less than 11", toast());
        size.setText("12345678901");
        // This text exceeds int range; the reset makes sure the asserted message comes from this
        // press, not the previous one.
        org.robolectric.shadows.ShadowToast.reset();
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Size must be less than 11", toast());
        assertTrue(d.isShowing());
        // No component fields appear while the dialog keeps refusing the size.
        assertTrue(fields(content().getView()).isEmpty());
    }
}
