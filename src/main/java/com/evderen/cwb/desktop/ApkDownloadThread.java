/*
 * Downloads an update package over HTTP on a background thread into a file named cwb.apk in
 * external storage, and reports progress back to the activity through sendUiMessage. It uses the
 * codes -1, 1 and 2, which UpdateHandler handles as failure, a percentage update, and opening the
 * installer. A non-2xx status or any thrown exception ends the run with -1. A finished download
 * sends 2, which must come after every write so the installer finds the whole file.
 */
package com.evderen.cwb.desktop;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
    final MainActivity activity;
    private final String url;

    ApkDownloadThread(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            URL localURL = new URL(url);
            // Rebuilding the URI from its parts with the multi-argument constructor percent-quotes
            // illegal characters in the path and query, where new URI(url) would throw. The
            // fragment is dropped because null is passed for it.
            URI uri = new URI(localURL.getProtocol(), localURL.getHost(), localURL.getPath(), localURL.getQuery(), null);

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet request = new HttpGet(uri);
            HttpResponse hrsp = httpClient.execute(request);
            int statusCode = hrsp.getStatusLine().getStatusCode();
            if (statusCode < 200 || statusCode >= 300) {
                activity.sendUiMessage(-1, 0);
                return;
            }
            HttpEntity entity = hrsp.getEntity();

            // The length is negative when the server sends no Content-Length, and then the loop
            // below sends no progress messages.
            long contentLength = entity.getContentLength();
            InputStream is = entity.getContent();
            FileOutputStream stream = null;
            if (is != null) {
                File file = new File(Environment.getExternalStorageDirectory(), "cwb.apk");

                stream = new FileOutputStream(file);

                byte[] buf = new byte[1024];
                int ch;
                int currentPos = 0;
                while ((ch = is.read(buf)) != -1) {
                    stream.write(buf, 0, ch);
                    currentPos += ch;
                    if (contentLength > 0) {
                        // The multiplication is done in long before dividing, so large files
                        // cannot overflow int. For example, 512000 of 1024000 bytes gives 51200000
                        // / 1024000 = 50.
                        activity.sendUiMessage(1, (int) (currentPos * 100L / contentLength));
                    }
                }
            }
            activity.sendUiMessage(2, 0);
            if (stream != null) {
                stream.flush();
            }
            if (stream != null) {
                stream.close();
            }
        } catch (ClientProtocolException e) {
            activity.sendUiMessage(-1, 0);
            e.printStackTrace();
        } catch (IOException e) {
            activity.sendUiMessage(-1, 0);
            e.printStackTrace();
        } catch (URISyntaxException e) {
            activity.sendUiMessage(-1, 0);
            e.printStackTrace();
        }
    }
}
