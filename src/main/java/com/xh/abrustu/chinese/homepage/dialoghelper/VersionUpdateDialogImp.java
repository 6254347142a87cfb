/*
 * Chain step that, when a version tip is pending, fetches the version description from the server
 * and shows it in a dialog whose dismissal advances the chain. The fetch is asynchronous, so
 * showDialog returns before the dialog appears, and nextDialog is then driven from the listener
 * callbacks rather than from showDialog itself. The dialog's confirm button opens the in-app web
 * view page.
 */
package com.xh.abrustu.chinese.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.OnDismissListener;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.mine.activity.WebViewActivity;
import com.xh.abrustu.chinese.mine.dialog.VersionTipsDialogFragment;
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
        AppMethodBeat.i(4444);
        super.showDialog();
        // With no pending tip, no request is made and the chain advances synchronously.
        if (PreferenceUtil.hasVersionTips()) {
            UserApiImpl.getUserApi().versionDescription(new AbstractOnApiListener<VersionDescriptionEntity>() {
                @Override
                public void onSuccess(VersionDescriptionEntity bean) {
                    AppMethodBeat.i(4440);
                    // The response can arrive after the host activity is gone; the callback then
                    // returns without showing anything and without advancing the chain.
                    if (Utils.isActivityDestroyed(activity)) {
                        AppMethodBeat.o(4440);
                        return;
                    }
                    // putVersionTips is reached only on this success path, not on error and not
                    // when the activity is destroyed.
                    PreferenceUtil.putVersionTips();
                    VersionTipsDialogFragment versionTipsDialogFragment = new VersionTipsDialogFragment();
                    // Dismissal, not the confirm tap, is what advances the chain.
                    versionTipsDialogFragment.setOnDismissListener(dialog -> {
                        AppMethodBeat.i(4445);
                        nextDialog();
                        AppMethodBeat.o(4445);
                    });
                    versionTipsDialogFragment.setTitle(bean.getTitle())
                            .setContent(bean.descriptionToString())
                            .setOnConfirmClickListener(view -> {
                                AppMethodBeat.i(4443);
                                // Starts WebViewActivity with no extras, launched from context
                                // while the Intent is built from activity; the click is then
                                // reported to Sensors Data auto-tracking.
                                context.startActivity(new Intent(activity, WebViewActivity.class));
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                AppMethodBeat.o(4443);
                            })
                            .show(context.getFragmentManager());
                    AppMethodBeat.o(4440);
                }

                @Override
                public void onError(RequestFailBean bean) {
                    AppMethodBeat.i(4441);
                    // Reporting the failure and advancing the chain both happen only when context
                    // is a BaseFragment.
                    if(context instanceof BaseFragment){
                        ((BaseFragment)context).httpFailed(bean);
                        nextDialog();
                    }
                    AppMethodBeat.o(4441);
                }
            });
        } else {
            nextDialog();
        }
        AppMethodBeat.o(4444);
    }

    @Override
    public void nextDialog() {
        AppMethodBeat.i(4446);
        super.nextDialog();
        AppMethodBeat.o(4446);
    }
}
