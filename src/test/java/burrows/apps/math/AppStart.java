/*
 * Boots the app as a device launcher would and reports what its first screen holds. It starts the
 * update server process, resolves the launcher activity from the manifest and builds it under the
 * real application. It then prints the dialog text and the list and menu rows, draws the window
 * into target/start.png and waits until the server log has content. The finally block destroys the
 * server process even when a step throws.
 */
package burrows.apps.math;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host (README: mvn test -Dtest=AppStart). Runs the
 * server stand-in from stubs/, launches the manifest's launcher activity through the real
 * MathApplication, prints what the screen shows and saves target/start.png. Surefire leaves it
 * out of the plain test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void run() throws Exception {
        File log = new File("target/server.log");
        // Port 8765 matches the default in Update.server, so the app's registration request
        // reaches this process unless math.server is set.
        Process server = startServer(8765, log);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The intent is limited to the app's own package, so get(0) can only pick one of its
            // activities.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            Activity started = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                    launcher).setup().get();
            // The cast requires the launcher to be MainActivity, because list() and menuList()
            // reach the screen through the activity field.
            activity = (burrows.apps.math.activities.MainActivity) started;
            idle();
            System.out.println("Launcher activity: " + info.activityInfo.name + " in " + started.getApplication().getClass().getName());
            System.out.println("Dialog: " + (dialog() == null ? "none" : text(dialog())));
            System.out.println("List rows: " + list().getAdapter().getCount());
            ListAdapter menu = menuList().getAdapter();
            for (int i = 0; i < menu.getCount(); i++) {
                System.out.println("Menu row: " + menu.getItem(i));
            }
            View window = started.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start.png (" + window.getWidth() + "x" + window.getHeight() + ")");
            // The log fills only after the app's request arrives, so it is polled. waitFor fails
            // the run if it stays empty.
            waitFor(() -> log.exists() && log.length() > 0);
            System.out.println("Server recorded: " + Files.readAllLines(log.toPath()));
        } finally {
            server.destroy();
        }
    }
}
