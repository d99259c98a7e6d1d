/*
 * Shows one tutorial page inside a scroll view: a centered block of text above an image.
 * newInstance looks up both in the Constants tutorial maps under a shared key. Only the text goes
 * into saved state. On re-creation, the image is found again by searching the text map for that
 * text and using its key.
 */
package burrows.apps.math.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import burrows.apps.math.utils.Constants;
import burrows.apps.math.utils.Utils;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.Map;

import org.holoeverywhere.widget.LinearLayout;
import org.holoeverywhere.widget.TextView;

public final class TutorialFragment extends SherlockFragment {
	/**
	 * Text and image are fetched under the same key. A key missing from either map leaves that
	 * field null, because Map.get returns null.
	 */
	public static TutorialFragment newInstance(final String content,
			final Context con) {
		final TutorialFragment fragment = new TutorialFragment();
		fragment.mContent = Constants.tutorial_text().get(content);
		fragment.mDraw = Constants.tutorial_imgs(con).get(content);
		return fragment;
	}

	/**
	 * Bundle key for the page text.
	 */
	private static final String KEY_CONTENT = "TutorialFragment:Content";

	/**
	 * Placeholder text, shown only if neither newInstance nor restored state sets the text.
	 */
	private String mContent = "???";

	private Drawable mDraw;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The text comes back from saved state, and the image of the page with that text.
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(TutorialFragment.KEY_CONTENT)) {
			this.mContent = savedInstanceState
					.getString(TutorialFragment.KEY_CONTENT);
			// If several pages have the same text, the last one matched in iteration order
			// supplies the image. With no match, mDraw stays null and no image is shown.
			for (Map.Entry<String, String> page : Constants.tutorial_text().entrySet())
				if (page.getValue().equals(this.mContent))
					this.mDraw = Constants.tutorial_imgs(getActivity()).get(page.getKey());
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final ScrollView scroll = new ScrollView(getActivity());
		final LinearLayout linear = new LinearLayout(getActivity());
		final TextView text = new TextView(getActivity());
		final ImageView img = new ImageView(getActivity());
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setGravity(Gravity.CENTER);
		scroll.setForegroundGravity(Gravity.CENTER_VERTICAL);
		// fillViewport stretches the content to the scroll view's height, so the CENTER gravity
		// also centers short pages vertically.
		scroll.setFillViewport(true);
		text.setGravity(Gravity.CENTER);
		text.setText(this.mContent);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		// The 30 padding is converted through Utils.pixelsToSp and then truncated by the int cast.
		text.setPadding(
				(int) Utils.pixelsToSp(getSherlockActivity(), 30),
				(int) Utils.pixelsToSp(getSherlockActivity(), 30),
				(int) Utils.pixelsToSp(getSherlockActivity(), 30),
				(int) Utils.pixelsToSp(getSherlockActivity(), 30));
		img.setImageDrawable(this.mDraw);
		linear.addView(text, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear.addView(img, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		scroll.addView(linear);
		return scroll;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the text is saved, since onCreate can rebuild the image from it.
		outState.putString(TutorialFragment.KEY_CONTENT, this.mContent);
	}
}
