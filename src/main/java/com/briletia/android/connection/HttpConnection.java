/*
 * Wraps a single GET request: open connects to the stored URL, readResponse gathers the body and
 * close disconnects, and the three must be called in that order on one instance.
 */
package com.briletia.android.connection;

import com.briletia.singtel.utility.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection {

    private HttpURLConnection connection;
    private String tag = HttpConnection.class.getSimpleName();
    private String url;

    public HttpConnection(String url) {
        this.url = url;
    }

    /**
     * Failures here are swallowed and leave connection null or unconnected; readResponse then
     * returns an empty string and close catches the resulting exception.
     */
    public final void open() {
        try {
            LogUtil.logStep();
            URL requestUrl = new URL(url);
            LogUtil.logStep();

            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setRequestMethod("GET");
            LogUtil.logStep();
            connection.connect();
            LogUtil.logStep();
        } catch (Exception E) {
            LogUtil.logEnd();
        }
    }

    public final String readResponse() {
        BufferedReader responseReader = null;
        StringBuilder builder = new StringBuilder();
        String line = "";

        try {
            InputStream is = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            responseReader = new BufferedReader(isr);

            // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
            while ((line = responseReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception E) {
            LogUtil.logStep();
        }

        return builder.toString();
    }

    public final void close() {
        try {
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
