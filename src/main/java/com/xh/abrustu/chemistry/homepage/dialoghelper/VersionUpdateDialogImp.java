/*
 * Fetches release notes from the user API and shows them in a tip dialog as one step of the
 * homepage dialog chain. When no version tip is pending, or once the tip dialog is dismissed,
 * control passes on through nextDialog. Tapping confirm opens WebViewActivity without ending the
 * step.
 */
package com.xh.abrustu.chemistry.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.OnDismissListener;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.chemistry.mine.activity.WebViewActivity;
import com.xh.abrustu.chemistry.mine.dialog.VersionTipsDialogFragment;
import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.abrustu.networkapi.entity.VersionDescriptionEntity;
import com.xh.common.base.BaseFragment;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.Utils;

/**
 * 版本更新
 */
public class VersionUpdateDialogImp extends AbstractDialogImp {

    public VersionUpdateDialogImp(DialogImp dialogImp, Fragment fragment) {
        super(dialogImp, fragment);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Only a pending version tip triggers the network request; otherwise the step is skipped
        // at once.
        if (PreferenceUtil.hasVersionTips()) {
            UserApiImpl.getUserApi().versionDescription(new AbstractOnApiListener<VersionDescriptionEntity>() {

                @Override
                public void onSuccess(VersionDescriptionEntity entity) {
                    // The callback can arrive after the screen is gone, and returning here neither
                    // shows the dialog nor advances the chain.
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    // The tip is recorded as handled before the dialog is built, so the record
                    // does not depend on the user confirming.
                    PreferenceUtil.putVersionTips();
                    VersionTipsDialogFragment versionTipsDialogFragment = new VersionTipsDialogFragment();
                    versionTipsDialogFragment.setOnDismissListener(dialog -> {
                        nextDialog();
                    });
                    versionTipsDialogFragment.setTitle(entity.getTitle())
                            .setContent(entity.descriptionToString())
                            .setOnConfirmClickListener(v -> {
                                context.startActivity(new Intent(activity, WebViewActivity.class));
                            })
                            .show(context.getFragmentManager());
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    // The failure is passed to the hosting BaseFragment's httpFailed before the
                    // chain moves on.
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
