/*
 * Shows the about screen. initView asks the presenter to initVersion and shows a fixed description
 * unless UserManager reports isSchoolFabricated. The IAboutView callbacks set the version text and
 * extend the app-name label. AppMethodBeat.i and AppMethodBeat.o calls bracket each method for
 * Matrix tracing, and o is called on every exit path.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.mine.presenter.impl.AboutPresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IAboutView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.constants.KeyConst;
import com.xh.common.user.UserManager;

public class AboutActivity extends BaseActivity implements IAboutView {
    /**
     * Fixed description written into R.id.aboutInfo by initView; full-width spaces indent each
     * paragraph.
     */
    private static final String info = "　　学海题舟是学生提高成绩的好帮手，学海题舟注重培养学生学习主动性和个体学习差异性，通过趣味化设计有效提升学生做题积极性，通过智能化抽题实现因材施教。\n" +
            "\n" +
            "　　在数学和科学中通过智能抽题，实现“难度适中”和“循环复习”的目标。通过对学生各个知识点掌握程度地分析，智能化抽取题目。对于掌握比较好的知识模块，抽取题目难度更大；对于掌握不够好的知识模块，抽取更多题目对薄弱点进行强化训练。系统还会随机抽取学生做错的题目进行针对性训练，提高学习效率。\n" +
            "\n" +
            "　　系统自动记录每个学生的练习数据，定时生成排行榜激励学生更主动地学习。教师可以查看每位学生的数据统计以及班级的平均情况，对难点题目进行微课讲评地录制，更有针对性地辅导学生。\n";
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;

    @Override
    public void initView() {
        AppMethodBeat.i(6095);
        ((AboutPresenter) presenter).initVersion();
        // The description is replaced only when isSchoolFabricated is false; otherwise the
        // layout's own text stays.
        if(!UserManager.getInstance().isSchoolFabricated()) {
            ((TextView) findViewById(R.id.aboutInfo)).setText(info);
        }
        AppMethodBeat.o(6095);
    }

    @Override
    public void setVersionName(String name) {
        AppMethodBeat.i(6097);
        tvVersionCode.setText(name);
        AppMethodBeat.o(6097);
    }

    @Override
    public void setOperationAppName(boolean isEnterprise) {
        AppMethodBeat.i(6098);
        // Starts from the label's current text, so each call appends the suffix again.
        String name = tvAppName.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        // KeyConst.STW_TYPE picks the suffix: 2 and 3 each append a fixed label, and any other
        // value leaves the name unchanged.
        if (KeyConst.STW_TYPE == 2){
            sb.append("运营");
        }else if (KeyConst.STW_TYPE == 3){
            sb.append("兼容测试");
        }

        tvAppName.setText(sb.toString());
        AppMethodBeat.o(6098);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public AboutPresenter initPresenter() {
        AppMethodBeat.i(6096);
        AboutPresenter aboutPresenter = new AboutPresenter();
        AppMethodBeat.o(6096);
        return aboutPresenter;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes each focus change to AppMethodBeat.at so Matrix tracing sees it.
        AppMethodBeat.at(this, hasFocus);
    }
}
