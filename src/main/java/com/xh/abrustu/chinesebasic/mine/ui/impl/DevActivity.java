/*
 * Lets a developer point the app at another base URL. On confirm, the host and port fields are
 * checked for emptiness and joined into an http URL, which is saved through PaperDBManager. A
 * dialog then asks the user to log in again, and its button calls AppManager's appExit.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.mine.presenter.impl.DevPresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IDevView;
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
    /**
     * This id comes from com.xh.abrutchrank.R, while the other ids and the layout come from
     * com.xh.abrustu.math.R.
     */
    @BindView(R.id.btn_sure)
    Button mBtnSure;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_dev;
    }

    /**
     * Nothing to set up; both fields start as the layout defines them.
     */
    @Override
    public void initView() {

    }

    @Override
    public DevPresenter initPresenter() {
        AppMethodBeat.i(6112);
        DevPresenter devPresenter = new DevPresenter();
        AppMethodBeat.o(6112);
        return devPresenter;
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        AppMethodBeat.i(6113);
        String url = mEditDevUrl.getText().toString();
        // Each empty field stops the click with an error toast. The host is checked first, so when
        // both are empty only the url message shows.
        if(TextUtils.isEmpty(url)){
            CustomToastUtil.showErrorToast("url is null");
            AppMethodBeat.o(6113);
            return;
        }
        String urlPort = mEditDevUrlPort.getText().toString();
        if(TextUtils.isEmpty(urlPort)){
            CustomToastUtil.showErrorToast("port is null");
            AppMethodBeat.o(6113);
            return;
        }
        PaperDBManager.updateDevBaseUrl("http://" + url + ":" + urlPort);
        SelectQuestionJudgeDialog.showCustomCenterDialog(DevActivity.this, "更新开发Url", "更新成功，请重新登陆", "重新登陆", new DialogUtil.CallBack() {
            @Override
            public void back(int resultCode, Object data) {
                AppMethodBeat.i(6116);
                // Calls appExit whatever resultCode the dialog passes.
                AppManager.getAppManager().appExit();
                AppMethodBeat.o(6116);
            }
        });
        AppMethodBeat.o(6113);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
