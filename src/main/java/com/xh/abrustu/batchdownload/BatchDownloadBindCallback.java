package com.xh.abrustu.batchdownload;

/**
 * Told once a screen has bound the batch download service, with the service's binder.
 */
public interface BatchDownloadBindCallback {

    void onBindSuccess(BatchDownloadService.BatchDownloadBinder binder);
}
