/*
 * Both entry points, the positive button of the dialog that start() leaves open and the tutorial
 * menu item, must launch TutorialActivity. The second intent then builds the tutorial, which is
 * recreated before its pager is read, so the page count and the first and last pages' text must
 * survive a restore.
 */
package burrows.apps.math;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import burrows.apps.math.activities.TutorialActivity;
import burrows.apps.math.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TutorialTest extends AppTestBase {

    @Test
    public void welcomeButtonAndMenuItemOpenTutorialWhichPagesToTheEnd() {
        start();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());
        menuItem(R.id.menu_tutorial);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class, intent).setup();
        idle();
        TutorialActivity tutorial = controller.recreate().get(); // as after rotation or process restore
        idle();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
        assertEquals(Constants.CONTENT.length, pager.getAdapter().getCount());
        assertTrue(page(tutorial, pager).contains(Constants.tutorial_text().get("Equations")));
        // Passing false jumps without smooth scrolling, so the last page (index length - 1, e.g. 4
        // for five entries) is current at once.
        pager.setCurrentItem(Constants.CONTENT.length - 1, false);
        idle();
        assertTrue(page(tutorial, pager).contains(Constants.tutorial_text().get("Filters")));
    }

    /** The text of the page the pager shows, checking that it also shows its image. */
    private static String page(TutorialActivity tutorial, ViewPager pager) {
        // Relies on the pager's fragments carrying the "android:switcher:<pager id>:<position>"
        // tag that FragmentPagerAdapter gives; under any other tag the lookup returns null and
        // getView() throws.
        View view = tutorial.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem()).getView();
        List<ImageView> images = new ArrayList<>();
        collect(view, images, ImageView.class);
        // get(0) fails the test when the page holds no ImageView at all.
        assertNotNull(images.get(0).getDrawable());
        return text(view);
    }
}
