/*
 * Lets a user enter a host and a port, stores them through PaperDBManager as the dev base URL, and
 * exits the app after a confirmation dialog. All of the work happens in the button handler, and
 * initView does nothing.
 */
package com.xh.abrustu.physics.mine.ui.impl;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.physics.mine.presenter.impl.DevPresenter;
import com.xh.abrustu.physics.mine.ui.IDevView;
import com.xh.abrutchrank.R;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DialogUtil;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 开发使用
 *
 */
public class DevActivity extends BaseActivity implements IDevView {


    @BindView(com.xh.abrustu.math.R.id.edit_dev_url)
    EditText mEditDevUrl;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(com.xh.abrustu.math.R.id.edit_dev_url_port)
    EditText mEditDevUrlPort;

    @Override
    public XhBasePresenter initPresenter() {
        return new DevPresenter();
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_dev;
    }


    @OnClick(R.id.btn_sure)
    public void onViewClicked() {

        String devUrl = mEditDevUrl.getText().toString();
        if (TextUtils.isEmpty(devUrl)) {
            CustomToastUtil.showErrorToast("url is null");
            return;
        }

        String devPort = mEditDevUrlPort.getText().toString();
        if (TextUtils.isEmpty(devPort)) {
            CustomToastUtil.showErrorToast("port is null");
            return;
        }

        PaperDBManager.updateDevBaseUrl("http://" + devUrl + ":" + devPort);

        // The callback ignores code and result, so any answer from the dialog exits the app. The
        // dialog's message asks the user to log in again.
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "更新开发Url",
                "更新成功，请重新登陆", "重新登陆",
                new DialogUtil.CallBack() {
                    @Override
                    public void back(int code, Object result) {
                        AppManager.getAppManager().appExit();
                    }
                });

    }
}
