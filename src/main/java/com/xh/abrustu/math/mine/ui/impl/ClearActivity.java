/*
 * Cache-cleanup screen: on start it asks the ClearPresenter to measure clearable space, shows the
 * resulting text, and disables the button when nothing can be cleared. Tapping the button asks the
 * same presenter to clear the cache.
 */
package com.xh.abrustu.math.mine.ui.impl;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.mine.presenter.impl.ClearPresenter;
import com.xh.abrustu.math.mine.ui.IClearView;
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
    public void initView() {
        mHeadWidget.setTitleText("一键清理");
        showCacheSpace();
    }

    @Override
    public void showCacheSpace() {
        ((ClearPresenter) presenter).calculateClearSpace();
        // Measurement runs before the text and flag are read; the button is only ever disabled
        // here and never re-enabled.
        String canClearSpaceTxt = ((ClearPresenter) presenter).getCanClearSpaceTxt();
        mTxtCanClearSpace.setText(canClearSpaceTxt);
        // When nothing is clearable, the button turns off and reads 无需清理.
        if (!((ClearPresenter) presenter).isCanClearSpace()) {
            mBtnClear.setEnabled(false);
            mBtnClear.setText("无需清理");
        }
    }



    @Override
    public ClearPresenter initPresenter() {
        return new ClearPresenter();
    }

    @OnClick(R.id.btn_clear)
    public void onViewClicked() {
        // Guards against a click arriving before a presenter exists.
        if (presenter != null) {
            ((ClearPresenter) presenter).clearCacheSpace();
        }
    }
}
