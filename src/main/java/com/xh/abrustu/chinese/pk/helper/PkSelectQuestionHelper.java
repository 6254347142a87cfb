/*
 * Configures the helper through PkConfigBuilder, then selectQuestion reads the stored PK subject
 * and asks the server for a season-ban check on it. The reply code picks one of four dialogs, or
 * opens the next match page through PkAppRouter. The fields are final and only read, so one helper
 * can run selectQuestion more than once with the same settings.
 */
package com.xh.abrustu.chinese.pk.helper;

import android.app.Activity;

import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.networkapi.PkGameApiImpl;
import com.xh.abrustu.networkapi.entity.ChooseSubjectBean;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.spellword.common.http.BaseResponseBeanHelper;
import com.xh.common.util.Utils;

/**
 * Starts another PK game of the subject chosen last (再来一局): asks whether the student may play
 * (a season ban, unfinished homework, no tickets end in their dialog) and opens the match page,
 * closing the calling screen when asked to.
 */
public class PkSelectQuestionHelper {
    private final Activity activity;
    private final boolean closeActivity;
    /** where the request comes from: 1 the exercise entry, 2 a school report */
    private final int pageOrigin;

    /**
     * The builder's values are copied here, so later setter calls on the builder do not change a
     * helper already built.
     */
    private PkSelectQuestionHelper(PkConfigBuilder builder) {
        this.activity = builder.activity;
        this.closeActivity = builder.closeActivity;
        this.pageOrigin = builder.pageOrigin;
    }

    public int getPageOrigin() {
        return pageOrigin;
    }

    /** Checks the season ban of the stored subject, then opens its match page. */
    public void selectQuestion() {
        // Without a stored subject no request is sent and nothing is shown, so this runs only
        // after a subject has been chosen once.
        ChooseSubjectBean bean = PaperDBManager.getPkSubjectBean();
        if (bean == null || Utils.isActivityDestroyed(activity)) {
            return;
        }
        PkGameApiImpl.getPkGameApi().checkSeasonBan(bean.getSubjectId(),
                new AbstractOnApiListener<BaseResponseBeanHelper.BaseResponseBean<Object>>() {
                    @Override
                    public void onSuccess(BaseResponseBeanHelper.BaseResponseBean<Object> data) {
                        // The request is asynchronous, so the activity is checked again here
                        // before any dialog is shown on it or it is finished.
                        if (data == null || Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        int code = data.getCode();
                        if (code == 20002) {
                            // For 20002 the response body is given to the ban dialog as a double
                            // when it is a Number; any other body, including null, passes 0.
                            Object body = data.getResponseBody();
                            PkDialogFractory.getInstance().showBanGameDialog(activity, PkUtils.getDialogTitle(code),
                                    data.getMessage(), body instanceof Number ? ((Number) body).doubleValue() : 0);
                        } else if (code == 20001) {
                            PkDialogFractory.getInstance().showUndoneHomeworkDialog2(activity, data.getMessage());
                        } else if (code == 20003) {
                            PkDialogFractory.getInstance().showUnTicketsDialog(activity, data.getMessage());
                        } else if (code == 0) {
                            // PkAppRouter finds nextMatchPage by name and by count (context plus
                            // one argument), and uses the subject app's router if one exists. The
                            // calling screen is finished only after the route call returns, so it
                            // is still alive as the call's context.
                            PkAppRouter.call(activity, "nextMatchPage", bean);
                            if (closeActivity) {
                                activity.finish();
                            }
                        } else {
                            // Any code other than 0, 20001, 20002 and 20003 shows the server's
                            // message in a plain tips dialog.
                            PkDialogFractory.getInstance().showTipsDialog(activity, data.getMessage());
                        }
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        Utils.httpFailed(activity, bean);
                    }
                });
    }

    public static class PkConfigBuilder {
        private Activity activity;
        private boolean closeActivity;
        /**
         * Stays 1 (the exercise entry) unless setPageOrigin is called.
         */
        private int pageOrigin = 1;

        public PkConfigBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PkConfigBuilder setCloseActivity(boolean closeActivity) {
            this.closeActivity = closeActivity;
            return this;
        }

        public PkConfigBuilder setPageOrigin(int pageOrigin) {
            this.pageOrigin = pageOrigin;
            return this;
        }

        public PkSelectQuestionHelper build() {
            return new PkSelectQuestionHelper(this);
        }
    }
}
