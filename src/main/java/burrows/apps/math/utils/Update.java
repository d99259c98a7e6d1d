package burrows.apps.math.utils;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one request to the app's server: a device registration (new Update()) or a feedback
 * message (new Update(1)). The fields are posted form-encoded, null ones left out; any failure
 * is swallowed, since the callers fire and forget.
 */
public class Update extends AsyncTask<String, Void, Void> {

	/** The server's address: the system property "math.server", by default this machine. */
	public static String server = System.getProperty("math.server", "http://localhost:8765");

	private static final String[] REGISTER = { "id", "name", "app", "version", "email", "phone",
			"account", "sdk", "manufacturer", "device", "model" };
	private static final String[] FEEDBACK = { "id", "name", "app", "email", "message" };

	private final int type;

	public Update() {
		this(0);
	}

	public Update(int type) {
		this.type = type;
	}

	@Override
	protected Void doInBackground(String... params) {
		String[] keys = type == 1 ? FEEDBACK : REGISTER;
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < keys.length && i < params.length; i++) {
				if (params[i] != null) {
					body.append(body.length() > 0 ? "&" : "").append(keys[i]).append('=')
							.append(URLEncoder.encode(params[i], "UTF-8"));
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(server
					+ (type == 1 ? "/feedback" : "/register")).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			// Fire and forget: the callers do not wait for an answer.
		}
		return null;
	}
}
