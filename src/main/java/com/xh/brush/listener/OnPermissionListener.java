package com.xh.brush.listener;

/**
 * Result of a permission request made through PermissionComponent; action is the
 * PermissionAction code of the request.
 */
public interface OnPermissionListener {

    void onPermissionGrant(int action);

    void onPermissionDenied(int action);
}
