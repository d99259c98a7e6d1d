/*
 * Builds a screen for solving a system of linear equations, entirely in code, after the user picks
 * its size in a modal dialog that opens as the view is created. When Go is pressed with an
 * accepted size, one row is added per equation, each with a coefficient field per variable and an
 * answer field. Each field's text watcher writes its parsed number, or null, into the shared
 * matrices map. The Calculate menu item passes that map and the size to Utils for a null check and
 * a solve, and lists the returned values as lettered results under the rows. The favorite item
 * adds or removes the title in the menu fragment's list, and Clear passes every input field to
 * Utils.
 */
package burrows.apps.math.fragments;

import android.annotation.SuppressLint;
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
 * The lint hint about Integer-keyed HashMaps is silenced because results_text maps int indices to
 * views.
 */
@SuppressLint("UseSparseArrays")
public class SystemEquationFragment extends SherlockFragment {


	/**
	 * Row layouts, one per equation, keyed "matrix_" + z + "_" + y.
	 */
	private Map<String, LinearLayout> linears;
	private LinearLayout main_linear_ver;
	private TextView result_dbl;
	/**
	 * equations comes from the "equations" argument, and index 0 is both the screen title and the
	 * key used for favorites.
	 */
	private String dialog_str, result_str, equations[];
	/**
	 * The "ans" entry holds the right-hand sides keyed "ans_" + y, and the "matrix_" + z entry
	 * holds coefficients keyed "matrix_" + x + "_" + y. A value stays null until its field holds a
	 * number that parses.
	 */
	private Map<String, Map<String, Double>> matrices;
	private Map<Integer, TextView> results_text;
	/**
	 * Filled by Utils.solveSystem, where index i belongs to variable letter 'a' + i.
	 */
	private Double results[];
	private Map<String, EditText> inputs;
	/**
	 * x and y also serve as the column and row counters of the build loops. size is whatever the
	 * dialog field parses to, and 0 when that field is empty.
	 */
	private int x, y, z, size;
	/**
	 * Stays true until a calculation first creates the result TextViews. After that, later
	 * calculations only rewrite their text.
	 */
	private boolean first = true;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSherlockActivity().getSupportActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_STANDARD);
		getSherlockActivity().getSupportActionBar().show();
		equations = getArguments().getStringArray("equations");
		setHasOptionsMenu(true);
		// A retained instance keeps this object and its fields across configuration changes, which
		// is why onConfigurationChanged only has to adjust the title.
		setRetainInstance(true);
		getSherlockActivity().getSupportActionBar().setDisplayShowTitleEnabled(
				false);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The action bar title shows only in landscape, matching the hidden title set in onCreate.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			getSherlockActivity().getSupportActionBar()
					.setDisplayShowTitleEnabled(false);
		else
			getSherlockActivity().getSupportActionBar()
					.setDisplayShowTitleEnabled(true);
	}

	private void switchFragment(final Fragment fragment, final String equation) {
		// The switch happens only when the host is a MainActivity. When detached or hosted
		// elsewhere the call does nothing.
		if ((getSherlockActivity() != null)
				&& (getSherlockActivity() instanceof MainActivity))
			((MainActivity) getSherlockActivity()).switchContent(fragment,
					equation);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Without a container the fragment is not placed in a layout, so no views are built and no
		// size dialog is shown.
		if (container == null)
			return null;
		main_linear_ver = new LinearLayout(getSherlockActivity());
		main_linear_ver
				.setPadding(0, Utils.getPixels(getSherlockActivity(), 10), 0,
						Utils.getPixels(getSherlockActivity(), 10));
		// setPadding replaces all four sides, so on tablets this call overrides the padding above
		// and adds 30 on the left and right.
		if (Constants.tablet)
			main_linear_ver.setPadding(
					Utils.getPixels(getSherlockActivity(), 30),
					Utils.getPixels(getSherlockActivity(), 10),
					Utils.getPixels(getSherlockActivity(), 30),
					Utils.getPixels(getSherlockActivity(), 10));
		main_linear_ver.setOrientation(LinearLayout.VERTICAL);
		main_linear_ver.setGravity(Gravity.CENTER_HORIZONTAL);
		results_text = new HashMap<Integer, TextView>();
		// This result row is attached below the equation rows only after a size is accepted.
		final LinearLayout result_linear = new LinearLayout(
				getSherlockActivity());
		result_linear.setOrientation(LinearLayout.HORIZONTAL);
		result_linear.setGravity(Gravity.CENTER_HORIZONTAL);
		result_linear.setPadding(0, Utils.getPixels(getSherlockActivity(), 30),
				0, 0);
		final TextView result_text = new TextView(getSherlockActivity());
		result_text.setGravity(Gravity.CENTER_HORIZONTAL);
		result_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		result_text.setText(result_str);
		result_dbl = new TextView(getSherlockActivity());
		result_dbl.setGravity(Gravity.CENTER_HORIZONTAL);
		result_dbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		result_linear.addView(result_text);
		result_linear.addView(result_dbl);
		final TextView title = new TextView(getSherlockActivity());
		title.setText(equations[0]);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		main_linear_ver.addView(title);
		final LinearLayout linear = new LinearLayout(getSherlockActivity());
		linear.setBackgroundColor(Color.WHITE);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		// The maps are recreated on every view creation, so each new view starts with an empty
		// system.
		matrices = new HashMap<String, Map<String, Double>>();
		linears = new HashMap<String, LinearLayout>();
		inputs = new HashMap<String, EditText>();
		result_text.setText("Results");
		dialog_str = "Enter Number of Equations/Variables";
		final EditText input_size = new EditText(getSherlockActivity());
		input_size.setInputType(InputType.TYPE_CLASS_NUMBER);
		input_size.clearFocus();
		input_size.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		// Keeps size in step with the dialog text as it is typed. An empty field sets 0, so
		// pressing Go then shows the too-small toast.
		input_size.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start,
					final int before, final int count) {
				if (s.length() != 0)
					size = Utils.parseSize(s);
				if (s.toString().length() == 0)
					size = 0;
			}

			@Override
			public void beforeTextChanged(final CharSequence s,
					final int start, final int count, final int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
			}
		});
		// Not cancelable, so only its buttons close it. The positive listener is left empty here
		// because the real handler is installed in onShow.
		final AlertDialog dialog_ask_size = new AlertDialog.Builder(
				getSherlockActivity())
				.setTitle("" + dialog_str)
				.setCancelable(false)
				.setView(input_size)
				.setPositiveButton("Go", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {
								// Cancel leaves this screen for the equation list.
								final Fragment newContent = new EquationListFragment();
								if (newContent != null)
									switchFragment(newContent, null);
							}
						}).create();
		// The positive button's click listener is replaced once the dialog is shown. This way a
		// rejected size leaves the dialog open, whereas the builder's listener would close it on
		// any press.
		dialog_ask_size.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(final DialogInterface dialog) {
				final Button button = dialog_ask_size
						.getButton(DialogInterface.BUTTON_POSITIVE);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						// For size 3 the outer loop builds three rows and the inner loop three
						// coefficient fields per row.
						if ((size > 1) && (size < 11)) {
							// The "ans" map is created before the rows, so the answer fields'
							// watchers find it when they run.
							matrices.put("ans", new HashMap<String, Double>());
							for (y = 1; y <= size; y++) {
								final String temp_lin = "matrix_" + z + "_" + y;
								linears.put(temp_lin, new LinearLayout(
										getSherlockActivity()));
								linears.get(temp_lin).setOrientation(
										LinearLayout.HORIZONTAL);
								linears.get(temp_lin).setGravity(
										Gravity.CENTER_HORIZONTAL);
								linears.get(temp_lin).setPadding(
										0,
										Utils.getPixels(
												getSherlockActivity(), 7),
										0,
										Utils.getPixels(
												getSherlockActivity(), 7));
								for (x = 1; x <= size; x++) {
									// temp_in names this cell's view uniquely, and temp_vals is
									// its key inside the coefficient map.
									final String temp_in = "matrix_" + z + "_" + x + "_" + y;
									final String temp_vals = "matrix_" + x + "_" + y;
									final String temp_matrix = "matrix_" + z;
									matrices.put(temp_matrix,
											new HashMap<String, Double>());
									matrices.get(temp_matrix).put(temp_vals,
											null);
									inputs.put(temp_in, new EditText(
											getSherlockActivity()));
									inputs.get(temp_in).setSingleLine();
									inputs.get(temp_in).clearFocus();
									inputs.get(temp_in)
											.setInputType(
													InputType.TYPE_CLASS_PHONE);
									inputs.get(temp_in).setImeOptions(
											EditorInfo.IME_FLAG_NO_EXTRACT_UI);
									inputs.get(temp_in).setFilters(
											new InputFilter[] { Utils.filter });
									inputs.get(temp_in).setLayoutParams(
											new LayoutParams(
													LayoutParams.MATCH_PARENT,
													LayoutParams.WRAP_CONTENT,
													1));
									inputs.get(temp_in).addTextChangedListener(
											new TextWatcher() {
												@Override
												public void onTextChanged(
														final CharSequence s,
														final int start,
														final int before,
														final int count) {
													// The text is stored only when it parses as one
													// number: at most one 'E', '.' and '-', no trailing
													// '-', '.' or 'E', and no spaces. "1.5E3" stores
													// 1500.0, while "1.5E" or "1-2" is skipped and
													// leaves the previous value in place.
													try {
													if (s != null
															&& s.length() > 0
															&& Utils
																	.char_num(
																			s,
																			'E') <= 1
															&& Utils
																	.char_num(
																			s,
																			'.') <= 1
															&& Utils
																	.char_num(
																			s,
																			'-') <= 1
															&& (s.charAt(s
																	.length() - 1) != '-')
															&& (s.charAt(s
																	.length() - 1) != '.')
															&& (s.charAt(s
																	.length() - 1) != 'E')
															&& !s.toString()
																	.contains(
																			" "))
														matrices.get(temp_matrix)
																.put(temp_vals,
																		Double.parseDouble(s
																				.toString()));
													} catch (NumberFormatException e) {
													}
													// Emptying a field resets its entry to null, so a
													// cleared cell is not left holding its last number.
													if (s.toString().length() == 0)
														matrices.get(temp_matrix)
																.put(temp_vals,
																		null);
												}

												@Override
												public void beforeTextChanged(
														final CharSequence s,
														final int start,
														final int count,
														final int after) {
												}

												@Override
												public void afterTextChanged(
														final Editable s) {
												}
											});
									linears.get(temp_lin).addView(
											inputs.get(temp_in));
									final TextView vars_txt = new TextView(
											getSherlockActivity());
									// Variable label: 1 -> a, 2 -> b, ...
									vars_txt.setText(" "
											+ Character
													.toString((char) (x + 96)));
									linears.get(temp_lin).addView(vars_txt);
									// Columns are joined with " + ", and the last column is
									// followed by " = " and the answer field. For size 3 a row
									// reads "[ ] a + [ ] b + [ ] c = [ ]".
									if (x != size) {
										final TextView plus = new TextView(
												getSherlockActivity());
										plus.setText(" + ");
										linears.get(temp_lin).addView(plus);
									} else if (x == size) {
										// One answer key per row, e.g. "ans_2" for the second
										// equation.
										final String temp_input_res = "ans_" + y;
										final TextView eql = new TextView(
												getSherlockActivity());
										eql.setText(" = ");
										linears.get(temp_lin).addView(eql);
										matrices.get("ans").put(temp_input_res,
												null);
										inputs.put(
												temp_input_res,
												new EditText(
														getSherlockActivity()));
										inputs.get(temp_input_res)
												.setSingleLine();
										inputs.get(temp_input_res).clearFocus();
										inputs.get(temp_input_res)
												.setInputType(
														InputType.TYPE_CLASS_PHONE);
										inputs.get(temp_input_res)
												.setImeOptions(
														EditorInfo.IME_FLAG_NO_EXTRACT_UI);
										inputs.get(temp_input_res)
												.setFilters(
														new InputFilter[] { Utils.filter });
										inputs.get(temp_input_res)
												.setLayoutParams(
														new LayoutParams(
																LayoutParams.MATCH_PARENT,
																LayoutParams.WRAP_CONTENT,
																1));
										inputs.get(temp_input_res)
												.addTextChangedListener(
														new TextWatcher() {
															@Override
															public void onTextChanged(
																	final CharSequence s,
																	final int start,
																	final int before,
																	final int count) {
																try {
																// This uses the same acceptance rule as the
																// coefficient fields. Typing "-4" stores -4.0 under
																// this row's answer key, and "4-" is skipped.
																if (s != null
																		&& s.length() > 0
																		&& Utils.char_num(
																				s,
																				'E') <= 1
																		&& Utils.char_num(
																				s,
																				'.') <= 1
																		&& Utils.char_num(
																				s,
																				'-') <= 1
																		&& (s.charAt(s
																				.length() - 1) != '-')
																		&& (s.charAt(s
																				.length() - 1) != '.')
																		&& (s.charAt(s
																				.length() - 1) != 'E')
																		&& !s.toString()
																				.contains(
																						" "))
																	matrices.get(
																			"ans")
																			.put(temp_input_res,
																					Double.parseDouble(s
																							.toString()));
																} catch (NumberFormatException e) {
																}
																if (s.toString().length() == 0)
																	matrices.get(
																			"ans")
																			.put(temp_input_res,
																					null);
															}

															@Override
															public void beforeTextChanged(
																	final CharSequence s,
																	final int start,
																	final int count,
																	final int after) {
															}

															@Override
															public void afterTextChanged(
																	final Editable s) {
															}
														});
										linears.get(temp_lin).addView(
												inputs.get(temp_input_res));
										// The row is added to the screen only at its last column,
										// after its answer field, so each row is attached once and
										// complete.
										main_linear_ver.addView(linears
												.get(temp_lin));
									}
								}
							}
							// The result row goes after all equation rows, and the dialog is
							// dismissed only on this accepted branch.
							main_linear_ver.addView(result_linear);
							dialog_ask_size.dismiss();
						} else if (size < 2) {
							final Toast toast_size_small = Toast
									.makeText(
											getSherlockActivity(),
											"Number of equations must be greater than 1",
											Toast.LENGTH_SHORT);
							toast_size_small.setGravity(Gravity.TOP, 0, 0);
							toast_size_small.show();
						} else if (size > 5) {
							final Toast toast_size_lrg = Toast
									.makeText(
											getSherlockActivity(),
											"Number of equations must be less than 6",
											Toast.LENGTH_SHORT);
							toast_size_lrg.setGravity(Gravity.TOP, 0, 0);
							toast_size_lrg.show();
						}
					}
				});
			}
		});
		// The dialog is shown right away, while the view is still being built and before it is
		// returned.
		dialog_ask_size.show();
		final ScrollView scroll = new ScrollView(getSherlockActivity());
		scroll.addView(main_linear_ver);
		scroll.setVerticalScrollBarEnabled(false);
		scroll.setHorizontalScrollBarEnabled(false);
		scroll.setBackgroundColor(Color.WHITE);
		// On tablets the scroll view sits in a white horizontal layout behind a 10 dp coloured
		// strip on its left.
		if (Constants.tablet) {
			final LayoutParams tabletParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			final View divider = new View(getSherlockActivity());
			divider.setLayoutParams(new LayoutParams(Utils.dptopx(
					getSherlockActivity(), 10), LayoutParams.MATCH_PARENT));
			divider.setBackgroundColor(Color.parseColor("#028FC2"));
			linear.addView(divider);
			linear.addView(scroll, tabletParams);
			return linear;
		}
		return scroll;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu,
			final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		getSherlockActivity().getSupportMenuInflater().inflate(
				R.menu.equations_menu, menu);
	}

	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		// Runs each time the menu is prepared, so the star icon matches whether the title is
		// already a favorite.
		if (!Utils.check_fav_dup(equations[0], getSherlockActivity()))
			menu.findItem(R.id.menu_favorite).setIcon(
					R.drawable.ic_menu_unstar);
		else if (Utils.check_fav_dup(equations[0], getSherlockActivity()))
			menu.findItem(R.id.menu_favorite).setIcon(R.drawable.ic_menu_star);
	}

	@Override
	public boolean onOptionsItemSelected(
			final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_favorite:
			// This toggles the favorite. If the title is not yet a favorite it gets the star and
			// is added through the MenuFragment in R.id.menu_frame; otherwise it is unstarred and
			// removed.
			if (!Utils.check_fav_dup(equations[0], getSherlockActivity())) {
				item.setIcon(R.drawable.ic_menu_star);
				final MenuFragment m = (MenuFragment) getFragmentManager()
						.findFragmentById(R.id.menu_frame);
				m.addToList(equations[0], getSherlockActivity());
			} else {
				item.setIcon(R.drawable.ic_menu_unstar);
				final MenuFragment m = (MenuFragment) getFragmentManager()
						.findFragmentById(R.id.menu_frame);
				m.removeFromList(equations[0]);
			}
			break;
		case R.id.menu_clear:
			Toast.makeText(getSherlockActivity(), "Clear", Toast.LENGTH_SHORT)
					.show();
			// All input views, both coefficient and answer fields, are passed to Utils for
			// clearing.
			Utils.clear_method_vectors(inputs);
			break;
		case R.id.menu_calculate:
			// The system is solved only when the check passes. If the solver returns a null first
			// result, nothing is shown or changed.
			if (Utils.checkSystem4Null(matrices, size, getSherlockActivity())) {
				results = Utils.solveSystem(matrices, size,
						getSherlockActivity());
				// On the first calculation, one TextView per variable is appended after the result
				// row. For i = 0 it reads "a = " followed by results[0] rounded by Utils.
				if (first) {
					if (results[0] != null) {
						for (int i = 0; i < size; i++) {
							results_text.put(i, new TextView(
									getSherlockActivity()));
							results_text
									.get(i)
									.setText(
											""
													+ Character.toString((char) (i + 97))
													+ " = "
													+ Utils.rounding(results[i]));
							results_text.get(i)
									.setGravity(Gravity.CENTER_HORIZONTAL);
							results_text.get(i).setTextSize(
									TypedValue.COMPLEX_UNIT_SP, 20);
							main_linear_ver.addView(results_text.get(i));
						}
						first = false;
					}
				} else if (!first) {
					if (results[0] != null) {
						for (int a = 0; a < size; a++) {
							results_text
									.get(a)
									.setText(
											""
													+ Character.toString((char) (a + 97))
													+ " = "
													+ Utils.rounding(results[a]));
						}
					}
				}
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Returning true marks the favorite, clear and calculate items as handled.
		return true;
	}

}
