/*
 * Download callback base: subclasses must handle completion and IOException errors, while
 * onProgress is optional and does nothing by default.
 */
package app.download;

import thirdparty.sdk.base.core.download.DownloadResult;
import thirdparty.sdk.base.core.download.task.DownloadTask;

import java.io.IOException;

public abstract class DownloadListener {

    public void onProgress(DownloadTask task, long progress, long total) {

    }

    public abstract void onComplete(DownloadTask task, DownloadResult result);

    public abstract void onError(DownloadTask task, IOException e);
}
