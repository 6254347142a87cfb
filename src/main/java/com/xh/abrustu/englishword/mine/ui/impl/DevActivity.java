/*
 * Developer screen for pointing the app at another server. On confirm it requires the host and
 * port fields to be non-empty, then stores an http URL built from them through PaperDBManager. It
 * then shows a dialog whose button exits the app, so the user logs in again against the new URL.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.englishword.mine.presenter.impl.DevPresenter;
import com.xh.abrustu.englishword.mine.ui.IDevView;
import com.xh.abrutchrank.R;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DialogUtil;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.base.XhBasePresenter;

public class DevActivity extends BaseActivity implements IDevView {

  @BindView(com.xh.abrustu.math.R.id.edit_dev_url)
  EditText mEditDevUrl;
  @BindView(com.xh.abrustu.math.R.id.edit_dev_url_port)
  EditText mEditDevUrlPort;
  /**
   * The confirm button's id comes from com.xh.abrutchrank.R while the edit fields use
   * com.xh.abrustu.math.R. Changing either id means editing the matching R reference here and in
   * the binding class.
   */
  @BindView(com.xh.abrutchrank.R.id.btn_sure)
  Button mBtnSure;

  @Override
  public int getLayoutResId() {
    return com.xh.abrustu.math.R.layout.activity_dev;
  }

  @Override
  public void initView() {

  }

  @Override
  public XhBasePresenter initPresenter() {
    return new DevPresenter();
  }

  @OnClick(com.xh.abrutchrank.R.id.btn_sure)
  public void onViewClicked() {
    // The checks run in order, so an empty host reports only the url error even when the port is
    // also empty.
    String devImInfo = mEditDevUrl.getText().toString();
    if (TextUtils.isEmpty(devImInfo)) {
      CustomToastUtil.showErrorToast("url is null");
      return;
    }

    String devImPort = mEditDevUrlPort.getText().toString();
    if (TextUtils.isEmpty(devImPort)) {
      CustomToastUtil.showErrorToast("port is null");
      return;
    }

    // The stored value is the scheme, the host text, a colon and the port text, each taken
    // verbatim as typed.
    PaperDBManager.updateDevBaseUrl("http://" + devImInfo + ":" + devImPort);
    SelectQuestionJudgeDialog.showCustomCenterDialog(this, "更新开发Url", "更新成功，请重新登陆", "重新登陆", new DialogUtil.CallBack() {
      @Override
      public void back(int code, Object data) {
        // The callback ignores code and data, so any path that invokes it exits the app.
        AppManager.getAppManager().appExit();
      }
    });
  }
}
