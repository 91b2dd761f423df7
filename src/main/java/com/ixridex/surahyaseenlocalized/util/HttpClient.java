/*
 * Fetches one reciter's zip for a surah over HTTP GET, writes it to the reciter's folder and
 * reports progress to the DownloadTask that called it. download stores the task, surah and reciter
 * in fields and builds the URL. openHttpConnection then reads those fields to pick the target
 * file. It returns a Response that carries a message on failure and has success set only when the
 * file is complete. Progress is sent in kilobytes through setMax, setDownloadCount and refresh,
 * and the read loop stops once the task is cancelled, while a disk-full error is signalled through
 * Util.IS_SDCARD_FULL instead of a message.
 */
package com.ixridex.surahyaseenlocalized.util;

import android.util.Log;

import com.ixridex.surahyaseenlocalized.R;
import com.ixridex.surahyaseenlocalized.ds.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpClient {
    private final String url = "http://recitations.example/";
    /**
     * Name of the current zip, shared between download and openHttpConnection.
     */
    private String fileName = null;
    private DownloadTask downloadTask;
    private int selectedSurah, selectedReciter;

    /**
     * Every call overwrites the fields, so calls on one instance must not overlap; the URL is
     * built from the unpadded surah number.
     */
    public Response download(DownloadTask downloadTask, String surah, int selectedSurah, int selectedReciter) {
        this.downloadTask = downloadTask;
        this.selectedSurah = selectedSurah;
        this.selectedReciter = selectedReciter;
        fileName = selectedSurah + ".zip";
        // With reciter 16 and surah 36, the path after the base URL is 16/36.zip, since
        // File.separator is a slash on Android.
        String urlString = url + selectedReciter + File.separator + fileName;

        return openHttpConnection(urlString);
    }

    private Response openHttpConnection(String urlString) {
        int responseCode = -1;


        Response r = new Response();
        // Fails fast with a localized message when no network is available, before any connection
        // is opened.
        if (!Util.isNetworkAvailable()) {
            r.setMessage(Util.getContext().getResources().getString(R.string.error_not_connected_to_internet));
            return r;
        }
        URL url = null;
        InputStreamReader isr = null;
        boolean isrOpened = false;
        byte data[] = new byte[8192];
        int count = -1;
        long total = 0;


        File file = null;
        OutputStream output = null;
        BufferedInputStream input = null;

        HttpURLConnection httpConn = null;
        try {
            url = new URL(urlString);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            httpConn.setAllowUserInteraction(true);
            httpConn.setUseCaches(false);
            httpConn.setDoInput(true);
            // Connect and read each time out after 30 seconds; a read timeout surfaces as
            // SocketTimeoutException below.
            httpConn.setConnectTimeout(30 * 1000);
            httpConn.setReadTimeout(30 * 1000);
            httpConn.connect();
            responseCode = httpConn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                input = new BufferedInputStream(httpConn.getInputStream());
                try {
                    //check if file is already downloaded or not
                    file = new File(Util.getReciterPath(selectedReciter) + selectedSurah + File.separator + fileName);
                    File packageDirectory = new File(file.getParent());
                    if (!packageDirectory.exists()) {
                        packageDirectory.mkdirs();
                    }

                    int contentLength = httpConn.getContentLength();
                    // HttpURLConnection gives -1 when Content-Length is absent, so unknown or
                    // empty content is treated as a missing file rather than downloaded.
                    if(contentLength <= 0){
                        r.setMessage("Some of the requested files seems missing, plesae contact support using Feedback option from Menu/Action bar, and this will be fixed.");
                        return r;
                    }
                    // Sets the progress total in kilobytes, so 2,048,000 bytes gives 2000; the
                    // final count uses the same integer division, so the two values meet.
                    downloadTask.setMax(contentLength/1024);

                    // A file of exactly the expected length is reused without downloading again,
                    // for example a zip fetched earlier whose extraction did not finish.
                    if (file.exists() && file.length() == contentLength) {
                        r.setSuccess(true);
                        return r;
                    } else {
                        try {
                            output = new BufferedOutputStream(new FileOutputStream(file));
                            synchronized (data) {
                                // Reads up to 8192 bytes per pass, then writes, counts and pushes
                                // each chunk to the dialog before checking for cancel.
                                while ((count = input.read(data)) != -1) {
                                    total += count;
                                    // Publishing the progress....
                                    output.write(data, 0, count);
                                    downloadTask.setDownloadCount((int) (total / 1024));
                                    downloadTask.refresh();
                                    if (downloadTask.isCancelled()) {
                                        Log.i("HttpClient", "Aborting download ...");
                                        // On cancel the partial zip stays on disk;
                                        // DownloadTask.onCancelled deletes it.
                                        r.setSuccess(false);
                                        return r;
                                    }
                                }
                                output.flush();
                                // Success is set only after the stream ends and the output is
                                // flushed.
                                r.setSuccess(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (e.getMessage() != null) {
                                // Disk full is flagged for DownloadTask to report, instead of
                                // storing the raw exception text.
                                if (e.getMessage().contains("No space left on device")) {
                                    Util.IS_SDCARD_FULL = true;
                                } else {
                                    r.setMessage(e.getMessage());
                                }
                            }
                            // Some error in writing the file, can be permissions
                            // problem
                            // or can be SDCard is not present
                            if (file != null)
                                file.delete();
                        } finally {
                            // Streams are closed here and again in the outer finally; each close
                            // is wrapped, so a failure there is only logged.
                            try {
                                if (output != null) {
                                    output.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (input != null) {
                                    input.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                r.setMessage("Requested data was not found. Please contact support using Feedback option in menu / action bar so that this can be corrected.");
                return r;
            } else {
                r.setMessage("Unable to download at the moment, please try again a bit later.");
                return r;
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            r.setMessage(Util.getContext().getResources().getString(R.string.error_unknown_host));
            return r;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            r.setMessage(Util.getContext().getResources().getString(R.string.error_slow_or_not_internet_connectivity));
            return r;
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            r.setMessage(Util.getContext().getResources().getString(R.string.error_slow_or_not_internet_connectivity));
            return r;
        } catch (IOException ex) {
            ex.printStackTrace();
            r.setMessage(ex.getMessage());
            return r;
        } finally {
            try {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isrOpened) {
                    isr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The connection is released on every path, including the early returns inside the
            // try.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        // Reached after a completed write, or after an exception caught in the inner blocks, where
        // success was not set.
        return r;
    }
}
