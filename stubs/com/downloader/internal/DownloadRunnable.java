// Stand-in for the download library's download task (not served); see README.
package com.downloader.internal;

import com.downloader.Error;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.core.Core;
import com.downloader.request.DownloadRequest;
import com.downloader.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadRunnable implements Runnable {
    private final DownloadRequest request;
    private final Executor mainThreadExecutor = Core.getInstance().executorSupplier.mainThreadExecutor;

    public DownloadRunnable(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (stopped()) {
            return;
        }
        request.status = Status.RUNNING;
        mainThreadExecutor.execute(() -> {
            if (request.onStartOrResumeListener != null) {
                request.onStartOrResumeListener.onStartOrResume();
            }
        });
        ComponentHolder holder = ComponentHolder.INSTANCE;
        String agent = request.userAgent != null ? request.userAgent : holder.userAgent;
        // Each run requests the whole file from the start with no Range header, whereas the
        // library resumes from the bytes already saved.
        Request.Builder rb = new Request.Builder().url(request.url);
        if (agent != null) {
            rb.header("User-Agent", agent);
        }
        try (Response response = holder.httpClient.newCall(rb.build()).execute()) {
            if (!response.isSuccessful()) {
                Error error = new Error();
                error.isServerError = true;
                fail(error);
                return;
            }
            final long total = response.body().contentLength();
            new File(request.dirPath).mkdirs();
            long done = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(Utils.getPath(request.dirPath, request.fileName))) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (stopped()) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final long sofar = done;
                    mainThreadExecutor.execute(() -> {
                        if (request.onProgressListener != null) {
                            request.onProgressListener.onProgress(new Progress(sofar, total));
                        }
                    });
                }
            }
            if (stopped()) {
                return;
            }
            request.status = Status.COMPLETED;
            DownloadRequestQueue.getInstance().currentRequestMap.remove(request.downloadId);
            mainThreadExecutor.execute(() -> {
                if (request.onDownloadListener != null) {
                    request.onDownloadListener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            if (stopped()) {
                return;
            }
            Error error = new Error();
            error.isConnectionError = true;
            fail(error);
        }
    }

    // True when paused (pause reported) or cancelled (silent).
    private boolean stopped() {
        if (request.status == Status.PAUSED) {
            mainThreadExecutor.execute(() -> {
                if (request.onPauseListener != null) {
                    request.onPauseListener.onPause();
                }
            });
            return true;
        }
        return request.status == Status.CANCELLED;
    }

    private void fail(final Error error) {
        request.status = Status.FAILED;
        DownloadRequestQueue.getInstance().currentRequestMap.remove(request.downloadId);
        mainThreadExecutor.execute(() -> {
            if (request.onDownloadListener != null) {
                request.onDownloadListener.onError(error);
            }
        });
    }
}
