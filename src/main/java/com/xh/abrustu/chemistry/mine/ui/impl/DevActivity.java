/*
 * Lets a developer enter a host and port, stores them as the development base URL through
 * PaperDBManager, and then asks for a fresh login. All the work happens in onViewClicked; initView
 * does nothing, and DevPresenter is only created. The dialog's callback exits the whole app
 * through AppManager.
 */
package com.xh.abrustu.chemistry.mine.ui.impl;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chemistry.mine.presenter.impl.DevPresenter;
import com.xh.abrustu.chemistry.mine.ui.IDevView;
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
    public DevPresenter initPresenter() {
        return new DevPresenter();
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_dev;
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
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
        PaperDBManager.updateDevBaseUrl("http://" + url + ":" + port);
        // The callback ignores code and data and always calls appExit, so any call to back closes
        // the app.
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "更新开发Url", "更新成功，请重新登陆", "重新登陆", new DialogUtil.CallBack() {
            @Override
            public void back(int code, Object data) {
                AppManager.getAppManager().appExit();

            }
        });
    }
}
