/*
 * Shows a fixed note-tips layout as a dialog; tapping its tips image calls dismissDialog, so the
 * image also serves as the close control.
 */
package com.xh.abrustu.chinese.exam.fragment;

import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseDialogFragment;

/**
 * 显示笔记提示界面
 */
public class ShowNoteTipsDialogFragment extends BaseDialogFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_note_tips_images;
    }

    @Override
    public void initView() {
        super.initView();
        rootView.findViewById(R.id.tipsImageView).setOnClickListener(v -> dismissDialog());
    }

}
