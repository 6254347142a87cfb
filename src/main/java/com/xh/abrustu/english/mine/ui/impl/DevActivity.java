/*
 * Activity for a developer screen that takes a host and a port, saves them as the development base
 * URL and then makes the user restart. initView is empty, and everything happens in the confirm
 * click handler, which does not touch the presenter.
 */
package com.xh.abrustu.english.mine.ui.impl;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.math.mine.presenter.impl.DevPresenter;
import com.xh.abrustu.math.mine.ui.IDevView;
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
  public DevPresenter initPresenter() {
    return new DevPresenter();
  }

  @Override
  public void initView() {

  }

  @OnClick(R.id.btn_sure)
  public void onViewClicked() {
    String url = mEditDevUrl.getText().toString();
    // TextUtils.isEmpty is true for null or zero-length text; whitespace is not trimmed, so a
    // blank-looking entry still passes.
    if (TextUtils.isEmpty(url)) {
      CustomToastUtil.showErrorToast("url is null");
      return;
    }
    String port = mEditDevUrlPort.getText().toString();
    if (TextUtils.isEmpty(port)) {
      CustomToastUtil.showErrorToast("port is null");
      return;
    }
    // The stored value is the http scheme, then the host, a colon and the port, with no further
    // check on either part.
    PaperDBManager.updateDevBaseUrl("http://" + url + ":" + port);
    // The callback exits the whole app whatever type or data it receives, so the user has to start
    // again after saving.
    SelectQuestionJudgeDialog.showCustomCenterDialog(this, "更新开发Url", "更新成功，请重新登陆", "重新登陆", new DialogUtil.CallBack() {
      @Override
      public void back(int type, Object data) {
        AppManager.getAppManager().appExit();
      }
    });
  }
}
