/*
 * Downloads and unpacks a surah's recitation zip on a background thread, and for some translation
 * reciters a second zip, while a horizontal progress dialog shows kilobytes received. HttpClient
 * does the transfer and pushes progress back through setMax, setDownloadCount and refresh, which
 * the dialog reads on the UI thread. After each successful download the zip is extracted under the
 * reciter's folder and deleted, and a download.txt marker is created. That marker is what later
 * checks use to decide whether a part is already present. Results, disk-full status through
 * Util.IS_SDCARD_FULL, and cancellation are reported through the DownloadListner.
 */
package com.ixridex.surahyaseenlocalized.util;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.ixridex.surahyaseenlocalized.ds.Response;
import com.ixridex.surahyaseenlocalized.listeners.DownloadListner;

import java.io.File;
import java.io.IOException;

public class DownloadTask extends AsyncTask<Void, Void, Void> {
    private DownloadListner downloadListner;
    private ProgressDialog mProgressDialog = null;
    /**
     * Last failure message taken from a Response; a translation failure overwrites a recitation
     * one, and null means the default failure text is shown.
     */
    private String message;
    private HttpClient httpClient = null;
    private int selectedSurah, selectedReciter, selectedReciterTranslation;
    private String surah;
    /**
     * Progress bounds in kilobytes, written by HttpClient on the background thread and read by
     * onProgressUpdate on the UI thread.
     */
    private int max, downloadCount;
    /**
     * Backing out of the dialog cancels the task with interruption; HttpClient checks isCancelled
     * after each chunk and stops reading.
     */
    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            DownloadTask.this.cancel(true);
        }
    };

    public DownloadTask(DownloadListner downloadListner, int selectedSurah, int selectedReciter, int selectedReciterTranslation) {
        this.downloadListner = downloadListner;
        this.selectedSurah = selectedSurah;
        this.selectedReciter = selectedReciter;
        this.selectedReciterTranslation = selectedReciterTranslation;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clears the shared disk-full flag so that only a failure in this run reports storage
        // full.
        Util.IS_SDCARD_FULL = false;
        httpClient = new HttpClient();
        // Zero-pads the surah number to three digits: 7 becomes 007, 42 becomes 042, and 114 stays
        // 114.
        if (selectedSurah < 10) {
            surah = "00" + Integer.toString(selectedSurah);
        } else if (selectedSurah < 100) {
            surah = "0" + Integer.toString(selectedSurah);
        } else {
            surah = Integer.toString(selectedSurah);
        }
        mProgressDialog = new ProgressDialog(downloadListner.getContext());
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // max and downloadCount are zero unless set before execute; setMax updates the dialog once
        // the content length is known.
        mProgressDialog.setMax(max);
        mProgressDialog.setTitle("Downloading Surah Recitation");
        mProgressDialog.setMessage("Please wait while downloading surah ...");
        mProgressDialog.setProgress(downloadCount);
        mProgressDialog.setOnCancelListener(onCancelListener);
        mProgressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(downloadCount);
            // When received kilobytes reach the total, for example 2000 of 2000, the dialog
            // switches to the extraction text that covers the unzip step.
            if (downloadCount == max) {
                mProgressDialog.setTitle("Extracing Data");
                mProgressDialog.setMessage("Please wait while extracing data ...");
            } else {
                mProgressDialog.setTitle("Downloading Surah Recitation");
                mProgressDialog.setMessage("Please wait while downloading surah ...");
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Skips the recitation when its download.txt marker exists, so a retry only fetches the
        // parts that are missing.
        if (!isRecitationDownloaded()) {
            Response response = httpClient.download(this, surah, selectedSurah, selectedReciter);
            if (response != null && response.isSuccess()) {
                // Refreshes the dialog after the transfer ends and before unzipping starts.
                publishProgress();
                String outputPath = Util.getReciterPath(selectedReciter) + selectedSurah + File.separator;
                String zipFilePath = outputPath + selectedSurah + ".zip";
                File packageDirectory = new File(outputPath);
                if (!packageDirectory.exists()) {
                    packageDirectory.mkdirs();
                }
                // The zip is deleted and the marker written only after a successful unzip, so a
                // failed extraction leaves that part counted as missing.
                if (Util.unzip(zipFilePath, outputPath)) {
                    File zipFile = new File(zipFilePath);
                    zipFile.delete();
                    File file = new File(Util.getReciterPath(selectedReciter) + selectedSurah + "/download.txt");
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                publishProgress(params);
            } else if (response != null) {
                message = response.getMessage();
            }
        }

        // Only these two translation reciters have a separate download; any other translation
        // value skips this block.
        if ((selectedReciterTranslation == Util.RECITER_SHAMSHAD_ALI_KHAN_URDU || selectedReciterTranslation == Util.RECITER_IBRAHIM_WALK_SAHIH_INTER) && !isRecitationTranslationDownloaded()) {
            Response response = httpClient.download(this, surah, selectedSurah, selectedReciterTranslation);

            if (response != null && response.isSuccess()) {
                publishProgress();

                String outputPath = Util.getReciterPath(selectedReciterTranslation) + selectedSurah + File.separator;
                String zipFilePath = outputPath + selectedSurah + ".zip";

                File packageDirectory = new File(outputPath);
                if (!packageDirectory.exists()) {
                    packageDirectory.mkdirs();
                }

                if (Util.unzip(zipFilePath, outputPath)) {
                    File zipFile = new File(zipFilePath);
                    zipFile.delete();
                    File file = new File(Util.getReciterPath(selectedReciterTranslation) + selectedSurah + "/download.txt");
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                publishProgress(params);
            } else if (response != null) {
                message = response.getMessage();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Storage full is reported in addition to the result message shown below.
        if (Util.IS_SDCARD_FULL && downloadListner != null) {
            downloadListner.storageFull();
        }
        // Success is judged from marker files on disk rather than from the responses, so parts
        // downloaded in an earlier run count too.
        if (isDownloadedFully()) {
            if (downloadListner != null) {
                downloadListner.showMessage("Download completed successfully", true);
            }
        } else if (downloadListner != null) {
            if (message == null) {
                message = "Some of the requested files were not downloaded successfully, please try again.";
            }
            downloadListner.showMessage(message, false);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // Removes any zip left by an interrupted transfer, first for the recitation and then for
        // the translation; extracted folders and markers stay as they are.
        String outputPath = Util.getReciterPath(selectedReciter) + selectedSurah + File.separator;
        String zipFilePath = outputPath + selectedSurah + ".zip";
        File zipFile = new File(zipFilePath);
        if (zipFile.exists()) {
            zipFile.delete();
        }

        outputPath = Util.getReciterPath(selectedReciterTranslation) + selectedSurah + File.separator;
        zipFilePath = outputPath + selectedSurah + ".zip";
        zipFile = new File(zipFilePath);
        if (zipFile.exists()) {
            zipFile.delete();
        }

        if (Util.IS_SDCARD_FULL && downloadListner != null) {
            downloadListner.storageFull();
        }
    }

    /**
     * Lets HttpClient, which runs on the background thread, trigger onProgressUpdate on the UI
     * thread.
     */
    public void refresh() {
        publishProgress();
    }

    /**
     * A selectedReciterTranslation of -1 means no translation is required; otherwise both markers
     * must exist.
     */
    public boolean isDownloadedFully() {
        boolean isDownloaded = isRecitationDownloaded();
        if (isDownloaded && selectedReciterTranslation != -1) {
            isDownloaded = isRecitationTranslationDownloaded();
        }
        return isDownloaded;
    }

    private boolean isRecitationDownloaded() {
        boolean isDownloaded = false;

        File file = new File(Util.getReciterPath(selectedReciter) + selectedSurah + "/download.txt");
        if (file.exists()) {
            isDownloaded = true;
        }
        return isDownloaded;
    }

    private boolean isRecitationTranslationDownloaded() {
        boolean isDownloaded = true;

        File file = new File(Util.getReciterPath(selectedReciterTranslation) + selectedSurah + "/download.txt");
        if (file.exists()) isDownloaded = true;
        else isDownloaded = false;
        return isDownloaded;
    }

    public void setSelectedSurah(int selectedSurah) {
        this.selectedSurah = selectedSurah;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * Also updates a dialog that is already showing, because the total is only known after the
     * response headers arrive.
     */
    public void setMax(int max) {
        this.max = max;
        if (mProgressDialog != null) {
            mProgressDialog.setMax(max);
        }
    }

    public int getMax() {
        return max;
    }
}
