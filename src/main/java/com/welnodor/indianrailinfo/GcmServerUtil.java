/*
 * Registers and unregisters this device's GCM id with the app's server and reports the outcome to
 * the home screen by broadcast. register sends device details through post and retries with a
 * growing, randomised delay. GCMRegistrar's registered-on-server flag is changed only after post
 * returns without an exception. Both methods block on network I/O and, in register, on
 * Thread.sleep, so they must be called off the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class GcmServerUtil {
	/**
	 * Notifies on the server that the device was registered.
	 */
	static void register(final Context context, String name, String email,
			String androidversion, String androidid, String manufacturer,
			String model, String appversion, String regId) {
		Log.i("AndroidHive GCM", "registering device (regId = " + regId + ")");
		String serverUrl = "http://railapp.example/trains/bc/bc_register.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
		params.put("name", name);
		params.put("email", email);
		params.put("AndroidVersion", androidversion);
		params.put("AndroidID", androidid);
		params.put("manufacturer", manufacturer);
		params.put("model", model);
		params.put("app_version", appversion);

		// The first delay is a random 2000 to 2999 ms, so that devices failing together do not all
		// retry at the same moment.
		long backoff = random.nextInt(1000) + 2000;

		// retries up to 5 times with exponential backoff
		for (int i = 1; i <= 5; i++) {
			Log.d("AndroidHive GCM", "Attempt #" + i + " to register");

			try {
				post(serverUrl, params);
				// Reached only when post saw HTTP 200, because every other status is thrown as an
				// IOException and retried.
				GCMRegistrar.setRegisteredOnServer(context, true);
				displayMessage(context, context.getString(R.string.server_registered));
				return;
			} catch (IOException e) {
				Log.e("AndroidHive GCM", "Failed to register on attempt " + i + ":" + e);

				// No sleep follows the last failed attempt, and the loop exits straight to the
				// error message.
				if (i == 5) {
					break;
				}
				try {
					Log.d("AndroidHive GCM", "Sleeping for " + backoff + " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					Log.d("AndroidHive GCM",
							"Thread interrupted: abort remaining retries!");
					// The interrupt flag is restored so the caller can still see it. The method
					// then returns without showing an error message.
					Thread.currentThread().interrupt();
					return;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}
		// Reached only after all five attempts have failed. The 5 is formatted into the error
		// string.
		displayMessage(context, context.getString(R.string.server_register_error, 5));
	}

	/**
	 * Notifies on the server that the device was unregistered.
	 */
	static void unregister(final Context context, final String regId) {
		Log.i("AndroidHive GCM", "unregistering device (regId = " + regId + ")");
		String serverUrl = "http://railapp.example/trains/bc/bc_register.php/unregister";
		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
		try {
			post(serverUrl, params);
			GCMRegistrar.setRegisteredOnServer(context, false);
			displayMessage(context, context.getString(R.string.server_unregistered));
		} catch (IOException e) {
			displayMessage(context, context.getString(R.string.server_unregister_error,
					e.getMessage()));
		}
	}

	/**
	 * Shared by every call to register, and used only for the first backoff delay.
	 */
	private static final Random random = new Random();

	/** Shows the message on the home screen, whose LaunchMessageReceiver toasts it. */
	static void displayMessage(Context context, String message) {
		context.sendBroadcast(new Intent("com.welnodor.indianrailinfo.LaunchActivity")
				.putExtra("message", message));
	}

	/**
	 * Issue a POST request to the server.
	 * 
	 * @param endpoint
	 *            POST address.
	 * @param params
	 *            request parameters.
	 * 
	 * @throws IOException
	 *             propagated from POST.
	 */
	private static void post(String endpoint, Map<String, String> params)
			throws IOException {
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			// Turned into an unchecked exception, so the IOException handlers in register and
			// unregister do not catch a bad URL.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.v("AndroidHive GCM", "Posting '" + body + "' to " + url);
		// After URL-encoding the body is ASCII, so its byte count equals its character count and
		// matches the fixed length declared below.
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try {
			Log.e("URL", "> " + url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// The body length is declared in advance, so the whole body is sent without chunking.
			// Writing a different number of bytes would fail the request.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			int status = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, counts as a failure so that
			// register retries.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			if (conn != null) {
				// Runs on both success and failure, so no connection is left open between retries.
				conn.disconnect();
			}
		}
	}
}
