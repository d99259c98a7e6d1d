/*
 * Supplies list rows from ListPics items, showing the item's bitmap when it has one and its name
 * text otherwise, and filters them by name. listPics is the list currently shown.
 * picsOriginalValues keeps the unfiltered list, so each filter pass searches the full set.
 * getCount, getItem and getView all read listPics, so they follow the latest published filter
 * result.
 */
package burrows.apps.math.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import burrows.apps.math.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EquationListAdapter extends BaseAdapter implements Filterable {

	private List<ListPics> picsOriginalValues;
	private List<ListPics> listPics;
	private int layoutResourceId;
	private Context context;

	public EquationListAdapter(Context context, int layoutResourceId, List<ListPics> listPics) {
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.listPics = listPics;
		// Both fields start as the same list. Filtering later points listPics at a new list and
		// leaves this one untouched.
		this.picsOriginalValues = listPics;
	}

	@Override
	public int getCount() {
		return listPics.size();
	}
	
	public void clear() {
		if ( listPics != null )
			listPics.clear();
	}

	@Override
	public Object getItem(int position) {
		return listPics.get(position);
	}
	
	public ListPics getListItem(int position) {
		return listPics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in the current filtered list, so an item's id can change after
		// filtering.
		return position;
	}

	@Override
	public View getView(final int position, View row, final ViewGroup parent) {
        ViewHolder holder = null;
        
        final View convertView;
        // A new row is inflated only when no recycled row is passed in. A recycled row already
        // holds its ViewHolder in its tag.
        if (row == null) {
        	LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	convertView = li.inflate(layoutResourceId, parent, false);
        	
            holder = new ViewHolder();
            holder.equation = (ImageView) convertView.findViewById(R.id.equation);
            holder.text = (TextView) convertView.findViewById(R.id.equation_text);
            
            convertView.setTag(holder);
        } else {
        	convertView = row;
            holder = (ViewHolder) convertView.getTag();
        }
                
            try {
                // Image and text are both toggled every time, because a recycled row may still
                // show the other mode.
                if ( listPics.get(position).getImage() != null ) {
                	holder.equation.setVisibility(View.VISIBLE);
                	holder.text.setVisibility(View.GONE);

                	holder.equation.setImageBitmap(listPics.get(position).getImage());
                } else {
                	holder.equation.setVisibility(View.GONE);
               		holder.text.setVisibility(View.VISIBLE);
               		
            		holder.text.setText(listPics.get(position).getName());
                }
            } catch (Exception e) {
            }
        	
		return convertView;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// Runs on the UI thread; swaps in the result list and redraws the rows.
					listPics = (ArrayList<ListPics>) results.values;
					notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					List<ListPics> FilteredArrList = new ArrayList<ListPics>();

					if (picsOriginalValues == null) {
						picsOriginalValues = new ArrayList<ListPics>(listPics);
					}

					// An empty or null constraint restores the full original list.
					if (constraint == null || constraint.length() == 0) {
						results.count = picsOriginalValues.size();
						results.values = picsOriginalValues;
					} else {
						// Matching ignores case and uses substrings. For example, "AB" becomes
						// "ab" and matches the name "Cab".
						constraint = constraint.toString().toLowerCase(Locale.getDefault());
						for (int i = 0; i < picsOriginalValues.size(); i++) {
							ListPics l = picsOriginalValues.get(i);
							if (l.getName().toLowerCase(Locale.getDefault()).contains(constraint.toString())) {
								FilteredArrList.add(l);
							}
						}

						results.count = FilteredArrList.size();
						results.values = FilteredArrList;
					}
					return results;
				}
			};
		return filter;
	}

	static class ViewHolder {
		TextView text;
		ImageView equation;
	}
}
