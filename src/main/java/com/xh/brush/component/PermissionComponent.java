/*
 * Maps request codes to sets of Android runtime permissions and runs one request at a time for an
 * activity or a fragment, reporting grant or denial to a listener. A public requestPermission
 * saves the caller, listener and code in fields. The check then either reports a grant at once
 * (below API 23, or when all permissions are held), shows a rationale dialog, or asks the system.
 * The result comes back through onRequestPermissionsResult, which matches the saved code. Because
 * this state lives in fields, a new request replaces any pending one.
 */
package com.xh.brush.component;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.listener.OnPermissionListener;

public class PermissionComponent extends BaseComponent {

    /**
     * Keyed by PermissionAction codes; REQUEST_BASE has no entry.
     */
    private static final SparseArray<String[]> permissionArray = new SparseArray<>();

    static {
        AppMethodBeat.i(37469);
        // The contacts action needs both read and write permission.
        String[] contact_permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        permissionArray.put(PermissionAction.REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA});
        permissionArray.put(PermissionAction.REQUEST_CONTACTS, contact_permissions);
        permissionArray.put(PermissionAction.READ_EXTERNAL_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        permissionArray.put(PermissionAction.REQUEST_RECORD_AUDIO, new String[]{Manifest.permission.RECORD_AUDIO});
        AppMethodBeat.o(37469);
    }

    private OnPermissionListener onPermissionListener;
    /**
     * Set to the same code as currentAction; it is used to match the system result.
     */
    private int currentRequestCode;
    private int currentAction;
    private Activity activity;
    private Fragment fragment;
    /**
     * True once the system prompt has been asked for; reset at the start of each check.
     */
    private boolean isRequest = false;

    public PermissionComponent(Context context) {
        super(context);
    }

    private static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppMethodBeat.i(37456);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == currentRequestCode) {
            // Only the first result is read; an empty array, as after a cancelled prompt, counts
            // as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (onPermissionListener != null)
                    onPermissionListener.onPermissionGrant(currentAction);
            } else {
                if (onPermissionListener != null)
                    onPermissionListener.onPermissionDenied(currentAction);
            }
        }
        AppMethodBeat.o(37456);
    }

    /**
     * Returns true as soon as any one permission is not granted.
     */
    private boolean hasDeniedPermissions(Activity activity, String[] permissions) {
        AppMethodBeat.i(37459);
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                AppMethodBeat.o(37459);
                return true;
            }
        }
        AppMethodBeat.o(37459);
        return false;
    }

    @TargetApi(23)
    private void requestPermissionWithCheck(final Activity activity, final String[] permissions) {
        AppMethodBeat.i(37461);
        isRequest = false;
        // Below API 23 permissions are granted at install, so the grant is reported without
        // asking.
        if (!isOverMarshmallow()) {
            if (onPermissionListener != null)
                onPermissionListener.onPermissionGrant(currentAction);
            AppMethodBeat.o(37461);
            return;
        }
        if (hasDeniedPermissions(activity, permissions)) {
            // Whether to show the rationale is decided from the first permission only.
            if (activity.shouldShowRequestPermissionRationale(permissions[0])) {
                showAlertDialog(permissions);
            } else {
                requestPermission(permissions);
            }
        } else {
            if (onPermissionListener != null)
                onPermissionListener.onPermissionGrant(currentAction);
        }
        AppMethodBeat.o(37461);
    }

    public boolean isRequest() {
        return isRequest;
    }

    private void showAlertDialog(final String[] permissions) {
        AppMethodBeat.i(37463);
        // Uses the context held by the base component.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("是否请求授权");
        // Cancel only closes the dialog; the listener gets neither grant nor denial.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppMethodBeat.i(37436);
                requestPermission(permissions);
                SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                AppMethodBeat.o(37436);
            }
        });
        builder.show();
        AppMethodBeat.o(37463);
    }

    @TargetApi(23)
    private void requestPermission(String[] permissions) {
        AppMethodBeat.i(37464);
        isRequest = true;
        // The public entry points clear one of activity and fragment, so only the one that asked
        // issues the request.
        if (activity != null) {
            activity.requestPermissions(permissions, currentRequestCode);
        }
        if (fragment != null) {
            fragment.requestPermissions(permissions, currentRequestCode);
        }
        AppMethodBeat.o(37464);
    }

    public void requestPermission(Activity activity, int mRequestCode, OnPermissionListener onPermissionListener) {
        AppMethodBeat.i(37465);
        this.activity = activity;
        this.fragment = null;
        this.onPermissionListener = onPermissionListener;
        this.currentRequestCode = mRequestCode;
        // The action passed to the listener is the request code itself.
        this.currentAction = mRequestCode;
        requestPermissionWithCheck(activity, permissionArray.get(mRequestCode));
        AppMethodBeat.o(37465);
    }

    public void requestPermission(Fragment fragment, int mRequestCode, OnPermissionListener onPermissionListener) {
        AppMethodBeat.i(37466);
        this.activity = null;
        this.fragment = fragment;
        this.onPermissionListener = onPermissionListener;
        this.currentRequestCode = mRequestCode;
        this.currentAction = mRequestCode;
        // The fragment's activity is used for the permission and rationale checks on API 23 and
        // above, so the fragment must be attached.
        requestPermissionWithCheck(fragment.getActivity(), permissionArray.get(mRequestCode));
        AppMethodBeat.o(37466);
    }

    /**
     * These values act both as map keys and as the request codes passed to the system.
     */
    public interface PermissionAction {
        int REQUEST_BASE = 0x00;
        int REQUEST_CAMERA = 0x01;
        int REQUEST_CONTACTS = 0x02;
        int READ_EXTERNAL_STORAGE = 0x03;
        int REQUEST_RECORD_AUDIO = 0x04;
    }
}
