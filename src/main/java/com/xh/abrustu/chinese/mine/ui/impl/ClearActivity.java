/*
 * Cleanup screen that asks ClearPresenter how much space can be freed and shows that figure. When
 * there is nothing to clear, it turns the clear button into a disabled "无需清理" label. Tapping the
 * button hands the cleanup to the presenter.
 */
package com.xh.abrustu.chinese.mine.ui.impl;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chinese.mine.presenter.impl.ClearPresenter;
import com.xh.abrustu.chinese.mine.ui.IClearView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;

/**
 * 一键清理
 */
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
        // Runs during setup, so the figure is shown as soon as the screen opens.
        showCacheSpace();
    }

    @Override
    public ClearPresenter initPresenter() {
        return new ClearPresenter();
    }

    @Override
    public void showCacheSpace() {
        ((ClearPresenter) presenter).calculateClearSpace();
        String spaceTxt = ((ClearPresenter) presenter).getCanClearSpaceTxt();
        mTxtCanClearSpace.setText(spaceTxt);
        boolean can = ((ClearPresenter) presenter).isCanClearSpace();
        // This only disables the button; nothing here re-enables it, so a later call that finds
        // space leaves it disabled.
        if (!can) {
            mBtnClear.setEnabled(false);
            mBtnClear.setText("无需清理");
        }
    }

    @OnClick(R.id.btn_clear)
    public void onViewClicked() {
        // Guards against a click arriving while no presenter is attached.
        if (presenter != null) {
            ((ClearPresenter) presenter).clearCacheSpace();
        }
    }
}
