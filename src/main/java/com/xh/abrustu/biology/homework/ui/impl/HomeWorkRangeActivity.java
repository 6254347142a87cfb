/*
 * Hosts the homework range screen as a full-screen activity with no base head view. It colours the
 * system bar, then fills its container with a HomeWorkRangeFragment that receives the launching
 * intent's extras as its arguments. The activity keeps its own HomeWorkRangeActivityPresenter,
 * built through initPresenter. Each method body is bracketed by AppMethodBeat i/o calls for Matrix
 * method tracing.
 */
package com.xh.abrustu.biology.homework.ui.impl;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.homework.presenter.impl.HomeWorkRangeActivityPresenter;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

public class HomeWorkRangeActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_home_work_range;
    }
    @Override
    protected boolean isNeedHeadView() {
        // Returning false tells BaseActivity that this screen needs no head view.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(5639);
        // Placed before super.onCreate so the bar colour is applied ahead of whatever setup
        // BaseActivity performs there.
        ViewUtils.initSystemBar(this,ContextCompat.getColor(this,R.color.color_title_bg));
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(5639);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5640);
        HomeWorkRangeFragment range = new HomeWorkRangeFragment();
        // Extras are handed over unchanged; the fragment passes getArguments() on to its
        // presenter, so they may be null when the intent carried none.
        range.setArguments(getIntent().getExtras());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.xh.abrustu.math.R.id.fragment_container,range);
        // Lets the replace go through even if the activity state has already been saved; the
        // transaction can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        AppMethodBeat.o(5640);
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5643);
        HomeWorkRangeActivityPresenter presenter = createPresenter();
        AppMethodBeat.o(5643);
        return presenter;
    }

    public HomeWorkRangeActivityPresenter createPresenter() {
        AppMethodBeat.i(5641);
        HomeWorkRangeActivityPresenter presenter = new HomeWorkRangeActivityPresenter();
        AppMethodBeat.o(5641);
        return presenter;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to Matrix tracing.
        AppMethodBeat.at(this, hasFocus);
    }
}
