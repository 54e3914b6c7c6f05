/*
 * Sends a form-encoded HTTP POST and parses the whole reply body as one JSON object. Uri.Builder
 * percent-encodes the pairs into an a=1&b=2 string, which is written as the UTF-8 request body.
 * Any I/O or parse failure is logged under the JSONParser tag and returned as null, so callers
 * must check for null.
 */
package com.ralrinor.wonder_zoo;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /** POSTs the pairs as a form to url; the answer as a JSON object, or null when either fails. */
    public JSONObject postDataObject(String url, List<NameValuePair> params) {
        try {
            Uri.Builder form = new Uri.Builder();
            for (NameValuePair pair : params) {
                form.appendQueryParameter(pair.getName(), pair.getValue());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Enabling output makes HttpURLConnection send a POST carrying the body written below.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws an IOException on an error status such as 404, so those
            // replies also end in null.
            return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "postDataObject " + url + ": " + e);
            return null;
        }
    }
}
