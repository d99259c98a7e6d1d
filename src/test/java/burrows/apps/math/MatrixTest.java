/*
 * Exercises the matrix screens: answer the size dialog, fill the cells, press Calculate. It checks
 * a product, a determinant and the toasts for missing cells and refused sizes.
 */
package burrows.apps.math;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;

public class MatrixTest extends AppTestBase {

    private Dialog open(int row) {
        start();
        tapRow(row);
        return dialog();
    }

    /** Answers the size dialog (width, height of each matrix as it asks them). */
    private void sizes(Dialog d, String... sizes) {
        // Sizes fill the dialog's fields in order. A refused answer leaves the dialog open for
        // another try.
        type(fields(d.getWindow().getDecorView()), sizes);
        press(d, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void multipliesTwoByThreeByThreeByTwo() {
        Dialog d = open(57);
        sizes(d, "2", "3", "3", "2");
        assertFalse(d.isShowing());
        List<EditText> f = fields(content().getView());
        assertEquals(12, f.size());
        // Cells fill row by row. Matrix 1 (width 2, height 3) becomes [1 2],[3 4],[5 6] and matrix
        // 2 becomes [7 8 9],[10 11 12]. The first product cell is then 1·7 + 2·10 = 27.
        type(f, "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
        menuItem(R.id.menu_calculate);
        assertTrue(text(content().getView()).replace(" ", "")
                .endsWith("27.0|30.0|33.0|61.0|68.0|75.0|95.0|106.0|117.0"));
    }

    @Test
    public void emptyCellInEitherMatrixSaysMissingValues() {
        Dialog d = open(57);
        sizes(d, "2", "2", "2", "2");
        List<EditText> f = fields(content().getView());
        type(f, "1", "2", "3", "4", "5", "6", "7");
        menuItem(R.id.menu_calculate);
        assertEquals("Missing Values", toast());
        // The nulls keep cells one to seven and the eighth is filled. The first cell is then
        // emptied, so matrix 1 holds the gap.
        type(f, null, null, null, null, null, null, null, "8");
        f.get(0).setText("");
        menuItem(R.id.menu_calculate);
        assertEquals("Missing Values", toast());
        org.robolectric.shadows.ShadowToast.reset();
        // "1-2" does not yet parse, so that cell also counts as missing.
        type(f, "1-2");
        menuItem(R.id.menu_calculate);
        assertEquals("Missing Values", toast());
    }

    @Test
    public void sizeDialogRefusesMismatchedAndOutOfRangeSizes() {
        Dialog d = open(57);
        sizes(d, "2", "3", "3", "3");
        assertEquals("The width of Matrix 1 must be equal to the height of Matrix 2", toast());
        // Width matches height in both pairs, so the toast comes from 6 and 0 being out of range.
        sizes(d, "6", "3", "3", "6");
        assertEquals("Invalid Sizes", toast());
        sizes(d, "0", "3", "3", "0");
        assertEquals("Invalid Sizes", toast());
        assertTrue(d.isShowing());
    }

    @Test
    public void determinantOfThreeByThree() {
        Dialog d = open(58);
        sizes(d, "3");
        List<EditText> f = fields(content().getView());
        assertEquals(9, f.size());
        type(f, "2", "0", "1", "1", "3", "2", "1", "1", "2");
        menuItem(R.id.menu_calculate);
        // Expanding along the first row: 2·(3·2 − 2·1) − 0 + 1·(1·1 − 3·1) = 8 − 2 = 6.
        assertTrue(text(content().getView()).endsWith("Matrix Determinant =| 6.0"));
    }
}
