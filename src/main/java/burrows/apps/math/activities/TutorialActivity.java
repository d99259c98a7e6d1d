/*
 * Shows the tutorial as swipeable pages. onCreate inflates the layout and hands the pager a
 * FragmentPagerAdapter. That adapter's page count is the length of Constants.CONTENT, and page p
 * is a TutorialFragment built from Constants.CONTENT[p].
 */
package burrows.apps.math.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import burrows.apps.math.R;
import burrows.apps.math.fragments.TutorialFragment;
import burrows.apps.math.utils.Constants;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Pages through the tutorial, one Constants.CONTENT entry a page, in that order.
 */
public class TutorialActivity extends SherlockFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The pager only asks for positions from zero to getCount() minus one, so the
				// index stays inside CONTENT.
				return TutorialFragment.newInstance(Constants.CONTENT[position], TutorialActivity.this);
			}

			@Override
			public int getCount() {
				return Constants.CONTENT.length;
			}
		});
	}
}
