/*
 * When version tips are pending, fetches the version description from the user API and shows it in
 * a tips dialog whose confirm button opens WebViewActivity; otherwise it calls nextDialog at once.
 * The chain continues from the dialog's dismiss listener, or from onError after the failure is
 * reported. The fetch is asynchronous, so showDialog returns before any dialog appears.
 */
package com.xh.abrustu.englishword.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.OnDismissListener;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.englishword.mine.activity.WebViewActivity;
import com.xh.abrustu.englishword.mine.dialog.VersionTipsDialogFragment;
import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.abrustu.networkapi.entity.VersionDescriptionEntity;
import com.xh.common.base.BaseFragment;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.Utils;

public class VersionUpdateDialogImp extends AbstractDialogImp {
    public VersionUpdateDialogImp(DialogImp nextDialog, Fragment fragment) {
        super(nextDialog, fragment);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (PreferenceUtil.hasVersionTips()) {
            UserApiImpl.getUserApi()
                    .versionDescription(new AbstractOnApiListener<VersionDescriptionEntity>() {
                        @Override
                        public void onSuccess(VersionDescriptionEntity versionDescriptionEntity) {
                            // The response can arrive after the activity is gone; returning here
                            // leaves the tips flag untouched and does not call nextDialog.
                            if (Utils.isActivityDestroyed(activity)) {
                                return;
                            }
                            // The flag is stored before the dialog is built, so the tips count as
                            // delivered however the dialog is later closed.
                            PreferenceUtil.putVersionTips();
                            VersionTipsDialogFragment versionTipsDialogFragment = new VersionTipsDialogFragment();
                            versionTipsDialogFragment.setOnDismissListener(dialog -> nextDialog());
                            versionTipsDialogFragment
                                    .setTitle(versionDescriptionEntity.getTitle())
                                    .setContent(versionDescriptionEntity.descriptionToString())
                                    .setOnConfirmClickListener(view -> context.startActivity(
                                            new Intent(activity, WebViewActivity.class)))
                                    .show(context.getFragmentManager());
                        }

                        @Override
                        public void onError(RequestFailBean requestFailBean) {
                            // Only a BaseFragment context reports the failure and advances to
                            // nextDialog; with any other context, neither happens.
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
