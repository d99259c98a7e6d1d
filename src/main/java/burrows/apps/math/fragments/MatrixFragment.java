/*
 * Builds a matrix calculator screen that either multiplies two matrices or finds the determinant
 * of one, chosen by the first string in the "equations" argument. Each onCreateView opens a modal
 * dialog that asks for dimensions, and its text watchers write them into sizes. Pressing Go checks
 * those sizes, then builds one row layout per matrix row with one input cell per column; each
 * cell's watcher writes its parsed value into matrices. The Calculate menu item reads sizes and
 * matrices through Utils and shows either a printed result matrix or the determinant. Other menu
 * items toggle a favourite held by MenuFragment or pass the cells to Utils for clearing.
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

public class MatrixFragment extends SherlockFragment {

	/**
	 * Strings from the fragment arguments; only index 0 is read, both as the screen title and to
	 * pick multiplication or determinant mode.
	 */
	private String[] equations;

	/**
	 * Initial text of the result label, which is overwritten by the mode label in both handled
	 * modes.
	 */
	private String result_str;

	/**
	 * Receives the determinant after Calculate; in multiplication mode it stays empty and the
	 * result matrix is added as a separate view.
	 */
	private TextView result_dbl;

	/**
	 * Set once a multiplication result view has been added, so the next Calculate removes the old
	 * one before adding its replacement.
	 */
	private boolean first = false;

	private String dialog_str;

	/**
	 * Vertical container for the title, the generated input rows, the result line and any result
	 * matrix; the scroll view wraps it.
	 */
	private LinearLayout main_linear_ver;

	/**
	 * x, y and z are shared loop counters for column, row and matrix number; listeners capture
	 * final key strings built from them, because the fields keep changing after a listener is
	 * created.
	 */
	private int x;

	private int y;

	private int z;

	/**
	 * 1 in determinant mode and 2 in multiplication mode; it sets how many grids are built and is
	 * passed to the null check before calculating.
	 */
	private int num_of_matrix;

	/**
	 * Row layouts keyed matrix_<matrix>_<row>.
	 */
	private Map<String, LinearLayout> linears;

	/**
	 * Cell inputs keyed matrix_<matrix>_<column>_<row>, shared by both matrices.
	 */
	private Map<String, EditText> inputs;

	/**
	 * Dimensions keyed size_<field>_<matrix>: field 1 is the width (column count) and field 2 the
	 * height (row count). A key holds null until its box is typed in, and 0 after the box is
	 * emptied.
	 */
	private Map<String, Integer> sizes;

	private LinearLayout result;

	/**
	 * Cell values per matrix, keyed matrix_1 and matrix_2, with inner keys matrix_<column>_<row>.
	 */
	private Map<String, Map<String, Double>> matrices;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Standard navigation replaces any list or tab navigation a previous screen set on the
		// shared action bar.
		getSherlockActivity().getSupportActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_STANDARD);
		getSherlockActivity().getSupportActionBar().show();

		equations = getArguments().getStringArray("equations");

		setHasOptionsMenu(true);
		// The instance is retained across configuration changes, so fields such as sizes and
		// matrices survive a rotation.
		setRetainInstance(true);

		// The title starts hidden in either orientation; only a later change away from portrait
		// turns it on.
		getSherlockActivity().getSupportActionBar().setDisplayShowTitleEnabled(
				false);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any orientation other than portrait, landscape included, shows the title.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getSherlockActivity().getSupportActionBar()
					.setDisplayShowTitleEnabled(false);
		} else {
			getSherlockActivity().getSupportActionBar()
					.setDisplayShowTitleEnabled(true);
		}
	}

	private void switchFragment(Fragment fragment, String equation) {

		// Does nothing when the fragment is detached or hosted by an activity other than
		// MainActivity.
		if (getSherlockActivity() == null)
			return;
		if (getSherlockActivity() instanceof MainActivity) {
			MainActivity ma = (MainActivity) getSherlockActivity();
			ma.switchContent(fragment, equation);

		}

	}

	// Null-safe value comparison of two matrix dimensions
	private static boolean sameSize(Integer left, Integer right) {
		// Two nulls count as equal here, so the Go handler also requires
		// Utils.checkfornullMatrixSizes to report false before this comparison matters.
		return left == null ? right == null : left.equals(right);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout linear_method;

		// With no parent container, neither the view nor the size dialog is built.
		if (container == null) {
			return null;
		}

		main_linear_ver = new LinearLayout(getSherlockActivity());
		main_linear_ver.setPadding(0, Utils.getPixels(getSherlockActivity(),
				10), 0, Utils.getPixels(getSherlockActivity(), 10));

		// Tablets replace the phone padding set just above with wider side padding.
		if (Constants.tablet) {

			main_linear_ver.setPadding(Utils.getPixels(getSherlockActivity(),
					30), Utils.getPixels(getSherlockActivity(), 10), Utils
					.getPixels(getSherlockActivity(), 30), Utils.getPixels(
					getSherlockActivity(), 10));
		}

		main_linear_ver.setOrientation(LinearLayout.VERTICAL);
		main_linear_ver.setGravity(Gravity.CENTER_HORIZONTAL);

		// Holds the mode label and result_dbl; it is added below the grids only after Go succeeds.
		final LinearLayout result_linear = new LinearLayout(
				getSherlockActivity());
		result_linear.setOrientation(LinearLayout.HORIZONTAL);
		result_linear.setGravity(Gravity.CENTER_HORIZONTAL);
		result_linear.setPadding(0, Utils.getPixels(getSherlockActivity(), 30),
				0, 0);
		TextView result_text = new TextView(getSherlockActivity());
		result_text.setGravity(Gravity.CENTER_HORIZONTAL);
		result_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		result_text.setText(result_str);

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

		linear_method = new LinearLayout(getSherlockActivity());
		linear_method.setBackgroundColor(Color.WHITE);
		linear_method.setOrientation(LinearLayout.HORIZONTAL);
		// Every onCreateView call starts from empty maps, which the size dialog and the cell grid
		// below then fill.
		matrices = new HashMap<String, Map<String, Double>>();
		linears = new HashMap<String, LinearLayout>();
		inputs = new HashMap<String, EditText>();
		sizes = new HashMap<String, Integer>();

		final LinearLayout linear_dialog_inputs = new LinearLayout(
				getSherlockActivity());
		linear_dialog_inputs.setOrientation(LinearLayout.VERTICAL);
		linear_dialog_inputs.setGravity(Gravity.CENTER_HORIZONTAL);

		// Multiplication asks for one row of two boxes per matrix, read as width x height.
		if (equations[0].equals("Matrix Multiplication")) {
			result_text.setText("Matrix 1 x Matrix 2 ="); // for
															// matrix //
															// multiplication
			num_of_matrix = 2;
			dialog_str = "Enter the Dimensions of the 2 Matrices";
			for (y = 1; y <= num_of_matrix; y++) {
				final LinearLayout linear_dialog_inputs_hor = new LinearLayout(
						getSherlockActivity());
				linear_dialog_inputs_hor.setOrientation(LinearLayout.HORIZONTAL);
				linear_dialog_inputs_hor
						.setGravity(Gravity.CENTER_HORIZONTAL);
				for (x = 1; x <= 2; x++) {
					EditText input_size = new EditText(getSherlockActivity());
					input_size.setInputType(InputType.TYPE_CLASS_NUMBER);
					input_size.clearFocus();
					input_size
							.setLayoutParams(new LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT,
									1.0f));
					// Box x of matrix y, so matrix 2's height lands in size_2_2 and matrix 1's
					// width in size_1_1.
					final String size_key = "size_" + x + "_" + y;
					sizes.put(size_key, null);

					input_size.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

							// Emptied text stores 0, not null, so a box cleared after typing
							// differs from one never touched; non-empty text goes through
							// Utils.parseSize.
							if (s.length() == 0)
								;

							else
								sizes.put(size_key, Utils.parseSize(s));

							if (s.toString().length() == 0)
								sizes.put(size_key, 0);

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});
					
					linear_dialog_inputs_hor.addView(input_size);

					if (x == 1) {
						final TextView ex = new TextView(getSherlockActivity());
						ex.setText("x");
						linear_dialog_inputs_hor.addView(ex);
					}
					
				}
				linear_dialog_inputs.addView(linear_dialog_inputs_hor);
				
			}
		} else if (equations[0].equals("Matrix Determinant")) {
			// A determinant uses one square matrix, so a single box writes the same value as
			// matrix 1's width and height, and no size_x_2 keys exist.
			dialog_str = "Enter the Size of the Matrix";
			num_of_matrix = 1;
			result_text.setText("Matrix Determinant =");

			EditText input_size = new EditText(getSherlockActivity());
			input_size.setInputType(InputType.TYPE_CLASS_NUMBER);
			input_size.clearFocus();
			input_size.setLayoutParams(new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			final String width_key = "size_1_" + 1;
			final String height_key = "size_2_" + 1;
			sizes.put(width_key, null);
			sizes.put(height_key, null);

			input_size.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					if (s.length() == 0)
						;
					else {
						sizes.put(width_key, Utils.parseSize(s));
						sizes.put(height_key, Utils.parseSize(s));

					}

					if (s.toString().length() == 0) {
						sizes.put(width_key, 0);
						sizes.put(height_key, 0);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			linear_dialog_inputs.addView(input_size);
		}

		// Not cancelable, so the back key cannot close it; without valid sizes the only way out is
		// Cancel, which returns to the equation list.
		final AlertDialog dialog_ask_size = new AlertDialog.Builder(
				getSherlockActivity())
				.setTitle("" + dialog_str)
				.setCancelable(false)
				.setView(linear_dialog_inputs)
				.setPositiveButton("Go", new DialogInterface.OnClickListener() {
					// Left empty because the working Go handler is attached in onShow.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Fragment newContent = new EquationListFragment();
						if (newContent != null) {
							switchFragment(newContent, null);
						}
					}
				}).create();
		// A DialogInterface listener on the positive button closes the dialog on every press;
		// replacing the button's View listener keeps the dialog open until the sizes pass and
		// dismiss() is called.
		dialog_ask_size.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				Button button = dialog_ask_size
						.getButton(AlertDialog.BUTTON_POSITIVE);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Passes when Utils.checkfornullMatrixSizes is false and either matrix 1's
						// width equals matrix 2's height or only one matrix is used. The second
						// case is needed because size_2_2 is never set in determinant mode.
						// Example: entering 3 x 2 then 4 x 3 gives size_1_1 = 3 and size_2_2 = 3,
						// so Go proceeds.
						if (!(Utils.checkfornullMatrixSizes(sizes))
								&& (sameSize(sizes.get("size_1_1"), sizes
										.get("size_2_2")) || num_of_matrix == 1)) {
							for (z = 1; z <= num_of_matrix; z++) {

								// Labels are added only in multiplication mode, to tell the two
								// grids apart.
								if (num_of_matrix == 2) {
									TextView matrix_name = new TextView(
											getSherlockActivity());
									matrix_name.setText("Matrix " + z);
									matrix_name.setTextSize(
											TypedValue.COMPLEX_UNIT_SP, 15);
									main_linear_ver.addView(matrix_name);
								}

								// One row layout per unit of height; a matrix entered as 3 x 2
								// gets two rows of three cells.
								for (y = 1; y <= sizes.get("size_2_" + z); y++) {
									final String temp_lin = "matrix_" + z + "_" + y;
									final String temp_matrix = "matrix_" + z;

									matrices.put(
											temp_matrix,
											new HashMap<String, Double>());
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
									for (x = 1; x <= sizes.get("size_1_" + z); x++) {
										// temp_in carries the matrix number because inputs is
										// shared, while temp_vals omits it because each matrix has
										// its own value map.
										final String temp_in = "matrix_" + z + "_" + x + "_" + y;
										final String temp_vals = "matrix_" + x + "_" + y;
										matrices.put(
												temp_matrix,
												new HashMap<String, Double>());
										matrices.get(temp_matrix).put(temp_vals,
												null);
										inputs.put(temp_in, new EditText(
												getSherlockActivity()));
										inputs.get(temp_in).setSingleLine();
										inputs.get(temp_in).clearFocus();
										// The phone input type gives a keypad that includes
										// symbols such as '.' and '-'; Utils.filter is applied to
										// every edit.
										inputs.get(temp_in).setInputType(
												InputType.TYPE_CLASS_PHONE);
										// Keeps the keyboard from taking over the screen with its
										// own edit field in landscape.
										inputs.get(temp_in).setImeOptions(
												EditorInfo.IME_FLAG_NO_EXTRACT_UI);

										inputs.get(temp_in).setFilters(
												new InputFilter[] { Utils.filter });

										inputs.get(temp_in)
												.setLayoutParams(
														new LayoutParams(
																LinearLayout.LayoutParams.MATCH_PARENT,
																LinearLayout.LayoutParams.MATCH_PARENT,
																1.0f));
										inputs.get(temp_in)
												.addTextChangedListener(
														new TextWatcher() {
															@Override
															public void onTextChanged(
																	CharSequence s,
																	int start,
																	int before,
																	int count) {

																// A value is stored only when the text has at most
																// one 'E', '.' and '-' each, does not end in one of
																// them, has no space and reads as a number. Otherwise
																// the last parsed value stays. For example, "1.5E"
																// and "1.5-2" keep 1.5 and "1E-5" stores 1.0E-5.
																try {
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
																		&& s.charAt(s
																				.length() - 1) != '-'
																		&& s.charAt(s
																				.length() - 1) != '.'
																		&& s.charAt(s
																				.length() - 1) != 'E'
																		&& !(s.toString()
																				.contains(" ")))
																	matrices.get(
																			temp_matrix)
																			.put(temp_vals,
																					Double.parseDouble(s
																							.toString()));
																} catch (NumberFormatException e) {
																}
																// An emptied cell is reset to null instead of
																// keeping its last number.
																if (s.toString()
																		.length() == 0)
																	matrices.get(
																			temp_matrix)
																			.put(temp_vals,
																					null);
															}

															@Override
															public void beforeTextChanged(
																	CharSequence s,
																	int start,
																	int count,
																	int after) {

															}

															@Override
															public void afterTextChanged(
																	Editable s) {

															}
														});
										linears.get(temp_lin).addView(
												inputs.get(temp_in));

									}
									main_linear_ver.addView(linears.get(temp_lin));

								}
							}

							// The result line goes after all grids, so the determinant appears
							// below the matrix.
							main_linear_ver.addView(result_linear);
							dialog_ask_size.dismiss();

						}

						else {

							// In determinant mode this is the only message that can appear, since
							// the size comparison is bypassed there.
							if (Utils.checkfornullMatrixSizes(sizes)) {
								Toast toast_size_lrg = Toast.makeText(
										getSherlockActivity(),
										"Invalid Sizes", Toast.LENGTH_SHORT);
								toast_size_lrg.setGravity(Gravity.TOP, 0, 0);
								toast_size_lrg.show();
							}

							else if (!sameSize(sizes.get("size_2_2"), sizes
									.get("size_1_1"))) {

								Toast toast_size_lrg = Toast
										.makeText(
												getSherlockActivity(),
												"The width of Matrix 1 must be equal to the height of Matrix 2",
												Toast.LENGTH_SHORT);
								toast_size_lrg.setGravity(Gravity.TOP, 0, 0);
								toast_size_lrg.show();
							}
						}
					}
				});
			}
		});

		dialog_ask_size.show();

		// Scroll bars are hidden, but the content still scrolls when the grids exceed the screen.
		ScrollView scroll = new ScrollView(getSherlockActivity());
		scroll.addView(main_linear_ver);
		scroll.setVerticalScrollBarEnabled(false);
		scroll.setHorizontalScrollBarEnabled(false);
		scroll.setBackgroundColor(Color.WHITE);

		// On tablets the scroll view sits beside a narrow coloured strip inside linear_method;
		// phones get the scroll view alone.
		if (Constants.tablet) {

			LayoutParams par = new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			View small = new View(getSherlockActivity());
			LayoutParams params = new LayoutParams(
					Utils.dptopx(getSherlockActivity(), 10),
					LinearLayout.LayoutParams.MATCH_PARENT);
			small.setLayoutParams(params);
			small.setBackgroundColor(Color.parseColor("#028FC2"));
			linear_method.addView(small);
			linear_method.addView(scroll, par);
		} else
			return scroll;
		return linear_method;

	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		getSherlockActivity().getSupportMenuInflater().inflate(
				R.menu.equations_menu, menu);

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Sets the star icon to match the current favourite state each time the menu is prepared.
		if (!(Utils.check_fav_dup(equations[0], getSherlockActivity())))
			menu.findItem(R.id.menu_favorite).setIcon(
					R.drawable.ic_menu_unstar);

		else if (Utils.check_fav_dup(equations[0], getSherlockActivity()))
			menu.findItem(R.id.menu_favorite).setIcon(
					R.drawable.ic_menu_star);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_favorite: {

			// Toggles the favourite: the MenuFragment in R.id.menu_frame adds or removes the
			// equation name, and the icon flips to match.
			if (!(Utils.check_fav_dup(equations[0], getSherlockActivity()))) {
				item.setIcon(R.drawable.ic_menu_star);
				((MenuFragment) (getFragmentManager()
						.findFragmentById(R.id.menu_frame))).addToList(
						equations[0], getSherlockActivity());
			}

			else {
				item.setIcon(R.drawable.ic_menu_unstar);
				((MenuFragment) (getFragmentManager()
						.findFragmentById(R.id.menu_frame)))
						.removeFromList(equations[0]);
			}
			break;
		}

		case R.id.menu_clear: {

			Toast.makeText(getSherlockActivity(), "Clear",
					Toast.LENGTH_SHORT).show();
			// Hands every generated cell to Utils.clear_method_vectors.
			Utils.clear_method_vectors(inputs);

			break;
		}

		case R.id.menu_calculate: {

			// Nothing is computed unless Utils.check_matrix_for_null accepts the sizes and values
			// for num_of_matrix matrices.
			if (equations[0].equals("Matrix Multiplication")) {
				if (Utils.check_matrix_for_null(sizes, matrices,
						getSherlockActivity(), num_of_matrix)) {
					Double[][] matrix_result = Utils.matrixMultiplication(
							matrices.get("matrix_1"), matrices.get("matrix_2"),
							sizes);

					// Removes the previous result matrix, so repeated Calculate presses replace it
					// instead of stacking copies.
					if (first)
						main_linear_ver.removeView(result);

					result = Utils.printMatrix(matrix_result, sizes,
							getSherlockActivity());

					main_linear_ver.addView(result);
					first = true;
				}

			} else if (equations[0].equals("Matrix Determinant")) {
				if (Utils.check_matrix_for_null(sizes, matrices,
						getSherlockActivity(), num_of_matrix)) {
					// size_1_1 serves as the side length, since determinant mode stores the same
					// value as width and height.
					Double result = Utils.getDeterminant(
							Utils.determinant_prep(matrices, sizes),
							sizes.get("size_1_1"), getSherlockActivity());

					// The leading space separates the number from the label in the same row.
					result_dbl.setText(" "
							+ String.valueOf(Utils.rounding(result)));
				}
			}

			break;
		}

		// Items not handled here go to the superclass; handled ones return true below.
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

}
