package com.xuehai.open.base;

import android.os.Bundle;

/**
 * Stand-in for the tablet platform's open-API request (the platform SDK is not available here).
 */
public abstract class BaseRequest {

    /** Ties the response to its request. */
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_xhapi_command_type", getType());
        bundle.putString("_xhapi_basereq_transaction", transaction);
    }
}
