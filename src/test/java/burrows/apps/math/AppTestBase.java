package burrows.apps.math;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import burrows.apps.math.activities.MainActivity;
import burrows.apps.math.utils.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Starts the app from its launcher activity and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    // Host setup: a device's class loader defines android.support.v4.view on demand, which
    // HoloEverywhere's LayoutInflater looks up; Robolectric's needs one of its classes loaded.
    static { android.support.v4.view.ViewCompat.class.getName(); }

    protected MainActivity activity;

    @Before
    public void resetStatics() {
        Constants.tablet = false;
        Constants.filter = 0;
        Constants.saveFilterPositionFilter = 0;
    }

    /** Runs the server stand-in from stubs/ as the README does and waits until it listens. */
    protected static Process startServer(int port, File log) throws IOException {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/UpdateServer.java",
                String.valueOf(port), log.getPath()).redirectErrorStream(true).start();
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine(); // "listening"
        return server;
    }

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main looper has due, the app's 50 ms delays included. */
    protected static void idle() {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Lets the main looper and the app's background threads run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        org.junit.Assert.assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected ListView list() {
        return (ListView) content().getView().findViewById(R.id.list);
    }

    protected ListView menuList() {
        return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView()
                .findViewById(R.id.menu_list);
    }

    /** Taps row position of the equation list and lets the new screen come up. */
    protected void tapRow(int position) {
        list().performItemClick(null, position, position);
        idle();
    }

    /** Picks an action bar item (or an item of its "more" submenu). */
    protected void menuItem(int id) {
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
        idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void press(Dialog dialog, int which) {
        ((org.holoeverywhere.app.AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView());
    }

    protected static List<EditText> fields(View root) {
        List<EditText> out = new ArrayList<>();
        collect(root, out, EditText.class);
        return out;
    }

    /** All the text a view shows, in order. */
    protected static String text(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views, TextView.class);
        List<String> texts = new ArrayList<>();
        for (TextView v : views) {
            texts.add(v.getText().toString());
        }
        return String.join("|", texts);
    }

    protected static String text(Dialog dialog) {
        return text(dialog.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    protected static <T> void collect(View v, List<T> out, Class<T> type) {
        if (type.isInstance(v)) {
            out.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, type);
            }
        }
    }

    /** Reads a private field of the app's, for state that the screen does not show. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills the fields in order; null leaves one as it is. */
    protected static void type(List<EditText> fields, String... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                fields.get(i).setText(values[i]);
            }
        }
    }
}
