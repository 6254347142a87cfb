/*
 * Fetches one page of the current judge's credit records from the platform service, with paging
 * and time range carried by a CreditRecordReq.
 */
package com.xh.abrustu.networkapi;

import com.xh.abrustu.networkapi.entity.CreditRecordReq;
import com.xh.common.listener.AbstractOnApiListener;

/**
 * Referee area API: a judge's credit records, one page at a time.
 */
public class RefereeAreaApiImpl extends BaseBrushApiImpl {
    private static volatile RefereeAreaApiImpl instance;

    public static RefereeAreaApiImpl getRefereeAreaApi() {
        if (instance == null) {
            synchronized (RefereeAreaApiImpl.class) {
                if (instance == null) {
                    instance = new RefereeAreaApiImpl();
                }
            }
        }
        return instance;
    }

    public <T> void getCreditList(CreditRecordReq req, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // The request object is passed whole to getRequest as its parameter argument; unless the
        // caller changes them, its page is 1 and its pageSize 20.
        getRequest(SERVICE_PLATFORM, "/api/v1/justice/student/" + getUserId() + "/credits", req, listener);
    }
}
