/*
 * When a version tip is pending, fetches the version description over the network and shows it in
 * a tips dialog. The dialog's confirm button opens WebViewActivity, and nextDialog runs when the
 * dialog is dismissed. On a failed request the error goes to the host BaseFragment. With no
 * pending tip, nextDialog is called at once.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.abrustu.networkapi.entity.VersionDescriptionEntity;
import com.xh.abrustu.physics.mine.activity.WebViewActivity;
import com.xh.abrustu.physics.mine.dialog.VersionTipsDialogFragment;
import com.xh.common.base.BaseFragment;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.Utils;

public class VersionUpdateDialogImp extends AbstractDialogImp {

    public VersionUpdateDialogImp(DialogImp dialogImp, Fragment fragment) {
        super(dialogImp, fragment);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (PreferenceUtil.hasVersionTips()) {
            UserApiImpl.getUserApi().versionDescription(new AbstractOnApiListener<VersionDescriptionEntity>() {
                @Override
                public void onSuccess(VersionDescriptionEntity versionDescriptionEntities) {
                    // The reply arrives asynchronously, so the activity may already be destroyed.
                    // In that case nothing is shown and nextDialog is not called from this path.
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    // putVersionTips runs only here, after a successful reply and a live activity,
                    // so an error or destroyed activity never calls it.
                    PreferenceUtil.putVersionTips();
                    VersionTipsDialogFragment dialogFragment = new VersionTipsDialogFragment();
                    // The dismiss listener is set before show so the dialog chain continues
                    // however the dialog is closed.
                    dialogFragment.setOnDismissListener(dialog -> nextDialog());
                    dialogFragment
                            .setTitle(versionDescriptionEntities.getTitle())
                            .setContent(versionDescriptionEntities.descriptionToString())
                            .setOnConfirmClickListener(v -> context.startActivity(new Intent(activity, WebViewActivity.class)))
                            .show(context.getFragmentManager());
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    // Both the error report and nextDialog sit inside this check, so they run only
                    // when context is a BaseFragment.
                    if (context instanceof BaseFragment) {
                        ((BaseFragment) context).httpFailed(requestFailBean);
                        nextDialog();
                    }
                }
            });
        } else {
            nextDialog();
        }
    }

    @Override
    public void nextDialog() {
        super.nextDialog();
    }
}
