package com.xh.common.http.requestBean;

/**
 * Query of a word book's catalog for a class, with the version the device holds.
 */
public class WordsCatologReqBean {
    private Integer classId;
    private long libraryBookVersion;

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public long getLibraryBookVersion() {
        return libraryBookVersion;
    }

    public void setLibraryBookVersion(long libraryBookVersion) {
        this.libraryBookVersion = libraryBookVersion;
    }
}
