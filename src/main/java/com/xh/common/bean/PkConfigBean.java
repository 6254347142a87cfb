/*
 * Holds a single match-exists flag, which is false until set.
 */
package com.xh.common.bean;

/**
 * The PK configuration kept locally.
 */
public class PkConfigBean {

    private boolean existMatch;

    public boolean getExistMatch() {
        return existMatch;
    }

    public void setExistMatch(boolean existMatch) {
        this.existMatch = existMatch;
    }
}
