/*
 * Shows how much cache can be cleared and offers a button to clear it. ClearPresenter does the
 * calculating and the clearing, and this activity only shows its results.
 */
package com.xh.abrustu.physics.mine.ui.impl;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.mine.presenter.impl.ClearPresenter;
import com.xh.abrustu.physics.mine.ui.IClearView;
import com.xh.common.base.BaseActivity;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 一键清理
 *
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
    public XhBasePresenter initPresenter() {
        return new ClearPresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText("一键清理");
        showCacheSpace();
    }

    /**
     * calculateClearSpace is called before the text and the flag are read from the presenter. When
     * nothing can be cleared, the button is disabled and labelled 无需清理, and nothing here enables
     * it again.
     */
    @Override
    public void showCacheSpace() {
        ((ClearPresenter) presenter).calculateClearSpace();
        String txt = ((ClearPresenter) presenter).getCanClearSpaceTxt();
        mTxtCanClearSpace.setText(txt);
        if (!((ClearPresenter) presenter).isCanClearSpace()) {

            mBtnClear.setEnabled(false);
            mBtnClear.setText("无需清理");
        }
    }

    /**
     * The clear request is skipped while presenter is null.
     */
    @OnClick(R.id.btn_clear)
    public void onViewClicked() {
        if (presenter != null) {
            ((ClearPresenter) presenter).clearCacheSpace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_clear;
    }
}
