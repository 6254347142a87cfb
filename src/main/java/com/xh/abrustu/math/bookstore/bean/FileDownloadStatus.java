/*
 * Holds one book's download record: a string id, an int state, the local path and a long version.
 * Fields start as null or 0, and the setter accepts any int, so the 0/1/2 state range is kept only
 * by the callers.
 */
package com.xh.abrustu.math.bookstore.bean;

/**
 * The download state of a book: table FILE_DOWNLOAD_STATUS (0 none, 1 downloading, 2 done).
 * This copy stands for all subjects.
 */
public class FileDownloadStatus {
    private String id;
    /**
     * Stays 0 until set, so a fresh object reads the same as the "none" state.
     */
    private int downloadStatus;
    private String downloadPath;
    private long version;

    public FileDownloadStatus() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
