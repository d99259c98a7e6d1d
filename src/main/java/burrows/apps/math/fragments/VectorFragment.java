/*
 * Builds a vector calculator screen in code, choosing its calculation from the first entry of the
 * "equations" argument: cross product, dot product, angle between two vectors or magnitude. Rows
 * of number fields, one row per vector, are built at once for the cross product with three
 * components, and otherwise only after a size from 2 to 10 is confirmed in a dialog that cannot be
 * cancelled. Each field's text watcher parses its text into the vectors map. The Calculate menu
 * item passes that map and size to Utils methods and writes the answer into result_dbl. Other menu
 * items toggle the equation in the MenuFragment list and clear the fields.
 */
package burrows.apps.math.fragments;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import burrows.apps.math.R;
import burrows.apps.math.activities.MainActivity;
import burrows.apps.math.utils.Constants;
import burrows.apps.math.utils.Utils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.LinearLayout;
import org.holoeverywhere.widget.TextView;
import org.holoeverywhere.widget.Toast;

/**
 * setRetainInstance keeps this object across configuration changes, so size keeps its last value.
 * onCreateView still replaces the three maps with empty ones each time it runs.
 */
public class VectorFragment extends SherlockFragment {
    /**
     * equations[0] selects the calculation and the title, and names[0] labels the result; both
     * arrays are read in onCreate, which must run before onCreateView uses them.
     */
    private String[] equations, names;
    /**
     * size is the number of components per vector and size_y the number of vectors (1 for
     * magnitude, 2 otherwise); x and y are fields used as loop counters, so listeners copy them
     * into final strings instead of reading them later.
     */
    private int size, size_y, x, y;
    /**
     * Outer key is "vector1" or "vector2"; the listeners store each parsed Double under "v" plus
     * the column index, or null when the field is emptied.
     */
    private Map<String, Map<String, Double>> vectors;
    private Map<String, LinearLayout> linears;
    /**
     * Keyed "vector" + row + "_" + column, so the first field of the second vector is "vector2_0";
     * the Clear menu item passes the whole map to Utils.clear_method_vectors.
     */
    private Map<String, EditText> inputs;
    /**
     * "Array" for the single-vector magnitude case, "Arrays" otherwise, used only in the size
     * dialog title.
     */
    private String array_str;
    /**
     * Kept as a field because onOptionsItemSelected writes the computed result into it long after
     * onCreateView returns.
     */
    private TextView result_dbl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Puts the shared action bar in standard navigation mode and shows it; the title is hidden
        // below and shown again only by onConfigurationChanged when the orientation is not
        // portrait.
        getSherlockActivity().getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getSherlockActivity().getSupportActionBar().show();
        super.onCreate(savedInstanceState);
        // Bundle.getStringArray returns null for a missing key, so both arrays must be supplied or
        // the later equations[0] and names[0] reads throw.
        equations = getArguments().getStringArray("equations");
        names = getArguments().getStringArray("names");
        setHasOptionsMenu(true);
        // Retaining the instance means onCreate does not run again on rotation, but onCreateView
        // does, rebuilding every view.
        setRetainInstance(true);
        getSherlockActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Title is hidden in portrait and shown in any other orientation, such as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSherlockActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else {
            getSherlockActivity().getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    private void switchFragment(Fragment fragment, String equation) {
        // Content switching exists only on MainActivity; when detached or hosted elsewhere the
        // call does nothing.
        if (getSherlockActivity() != null && getSherlockActivity() instanceof MainActivity) {
            MainActivity ma = (MainActivity) getSherlockActivity();
            ma.switchContent(fragment, equation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container there is nothing to attach, so no view is built.
        if (container == null) {
            return null;
        }

        // Size field for the dialog; TYPE_CLASS_NUMBER offers a digit keyboard.
        final EditText input_size = new EditText(getSherlockActivity());
        input_size.clearFocus();
        input_size.setInputType(InputType.TYPE_CLASS_NUMBER);
        input_size.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text leaves size at its last parsed value, so typing "12" then deleting
                // both digits still leaves whatever Utils.parseSize returned for "1".
                if (s.length() != 0) {
                    size = Utils.parseSize(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        LinearLayout main_linear_ver = new LinearLayout(getSherlockActivity());
        main_linear_ver.setPadding(0, Utils.getPixels(getSherlockActivity(), 10), 0, Utils.getPixels(getSherlockActivity(), 10));
        // Tablets get 30 dp side padding on top of the 10 dp top and bottom set just before.
        if (Constants.tablet) {
            main_linear_ver.setPadding(Utils.getPixels(getSherlockActivity(), 30), Utils.getPixels(getSherlockActivity(), 10), Utils.getPixels(getSherlockActivity(), 30), Utils.getPixels(getSherlockActivity(), 10));
        }
        main_linear_ver.setOrientation(LinearLayout.VERTICAL);
        main_linear_ver.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout result_linear = new LinearLayout(getSherlockActivity());
        result_linear.setOrientation(LinearLayout.HORIZONTAL);
        result_linear.setGravity(Gravity.CENTER_HORIZONTAL);
        result_linear.setPadding(0, Utils.getPixels(getSherlockActivity(), 30), 0, 0);

        TextView result_text = new TextView(getSherlockActivity());
        result_text.setGravity(Gravity.CENTER_HORIZONTAL);
        result_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The label sits left of result_dbl in one horizontal row, so the answer reads as the name
        // followed by " = " and the value.
        result_text.setText(names[0] + " = ");

        result_dbl = new TextView(getSherlockActivity());
        result_dbl.setGravity(Gravity.CENTER_HORIZONTAL);
        result_dbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        result_linear.addView(result_text);
        result_linear.addView(result_dbl);

        TextView title = new TextView(getSherlockActivity());
        title.setText(equations[0]);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        main_linear_ver.addView(title);

        // Used only on tablets, where it holds the divider and the scroll view side by side.
        final LinearLayout main_linear = new LinearLayout(getSherlockActivity());
        main_linear.setBackgroundColor(Color.WHITE);
        main_linear.setOrientation(LinearLayout.HORIZONTAL);

        // Fresh maps on every view build, so old fields and values from a previous layout are not
        // reused.
        vectors = new HashMap<String, Map<String, Double>>();
        linears = new HashMap<String, LinearLayout>();
        inputs = new HashMap<String, EditText>();

        // The exact equation titles decide both the vector count here and the calculation in
        // onOptionsItemSelected.
        if (equations[0].equals("Magnitude of a Vector")) {
            size_y = 1;
            array_str = "Array";
        } else {
            size_y = 2;
            array_str = "Arrays";
        }

        // The cross product is fixed at three components, so its rows are built at once with no
        // size dialog.
        if (equations[0].equals("Vector Cross Product")) {
            size = 3;
            // Each pass builds one row laid out as "(", fields separated by commas, then ")".
            for (y = 1; y <= size_y; y++) {
                // Final copy of the row key, since the field y keeps changing after the listener
                // is created.
                final String temp_y = "vector" + y;
                linears.put(temp_y, new LinearLayout(getSherlockActivity()));
                linears.get(temp_y).setOrientation(LinearLayout.HORIZONTAL);
                linears.get(temp_y).setGravity(Gravity.CENTER_HORIZONTAL);
                linears.get(temp_y).setPadding(0, Utils.getPixels(getSherlockActivity(), 7), 0, Utils.getPixels(getSherlockActivity(), 7));

                TextView par_open = new TextView(getSherlockActivity());
                par_open.setText("(");
                par_open.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                linears.get(temp_y).addView(par_open);

                for (x = 0; x < size; x++) {
                    final String temp_x = "v" + x;
                    // A new map replaces the row's map on each column pass, so the row keeps the
                    // map made on its last pass; listeners fetch it by temp_y only when text
                    // changes.
                    vectors.put(temp_y, new HashMap<String, Double>());
                    vectors.get(temp_y).put(temp_x, null);
                    // For y = 1 and x = 2 the key is "vector1_2".
                    inputs.put("vector" + y + "_" + x, new EditText(getSherlockActivity()));
                    inputs.get("vector" + y + "_" + x).setSingleLine();
                    inputs.get("vector" + y + "_" + x).clearFocus();
                    // Phone input type gives a keypad with digits and symbols; Utils.filter then
                    // limits what may be entered.
                    inputs.get("vector" + y + "_" + x).setInputType(InputType.TYPE_CLASS_PHONE);
                    // Keeps the keyboard from opening a full-screen editor, so the row stays
                    // visible while typing.
                    inputs.get("vector" + y + "_" + x).setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                    inputs.get("vector" + y + "_" + x).setFilters(new InputFilter[]{Utils.filter});
                    // Weight 1 on every field shares the row width equally between components.
                    LayoutParams input_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);

                    inputs.get("vector" + y + "_" + x).setLayoutParams(input_params);
                    inputs.get("vector" + y + "_" + x).addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Text is parsed only once it looks complete. It needs at most one
                            // 'E', '.' and '-' as counted by Utils.char_num, no trailing '-', '.'
                            // or 'E', and no spaces. While "-2.5" is typed, "-" and "-2." are
                            // skipped and keep the last stored value, while "-2" and "-2.5" are
                            // stored. Text that still is no number, such as "2-3" or "E5", also
                            // keeps the last stored value.
                            if (s != null && s.length() > 0 && Utils.char_num(s, 'E') <= 1 && Utils.char_num(s, '.') <= 1 && Utils.char_num(s, '-') <= 1 && s.charAt(s.length() - 1) != '-' && s.charAt(s.length() - 1) != '.' && s.charAt(s.length() - 1) != 'E' && !s.toString().contains(" ")) {
                                try {
                                    vectors.get(temp_y).put(temp_x, Double.parseDouble(s.toString()));
                                } catch (NumberFormatException e) {
                                }
                            }
                            // Empty text fails the length check above, so this is the only branch
                            // that runs and marks the component as missing.
                            if (s.toString().length() == 0) {
                                vectors.get(temp_y).put(temp_x, null);
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                    });
                    linears.get(temp_y).addView(inputs.get("vector" + y + "_" + x));
                    // A comma follows every field but the last, so three components give "( a , b
                    // , c )".
                    if (x != (size - 1)) {
                        TextView comma = new TextView(getSherlockActivity());
                        comma.setText(",");
                        comma.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                        linears.get(temp_y).addView(comma);
                    }
                }

                TextView par_close = new TextView(getSherlockActivity());
                par_close.setText(")");
                par_close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                linears.get(temp_y).addView(par_close);
                main_linear_ver.addView(linears.get(temp_y));
            }
            // The result row is added after all vector rows so it appears below them.
            main_linear_ver.addView(result_linear);
        } else {
            // Cancelable false means the back key cannot close the dialog; only a valid Go or
            // Cancel leaves it.
            final AlertDialog dialog_ask_size = new AlertDialog.Builder(getSherlockActivity())
                    .setTitle("Enter Size of the " + array_str)
                    .setCancelable(false)
                    .setView(input_size)
                    .setPositiveButton("Go", new DialogInterface.OnClickListener() {
                        // Left empty because onShow installs the real handler on the same button.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel leaves the screen by replacing it with the equation list
                            // through switchFragment.
                            Fragment newContent = new EquationListFragment();
                            if (newContent != null)
                                switchFragment(newContent, null);
                        }
                    })
                    .create();
            // The positive button is rebound here so the dialog stays open when the size is invalid
            dialog_ask_size.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {

                    // getButton returns the button only once the dialog is shown, which is why
                    // this runs in onShow.
                    Button button = dialog_ask_size.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Accepts sizes 2 to 10 inclusive; pressing Go with nothing typed
                            // checks size's default of 0, or the last value if the instance was
                            // retained, and 12 gives the second toast.
                            if (size > 1 && size < 11) {

                                // Same row building as the cross product branch, but it adds rows
                                // to the view already returned from onCreateView, so they appear
                                // as the dialog closes.
                                for (y = 1; y <= size_y; y++) {
                                    final String temp_y = "vector" + y;
                                    linears.put(temp_y, new LinearLayout(getSherlockActivity()));
                                    linears.get(temp_y).setOrientation(LinearLayout.HORIZONTAL);
                                    linears.get(temp_y).setGravity(Gravity.CENTER_HORIZONTAL);
                                    linears.get(temp_y).setPadding(0, Utils.getPixels(getSherlockActivity(), 7), 0, Utils.getPixels(getSherlockActivity(), 7));

                                    TextView par_open = new TextView(getSherlockActivity());
                                    par_open.setText("(");
                                    par_open.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                                    linears.get(temp_y).addView(par_open);

                                    for (x = 0; x < size; x++) {
                                        // As above, the row's map is replaced on each column pass,
                                        // and listeners look it up by temp_y at change time.
                                        vectors.put(temp_y, new HashMap<String, Double>());
                                        vectors.get(temp_y).put(String.valueOf(x), null);
                                        inputs.put("vector" + y + "_" + x, new EditText(getSherlockActivity()));
                                        inputs.get("vector" + y + "_" + x).setSingleLine();
                                        inputs.get("vector" + y + "_" + x).clearFocus();
                                        inputs.get("vector" + y + "_" + x).setInputType(InputType.TYPE_CLASS_PHONE);
                                        inputs.get("vector" + y + "_" + x).setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                                        inputs.get("vector" + y + "_" + x).setFilters(new InputFilter[]{Utils.filter});
                                        LayoutParams input_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);

                                        inputs.get("vector" + y + "_" + x).setLayoutParams(input_params);
                                        // Captured by the listener below so it keeps this column's
                                        // key after x moves on.
                                        final String temp_x = "v" + x;

                                        inputs.get("vector" + y + "_" + x).addTextChangedListener(new TextWatcher() {

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                // Same completeness check and parsing as the cross
                                                // product fields above.
                                                if (s != null && s.length() > 0 && Utils.char_num(s, 'E') <= 1 && Utils.char_num(s, '.') <= 1 && Utils.char_num(s, '-') <= 1 && s.charAt(s.length() - 1) != '-' && s.charAt(s.length() - 1) != '.' && s.charAt(s.length() - 1) != 'E' && !s.toString().contains(" ")) {
                                                    try {
                                                        vectors.get(temp_y).put(temp_x, Double.parseDouble(s.toString()));
                                                    } catch (NumberFormatException e) {
                                                    }
                                                }
                                                if (s.toString().length() == 0) {
                                                    vectors.get(temp_y).put(temp_x, null);
                                                }
                                            }

                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                            }

                                        });
                                        linears.get(temp_y).addView(inputs.get("vector" + y + "_" + x));
                                        if (x != (size - 1)) {
                                            TextView comma = new TextView(getSherlockActivity());
                                            comma.setText(",");
                                            comma.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                                            linears.get(temp_y).addView(comma);
                                        }
                                    }

                                    TextView par_close = new TextView(getSherlockActivity());
                                    par_close.setText(")");
                                    par_close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                                    linears.get(temp_y).addView(par_close);
                                    main_linear_ver.addView(linears.get(temp_y));
                                }

                                // Rows come first, then the result row, and only a valid size
                                // dismisses the dialog.
                                main_linear_ver.addView(result_linear);
                                dialog_ask_size.dismiss();

                            } else if (size < 2) {
                                Toast toast_size_small = Toast.makeText(getSherlockActivity(), "Size must be greater than 1", Toast.LENGTH_SHORT);
                                // Toasts are placed at the top so the dialog does not cover them;
                                // the dialog stays open for another try.
                                toast_size_small.setGravity(Gravity.TOP, 0, 0);
                                toast_size_small.show();
                            } else if (size > 10) {
                                Toast toast_size_lrg = Toast.makeText(getSherlockActivity(), "Size must be less than 11", Toast.LENGTH_SHORT);
                                toast_size_lrg.setGravity(Gravity.TOP, 0, 0);
                                toast_size_lrg.show();
                            }
                        }
                    });
                }
            });
            dialog_ask_size.show();
        }

        // Wraps the whole column so long layouts scroll; both scrollbars are hidden.
        ScrollView scroll = new ScrollView(getSherlockActivity());
        scroll.addView(main_linear_ver);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setBackgroundColor(Color.WHITE);

        // On tablets a 10 dp colored divider is placed left of the scroll view inside the
        // horizontal main_linear, which becomes the returned root.
        if (Constants.tablet) {
            LayoutParams sv = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            View divider = new View(getSherlockActivity());
            LayoutParams div = new LayoutParams(Utils.dptopx(getSherlockActivity(), 10), LayoutParams.MATCH_PARENT);
            divider.setLayoutParams(div);
            divider.setBackgroundColor(Color.parseColor("#028FC2"));
            main_linear.addView(divider);

            // The scroll view fills the remaining space beside the divider.
            main_linear.addView(scroll, sv);
            return main_linear;
        } else {
            return scroll;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the favorite, clear and calculate items handled in onOptionsItemSelected.
        getSherlockActivity().getSupportMenuInflater().inflate(R.menu.equations_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The star icon is refreshed from the stored favorite state each time the menu is
        // prepared.
        if (Utils.check_fav_dup(equations[0], getSherlockActivity()) == false) {
            menu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_unstar);
        } else if (Utils.check_fav_dup(equations[0], getSherlockActivity()) == true) {
            menu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_star);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_favorite:
                // Toggles favorite state: the icon changes first, then the MenuFragment in
                // menu_frame adds or removes equations[0] so its list matches.
                if (Utils.check_fav_dup(equations[0], getSherlockActivity()) == false) {
                    item.setIcon(R.drawable.ic_menu_star);
                    MenuFragment menuf = (MenuFragment) getFragmentManager().findFragmentById(R.id.menu_frame);
                    menuf.addToList(equations[0], getSherlockActivity());
                } else {
                    item.setIcon(R.drawable.ic_menu_unstar);
                    MenuFragment menuf = (MenuFragment) getFragmentManager().findFragmentById(R.id.menu_frame);
                    menuf.removeFromList(equations[0]);
                }
                break;
            case R.id.menu_clear:
                // Shows a short toast, then empties every field; each emptied field's listener
                // sets its value back to null.
                Toast.makeText(getSherlockActivity(), "Clear", Toast.LENGTH_SHORT).show();
                Utils.clear_method_vectors(inputs);
                break;
            case R.id.menu_calculate:
                if (equations[0].equals("Vector Cross Product")) {
                    // size is 3 here; the three components are shown unrounded as a tuple, and a
                    // null first entry leaves the previous text in place.
                    Double[] result = Utils.crossProduct(vectors.get("vector1"), vectors.get("vector2"), size, getSherlockActivity());
                    if (result[0] != null) {
                        result_dbl.setText("(" + result[0] + "," + result[1] + "," + result[2] + ")");
                    }
                } else if (equations[0].equals("Vector Dot Product")) {
                    // Dot product, angle and magnitude results are passed through Utils.rounding
                    // before display.
                    Double result = Utils.dotProduct(vectors.get("vector1"), vectors.get("vector2"), size, getSherlockActivity());
                    if (result != null) {
                        result = Utils.rounding(result);
                        result_dbl.setText(" " + result);
                    }
                } else if (equations[0].equals("Angle Between 2 Vectors")) {
                    Double angle = Utils.vectorAngle(vectors.get("vector1"), vectors.get("vector2"), size, getSherlockActivity());
                    if (angle != null) {
                        angle = Utils.rounding(angle);
                        // The angle is labelled in degrees.
                        result_dbl.setText(" " + angle + " degrees");
                    }
                } else if (equations[0].equals("Magnitude of a Vector")) {
                    // Magnitude reads only "vector1", since size_y was 1 and no second row exists.
                    Double result = Utils.vectorMag(vectors.get("vector1"), size, getSherlockActivity());
                    if (result != null) {
                        result = Utils.rounding(result);
                        result_dbl.setText(" " + result);
                    }
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Returning true marks the item as handled; unknown items go to the superclass instead.
        return true;
    }
}
