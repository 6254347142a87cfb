/*
 * Hosts two note pages in a ViewPager, NoteQuestionFragment first and TeacherExamNoteFragment
 * second, and can show a ShowNoteTipsDialogFragment on opening. initView fills the fragments list
 * before setting the adapter, and ExamNoteFragmentAdapter reads pages and count straight from that
 * list. Window focus changes are also passed to AppMethodBeat.
 */
package com.xh.abrustu.chinese.exam.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.exam.fragment.ShowNoteTipsDialogFragment;
import com.xh.abrustu.chinese.homepage.note.NoteQuestionFragment;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.exam.view.TeacherExamNoteFragment;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.common.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 老师笔记页面
 */
public class TeacherExamNoteActivity extends BaseBrushActivity {


    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * The order of this list is the page order, since the adapter indexes it by position.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_brush_note;
    }

    @Override
    public void initView() {
        super.initView();
        // Filled before setAdapter so the adapter's first getCount already sees both pages.
        fragments.add(new NoteQuestionFragment());
        fragments.add(new TeacherExamNoteFragment());
        viewPager.setAdapter(new ExamNoteFragmentAdapter(getSupportFragmentManager()));

        // The class's simple name is the preference key; the dialog shows when hasShowNoteTips
        // returns true for it, and putShowNoteTips is then called with the same key.
        if (PreferenceUtil.hasShowNoteTips(TeacherExamNoteActivity.class.getSimpleName())){
            // Returns without showing the dialog or writing the preference when the activity is
            // finishing.
            if (isFinishing()) {
                return;
            }
            //弹出提示框
            ShowNoteTipsDialogFragment showNoteTipsDialogFragment = new ShowNoteTipsDialogFragment();
            // Cancelable, so the back key can close the dialog.
            showNoteTipsDialogFragment.setCancelable(true);
            showNoteTipsDialogFragment.show(getSupportFragmentManager());

            //然后将这个存本地
            PreferenceUtil.putShowNoteTips(TeacherExamNoteActivity.class.getSimpleName());
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change to Matrix's AppMethodBeat after the base class has handled it.
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Inner class, so getItem and getCount read the activity's fragments list directly.
     */
    class ExamNoteFragmentAdapter extends FragmentPagerAdapter{

        public ExamNoteFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
