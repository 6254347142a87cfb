/*
 * Shows how much cache can be cleared and clears it on request. initView sets the title and calls
 * showCacheSpace. That method asks the presenter to calculate, then reads the display text and a
 * can-clear flag from it. The clear button forwards to the presenter's clearCacheSpace, and the
 * binding class wires the views and the click.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.mine.presenter.impl.ClearPresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IClearView;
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
    public void initView() {
        AppMethodBeat.i(6100);
        mHeadWidget.setTitleText("一键清理");
        showCacheSpace();
        AppMethodBeat.o(6100);
    }

    @Override
    public void showCacheSpace() {
        AppMethodBeat.i(6101);
        ((ClearPresenter) presenter).calculateClearSpace();
        String canClearSpaceTxt = ((ClearPresenter) presenter).getCanClearSpaceTxt();
        mTxtCanClearSpace.setText(canClearSpaceTxt);
        // When nothing can be cleared, the button is disabled and relabelled; nothing here enables
        // it again.
        if(!((ClearPresenter) presenter).isCanClearSpace()){
            mBtnClear.setEnabled(false);
            mBtnClear.setText("无需清理");
        }
        AppMethodBeat.o(6101);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_clear;
    }

    @Override
    public ClearPresenter initPresenter() {
        AppMethodBeat.i(6102);
        ClearPresenter clearPresenter = new ClearPresenter();
        AppMethodBeat.o(6102);
        return clearPresenter;
    }

    @OnClick(R.id.btn_clear)
    public void onViewClicked() {
        AppMethodBeat.i(6103);
        // Guards against a click arriving when there is no presenter.
        if (null == presenter) {
            AppMethodBeat.o(6103);
            return;
        }
        ((ClearPresenter) presenter).clearCacheSpace();
        AppMethodBeat.o(6103);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
