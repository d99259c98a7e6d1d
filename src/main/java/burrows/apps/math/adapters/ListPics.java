package burrows.apps.math.adapters;

import android.graphics.Bitmap;

/**
 * One row of the equation list: its position in Constants, its searchable name and its bitmap.
 */
public class ListPics {

	private int id;
	private String name;
	private Bitmap image;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public Bitmap getImage() {
		return image;
	}
}
