/*
 * Shows how much cache space can be cleared and offers a button to clear it, handing the work to
 * ClearPresenter. initView sets the title and calls showCacheSpace, which runs the calculation and
 * then reads the display text and the can-clear flag from the presenter. Button clicks reach
 * onViewClicked through ClearActivity_ViewBinding.
 */
package com.xh.abrustu.chemistry.mine.ui.impl;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chemistry.mine.presenter.impl.ClearPresenter;
import com.xh.abrustu.chemistry.mine.ui.IClearView;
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
    public ClearPresenter initPresenter() {
        return new ClearPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_clear;
    }

    /**
     * calculateClearSpace runs before getCanClearSpaceTxt and isCanClearSpace are read. When
     * nothing can be cleared the button is disabled and relabelled; no branch here enables it
     * again, so once disabled it stays disabled for this activity.
     */
    @Override
    public void showCacheSpace() {
        ((ClearPresenter) presenter).calculateClearSpace();
        String show = ((ClearPresenter) presenter).getCanClearSpaceTxt();
        mTxtCanClearSpace.setText(show);
        if(!((ClearPresenter) presenter).isCanClearSpace()){
            mBtnClear.setEnabled(false);
            mBtnClear.setText("无需清理");
        }
    }

    @Override
    public void initView() {
        // mHeadWidget comes from BaseActivity; showCacheSpace is called once here on setup.
        mHeadWidget.setTitleText("一键清理");
        showCacheSpace();
    }

    @OnClick(R.id.btn_clear)
    public void onViewClicked() {
        // With no presenter a click does nothing.
        if (presenter!=null){
            ((ClearPresenter) presenter).clearCacheSpace();
        }
    }
}
