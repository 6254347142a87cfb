/*
 * Developer screen for pointing the app at another server. The user enters a host and a port, the
 * combination is saved through PaperDBManager, and a dialog then closes the whole app. initView
 * does nothing, and the presenter takes no part in the click.
 */
package com.xh.abrustu.math.mine.ui.impl;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.mine.presenter.impl.DevPresenter;
import com.xh.abrustu.math.mine.ui.IDevView;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DialogUtil;
import com.xh.common.widget.SelectQuestionJudgeDialog;

public class DevActivity extends BaseActivity implements IDevView{

    @BindView(R.id.edit_dev_url)
    EditText mEditDevUrl;
    @BindView(R.id.edit_dev_url_port)
    EditText mEditDevUrlPort;
    @BindView(R.id.btn_sure)
    Button mBtnSure;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_dev;
    }

    /**
     * Nothing to prepare; the fields are bound and the click arrives through the view binding.
     */
    @Override
    public void initView() {

    }

    @Override
    public DevPresenter initPresenter() {
        return new DevPresenter();
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // An empty host or port stops with an error toast, and nothing is saved.
        String url = mEditDevUrl.getText().toString();
        if (TextUtils.isEmpty(url)) {
            CustomToastUtil.showErrorToast("url is null");
            return;
        }
        String port = mEditDevUrlPort.getText().toString();
        if (TextUtils.isEmpty(port)) {
            CustomToastUtil.showErrorToast("port is null");
            return;
        }
        String baseUrl = "http://" + url + ":" + port;
        PaperDBManager.updateDevBaseUrl(baseUrl);
        // The new base URL takes effect only after logging in again, so the app exits
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "更新开发Url", "更新成功，请重新登陆", "重新登陆", new DialogUtil.CallBack() {
            @Override
            public void back(int code, Object response) {
                // Exits whatever code the dialog reports.
                AppManager.getAppManager().appExit();
            }
        });
    }
}
