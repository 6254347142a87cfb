/*
 * When version tips are pending, fetches the version description from the user API and shows it in
 * a tips dialog whose confirm button opens WebViewActivity. Dismissing that dialog calls
 * nextDialog, and with no pending tips nextDialog runs at once.
 */
package com.xh.abrustu.chinesebasic.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.OnDismissListener;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.chinesebasic.mine.activity.WebViewActivity;
import com.xh.abrustu.chinesebasic.mine.dialog.VersionTipsDialogFragment;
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
        // This check gates the network request, so no call is made when no tips are pending.
        if (PreferenceUtil.hasVersionTips()) {
            UserApiImpl.getUserApi()
                    .versionDescription(
                            new AbstractOnApiListener<VersionDescriptionEntity>() {
                                @Override
                                public void onSuccess(VersionDescriptionEntity model) {
                                    // A reply that arrives after the activity is destroyed is
                                    // dropped: no dialog is shown, nextDialog is not called and
                                    // the tips flag is not recorded.
                                    if (Utils.isActivityDestroyed(activity)) {
                                        return;
                                    }
                                    // This is only reached on a successful reply, so a failed
                                    // request leaves the pending tips state as it was.
                                    PreferenceUtil.putVersionTips();
                                    VersionTipsDialogFragment tipsDialogFragment = new VersionTipsDialogFragment();
                                    // nextDialog is tied to dismissal, while the confirm handler
                                    // only starts WebViewActivity.
                                    tipsDialogFragment.setOnDismissListener(dialog -> {nextDialog();});
                                    tipsDialogFragment.setTitle(model.getTitle())
                                            .setContent(model.descriptionToString())
                                            .setOnConfirmClickListener(v -> {
                                                context.startActivity(new Intent(
                                                        activity, WebViewActivity.class));
                                            }).show(context.getFragmentManager());
                                }

                                @Override
                                public void onError(RequestFailBean errorEntity) {
                                    // The failure goes to httpFailed and then nextDialog runs, but
                                    // only when context is a BaseFragment. Otherwise neither
                                    // happens.
                                    if (context instanceof BaseFragment) {
                                        ((BaseFragment) context).httpFailed(errorEntity);nextDialog();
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
