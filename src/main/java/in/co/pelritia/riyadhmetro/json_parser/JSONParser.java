/*
 * Sends one HTTP request and parses the reply as a JSON object, returning null on any I/O, status
 * or parse failure. Non-GET methods send json as a UTF-8 request body with a JSON content type;
 * GET sends no body.
 */
package in.co.pelritia.riyadhmetro.json_parser;

import android.util.Log;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Sends a JSON body with the given method (GET sends none) and parses the reply, or returns null
 * when the request or the parse fails.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, String json) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            // The comparison is case-sensitive, so "get" is treated as a body-carrying method. A
            // null json on such a call throws inside the try and also yields null.
            if (!method.equals("GET")) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                wr.write(json);
                // Closing the writer flushes the body before getInputStream sends the request and
                // reads the reply.
                wr.close();
            }
            // The whole body is read as one token, and a reply that is empty or not a JSON object
            // throws, which returns null.
            return new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            Log.e("JSONParser", "Request failed: " + e.getMessage());
            return null;
        }
    }
}
