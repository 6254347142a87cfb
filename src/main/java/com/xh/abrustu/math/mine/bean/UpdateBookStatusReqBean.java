package com.xh.abrustu.math.mine.bean;

/**
 * Body of the request that changes a book's status in the user's list (status 0 removes it) for
 * the given book type.
 */
public class UpdateBookStatusReqBean {

    private int status;
    private int type;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
