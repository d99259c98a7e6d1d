/*
 * Shows a side menu whose first row is Home and whose other rows are the user's favorite
 * equations, stored as a string list in preferences under the key mathApp. onCreate builds the
 * in-memory favorites list and the adapter, onCreateView inflates the ListView, and
 * onActivityCreated attaches the click handlers and the adapter, so the adapter exists before the
 * list needs it. A tap on Home shows the equation list or closes the menu, and a tap on any other
 * row opens a fragment chosen from the row's text. addToList, removeFromList and the long-press
 * dialog each change favorites and the adapter, then write favorites back to preferences.
 */
package burrows.apps.math.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import burrows.apps.math.R;
import burrows.apps.math.activities.MainActivity;
import burrows.apps.math.adapters.MenuAdapter;
import burrows.apps.math.application.MathApplication;
import burrows.apps.math.utils.Constants;
import burrows.apps.math.utils.Utils;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.Toast;

// The Class MenuFragment.
public class MenuFragment extends SherlockFragment {

    private ListView list;
    private Handler mHandler;

    private ArrayList<String> favorites;

    // The list adapter
    private MenuAdapter adapter;
    private View v;

    // Called when the fragment is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Handler is bound to the thread running onCreate, so the posted seeding of a missing
        // mathApp entry runs after onCreate returns, not at this point.
        mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                try {

                    //initialize the stored favorites list
                    if (!Utils.getSharedKey(getSherlockActivity(), "mathApp")) {
                        Utils.setStringArrayPref(getSherlockActivity(), "mathApp", Arrays.asList("Home"));
                    }
                } catch (Exception e) {
                }
            }
        });

        //initialize adapter for callback
        favorites = new ArrayList<String>(Utils.getStringArrayPref(getSherlockActivity(), "mathApp"));
        // Removing the first Home and reinserting it at index 0 puts Home at position 0, which the
        // click and long-click handlers treat as the Home row; a saved list of [Sine, Home]
        // becomes [Home, Sine].
        favorites.remove("Home");
        favorites.add(0, "Home");

        adapter = new MenuAdapter(getSherlockActivity(), R.layout.slider_list,
                ((MathApplication) getSherlockActivity().getApplication()).getEquations(), favorites);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own size parameters are not applied from a
        // parent here.
        v = inflater.inflate(R.layout.menu_frame, null);

        list = (ListView) v.findViewById(R.id.menu_list);
        // On tablets the list gets 15 dp of horizontal padding on each side, converted to pixels
        // for the current screen density.
        if (Constants.tablet) {
            list.setPadding(Utils.dptopx(getSherlockActivity(), 15), 0, Utils.dptopx(getSherlockActivity(), 15), 0);
        }
        // When there is no container to attach to, the fragment supplies no view.
        return container == null ? null : v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // now we can do findViewById with the ListView
        // setup our adapter
        setupListView();
    }

    private void setupListView() {
        // if the user presses a menu item, make that the current list item to be shown
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Fragment newContent = null;
                Handler handler;
                if (position == 0) {
                    // if fragment is not already active
                    if (!getFragmentManager().findFragmentById(R.id.content_frame).toString().contains("EquationList") || !Constants.tablet) {
                        // On a phone already showing the equation list, tapping Home just closes
                        // the sliding menu after a 50 ms delay instead of replacing the content.
                        if (getFragmentManager().findFragmentById(R.id.content_frame).toString().contains("EquationList")) {
                            // toggle the menu after a short delay
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    ((MainActivity) getSherlockActivity()).toggle();
                                }
                            }, 50);
                        } else {
                            newContent = new EquationListFragment();
                            if (newContent != null) {
                                // The tapped position, always 0 in this branch, is stored in a
                                // shared static field before the switch.
                                Constants.saveFilterPositionFilter = position;
                                switchFragment(newContent, null);
                            }
                        }
                    }
                    // add the selected item to the adapter
                    if (adapter != null) {
                        adapter.add(favorites.get(position));
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Checks run in order and the first substring match wins, so a row whose text
                    // contains both Vector and Matrix opens VectorFragment; any row matching none
                    // opens EquationFragment.
                    if (adapter.getItem(position).contains("Vector")) {
                        newContent = new VectorFragment();
                    } else if (adapter.getItem(position).contains("Matrix")) {
                        newContent = new MatrixFragment();
                    } else if (adapter.getItem(position).contains("System")) {
                        newContent = new SystemEquationFragment();
                    } else {
                        newContent = new EquationFragment();
                    }
                    if (newContent != null) {
                        // The row text is turned into an equation index, and that index selects
                        // the markup string handed to the new content fragment.
                        switchFragment(newContent, Constants.markup[Utils.getEquationPositionByForm(adapter.getItem(position))]);
                    }
                }
            }
        });

        // a long press on a favorite offers to remove it
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, final int position, long id) {
                // Position 0 is Home, so it cannot be removed from favorites.
                if (position > 0) {
                    new AlertDialog.Builder(getSherlockActivity())
                            .setMessage("Erase this equation from your favorites?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Rows in favorites and the adapter are assumed to share indexes.
                                    // The string is read before removal, because the adapter
                                    // removes by value, not position.
                                    final String favorite = favorites.get(position);
                                    favorites.remove(position);
                                    adapter.remove(favorite);
                                    // The shortened favorites list, Home included, replaces the
                                    // stored preference.
                                    Utils.setStringArrayPref(getSherlockActivity(), "mathApp", favorites);
                                    adapter.notifyDataSetChanged();
                                    // Rebuilds the activity's options menu so it reflects the
                                    // removal.
                                    getSherlockActivity().supportInvalidateOptionsMenu();
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
                // Returning true consumes the long press, so the row's click handler does not also
                // fire.
                return true;
            }
        });
        list.setAdapter(adapter);
    }

    //Adds equation to favorites list unless it is full or already contains it
    public void addToList(String equation, Context context) {
        // Copies the stored preference list; only favorites is written back below, so additions to
        // this copy are never saved.
        ArrayList<String> stored = new ArrayList<String>(Utils.getStringArrayPref(getSherlockActivity(), "mathApp"));

        if (stored != null) {
            // The limit of 11 entries includes Home, which leaves room for 10 favorites. The size
            // is checked on favorites, not on the stored copy.
            if (favorites.size() == 11) {
                Toast.makeText(context, "Your favorites are full", Toast.LENGTH_SHORT).show();
            } else {
                // The duplicate check is done against the in-memory favorites, not the stored
                // copy.
                if (!Utils.checkDuplicate(favorites, equation)) {
                    stored.add(equation);
                    favorites.add(equation);
                    if (adapter != null) {
                        adapter.add(equation);
                        // Saving happens only in this branch, so when adapter is null the equation
                        // joins favorites in memory but preferences are left as they were.
                        Utils.setStringArrayPref(getSherlockActivity(), "mathApp", favorites);
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(context, "Added to favorites", Toast.LENGTH_SHORT).show();
                } else if (Utils.checkDuplicate(favorites, equation)) {
                    Toast.makeText(context, "This equation is already in your favorites", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void removeFromList(String equation) {
        // Removing an equation that is not in favorites leaves the list unchanged. The shortened list
        // is still saved.
        favorites.remove(equation);
        // The adapter is updated by value in the same way, so both lists stay in step when the
        // equation is present.
        adapter.remove(equation);
        Utils.setStringArrayPref(getSherlockActivity(), "mathApp", favorites);
        adapter.notifyDataSetChanged();
    }

    private void switchFragment(Fragment fragment, String equation) {
        // After the fragment is detached there is no activity, so the switch is skipped.
        if (getSherlockActivity() == null)
            return;
        // Only a MainActivity host can swap the content; inside any other activity the tap has no
        // effect.
        if (getSherlockActivity() instanceof MainActivity) {
            MainActivity ra = (MainActivity) getSherlockActivity();
            ra.switchContent(fragment, equation);
        }
    }
}
