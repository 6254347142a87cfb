/*
 * A step in the homepage dialog chain: when PreferenceUtil reports pending version tips, it
 * requests the version description and shows its title and content in a VersionTipsDialogFragment
 * whose confirm button opens WebViewActivity; dismissing that fragment moves to the next dialog.
 * With no pending tips it moves on at once.
 */
package com.xh.abrustu.biology.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.OnDismissListener;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.biology.mine.activity.WebViewActivity;
import com.xh.abrustu.biology.mine.dialog.VersionTipsDialogFragment;
import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.abrustu.networkapi.entity.VersionDescriptionEntity;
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
                public void onSuccess(VersionDescriptionEntity data) {
                    // A response that arrives after the activity is destroyed returns here without
                    // calling nextDialog, so this step does not advance the chain.
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    // putVersionTips runs only on this success path, after the activity check.
                    PreferenceUtil.putVersionTips();
                    VersionTipsDialogFragment fragment = new VersionTipsDialogFragment();
                    fragment.setOnDismissListener((dialog) -> nextDialog());
                    fragment.setTitle(data.getTitle()).setContent(data.descriptionToString())
                            .setOnConfirmClickListener(v -> {
                                context.startActivity(new Intent(activity, WebViewActivity.class));
                            }).show(context.getFragmentManager());
                }

                @Override
                public void onError(RequestFailBean errorBean) {
                    // The chain advances on error only when context is a BaseFragment; for any
                    // other context this error path does nothing.
                    if (context instanceof BaseFragment) {
                        ((BaseFragment) context).httpFailed(errorBean);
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
