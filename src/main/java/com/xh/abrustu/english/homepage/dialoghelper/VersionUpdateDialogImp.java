/*
 * Shows the version update notes, fetched from the server, as one step of the homepage dialog
 * chain. When hasVersionTips is false the chain continues at once. Otherwise the description
 * request runs asynchronously, and the chain resumes from its callbacks: when the notes dialog is
 * dismissed, or after a failed request. The notes dialog's confirm button opens WebViewActivity.
 */
package com.xh.abrustu.english.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.OnDismissListener;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.mine.activity.WebViewActivity;
import com.xh.abrustu.english.mine.dialog.VersionTipsDialogFragment;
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

        AppMethodBeat.i(4456);
        super.showDialog();
        if (PreferenceUtil.hasVersionTips()) {//更新说明弹窗
            UserApiImpl.getUserApi().versionDescription(new AbstractOnApiListener<VersionDescriptionEntity>() {
                @Override
                public void onSuccess(VersionDescriptionEntity versionDescriptionEntity) {
                    AppMethodBeat.i(4453);
                    // If the activity is gone when the response arrives, the callback returns
                    // without showing anything and without calling nextDialog, so the chain stops
                    // there.
                    if (Utils.isActivityDestroyed(activity)) {
                        AppMethodBeat.o(4453);
                        return;
                    }
                    // putVersionTips is called before the dialog is built and shown, so it is
                    // recorded even if showing fails.
                    PreferenceUtil.putVersionTips();
                    VersionTipsDialogFragment versionTips = new VersionTipsDialogFragment();
                    // Dismissal, not the confirm button, is what advances the chain.
                    versionTips.setOnDismissListener(dialog -> {
                        AppMethodBeat.i(4459);
                        nextDialog();
                        AppMethodBeat.o(4459);
                    });
                    versionTips.setTitle(versionDescriptionEntity.getTitle())
                            .setContent(versionDescriptionEntity.descriptionToString())
                            .setOnConfirmClickListener(view -> {
                                AppMethodBeat.i(4458);
                                context.startActivity(new Intent(activity,
                                        WebViewActivity.class));
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                AppMethodBeat.o(4458);
                            }).show(context.getFragmentManager());
                    AppMethodBeat.o(4453);
                }

                @Override
                public void onError(RequestFailBean bean) {
                    AppMethodBeat.i(4454);
                    // Error reporting and nextDialog both happen only when context is a
                    // BaseFragment; for any other context the callback does nothing further.
                    if (context instanceof BaseFragment) {
                        ((BaseFragment) context).httpFailed(bean);
                        nextDialog();
                    }
                    AppMethodBeat.o(4454);
                }
            });
        } else {
            nextDialog();
        }
        AppMethodBeat.o(4456);

    }

    @Override
    public void nextDialog() {
        AppMethodBeat.i(4457);
        super.nextDialog();
        AppMethodBeat.o(4457);
    }
}
