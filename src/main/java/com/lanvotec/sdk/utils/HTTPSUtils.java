/*
 * Runs each GET on a new thread and reads the whole body as UTF-8. It then hands the success flag
 * and text to the listener, which is called once per request on that thread, even when the request
 * fails.
 */
package com.lanvotec.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTPS GET off the UI thread. The listener runs on the request's own thread.
 */
public class HTTPSUtils {
    public interface OnResponseListener {
        /**
         * @param isOK true only for HTTP 200
         * @param message the response body, or the error
         */
        void OnResponse(boolean isOK, String message);
    }

    public static void HttpGet(final String url, final OnResponseListener listener) {
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                boolean isOK = false;
                String message;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    isOK = code == HttpURLConnection.HTTP_OK;
                    // Error answers read the error stream, which may be null; the message is then
                    // only the status, for example "HTTP 404".
                    InputStream in = isOK ? conn.getInputStream() : conn.getErrorStream();
                    message = in == null ? "HTTP " + code : read(in);
                    conn.disconnect();
                } catch (Exception e) {
                    // Any exception, such as a timeout after 10 s or a malformed url, leaves isOK
                    // false and passes the exception text.
                    message = e.toString();
                }
                if (listener != null) {
                    listener.OnResponse(isOK, message);
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads in 4 KB chunks until read returns -1 at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
