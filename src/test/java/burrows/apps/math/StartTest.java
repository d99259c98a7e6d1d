package burrows.apps.math;

import static org.junit.Assert.*;

import android.widget.ListView;

import burrows.apps.math.activities.MainActivity;
import burrows.apps.math.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static { android.support.v4.view.ViewCompat.class.getName(); }

    @Test
    public void starts() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity a = c.get();
        ListView list = (ListView) a.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.list);
        assertEquals(60, list.getAdapter().getCount());
    }
}
