/*
 * Activity for an about screen that fills a version label and an app-name label and may show a
 * fixed description. initView runs once the views are bound and asks the AboutPresenter for the
 * version. It sets the description text only when UserManager does not report isSchoolFabricated.
 * setVersionName and setOperationAppName are the IAboutView callbacks that write into the two
 * bound labels.
 */
package com.xh.abrustu.english.mine.ui.impl;

import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.mine.presenter.impl.AboutPresenter;
import com.xh.abrustu.math.mine.ui.IAboutView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.constants.KeyConst;
import com.xh.common.user.UserManager;

public class AboutActivity extends BaseActivity implements IAboutView {
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    /**
     * Fixed multi-paragraph description with full-width leading spaces as paragraph indents, used
     * only by initView.
     */
    private static final String info = "　　学海题舟是学生提高成绩的好帮手，学海题舟注重培养学生学习主动性和个体学习差异性，通过趣味化设计有效提升学生做题积极性，通过智能化抽题实现因材施教。\n" +
            "\n" +
            "　　在数学和科学中通过智能抽题，实现“难度适中”和“循环复习”的目标。通过对学生各个知识点掌握程度地分析，智能化抽取题目。对于掌握比较好的知识模块，抽取题目难度更大；对于掌握不够好的知识模块，抽取更多题目对薄弱点进行强化训练。系统还会随机抽取学生做错的题目进行针对性训练，提高学习效率。\n" +
            "\n" +
            "　　系统自动记录每个学生的练习数据，定时生成排行榜激励学生更主动地学习。教师可以查看每位学生的数据统计以及班级的平均情况，对难点题目进行微课讲评地录制，更有针对性地辅导学生。\n";

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public AboutPresenter initPresenter() {
        return new AboutPresenter();
    }


    @Override
    public void initView() {
        ((AboutPresenter) presenter).initVersion();

        // When the check is true, the aboutInfo view keeps whatever text its layout gives it.
        if (!UserManager.getInstance().isSchoolFabricated()) {
            TextView tvAboutInfo = findViewById(R.id.aboutInfo);
            tvAboutInfo.setText(info);
        }

    }

    @Override
    public void setVersionName(String versionName) {
        tvVersionCode.setText(versionName);
    }

    @Override
    public void setOperationAppName(boolean isOperationApp) {
        // Builds on the label's current text, so each call appends another suffix; for any
        // STW_TYPE other than 2 or 3 the name is set back unchanged.
        String appName = tvAppName.getText().toString();
        StringBuilder newAppName = new StringBuilder();
        newAppName.append(appName);
        // 2: operation build, 3: compatibility test build
        if (KeyConst.STW_TYPE == 2) {
            newAppName.append("运营");
        } else if (KeyConst.STW_TYPE == 3) {
            newAppName.append("兼容测试");
        }
        tvAppName.setText(newAppName.toString());
    }
}
