/*
 * When the version-tips preference is set, fetches the version description from the user API and
 * shows it in a tips dialog fragment whose confirm button opens WebViewActivity. Dismissing that
 * fragment continues the sequence through nextDialog. Without the preference, the sequence moves
 * straight to nextDialog. The fetch is asynchronous, so in the preference case nextDialog runs
 * from a callback rather than from showDialog itself.
 */
package com.xh.abrustu.math.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.OnDismissListener;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.math.mine.activity.WebViewActivity;
import com.xh.abrustu.math.mine.dialog.VersionTipsDialogFragment;
import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.abrustu.networkapi.entity.VersionDescriptionEntity;
import com.xh.common.base.BaseFragment;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.Utils;

public class VersionUpdateDialogImp extends AbstractDialogImp {

    public VersionUpdateDialogImp(DialogImp dialogImp, Fragment context) {
        super(dialogImp, context);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (PreferenceUtil.hasVersionTips()) {
            UserApiImpl.getUserApi().versionDescription(
                    new AbstractOnApiListener<VersionDescriptionEntity>() {
                        @Override
                        public void onSuccess(VersionDescriptionEntity entity) {
                            // The response may arrive after the activity is destroyed; in that
                            // case no dialog is shown.
                            if (Utils.isActivityDestroyed(activity)) {
                                return;
                            }
                            // Called only on a successful response with a live activity, never on
                            // the error path.
                            PreferenceUtil.putVersionTips();
                            VersionTipsDialogFragment fragment = new VersionTipsDialogFragment();
                            // The listener is attached before show, so any dismissal of the tips
                            // dialog advances the sequence.
                            fragment.setOnDismissListener(dialog -> nextDialog());
                            fragment.setTitle(entity.getTitle())
                                    .setContent(entity.descriptionToString())
                                    .setOnConfirmClickListener(v -> {
                                        context.startActivity(new Intent(activity, WebViewActivity.class));
                                    })
                                    .show(context.getFragmentManager());
                        }

                        @Override
                        public void onError(RequestFailBean bean) {
                            // The failure is reported through BaseFragment.httpFailed before
                            // moving on to the next dialog.
                            if (context instanceof BaseFragment) {
                                ((BaseFragment) context).httpFailed(bean);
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
