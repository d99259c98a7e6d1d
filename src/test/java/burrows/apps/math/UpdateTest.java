/*
 * The recording server starts once per class on a free port, and Update is pointed at it before
 * each test. Registration and feedback are then driven through the UI, and each test waits until
 * recorded() finds a log line holding every expected field. Validation failures are checked only
 * through toasts and the dialog staying open.
 */
package burrows.apps.math;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.EditText;

import burrows.apps.math.utils.Update;
import burrows.apps.math.utils.Utils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Runs the server stand-in from stubs/ as the README does, and reads what it records. */
public class UpdateTest extends AppTestBase {

    private static Process server;
    private static File log;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 makes the OS pick a free port; the socket is closed at once so the server can
        // bind the same number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        log = File.createTempFile("server", ".log");
        server = startServer(port, log);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void pointAtServer() {
        // Set before every test because the field is static and shared.
        Update.server = "http://localhost:" + port;
    }

    /**
     * A match needs all parts in one line, and the server writes one line per request as "kind
     * name=[value] ...". With no parts any line matches, and an empty log gives false.
     */
    private static boolean recorded(String... parts) {
        try {
            for (String line : Files.readAllLines(log.toPath())) {
                boolean all = true;
                for (String part : parts) {
                    all &= line.contains(part);
                }
                if (all) {
                    return true;
                }
            }
            return false;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private Dialog feedback(String name, String email, String message) {
        menuItem(R.id.menu_feedBack);
        Dialog d = dialog();
        List<EditText> f = fields(d.getWindow().getDecorView());
        // Values go into the fields in layout order: name, email, message.
        type(f, name, email, message);
        press(d, DialogInterface.BUTTON_POSITIVE);
        return d;
    }

    @Test
    public void startRegistersTheDevice() throws Exception {
        start();
        // Passed as a lambda so the log can be checked again until the request's line appears.
        waitFor(() -> recorded("register ", "app=[math]", "version=[1.0]", "sdk=[" + Build.VERSION.SDK_INT + "]",
                "manufacturer=[" + Build.MANUFACTURER + "]", "device=[" + Build.DEVICE + "]", "model=[" + Build.MODEL + "]"));

        // Two devices alike but for their serial number register under different ids.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "A1");
        // Build.SERIAL is a static final field, so it is changed through reflection.
        String first = Utils.getUniquePsuedoID(activity);
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "B2");
        assertNotEquals(first, Utils.getUniquePsuedoID(activity));
    }

    @Test
    public void feedbackIsSentAndTheDialogCloses() throws Exception {
        start();
        Dialog d = feedback("Ann Lee", "ann@example.com", "Great app");
        assertEquals("Thank you for your Feedback", toast());
        assertFalse(d.isShowing());
        // Only the prefix of the app field is fixed; the device text after it varies.
        waitFor(() -> recorded("feedback ", "name=[Ann Lee]", "email=[ann@example.com]", "message=[Great app]",
                "app=[Math App(1.0) Device: "));
    }

    @Test
    public void feedbackWithEmptyFieldOrBadEmailStaysOpen() {
        start();
        Dialog d = feedback("Ann", "", "Hi");
        assertEquals("Please fill in each field", toast());
        assertTrue(d.isShowing());
        EditText email = fields(d.getWindow().getDecorView()).get(1);
        // With no dot-suffixed domain the address is refused even though every field is filled.
        email.setText("ann@example");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter a valid E-mail", toast());
        assertTrue(d.isShowing());
    }
}
