/*
 * Performs a blocking HTTP GET and returns the whole response body as one string, or null on any
 * failure, so it must run off the main thread.
 */
package in.co.pelritia.riyadhmetro;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * GETs a URL and returns the body, or null when the request fails.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * The \A delimiter matches only at the start of input, so next() returns the entire stream as
     * one token. An empty body makes next() throw, which also ends in null.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // An error status throws from getInputStream.
            return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }
}
