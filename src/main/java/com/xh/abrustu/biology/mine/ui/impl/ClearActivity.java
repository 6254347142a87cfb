/*
 * Runs the one-tap cleanup screen: on start and on request it has ClearPresenter compute
 * reclaimable space, shows the resulting text, and disables the clear button when nothing can be
 * cleared. A click on the button hands the cleanup to the presenter. The presenter is reached by
 * casting the inherited presenter field, which initPresenter supplies.
 */
package com.xh.abrustu.biology.mine.ui.impl;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.biology.mine.presenter.impl.ClearPresenter;
import com.xh.abrustu.biology.mine.ui.IClearView;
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
    public void initView() {
        mHeadWidget.setTitleText("一键清理");
        // Fills the space label as soon as the view is ready, rather than waiting for a presenter
        // callback.
        showCacheSpace();
    }

    @Override
    public void showCacheSpace() {
        ((ClearPresenter) presenter).calculateClearSpace();
        String cacheSpace = ((ClearPresenter) presenter).getCanClearSpaceTxt();
        mTxtCanClearSpace.setText(cacheSpace);
        // The button is only disabled here; nothing in this class re-enables it or restores its
        // label.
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
        // Guards the click in case no presenter is attached.
        if (presenter != null) {
            ((ClearPresenter) presenter).clearCacheSpace();
        }
    }
}
