package burrows.apps.math.application;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import burrows.apps.math.R;
import burrows.apps.math.adapters.ListPics;
import burrows.apps.math.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the decoded equation bitmaps and the list rows built from them.
 */
public class MathApplication extends Application {

	private List<Bitmap> images = new ArrayList<Bitmap>();
	
	private List<String> equationList;
	
	public static int[] imagesID = { R.drawable.equation_0, R.drawable.equation_1, R.drawable.equation_2, R.drawable.equation_3, R.drawable.equation_4,
		R.drawable.equation_5, R.drawable.equation_6, R.drawable.equation_7, R.drawable.equation_8, R.drawable.equation_9, R.drawable.equation_10,
		R.drawable.equation_11, R.drawable.equation_12, R.drawable.equation_13, R.drawable.equation_14, R.drawable.equation_15, R.drawable.equation_16,
		R.drawable.equation_17, R.drawable.equation_18, R.drawable.equation_19, R.drawable.equation_20 };
	
	private ListPics pics = null;

	private List<ListPics> picsList = new ArrayList<ListPics>();
	
	public MathApplication() {}
	
	public void loadEquations() {
		// Loaded once per process; each MainActivity start calls this again.
		if (!images.isEmpty()) return;
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // Decodes at half width and height, a quarter of the pixels: 400x100 becomes 200x50.
	    options.inSampleSize = 2;
	    options.inPurgeable = true;
	    
		for(int i = 0; i < Constants.markup.length; i++) {
			// Drawables are found by the name "equation_" + i, so one must exist for every index
			// of Constants.markup.
			images.add(i, BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("equation_"+ i, "drawable", getPackageName()), options));
		}
	}

	public List<Bitmap> getEquations() {
		return images;
	}

	public void createList() {
		if (!picsList.isEmpty()) return;
		equationList = new ArrayList<String>(Arrays.asList(Constants.search));

        // Row i pairs Constants.search[i] with bitmap i. loadEquations must run first, and search
        // needs at least markup.length entries.
        for (int i = 0; i < Constants.markup.length; i++) {
            pics = new ListPics();
            pics.setId(i);
            pics.setName(equationList.get(i));
            pics.setImage(getEquations().get(i));

            picsList.add(pics);
        }
    }

    public List<ListPics> getList() {
        return picsList;
    }
}
