/*
 * Lazily created singleton that sends a GET for the grouped text books to service SB103011.
 */
package com.xh.abrustu.networkapi;

import com.xh.abrustu.networkapi.entity.GroupTextBookRequest;
import com.xh.common.listener.AbstractOnApiListener;

/**
 * Book store API: the text books used in a region and stage.
 */
public class BookStoreApiImpl extends BaseBrushApiImpl {
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile BookStoreApiImpl instance;

    public static BookStoreApiImpl getInstance() {
        if (instance == null) {
            synchronized (BookStoreApiImpl.class) {
                if (instance == null) {
                    instance = new BookStoreApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * The request object is passed unchanged as the params of getRequest.
     */
    public <T> void getGroupTextBooks(GroupTextBookRequest request, AbstractOnApiListener<T> listener) {
        getRequest("SB103011", "/api/v1/bookCity/groupTextBooks", request, listener);
    }
}
