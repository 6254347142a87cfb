/*
 * Lets a developer point the app at another server: it reads a host and a port from two text
 * fields, rejects either one if empty with an error toast, and saves the combined address through
 * PaperDBManager. It then shows a dialog whose callback exits the app so the next launch picks up
 * the new address. DevPresenter is created but not called from this class.
 */
package com.xh.abrustu.biology.mine.ui.impl;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.biology.mine.presenter.impl.DevPresenter;
import com.xh.abrustu.biology.mine.ui.IDevView;
import com.xh.abrutchrank.R;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DialogUtil;
import com.xh.common.widget.SelectQuestionJudgeDialog;

/**
 * 开发模式更改连接
 *
 */
public class DevActivity extends BaseActivity implements IDevView {

    /**
     * These bindings mix ids from two R classes: the fields use the math module's ids and the
     * button uses another module's.
     */
    @BindView(com.xh.abrustu.math.R.id.edit_dev_url)
    EditText mEditDevUrl;
    @BindView(com.xh.abrustu.math.R.id.edit_dev_url_port)
    EditText mEditDevUrlPort;
    @BindView(R.id.btn_sure)
    Button mBtnSure;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_dev;
    }

    @Override
    public void initView() {

    }

    @Override
    public DevPresenter initPresenter() {
        return new DevPresenter();
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        String url = mEditDevUrl.getText().toString();
        // An empty host stops the update before the port is read.
        if (TextUtils.isEmpty(url)) {
            CustomToastUtil.showErrorToast("url is null");
            return;
        }
        String port = mEditDevUrlPort.getText().toString();
        if (TextUtils.isEmpty(port)) {
            CustomToastUtil.showErrorToast("port is null");
            return;
        }
        PaperDBManager.updateDevBaseUrl("http://" + url + ":" + port);
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "更新开发Url","更新成功，请重新登陆","重新登陆", new DialogUtil.CallBack() {
            @Override
            public void back(int code, Object o) {
                // The callback exits the app whatever code the dialog passes.
                AppManager.getAppManager().appExit();
            }
        });
    }
}
