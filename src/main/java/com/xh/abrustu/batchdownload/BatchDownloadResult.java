package com.xh.abrustu.batchdownload;

import java.io.Serializable;

/**
 * The state of one book in a batch download: the book, its status (not started, waiting,
 * downloading, finished) and, once finished, whether it succeeded and why not.
 */
public class BatchDownloadResult implements Serializable {

    private final String bookId;
    private final String bookName;
    private final boolean downloadSuccess;
    private final String failReason;
    private int status;
    /** Set when the server refused the download for being asked too often. */
    public boolean isFrequent;

    public BatchDownloadResult(String bookId, String bookName, boolean downloadSuccess, String failReason, int status) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.downloadSuccess = downloadSuccess;
        this.failReason = failReason;
        this.status = status;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public String getFailReason() {
        return failReason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
