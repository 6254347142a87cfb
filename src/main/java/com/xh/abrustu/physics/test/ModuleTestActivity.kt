/*
 * Builds a screen of buttons, each showing and flipping one on/off module flag stored through
 * PreferenceUtil, plus two preset buttons and an app restart. initData reads all 17 flags and
 * rewrites every button label. Each click handler writes a flag first and then calls initData
 * again, so the labels always show what PreferenceUtil returns after the write. Both presets first
 * switch everything on through openAllModules. The personal preset then switches four keys back
 * off. The restart button relaunches the app's launch activity and then kills the current process.
 */
package com.xh.abrustu.physics.test

import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.Button
import com.xh.abrustu.physics.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.util.PreferenceUtil

/**
 * The same 17 key strings appear in three places: initData, initListener and openAllModules. A new
 * module needs its key in all three, and in the personal-version list if that preset must disable
 * it.
 */
class ModuleTestActivity : BaseBrushActivity() {
    /**
     * The layout comes from the math module's R class, while every view id looked up below comes
     * from the physics module's R class.
     */
    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_module_test
    }

    /**
     * Keeps the base setup and then replaces the title with the screen's own title text.
     */
    override fun initView() {
        super.initView()
        setTitle("模块测试开关")
    }

    /**
     * Re-run after every flag change, not only at startup, so each button label shows the flag's
     * current stored value. It only reads flags and never writes them, so calling it repeatedly is
     * harmless.
     */
    override fun initData() {
        super.initData()
        // Each block reads one key and picks the on or off label suffix. For example, if this key
        // reads false, the button ends with the off word; after one tap it reads true and ends
        // with the on word.
        val isRefereeAreaOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA")
        findViewById<Button>(R.id.refereeAreaModule).setText("裁判区:" + (if (isRefereeAreaOpen) "开启" else "关闭"))
        val isRefereeRankOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK")
        findViewById<Button>(R.id.refereeAreaRankModule).setText("裁判区-排行榜:" + (if (isRefereeRankOpen) "开启" else "关闭"))
        val isGrowthListOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST")
        findViewById<Button>(R.id.growthListModule).setText("成长清单:" + (if (isGrowthListOpen) "开启" else "关闭"))
        val isWrongBookOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK")
        findViewById<Button>(R.id.wrongBookModule).setText("错题本:" + (if (isWrongBookOpen) "开启" else "关闭"))
        val isExamAnalysisOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS")
        findViewById<Button>(R.id.examAnalysisModule).setText("考试分析:" + (if (isExamAnalysisOpen) "开启" else "关闭"))
        val isArenaOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA")
        // From here on the whole label is written out twice, once for each state, instead of being
        // joined with a prefix. The text shown is the same either way.
        findViewById<Button>(R.id.arenaModule).setText(if (isArenaOpen) "竞技场:开启" else "竞技场:关闭")
        val isArenaRankOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK")
        findViewById<Button>(R.id.arenaRankModule)
            .setText(if (isArenaRankOpen) "竞技场-排位（里程碑/历史战绩/排行榜）:开启" else "竞技场-排位（里程碑/历史战绩/排行榜）:关闭")
        val isArenaMatchOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH")
        findViewById<Button>(R.id.arenaMatchModule).setText(if (isArenaMatchOpen) "竞技场-赛事:开启" else "竞技场-赛事:关闭")
        val isArenaHonorRoomOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM")
        findViewById<Button>(R.id.arenaHonorRoomModule).setText(if (isArenaHonorRoomOpen) "竞技场-荣誉室:开启" else "竞技场-荣誉室:关闭")
        val isHomeworkOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK")
        findViewById<Button>(R.id.homeworkModule).setText(if (isHomeworkOpen) "作业：开启" else "作业：关闭")
        val isKnowledgeGraphOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH")
        // The knowledge-graph buttons use ids without the Module suffix, so the id names here must
        // match the layout exactly.
        findViewById<Button>(R.id.knowledgeGraph).setText(if (isKnowledgeGraphOpen) "深度学：开启" else "深度学：关闭")
        val isKnowledgeGraphNodeTrainingOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING")
        findViewById<Button>(R.id.knowledgeGraphNodeTraining).setText(if (isKnowledgeGraphNodeTrainingOpen) "深度学-知识点强化训练：开启" else "深度学-知识点强化训练：关闭")
        val isKnowledgeGraphOvercomeOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME")
        findViewById<Button>(R.id.knowledgeGraphOvercome).setText(if (isKnowledgeGraphOvercomeOpen) "深度学-攻克/攻克记录：开启" else "深度学-攻克/攻克记录：关闭")
        val isKnowledgeGraphNodeTreeOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE")
        findViewById<Button>(R.id.knowledgeGraphNodeTree).setText(if (isKnowledgeGraphNodeTreeOpen) "深度学-知识图谱：开启" else "深度学-知识图谱：关闭")
        val isRankOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK")
        // The three rank buttons are refreshed last, but they are independent of the other flags;
        // the order of these blocks does not matter.
        findViewById<Button>(R.id.rankModule).setText("排行榜:" + (if (isRankOpen) "开启" else "关闭"))
        val isRankIntegralOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL")
        findViewById<Button>(R.id.rankIntegralModule).setText("排行榜-积分榜:" + (if (isRankIntegralOpen) "开启" else "关闭"))
        val isRankLevelPointOpen: Boolean = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT")
        findViewById<Button>(R.id.rankLevelPointModule).setText("排行榜-等级分榜:" + (if (isRankLevelPointOpen) "开启" else "关闭"))
    }

    /**
     * Wires the back arrow, the restart button, one toggle per module and the two preset buttons.
     */
    override fun initListener() {
        super.initListener()
        // leftImage is a view from the base activity; tapping it closes only this screen.
        leftImage.setOnClickListener(View.OnClickListener { finish() })
        val restartApp: View = findViewById(R.id.restartApp)
        restartApp.setOnClickListener {
            // Asks the package manager for this app's own launch intent, which may be null, hence
            // the nullable type.
            val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
            // NEW_TASK together with CLEAR_TASK clears the existing task, so the relaunched
            // activity starts a fresh task.
            intent?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            // The current process is killed right after the new activity is requested. Nothing
            // held only in memory survives, so changed flags take effect on the next start through
            // whatever PreferenceUtil stored.
            Process.killProcess(Process.myPid())
        }

        // Every toggle follows the same pattern: read the current value, store its negation, then
        // call initData. A tap on an open module stores false, and a second tap stores true again.
        findViewById<Button>(R.id.refereeAreaModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_REFEREEAREA",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA"))
            // Without this call the button would keep showing the old state even though the stored
            // flag had changed.
            initData()
        })
        findViewById<Button>(R.id.refereeAreaRankModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK"))
            initData()
        })
        findViewById<Button>(R.id.rankModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK"))
            initData()
        })
        findViewById<Button>(R.id.rankIntegralModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK_INTEGRAL",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL"))
            initData()
        })
        findViewById<Button>(R.id.rankLevelPointModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT"))
            initData()
        })
        findViewById<Button>(R.id.growthListModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_GROWTHLIST",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST"))
            initData()
        })
        findViewById<Button>(R.id.examAnalysisModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_EXAMANALYSIS",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS"))
            initData()
        })
        findViewById<Button>(R.id.wrongBookModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_WRONGBOOK",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK"))
            initData()
        })
        // Arena and its three sub-flags are stored separately, so turning Arena off leaves
        // ARENA_RANK, ARENA_MATCH and ARENA_HONORROOM with whatever values they already had.
        findViewById<Button>(R.id.arenaModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA"))
            initData()
        })
        findViewById<Button>(R.id.arenaRankModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_RANK",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK"))
            initData()
        })
        findViewById<Button>(R.id.arenaMatchModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_MATCH",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH"))
            initData()
        })
        findViewById<Button>(R.id.arenaHonorRoomModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_HONORROOM",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM"))
            initData()
        })
        findViewById<Button>(R.id.homeworkModule).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_HOMEWORK",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK"))
            initData()
        })
        // The knowledge-graph flag and its three sub-flags are likewise toggled independently of
        // each other.
        findViewById<Button>(R.id.knowledgeGraph).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH"))
            initData()
        })
        findViewById<Button>(R.id.knowledgeGraphNodeTraining).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING"))
            initData()
        })
        findViewById<Button>(R.id.knowledgeGraphNodeTree).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE"))
            initData()
        })
        findViewById<Button>(R.id.knowledgeGraphOvercome).setOnClickListener({
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME"))
            initData()
        })

        // 个人版：开启全部模块后，再关闭以下模块
        findViewById<Button>(R.id.btn_personal_version).setOnClickListener {
            // Order matters: everything is opened first and the four keys below are closed
            // afterwards. Doing it the other way round would leave all 17 open. The result is 13
            // open and 4 closed.
            openAllModules()
            listOf(
                "CA101010_MODULE_HOMEWORK",//作业
                "CA101010_MODULE_RANK",//排行榜
                "CA101010_MODULE_REFEREEAREA_RANK",//裁判区-排行榜
                "CA101010_MODULE_EXAMANALYSIS"//考试分析

            ).forEach {
                // Writes false outright rather than toggling, so pressing the preset twice gives
                // the same result.
                PreferenceUtil.moduleConfigOpen(it, false)
            }
            // A single refresh after all writes updates all 17 labels at once.
            initData()
        }

        // The normal preset is simply all 17 flags open, with no exceptions.
        findViewById<Button>(R.id.btn_normal_version).setOnClickListener {
            openAllModules()
            initData()
        }

    }

    /**
     * Shared by both presets. It writes true for every key regardless of its current value, so the
     * result does not depend on the earlier state.
     */
    private fun openAllModules() {
        // The trailing comma after the last entry is allowed in Kotlin. The list holds exactly the
        // 17 keys that initData displays.
        listOf("CA101010_MODULE_REFEREEAREA",           //裁判区
            "CA101010_MODULE_REFEREEAREA_RANK",         //裁判区-排行榜
            "CA101010_MODULE_RANK",                     //排行榜
            "CA101010_MODULE_RANK_INTEGRAL",            //排行榜-积分榜
            "CA101010_MODULE_RANK_LEVELPOINT",          //排行榜-等级分榜
            "CA101010_MODULE_GROWTHLIST",               //成长清单
            "CA101010_MODULE_EXAMANALYSIS",             //考试分析
            "CA101010_MODULE_WRONGBOOK",                //错题本
            "CA101010_MODULE_ARENA",                    //竞技场
            "CA101010_MODULE_ARENA_RANK",               //竞技场-排位（里程碑/历史战绩/排行榜）
            "CA101010_MODULE_ARENA_MATCH",              //竞技场-赛事
            "CA101010_MODULE_ARENA_HONORROOM",          //竞技场-荣誉室
            "CA101010_MODULE_HOMEWORK",                 //作业
            "CA101010_MODULE_KNOWLEDGE_GRAPH",          //深度学
            "CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING", //深度学-知识点强化训练
            "CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE",     //深度学-知识图谱
            "CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME",     //深度学-攻克/攻克记录
        ).forEach {
            // Each key is written on its own. If a write partway through the loop throws, the keys
            // before it are already open and the rest are unchanged.
            PreferenceUtil.moduleConfigOpen(it, true)
        }
    }
}
