package com.xh.common.http.requestBean;

/**
 * Query of a book's catalog with the version of it the device holds.
 */
public class BookVersionReqBean {
    private Integer studentId;
    private long libraryBookVersion;

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public long getLibraryBookVersion() {
        return libraryBookVersion;
    }

    public void setLibraryBookVersion(long libraryBookVersion) {
        this.libraryBookVersion = libraryBookVersion;
    }
}
