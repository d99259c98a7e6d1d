package burrows.apps.math.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import burrows.apps.math.R;
import burrows.apps.math.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the sliding menu: "Home" shows its word, every favorite (a Constants.equations[i][0]
 * string) shows its equation's bitmap. The adapter keeps its own copy of the rows.
 */
public class MenuAdapter extends ArrayAdapter<String> {

	private List<Bitmap> equations;
	private int layoutResourceId;

	public MenuAdapter(Context context, int layoutResourceId, List<Bitmap> equations, List<String> favorites) {
		super(context, layoutResourceId, new ArrayList<String>(favorites));
		this.layoutResourceId = layoutResourceId;
		this.equations = equations;
	}

	@Override
	public void add(String item) {
		// A row that is already shown stays alone.
		if (getPosition(item) < 0) {
			super.add(item);
		}
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		ImageView image = (ImageView) row.findViewById(R.id.equation);
		TextView text = (TextView) row.findViewById(R.id.equation_text);
		String item = getItem(position);
		if ("Home".equals(item)) {
			image.setVisibility(View.GONE);
			text.setVisibility(View.VISIBLE);
			text.setText(item);
		} else {
			text.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			image.setImageBitmap(equations.get(Utils.getEquationPositionByForm(item)));
		}
		return row;
	}
}
