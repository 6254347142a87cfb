/*
 * Developer screen that takes a host and a port and saves them as the development base URL through
 * PaperDBManager. It then shows a dialog whose button exits the app, so the user logs in again
 * against the new address.
 */
package com.xh.abrustu.chinese.mine.ui.impl;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chinese.mine.presenter.impl.DevPresenter;
import com.xh.abrustu.chinese.mine.ui.IDevView;
import com.xh.abrutchrank.R;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DialogUtil;
import com.xh.common.widget.SelectQuestionJudgeDialog;

public class DevActivity extends BaseActivity implements IDevView {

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
        String mUrl = mEditDevUrl.getText().toString();
        // An empty host or port shows an error toast and returns before anything is saved.
        if (TextUtils.isEmpty(mUrl)) {
            CustomToastUtil.showErrorToast("url is null");
            return;
        }
        String mPort = mEditDevUrlPort.getText().toString();
        if (TextUtils.isEmpty(mPort)) {
            CustomToastUtil.showErrorToast("port is null");
            return;
        }
        mUrl = "http://" + mUrl + ":" + mPort;
        PaperDBManager.updateDevBaseUrl(mUrl);
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "更新开发Url", "更新成功，请重新登陆", "重新登陆", new DialogUtil.CallBack() {
            @Override
            public void back(int code, Object obj) {
                // Exits whatever code is passed to the callback.
                AppManager.getAppManager().appExit();
            }
        });
    }
}
