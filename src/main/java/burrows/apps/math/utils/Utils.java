/*
 * Static helpers for a math app: matrix and vector arithmetic, solving linear systems, evaluating
 * a formula for its single unknown, rounding, preference storage, and device and network details.
 * Matrix and vector data arrive as maps keyed by strings such as "matrix_i_j", "size_r_k", "ans_j"
 * and "v0". The check methods show a "Missing Values" toast and return false, and callers are
 * expected to run them before the arithmetic methods, which unbox those entries. calculate_prep
 * finds the one null variable and passes it to calculate, which converts two-letter angle keys to
 * radians in place and restores them in a finally block. Preference writers commit on a new
 * background thread, so a read made right after a write can still see the old value.
 */
package burrows.apps.math.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;

import burrows.apps.math.adapters.ListPics;

import de.congrace.exp4j.Calculable;
import de.congrace.exp4j.ExpressionBuilder;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.LinearLayout;
import org.holoeverywhere.widget.TextView;
import org.holoeverywhere.widget.Toast;
import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("SetJavaScriptEnabled")
public class Utils {

	/**
	 * Returns true whenever an active network is reported; the network's connected state is not
	 * examined.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	public static boolean isEmail(String email) {
		Pattern pattern = Pattern
				.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * An absent or unparsable "mathApp" entry gives an empty list, so the result is then false.
	 */
	public static boolean check_fav_dup(String clicked_equation, Context context) {
		List<String> list = new ArrayList<String>(getStringArrayPref(context,
				"mathApp"));
		return checkDuplicate(list, clicked_equation);
	}

	/**
	 * Both bounds are inclusive: start 2 and end 4 copy three items. An index outside picList
	 * throws IndexOutOfBoundsException.
	 */
	public static List<ListPics> getSubList(List<ListPics> picList,
			int start_pos, int end_pos) {
		List<ListPics> subList = new ArrayList<ListPics>();
		for (int i = start_pos; i <= end_pos; i++) {
			subList.add(picList.get(i));
		}
		return subList;
	}

