/*
 * Cleanup screen. initView titles the header and calls showCacheSpace, which has ClearPresenter
 * compute the reclaimable space and shows its text. When the presenter reports nothing to clear,
 * it disables the button and relabels it. A tap on the button hands the actual clearing to the
 * presenter.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.englishword.mine.presenter.impl.ClearPresenter;
import com.xh.abrustu.englishword.mine.ui.IClearView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.xhcore.common.base.XhBasePresenter;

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
  public void initView() {
    mHeadWidget.setTitleText("一键清理");
    showCacheSpace();
  }

  @Override
  public void showCacheSpace() {
    //计算可清理空间
    ((ClearPresenter) presenter).calculateClearSpace();
    String canClearSpaceTxt = ((ClearPresenter) presenter).getCanClearSpaceTxt();
    mTxtCanClearSpace.setText(canClearSpaceTxt);
    if(!((ClearPresenter) presenter).isCanClearSpace()){
      // Nothing in this class re-enables the button, so once disabled it stays disabled for this
      // activity instance, even if showCacheSpace runs again.
      mBtnClear.setEnabled(false);
      mBtnClear.setText("无需清理");
    }
  }

  @Override
  public XhBasePresenter initPresenter() {
    return new ClearPresenter();
  }

  @OnClick(R.id.btn_clear)
  public void onViewClicked() {
    // Guards the tap in case the presenter is not set.
    if (presenter!= null)
      ((ClearPresenter) presenter).clearCacheSpace();
  }
}
