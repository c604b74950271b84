/*
 * Sends one HTTP request with Apache HttpClient and returns the whole response body as a string.
 * method_type 2 sends params as a form-encoded POST body and 1 appends them to the URL as a GET
 * query string. The response stream and the body text are kept in instance fields and read after
 * the request block ends. Request errors are only printed, so callers see them as a null or
 * unchanged return value, never as an exception.
 */
package com.welnodor.indianrailinfo;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public class HttpHelper {
	InputStream is = null;
	/**
	 * json is assigned only after a full read, so a failed call returns whatever this instance
	 * last read (null on a new helper).
	 */
	String json = null;

	// makes an http GET (method type 1) or POST (method type 2) request

	public String request(String url, int method_type) {
		return request(url, method_type, null);
	}

	public String request(String url, int method_type,
			List<NameValuePair> params) {
		// making HTTP request
		try {
			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpResponse httpResponse = null;

			// Only 2 and 1 are handled, and any other value sends nothing.
			if (method_type == 2) {

				HttpPost httpPost = new HttpPost(url);

				if (params != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(params));
				}

				httpResponse = httpClient.execute(httpPost);

			} else if (method_type == 1) {

				if (params != null) {
					String paramsString = URLEncodedUtils.format(params, "utf-8");

					url += "?" + paramsString;
				}

				HttpGet httpGET = new HttpGet(url);

				httpResponse = httpClient.execute(httpGET);

			}

			is = httpResponse.getEntity().getContent();

		} catch (UnsupportedEncodingException e) {
			// After any of these failures is stays null. The InputStreamReader below then throws,
			// the generic catch logs it, and json is returned unchanged.
			e.printStackTrace();
		}

		catch (ClientProtocolException e) {
			e.printStackTrace();
		}

		catch (IOException e) {
			e.printStackTrace();
		}

		// The reader buffer is only 8 characters, so a long body is read in many small chunks.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8)) {

			StringBuilder stringBuilder = new StringBuilder();

			String line = null;

			while ((line = reader.readLine()) != null) {
				// Every line, including the last, is given a "\n", so the result always ends in a
				// newline and "\r\n" line ends become "\n".
				stringBuilder.append(line + "\n");
			}

			is.close();

			json = stringBuilder.toString();

		} catch (Exception e) {
			Log.e("Buffer Error", "Error: " + e.toString());
		}

		return json;

	}

}