	/**
	 * Linear scan of the keys; true as soon as one equals extract.
	 */
	public static boolean isVarRepeated(String extract, Map<String, Double> map) {
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String var = iterator.next();
			if (var.equals(extract)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows one toast per entry as name=value, and the return value is always false.
	 */
	public static boolean TEST_VARS(Map<String, Double> map, Context context) {
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String var = iterator.next();
			Toast.makeText(context, var + "=" + map.get(var), Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	/**
	 * The reflective step sets the ViewConfiguration field named by Constants.menuKey to false on
	 * this activity's configuration instance. Any exception there, including a missing field, is
	 * swallowed, so the window settings above still apply.
	 */
	public static void setUpView(Activity activity) {
		activity.getWindow().getDecorView().getBackground().setDither(true);
		activity.getWindow().setFormat(PixelFormat.RGBA_8888);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		try {
			ViewConfiguration config = ViewConfiguration.get(activity);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField(Constants.menuKey);
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Builds a square array whose side is "size_1_1" from the "matrix_1" map, putting key
	 * "matrix_i_j" at [i-1][j-1]. Elsewhere in this class the first key index is the column, so
	 * the array is the transpose, and a transpose has the same determinant. A missing key leaves a
	 * null that getDeterminant fails to unbox.
	 */
	public static Double[][] determinant_prep(
			Map<String, Map<String, Double>> map_matrices,
			Map<String, Integer> map_sizes) {
		Double[][] matrix = new Double[map_sizes.get("size_1_1")][map_sizes
				.get("size_1_1")];
		for (int j = 1; j <= map_sizes.get("size_1_1"); j++) {
			for (int i = 1; i <= map_sizes.get("size_1_1"); i++) {
				matrix[i - 1][j - 1] = map_matrices.get("matrix_1").get(
						"matrix_" + i + "_" + j);
			}
		}
		return matrix;
	}

	/**
	 * Cofactor expansion along row 0, recursing on (n-1)-sized minors until n is 1. For
	 * [[a,b],[c,d]], x=0 gives minor [[d]] and adds a*d, and x=1 gives minor [[c]] and subtracts
	 * b*c, so the result is ad-bc. Work grows factorially with n; checkfornullMatrixSizes treats
	 * sizes above 5 as invalid. context is only passed down the recursion.
	 */
	public static Double getDeterminant(Double[][] matrix, int n, Context context) {
		Double det = 0.0;
		if (n == 1) {
			det = matrix[0][0];
		} else {
			// One minor buffer is reused for every x; each pass overwrites all its cells, because
			// n-1 rows times n-1 kept columns fill it exactly.
			Double[][] b = new Double[n - 1][n - 1];
			int mul = 1; // multiplier
			for (int x = 0; x < n; x++) {
				int p = 0, q = 0;
				for (int i = 1; i < n; i++) {
					for (int j = 0; j < n; j++) {
						if (j != x) {
							b[p][q++] = matrix[i][j];
							// q wraps to 0 after the last column of the minor, and p then moves to
							// the next minor row, filling b row by row.
							q %= (n - 1);
							if (q == 0)
								p++;
						}
					}
				}
				det += mul * matrix[0][x] * getDeterminant(b, n - 1, context);
				// Alternating sign gives the cofactor pattern +, -, +, ... along row 0.
				mul = -mul;
			}
		}
		return det;
	}

	/**
	 * For each column j, checks "ans_j" in "ans" and then every "matrix_i_j" in "matrix_0". The
	 * first null shows one toast and returns false. The two inner maps themselves must be present.
	 */
	public static boolean checkSystem4Null(
			Map<String, Map<String, Double>> map_matrices, int size,
			Context context) {
		for (int j = 1; j <= size; j++) {
			if (map_matrices.get("ans").get("ans_" + j) == null) {
				Toast.makeText(context, "Missing Values", Toast.LENGTH_SHORT)
						.show();
				return false;
			} else {
				for (int i = 1; i <= size; i++) {
					if (map_matrices.get("matrix_0").get(
							"matrix_" + i + "_" + j) == null) {
						Toast.makeText(context, "Missing Values",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}
			}
		}
		return true;
	}

	/*
	 * ############SOLVES SYSTEM OF EQUATIONS################### @ Map<String,
	 * Map<String, Double>> map_matrices: matrix data @ int size: size for
	 * matrix @ Context context: context parameter
	 */
	public static Double[] solveSystem(
			Map<String, Map<String, Double>> map_matrices, int size,
			Context context) {
		// co[j-1][i-1] takes key "matrix_i_j", so the key's second index is the equation (row) and
		// the first is the column; "ans_j" is the right-hand side of equation j.
		Double[][] co = new Double[size][size];
		Double[] ans = new Double[size];
		for (int j = 1; j <= size; j++) {
			ans[j - 1] = map_matrices.get("ans").get("ans_" + j);
			for (int i = 1; i <= size; i++) {
				co[j - 1][i - 1] = map_matrices.get("matrix_0").get(
						"matrix_" + i + "_" + j);
			}
		}
		// gauss elimination
		for (int i = 0; i < size; i++) {
			// Partial pivoting: the row with the largest absolute value in column i, among rows i
			// and below, is swapped to the top, along with its right-hand side, so each division
			// uses the largest available pivot.
			int max = i;
			// get max coefficient
			for (int j = i + 1; j < size; j++) {
				if (Math.abs(co[j][i]) > Math.abs(co[max][i]))
					max = j;
			}
			// swap rows with higher coefficient to top
			Double[] temp = co[i];
			co[i] = co[max];
			co[max] = temp;
			double t = ans[i];
			ans[i] = ans[max];
			ans[max] = t;
			// A pivot at or below 1e-10 in magnitude ends the solve with a toast and a one-element
			// array holding null.
			if (Math.abs(co[i][i]) <= 1e-10) { // singular or nearly
												// singular
				Toast.makeText(context, "Invalid System of Equations",
						Toast.LENGTH_SHORT).show();
				return new Double[1];
			}
			// Subtracts alpha times the pivot row from each lower row, zeroing column i below the
			// pivot; k starts at i because earlier columns are already zero.
			for (int j = i + 1; j < size; j++) {
				double alpha = co[j][i] / co[i][i];
				ans[j] -= alpha * ans[i];
				for (int k = i; k < size; k++) {
					co[j][k] -= alpha * co[i][k];
				}
			}
		}
		// Back substitution from the last row upward: x[j] = (ans[j] - sum of co[j][i]*x[i] for i
		// > j) / co[j][j]. For reduced rows 2x0 + x1 = 5 and x1 = 1, this gives x1 = 1, then x0 =
		// (5 - 1) / 2 = 2.
		Double[] x = new Double[size];
		for (int j = size - 1; j >= 0; j--) {
			double sum = 0.0;
			for (int i = j + 1; i < size; i++) {
				sum += co[j][i] * x[i];
			}
			x[j] = (ans[j] - sum) / co[j][j];
		}
		return x;
	}

	/*
	 * ################################################## Print Output Matrices
	 * Method
	 */
	public static LinearLayout printMatrix(Double[][] matrix,
			Map<String, Integer> map_sizes, Context context) {

		// Lays out a black 2dp bar, the table and a second bar side by side to draw bracket edges
		// around the values.
		LinearLayout linear_main = new LinearLayout(context);
		linear_main.setOrientation(LinearLayout.HORIZONTAL);
		linear_main.setGravity(Gravity.CENTER);
		TableLayout table = new TableLayout(context);
		View vert = new View(context);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				dptopx(context, 2), android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		vert.setLayoutParams(params);
		vert.setBackgroundColor(Color.BLACK);
		View vert2 = new View(context);
		android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(
				dptopx(context, 2), android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		vert2.setLayoutParams(params2);
		vert2.setBackgroundColor(Color.BLACK);
		linear_main.addView(vert);

		// Rows come from "size_2_1" and columns from "size_1_2", and the cell at row j, column i
		// reads matrix[i][j]; this matches the [size_1_2][size_2_1] shape that
		// matrixMultiplication returns.
		for (int j = 0; j < map_sizes.get("size_2_1"); j++) {
			TableRow tabrow = new TableRow(context);
			for (int i = 0; i < map_sizes.get("size_1_2"); i++) {
				TextView text = new TextView(context);
				// A leading space goes on the first cell, three trailing spaces on middle cells
				// and one on the last, to space the columns.
				if (i == map_sizes.get("size_1_2") - 1) {
					text.setText(rounding(matrix[i][j]) + " ");
				} else if (i == 0) {
					text.setText(" " + rounding(matrix[i][j]) + "   ");
				} else {
					text.setText(rounding(matrix[i][j]) + "   ");
				}

				if (Constants.tablet) {
					text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				} else {
					text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				}
				text.setGravity(Gravity.CENTER);
				tabrow.addView(text);

			}
			table.addView(tabrow);
		}
		linear_main.addView(table);
		linear_main.addView(vert2);
		return linear_main;
	}

	/**
	 * Reading the first key index as the column, the result's cell at row j, column i is the sum
	 * over c of m1(row j, column c) times m2(row c, column i). With a 2x3 first matrix
	 * ("size_1_1"=3, "size_2_1"=2) and a 3x4 second ("size_1_2"=4), the result array is [4][2],
	 * shown as 2 rows by 4 columns. The inner length comes from "size_1_1" alone, so the second
	 * matrix must have that many rows.
	 */
	public static Double[][] matrixMultiplication(
			Map<String, Double> map_matrices_1,
			Map<String, Double> map_matrices_2, Map<String, Integer> map_sizes) {
		Double[][] matrix_result = new Double[map_sizes.get("size_1_2")][map_sizes
				.get("size_2_1")];
		Double sum = 0.0;
		for (int j = 1; j <= map_sizes.get("size_2_1"); j++) {
			for (int i = 1; i <= map_sizes.get("size_1_2"); i++) {
				// Reset for each result cell, so sums do not carry over between cells.
				sum = 0.0;
				for (int c = 1; c <= map_sizes.get("size_1_1"); c++) {
					// A missing entry throws NullPointerException when unboxed;
					// check_matrix_for_null is the guard for that.
					sum += map_matrices_1.get("matrix_" + c + "_" + j)
							* map_matrices_2.get("matrix_" + i + "_" + c);
				}
				matrix_result[i - 1][j - 1] = sum;
			}
		}
		return matrix_result;
	}

	public static boolean check_matrix_for_null(Map<String, Integer> map_sizes,
			Map<String, Map<String, Double>> map_matrices, Context context,
			int op) {
		// Every matrix from matrix_1 up to op is checked.
		for (int k = 1; k <= op; k++) {
			// Matrix k has "size_2_k" rows (the second key index) and "size_1_k" columns (the
			// first key index); with op = 2 both matrix_1 and matrix_2 are checked against their
			// own sizes.
			for (int j = 1; j <= map_sizes.get("size_2_" + k); j++) {
				for (int i = 1; i <= map_sizes.get("size_1_" + k); i++) {
					if (map_matrices.get("matrix_" + k).get(
							"matrix_" + i + "_" + j) == null) {
						Toast.makeText(context, "Missing Values",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * The sense is inverted: true means some size is null or outside 1 to 5. An empty map returns
	 * false.
	 */
	public static boolean checkfornullMatrixSizes(Map<String, Integer> map_sizes) {
		Iterator<String> iterator = map_sizes.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			if (map_sizes.get(key) == null || map_sizes.get(key) < 1
					|| map_sizes.get(key) > 5) {
				return true;
			}
		}
		return false;
	}

	public static void fetchID(Context context) {
		// Nothing happens without an active network. The version-name lookup can throw
		// NameNotFoundException; the catch then sends the same arguments with the version slot as
		// null. The package name is sent with its fixed prefix removed.
		if (isNetworkAvailable(context)) {
			try {
				new Update()
						.execute(getUniquePsuedoID(context),
								null,
								context.getPackageName().replace(
										"burrows.apps.", ""),
								context.getPackageManager().getPackageInfo(
										context.getApplicationInfo().packageName,
										0).versionName, null, null, null, Integer
										.toString(Build.VERSION.SDK_INT).trim(),
								Build.MANUFACTURER.trim(), Build.DEVICE.trim(),
								Build.MODEL.trim());
			} catch (Exception e) {
				new Update().execute(getUniquePsuedoID(context), null,
						context.getPackageName().replace("burrows.apps.", ""),
						null, null, null, null, Integer.toString(
								Build.VERSION.SDK_INT).trim(), Build.MANUFACTURER.trim(),
						Build.DEVICE.trim(), Build.MODEL.trim());
			}

		}
	}

	/**
	 * The short part is "35" followed by one digit per build field, each the field's length mod
	 * 10; a BOARD of 12 characters adds "2". Its hashCode fills the UUID's high 64 bits and the
	 * serial's hashCode the low bits, with int values sign-extended. The same build values always
	 * give the same ID.
	 */
	public static String getUniquePsuedoID(Context context) {
		// Short ID built from the lengths of device build fields
		String m_szDevIDShort = "35"
				+ (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10);

		String serial = null;
		String uniqueId = null;
		try {
			// A missing field, a null value (which makes toString throw) or any reflection error
			// falls to the catch, where the literal "serial" is hashed instead, so such devices
			// differ only by the short part.
			serial = Build.class.getField("SERIAL").get(null).toString();
			uniqueId = new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
					.toString();
		} catch (Exception exception) {
			// Serial not available
			serial = "serial";
			uniqueId = new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
					.toString();
		}
		return uniqueId;
	}

	public static String getUniquePhoneID(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null return into the text "null", so the hashCode calls
		// below always have a string.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// The device ID hash is shifted into the upper 32 bits and OR-ed with the SIM serial hash
		// for the low half; the Android ID hash forms the high half.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	public static String getMyPhoneNumber(Context context) {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null or an empty string when the SIM does not expose the
		// number.
		return mTelephonyMgr.getLine1Number();
	}

	public static String getMy10DigitPhoneNumber(Context context) {
		// Returns the number exactly as getMyPhoneNumber gives it, with no trimming to ten digits.
		return getMyPhoneNumber(context);
	}

	public static Double[] crossProduct(Map<String, Double> vector1_values,
			Map<String, Double> vector2_values, int dimension, Context context) {
		// On missing input this array is returned holding three nulls.
		Double[] cross = new Double[3];
		for (int i = 0; i < dimension; i++) {
			if (vector1_values.get("v" + (i)) == null
					|| vector2_values.get("v" + (i)) == null) {
				Toast.makeText(context, "Missing Values", Toast.LENGTH_SHORT)
						.show();
				return cross;
			}
		}
		// The formulas always read v0, v1 and v2 whatever dimension is, so dimension must be 3 or
		// a missing key fails to unbox. For (1,0,0) x (0,1,0) this gives (0, 0, 1).
		cross[0] = vector1_values.get("v1") * vector2_values.get("v2")
				- vector1_values.get("v2") * vector2_values.get("v1");
		cross[1] = vector1_values.get("v2") * vector2_values.get("v0")
				- vector1_values.get("v0") * vector2_values.get("v2");
		cross[2] = vector1_values.get("v0") * vector2_values.get("v1")
				- vector1_values.get("v1") * vector2_values.get("v0");
		return cross;
	}

	public static Double vectorAngle(Map<String, Double> vector1_values,
			Map<String, Double> vector2_values, int dimension, Context context) {
		// Each helper shows its own toast, so missing values can produce up to three toasts before
		// null is returned.
		Double mag1 = vectorMag(vector1_values, dimension, context);
		Double mag2 = vectorMag(vector2_values, dimension, context);
		Double dot = dotProduct(vector1_values, vector2_values, dimension,
				context);
		if (mag1 == null || mag2 == null || dot == null) {
			return null;
		}
		// acos of dot/(|a||b|), in degrees: (1,0) and (1,1) give dot 1 and magnitudes 1 and
		// 1.41421, so acos(0.70711) = 45. A zero vector makes this 0/0, giving NaN.
		Double angle = Math.acos(dot / (mag1 * mag2));
		return Math.toDegrees(angle);
	}

	/**
	 * Square root of the sum of squares of v0 to v(dimension-1): (3,4) gives 5. Any missing
	 * component shows a toast and returns null.
	 */
	public static Double vectorMag(Map<String, Double> vector1_values,
			int dimension, Context context) {
		Double magnitude = 0.0;
		for (int i = 0; i < dimension; i++) {
			if (vector1_values.get("v" + (i)) == null) {
				Toast.makeText(context, "Missing Values", Toast.LENGTH_SHORT)
						.show();
				return null;
			}
			magnitude += Math.pow(vector1_values.get("v" + (i)), 2);
		}
		return Math.sqrt(magnitude);
	}

	public static Double dotProduct(Map<String, Double> vector1_values,
			Map<String, Double> vector2_values, int dimension, Context context) {
		// Sum of the products of matching components; a missing component in either vector shows a
		// toast and returns null.
		Double dot = 0.0;
		for (int i = 0; i < dimension; i++) {
			if (vector1_values.get("v" + (i)) == null
					|| vector2_values.get("v" + (i)) == null) {
				Toast.makeText(context, "Missing Values", Toast.LENGTH_SHORT)
						.show();
				return null;
			}
			dot += (vector1_values.get("v" + (i)) * vector2_values.get("v"
					+ (i)));
		}
		return dot;
	}

	public static boolean checkDuplicate(List<String> data,
			String clicked_equation) {
		// Exact, case-sensitive equals against each stored string; a null element in data throws.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).equals(clicked_equation)) {
				return true;
			}
		}
		return false;
	}

	public static SharedPreferences getSharedPref(Context c) {
		return PreferenceManager.getDefaultSharedPreferences(c);
	}

	public static void removeData(final Context c, final String key) {
		// Each call starts its own thread, so two calls made one after another may commit in
		// either order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SharedPreferences.Editor prefEditor = getSharedPref(c).edit();
				if (prefEditor != null) {
					prefEditor.remove(key);

					prefEditor.commit();
				}
			}
		}).start();
	}

	public static void setStringPref(final Context c, final String key,
			final String value) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SharedPreferences.Editor prefEditor = getSharedPref(c).edit();
				if (prefEditor != null) {
					prefEditor.putString(key, value);
					prefEditor.commit();
				}

			}
		}).start();

	}

	public static String getStringPref(Context c, String key) {
		// Returns the string "first" when the key is absent.
		return getSharedPref(c).getString(key, "first");
	}

	public static boolean getSharedKey(Context c, String key) {
		return getSharedPref(c).contains(key);
	}

	public static void setStringArrayPref(final Context c, final String key,
			final List<String> values) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SharedPreferences.Editor prefEditor = getSharedPref(c).edit();
				// Values are stored as one JSON array string. For an empty list null is written,
				// which SharedPreferences treats as removing the key, so getStringArrayPref then
				// returns an empty list.
				JSONArray a = new JSONArray();
				for (int i = 0; i < values.size(); i++) {
					a.put(values.get(i));
				}
				if (!values.isEmpty()) {
					prefEditor.putString(key, a.toString());
				} else {
					prefEditor.putString(key, null);
				}
				prefEditor.commit();
			}
		}).start();
	}

	public static ArrayList<String> getStringArrayPref(Context c, String key) {
		String json = getSharedPref(c).getString(key, null);
		ArrayList<String> urls = new ArrayList<String>();
		// Unparsable text throws in the JSONArray constructor, so the caught exception leaves an
		// empty list.
		try {
			if (json != null) {
				JSONArray a = new JSONArray(json);
				for (int i = 0; i < a.length(); i++) {
					String url = a.optString(i);
					urls.add(url);
				}
			}
		} catch (JSONException e) {
		}
		return urls;
	}

	public static String getUserEmail(Context context) {

		Account[] accounts = AccountManager.get(context).getAccountsByType(
				"com.google"); // Retrieve a list of google accounts
		// The first account's name is used, and "Welcome" when there is none.
		String possibleEmail = accounts.length > 0 ? accounts[0].name : null;
		if (possibleEmail == null) {
			possibleEmail = "Welcome";
		}
		return possibleEmail;
	}

	/**
	 * Returns the last matching index in Constants.markup, and 0 both when nothing matches and
	 * when only index 0 matches.
	 */
	public static int getEquationPosition(String equation) {
		int position = 0;
		for (int i = 0; i < Constants.markup.length; i++) {
			if (Constants.markup[i].equals(equation)) {
				position = i;
			}
		}
		return position;
	}

	public static int getEquationPositionByForm(String equation) {
		int position = 0;
		// The loop is bounded by Constants.markup's length while reading Constants.equations, so
		// equations needs at least that many rows.
		for (int i = 0; i < Constants.markup.length; i++) {
			if (Constants.equations[i][0].equals(equation)) {
				position = i;
			}
		}
		return position;
	}

	public static int getEquationPositionBySearch(String equation) {
		int position = 0;
		// Same bound as above, applied to Constants.search.
		for (int i = 0; i < Constants.markup.length; i++) {
			if (Constants.search[i].equals(equation)) {
				position = i;
			}
		}
		return position;
	}

	public static void calculate_prep(Map<String, Double> vars,
			Map<String, EditText> textfields, Map<String, Double> constants,
			Map<String, String> tell_format, Context context) {
		// Constants are merged in first, overwriting same-named entries, so they count as known
		// values in the null count below.
		vars.putAll(constants);
		String absentval = "";
		int count = 0;
		Iterator<Entry<String, Double>> iterator = vars.entrySet().iterator();
		Double value;
		while (iterator.hasNext()) {
			Entry<String, Double> item = iterator.next();
			String key = item.getKey();
			value = item.getValue();
			if (value == null) {
				absentval = key;
				count++;
			}
		}
		// Exactly one null is solved with the formula tell_format holds for that key: with v null,
		// d 10 and t 2, tell_format.get("v") is evaluated and the answer is written into v's text
		// field, not into vars.
		if (count == 1) {
			Double value_delivered = calculate(tell_format.get(absentval),
					absentval, vars, textfields);
			if (value_delivered == null) {
				Toast.makeText(context, "Invalid Input", Toast.LENGTH_SHORT)
						.show();
			} else {
				textfields.get(absentval).setText(value_delivered + "");
			}
		} else if (count > 1) {
			Toast.makeText(context, "Too Many Unknown Variables",
					Toast.LENGTH_SHORT).show();
		} else if (count == 0) {
			Toast.makeText(context, "No Unknown Variables",
					Toast.LENGTH_SHORT).show();
		}
	}

	public static int dptopx(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// giving 5.
		return (int) (dp * scale + 0.5);
	}

	public static int getPixels(Context context, int dpValue) {
		Resources r = context.getResources();
		// Unlike dptopx the result is truncated without rounding: 3dp at density 1.5 gives 4.
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
	}
	
	public static float pixelsToSp(Context context, float px) {
		// scaledDensity includes the user's font scale, so the same pixel count gives fewer sp
		// when larger text is set.
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	    return px/scaledDensity;
	}

	
	/**
	 * Rejects the whole inserted chunk if any character is not a digit, 'E', '.' or '-'; returning
	 * "" drops it and null keeps it. Pasting "1.5e3" is dropped because of the lowercase e. Only
	 * characters are checked, not their arrangement.
	 */
	public static InputFilter filter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if ((Character.isDigit(source.charAt(i))
						|| source.charAt(i) == 'E' || source.charAt(i) == '.' || source
						.charAt(i) == '-') == false) {
					return "";
				}
			}
			return null;
		}
	};

	/**
	 * Two-letter keys are angles given in degrees. They are converted to radians in vars itself
	 * before evaluation, because the expression works in radians, and put back in degrees
	 * afterwards, whatever the result.
	 */
	public static Double calculate(String equation_perm, String presentval,
			Map<String, Double> vars, Map<String, EditText> textfields) {

		// Both iterators are created before any change; the second is kept for the finally block.
		// Only keys that have text fields and non-null values are converted, so the null unknown
		// is skipped.
		Iterator<String> iterator_run = textfields.keySet().iterator();
		Iterator<String> iterator_run2 = textfields.keySet().iterator();
		while (iterator_run.hasNext()) {
			String var = iterator_run.next();
			if (var.length() == 2 && (vars.get(var) != null)) {
				vars.put(var, Math.toRadians(vars.get(var)));
			}
		}
		try {
			// Any failure while building or evaluating the expression, such as bad syntax or an
			// unset variable, lands in the catch and gives null.
			Calculable calc = new ExpressionBuilder(equation_perm)
					.withVariables(vars).build();
			double result = calc.calculate();
			// If the unknown is an angle, the radian result is converted to degrees.
			if (presentval.length() != 2) {
				return rounding(result);
			} else {
				return rounding(Math.toDegrees(result));
			}
		} catch (Exception f) {
			return null;
		} finally {
			// The angle inputs are put back in degrees, also when the unknown is an angle or the
			// expression throws.
			while (iterator_run2.hasNext()) {
				String var = iterator_run2.next();
				if (var.length() == 2 && (vars.get(var) != null)) {
					vars.put(var, Math.toDegrees(vars.get(var)));
				}
			}
		}
	}

	/**
	 * Splits scientific notation at 'E', rounds the mantissa to at most five decimals, then
	 * reattaches the exponent. 1.23456789E-7 becomes "1.23457" + "E-7", that is 1.23457E-7, which
	 * formatting the whole value would have turned into 0; 3.14159265 becomes 3.14159.
	 */
	public static double rounding(double value) {
		double round_prep;
		String power = null;
		if (String.valueOf(value).contains("E")) {
			power = String.valueOf(value).substring(
					String.valueOf(value).indexOf('E', 0),
					String.valueOf(value).length());
			round_prep = Double.parseDouble(String.valueOf(value).substring(0,
					String.valueOf(value).indexOf('E', 0)));
		} else {
			round_prep = value;
		}
		// Formatted with '.' whatever the device's locale, so that parseDouble reads it back.
		NumberFormat formatter = new DecimalFormat("#.#####", new DecimalFormatSymbols(Locale.US));
		String rounded = formatter.format(round_prep);
		if (power == null) {
			return Double.parseDouble(rounded);
		}
		return Double.parseDouble(rounded + power);
	}

	/**
	 * Clears only the field text; vars and any other state are left unchanged.
	 */
	public static void clear_method_vectors(Map<String, EditText> textfields) {
		Iterator<String> iterator = textfields.keySet().iterator();
		while (iterator.hasNext()) {
			String var = iterator.next();
			textfields.get(var).setText("");
		}
	}

	/**
	 * Resets each field's variable to null and its past value to "", so the next calculate_prep
	 * counts every field as unknown.
	 */
	public static void clear_method(Map<String, EditText> textfields,
			Map<String, Double> vars, Map<String, String> tell_pastval) {
		Iterator<String> iterator = textfields.keySet().iterator();
		while (iterator.hasNext()) {
			String var = iterator.next();
			vars.put(var, null);
			tell_pastval.put(var, "");
			textfields.get(var).setText("");
		}
	}

	/**
	 * Reads a size typed into a number field. Digits past an int's range read as
	 * Integer.MAX_VALUE, a size that is too large.
	 */
	public static int parseSize(CharSequence s) {
		// Empty text, a lone sign or any non-digit also lands in the catch and reads as
		// Integer.MAX_VALUE, while a leading minus parses, so "-3" returns -3.
		try {
			return Integer.parseInt(s.toString());
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * Counts occurrences of op in str: "1-2-3" with '-' gives 2, and empty text gives 0.
	 */
	public static int char_num(CharSequence str, char op) {
		int counter = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == op) {
				counter++;
			}
		}
		return counter;
	}

}
