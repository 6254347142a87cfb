package com.xh.abrustu.chemistry.refereearea;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.chemistry.refereearea.presenter.impl.NotYetUploadGamePresenter;
import com.xh.abrustu.chemistry.refereearea.ui.impl.NotYetUploadGameActivity;
import com.xh.common.module.RefereeAreaModule;

/**
 * The referee area as the other parts of the app open it: the list of games not yet uploaded.
 * Registered at the app's start under {@link RefereeAreaModule}.
 */
public class RefereeAreaModuleImpl implements RefereeAreaModule {

    @Override
    public void turnToNotYetUploadActivity(Activity activity, boolean fromMatch) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NotYetUploadGameActivity.class);
        intent.putExtra(NotYetUploadGamePresenter.EXTRA_FROM_MATCH, fromMatch);
        activity.startActivity(intent);
    }
}
