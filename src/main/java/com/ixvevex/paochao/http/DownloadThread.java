/*
 * Streams one URL into an already opened temporary file on its own thread, reporting progress
 * after each chunk. When the stream ends, it closes both streams, renames the temporary file to
 * its final name and reports completion. Any exception along the way goes to onError. As a result,
 * every callback from run happens off the thread that called downloadFile.
 */
package com.ixvevex.paochao.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {
    final HttpClient client;
    final String url;
    final FileOutputStream outputStream;
    final DownloadListener callback;
    final File tempFile;
    final String targetDir;
    final String fileName;

    DownloadThread(HttpClient client, String url, FileOutputStream outputStream, DownloadListener callback, File tempFile, String targetDir, String fileName) {
        this.client = client;
        this.url = url;
        this.outputStream = outputStream;
        this.callback = callback;
        this.tempFile = tempFile;
        this.targetDir = targetDir;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            // Length from the response header. HttpURLConnection gives -1 when the server sends
            // none, and max is passed to onProgress unchanged.
            long max = conn.getContentLength();

            InputStream is = conn.getInputStream();

            byte[] buf = new byte[8192];

            int len = -1;

            long sum = 0;
            // Each read returns up to 8192 bytes; sum is the running total reported alongside max.
            while ((len = is.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
                outputStream.flush();
                sum += len;
                callback.onProgress(max, sum);
            }
            outputStream.close();
            is.close();
            // The rename comes after both streams are closed, so the final name is given to a
            // fully written file.
            tempFile.renameTo(new File(targetDir, fileName));
            callback.onComplete();

        } catch (Throwable e) {
            callback.onError(e);
        }
    }
}
