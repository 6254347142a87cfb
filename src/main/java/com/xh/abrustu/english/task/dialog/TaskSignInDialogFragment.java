/*
 * Shows a full-screen sign-in popup that the user cannot cancel. On data init it writes today's
 * weekday label, shows a loader and asks signPop for the day's content. The info text is revealed
 * only when the reply carries a content object. A click on either of two views dismisses the
 * dialog and then notifies the optional dismiss listener; the sign-in button also routes to the
 * growth list.
 */
package com.xh.abrustu.english.task.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.physics.homepage.dialoghelper.OnDismissListener;
import com.xh.abrustu.english.task.TaskRouter;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.abrustu.networkapi.entity.SignPopResponse;
import com.xh.brush.activity.BaseDialogFragment;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.Utils;

import java.util.Calendar;

public class TaskSignInDialogFragment extends BaseDialogFragment {

    @BindView(R.id.signInInfoText)
    TextView signInInfoText;

    @BindView(R.id.weekNameText)
    TextView weekNameText;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the order must stay Sunday-first: Calendar
     * gives 1 for Sunday through 7 for Saturday.
     */
    String[] weekdays = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private OnDismissListener onDialogDismissListener;

    public void setOnDialogDismissListener(OnDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_task_sign_in;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists by the time onCreateView runs, so its window can be styled
        // before super inflates the layout.
        getDialog().getWindow().setWindowAnimations(com.xh.brush.R.style.Brush_Dialog_Anim); // 添加动画
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart() so the window stretches over the whole screen instead of
        // wrapping the layout.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initView() {
        super.initView();
        // Back presses and outside touches don't close the dialog; the only exits are the two
        // views handled in onClick.
        setCancelable(false);
    }

    @Override
    public void initData() {
        super.initData();
        showLoader();

        // On a Wednesday this is 4, which gives weekdays[3] and sends 4 to signPop.
        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        weekNameText.setText(weekdays[week - 1]);

        UserApiImpl.getUserApi().signPop(week, new AbstractOnApiListener<SignPopResponse>() {
            @Override
            public void onSuccess(SignPopResponse response) {
                closeLoader();

                // A null response or missing content leaves the info text at its layout
                // visibility; the loader is already closed above.
                if (response == null || response.getPopupsContentDto() == null) {
                    return;
                }

                SignPopResponse.PopupsContentDto contentDto = response.getPopupsContentDto();
                // signInInfoText is null after unbind, which happens if the reply arrives once the
                // dialog is gone.
                if (signInInfoText != null && contentDto != null) {

                    signInInfoText.setText(contentDto.getContent());
                    signInInfoText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(RequestFailBean failBean) {
                closeLoader();
                Utils.httpFailed(getActivity(), failBean);
            }
        });
    }

    @OnClick({com.xh.abrutchrank.R.id.closeImage, R.id.signInBtn})
    protected void onClick(View v) {
        // Dismissal and the listener run for both views, before the route taken only for the
        // sign-in button.
        dismissDialog();

        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss();
        }

        if (v.getId() == R.id.signInBtn) {
            TaskRouter.nextGrowthList(context);
        }
    }
}
