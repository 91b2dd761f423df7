/*
 * Callbacks a download task uses for a context, result messages and storage-full notices.
 */
package com.ixridex.surahyaseenlocalized.listeners;

import android.content.Context;

public interface DownloadListner {
    public Context getContext();

    public void showMessage(String message, boolean isSuccess);

    public void storageFull();
}
