/*
 * Sends a form-encoded HTTP request, reads the whole reply body as text and parses that text into
 * a JSON object. The send, read and parse steps each catch their own errors, so a failure in one
 * step still lets the next step run on whatever the fields hold. The three fields carry the
 * stream, the text and the parsed object from one step to the next.
 */
package com.welnodor.indianrailinfo;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpFetcher
{
	JSONObject responseJson = null;
	String responseText = "";
	InputStream responseStream = null;

	public JsonHttpFetcher() {

	}

	/**
	 * Returns null when the request fails or the reply is not a JSON object.
	 */
	public JSONObject fetchJson(String url, String method,
			List<NameValuePair> params) {

		try {
			// Method values other than these two send no request and leave responseStream as it
			// was.
			if (method == "POST") {
				// request method is POST
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				// POST sends the parameters as a form-encoded request body.
				httpPost.setEntity(new UrlEncodedFormEntity(params));

				HttpResponse httpResponse = httpClient.execute(httpPost);

				HttpEntity httpEntity = httpResponse.getEntity();
				responseStream = httpEntity.getContent();

			} else if (method == "GET") {
				// request method is GET
				DefaultHttpClient httpClient = new DefaultHttpClient();
				String paramString = URLEncodedUtils.format(params, "utf-8");
				// GET puts the parameters in the query string instead, e.g. pairs a=1 and b="x y"
				// give url + "?a=1&b=x+y".
				url += "?" + paramString;
				HttpGet httpGet = new HttpGet(url);

				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				responseStream = httpEntity.getContent();

			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Decodes the body as ISO-8859-1 with an 8-character buffer and appends "\n" after every
		// line, so the text always ends with a newline when the body has any lines.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "iso-8859-1"), 8)) {
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			responseStream.close();
			responseText = sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}

		// Parse the String to a JSON Object
		try {
			// JSONObject accepts only a top-level object; an array or a malformed body throws,
			// which is logged and leaves responseJson as it was, null on a new fetcher.
			responseJson = new JSONObject(responseText);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return responseJson;
	}
}
