/*
 * Shows the about screen. The AboutPresenter built in initPresenter is asked to set up the
 * version. The static introduction text fills aboutInfo only for users who are not
 * school-fabricated. setOperationAppName adds a suffix to the app name label, chosen by
 * KeyConst.STW_TYPE.
 */
package com.xh.abrustu.physics.mine.ui.impl;

import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.mine.presenter.impl.AboutPresenter;
import com.xh.abrustu.physics.mine.ui.IAboutView;
import com.xh.common.base.BaseActivity;
import com.xh.common.constants.KeyConst;
import com.xh.common.user.UserManager;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 关于
 *
 */
public class AboutActivity extends BaseActivity implements IAboutView {

    /**
     * 版本号
     */
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;

    @Override
    public XhBasePresenter initPresenter() {
        return new AboutPresenter();
    }

    /**
     * When isSchoolFabricated returns true, aboutInfo is left alone and keeps the text from the
     * layout.
     */
    @Override
    public void initView() {
        ((AboutPresenter) presenter).initVersion();
        if (!UserManager.getInstance().isSchoolFabricated()) {
            TextView aboutInfoView = findViewById(R.id.aboutInfo);
            aboutInfoView.setText(info);
        }
    }

    /**
     * 设置版本号
     */
    @Override
    public void setVersionName(String versionName) {
        tvVersionCode.setText(versionName);
    }

    /**
     * The suffix goes after whatever tvAppName already shows, so each call adds it again. With
     * STW_TYPE 2 a label X becomes X运营, with 3 it becomes X兼容测试, and any other value leaves X
     * unchanged.
     */
    @Override
    public void setOperationAppName(boolean isOperation) {
        String appName = tvAppName.getText().toString();
        StringBuilder builder = new StringBuilder();
        builder.append(appName);
        if (KeyConst.STW_TYPE == 2) {
            builder.append("运营");
        } else if (KeyConst.STW_TYPE == 3) {
            builder.append("兼容测试");
        }
        tvAppName.setText(builder.toString());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    /**
     * Fixed introduction text in three paragraphs, separated by blank lines.
     */
    private static final String info="　　学海题舟是学生提高成绩的好帮手，学海题舟注重培养学生学习主动性和个体学习差异性，通过趣味化设计有效提升学生做题积极性，通过智能化抽题实现因材施教。\n\n" +
            "　　在数学和科学中通过智能抽题，实现“难度适中”和“循环复习”的目标。通过对学生各个知识点掌握程度地分析，智能化抽取题目。对于掌握比较好的知识模块，抽取题目难度更大；对于掌握不够好的知识模块，抽取更多题目对薄弱点进行强化训练。系统还会随机抽取学生做错的题目进行针对性训练，提高学习效率。\n\n" +
            "　　系统自动记录每个学生的练习数据，定时生成排行榜激励学生更主动地学习。教师可以查看每位学生的数据统计以及班级的平均情况，对难点题目进行微课讲评地录制，更有针对性地辅导学生。\n";
}
