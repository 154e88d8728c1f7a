/*
 * Makes one blocking HTTP round trip to the catalog server and reports the result through a
 * two-method listener. request joins AppConfig.BASE_URL with the path, sends params as a UTF-8
 * body only for POST, and reads the reply with read. A status code from 200 to 299 goes to
 * onSuccess with the body. Any other code, or any IOException, goes to onFailure. Exactly one
 * listener method is called per request, and it runs on the caller's thread.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls to the catalog server; callers run it off the main thread.
 */
public class ApiClient {

    public interface ResponseListener {
        void onSuccess(int statusCode, String res);

        void onFailure(int statusCode, String res);
    }

    /**
     * Asks AppConfig.BASE_URL + path, by GET, or by POST with params as the body. A 2xx answer
     * goes to onSuccess, any other code or an IOException to onFailure.
     */
    public static void request(String params, String path, boolean post, ResponseListener listener) {
        // Starts at 0, so an IOException thrown before a reply arrives (for example, connection
        // refused) reaches onFailure as status 0 with the exception message.
        int code = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.BASE_URL + path).openConnection();
            // Both limits are 10 seconds, so a server that accepts but never answers fails through
            // the IOException path instead of blocking forever.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setRequestMethod("POST");
                // Output must be enabled before getOutputStream. For GET nothing is written and
                // params is never read.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request, including any body already written, and waits for
            // the status line.
            code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            // A 404, for example, is read from the error stream, which can be null when there is
            // no body; read turns that into "".
            String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
            if (ok) {
                listener.onSuccess(code, body);
            } else {
                listener.onFailure(code, body);
            }
        } catch (IOException e) {
            // The listener gets the exception message as the body. That message can be null.
            listener.onFailure(code, e.getMessage());
        }
    }

    /**
     * Copies the stream into memory in 4096-byte chunks, decodes it as UTF-8, and closes it. A
     * null stream yields "" without reading anything.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // The stream is closed only when reading ends normally; an IOException from read skips
        // this line and propagates to request.
        in.close();
        return out.toString("UTF-8");
    }
}
