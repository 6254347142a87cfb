/*
 * Activity for a cache-clearing screen that shows how much space can be cleared and offers one
 * button to clear it. All measuring and clearing is left to a ClearPresenter. initView sets the
 * header title and shows the space figure, and a click on the button hands off to the presenter.
 */
package com.xh.abrustu.english.mine.ui.impl;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.math.mine.presenter.impl.ClearPresenter;
import com.xh.abrustu.math.mine.ui.IClearView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;

public class ClearActivity extends BaseActivity implements IClearView {

  @BindView(R.id.txt_clear_info)
  TextView mTxtClearInfo;
  @BindView(R.id.btn_clear)
  Button mBtnClear;
  @BindView(R.id.txt_can_clear_space_info)
  TextView mTxtCanClearSpaceInfo;
  @BindView(R.id.txt_can_clear_space)
  TextView mTxtCanClearSpace;

  @Override
  public int getLayoutResId() {
    return R.layout.activity_clear;
  }

  @Override
  public ClearPresenter initPresenter() {
    return new ClearPresenter();
  }


  @Override
  public void initView() {
    mHeadWidget.setTitleText("一键清理");
    showCacheSpace();
  }

  @Override
  public void showCacheSpace() {
    ((ClearPresenter) presenter).calculateClearSpace();
    String clearSpace = ((ClearPresenter) presenter).getCanClearSpaceTxt();
    mTxtCanClearSpace.setText(clearSpace);
    if (!((ClearPresenter) presenter).isCanClearSpace()){
      mBtnClear.setEnabled(false);
      mBtnClear.setText("无需清理");
    }
  }

  @OnClick(R.id.btn_clear)
  public void onViewClicked() {
    // Skips the click if no presenter is set.
    if (presenter != null){
      ((ClearPresenter) presenter).clearCacheSpace();
    }
  }
}
