/*
 * A debug screen that shows and flips per-module on/off flags kept through PreferenceUtil under
 * string keys such as CA101010_MODULE_ARENA. initData reads every flag and writes a label ending
 * in 开启 or 关闭 onto that module's button. Each toggle listener inverts one stored flag and then
 * calls initData again, so every label is redrawn from stored values rather than from its old
 * text. Two preset buttons call openAllModules first and may then close a fixed subset. A restart
 * button relaunches the app in a fresh task and ends the current process.
 */
package com.xh.abrustu.chinese.test

import android.content.Intent
import android.os.Process
import android.widget.Button
import com.xh.abrustu.chinese.R.id
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.util.PreferenceUtil

/**
 * Seventeen module keys appear three times, in initData, in initListener and in openAllModules, so
 * adding or renaming a module means editing all three places with the same key string.
 */
class ModuleTestActivity : BaseBrushActivity() {

    /**
     * Base setup runs first so that setTitle acts on a screen that the parent has already
     * prepared.
     */
    override fun initView() {
        super.initView()
        setTitle("模块测试开关")
    }

    /**
     * Runs on every toggle as well as at setup, and reads each flag fresh from PreferenceUtil, so
     * labels cannot drift from stored state. Every id looked up here must exist in the layout from
     * getLaunchIntentForPackage's sibling method getLayoutId, or setting text on the missing
     * Button fails.
     */
    override fun initData() {
        super.initData()
        findViewById<Button>(id.refereeAreaModule).text = "裁判区:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA")) "开启" else "关闭"}"
        findViewById<Button>(id.refereeAreaRankModule).text = "裁判区-排行榜:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK")) "开启" else "关闭"}"
        findViewById<Button>(id.growthListModule).text = "成长清单:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST")) "开启" else "关闭"}"
        findViewById<Button>(id.wrongBookModule).text = "错题本:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK")) "开启" else "关闭"}"
        findViewById<Button>(id.examAnalysisModule).text = "考试分析:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS")) "开启" else "关闭"}"
        findViewById<Button>(id.arenaModule).text = "竞技场:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA")) "开启" else "关闭"}"
        // The whole label is chosen per branch instead of being interpolated, but the visible
        // result has the same name-then-state form as the lines above.
        findViewById<Button>(id.arenaRankModule).text = if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK")) "竞技场-排位（里程碑/历史战绩/排行榜）:开启" else "竞技场-排位（里程碑/历史战绩/排行榜）:关闭"
        findViewById<Button>(id.arenaMatchModule).text = if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH")) "竞技场-赛事:开启" else "竞技场-赛事:关闭"
        findViewById<Button>(id.arenaHonorRoomModule).text = if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM")) "竞技场-荣誉室:开启" else "竞技场-荣誉室:关闭"
        // These labels use a full-width colon "：" while the others use ":", so any code or test
        // matching button text must accept both.
        findViewById<Button>(id.homeworkModule).text = if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK")) "作业：开启" else "作业：关闭"
        findViewById<Button>(id.knowledgeGraph).text = if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH")) "深度学：开启" else "深度学：关闭"
        findViewById<Button>(id.knowledgeGraphNodeTraining).text = if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING")) "深度学-知识点强化训练：开启" else "深度学-知识点强化训练：关闭"
        findViewById<Button>(id.knowledgeGraphOvercome).text = if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME")) "深度学-攻克/攻克记录：开启" else "深度学-攻克/攻克记录：关闭"
        findViewById<Button>(id.knowledgeGraphNodeTree).text = if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE")) "深度学-知识图谱：开启" else "深度学-知识图谱：关闭"
        // 排行榜模块
        findViewById<Button>(id.rankModule).text = "排行榜:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK")) "开启" else "关闭"}"
        findViewById<Button>(id.rankIntegralModule).text = "排行榜-积分榜:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL")) "开启" else "关闭"}"
        findViewById<Button>(id.rankLevelPointModule).text =
            "排行榜-等级分榜:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT")) "开启" else "关闭"}"
    }

    /**
     * The layout is taken from the com.xh.abrustu.math R class, while the view ids come from the
     * com.xh.abrustu.chinese R import.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_module_test
    }

    override fun initListener() {
        super.initListener()
        // leftImage is inherited from BaseBrushActivity; tapping it only closes this screen, and
        // flag changes already written stay stored.
        leftImage.setOnClickListener {
            finish()
        }
        findViewById<Button>(id.restartApp).setOnClickListener {
            // 清空任务栈，以新任务重新启动应用
            startActivity(packageManager.getLaunchIntentForPackage(packageName)?.apply {
                // FLAG_ACTIVITY_CLEAR_TASK only has effect together with FLAG_ACTIVITY_NEW_TASK,
                // so both are set, and the activities of the existing task, this one included, are
                // removed before the launcher activity starts.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            //关闭当前进程，使配置生效
            Process.killProcess(Process.myPid())
        }
        // Toggle pattern shared by every module button: read the current flag, store its negation,
        // then redraw. For example, if CA101010_MODULE_REFEREEAREA is closed, one click stores
        // true and the label becomes 裁判区:开启.
        findViewById<Button>(id.refereeAreaModule).setOnClickListener {
            // Toggling a parent key does not touch its child keys; turning
            // CA101010_MODULE_REFEREEAREA off leaves CA101010_MODULE_REFEREEAREA_RANK at whatever
            // value it had.
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_REFEREEAREA", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA"))
            initData()
        }
        findViewById<Button>(id.refereeAreaRankModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK"))
            initData()
        }
        findViewById<Button>(id.rankModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK"))
            initData()
        }
        findViewById<Button>(id.rankIntegralModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK_INTEGRAL", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL"))
            initData()
        }

        findViewById<Button>(id.rankLevelPointModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT"))
            initData()
        }
        findViewById<Button>(id.growthListModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_GROWTHLIST", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST"))
            initData()
        }
        findViewById<Button>(id.examAnalysisModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_EXAMANALYSIS", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS"))
            initData()
        }
        findViewById<Button>(id.wrongBookModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_WRONGBOOK", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK"))
            initData()
        }
        findViewById<Button>(id.arenaModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA"))
            initData()
        }
        findViewById<Button>(id.arenaRankModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_RANK", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK"))
            initData()
        }
        findViewById<Button>(id.arenaMatchModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_MATCH", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH"))
            initData()
        }
        findViewById<Button>(id.arenaHonorRoomModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_ARENA_HONORROOM",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM")
            )
            initData()
        }
        findViewById<Button>(id.homeworkModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_HOMEWORK", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK"))
            initData()
        }
        findViewById<Button>(id.knowledgeGraph).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH"))
            initData()
        }
        findViewById<Button>(id.knowledgeGraphNodeTraining).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING")
            )
            initData()
        }
        findViewById<Button>(id.knowledgeGraphNodeTree).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE")
            )
            initData()
        }
        findViewById<Button>(id.knowledgeGraphOvercome).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME")
            )
            initData()
        }

        // Order matters here. openAllModules must run before the closes, or it would reopen them.
        // After a click, 13 of the 17 keys are open, and HOMEWORK, RANK, REFEREEAREA_RANK and
        // EXAMANALYSIS are closed.
        findViewById<Button>(id.btn_personal_version).setOnClickListener {
            openAllModules()
            // This subset closes CA101010_MODULE_RANK but leaves RANK_INTEGRAL and RANK_LEVELPOINT
            // open, and closes REFEREEAREA_RANK while REFEREEAREA stays open.
            val closedModules = listOf(
                "CA101010_MODULE_HOMEWORK",
                "CA101010_MODULE_RANK",
                "CA101010_MODULE_REFEREEAREA_RANK",
                "CA101010_MODULE_EXAMANALYSIS"
            )
            closedModules.forEach { module ->
                PreferenceUtil.moduleConfigOpen(module, false)
            }
            // Redraw after all writes are done, so the labels show the final preset and not an
            // intermediate state.
            initData()
        }

        findViewById<Button>(id.btn_normal_version).setOnClickListener {
            // Leaves every key in openAllModules set to open, whatever each was before.
            openAllModules()
            initData()
        }
    }

    /**
     * Writes true for each listed key. A module toggled in initListener but missing from this list
     * would keep its old value when either preset button is pressed.
     */
    private fun openAllModules() {
        val modules = listOf(
            "CA101010_MODULE_REFEREEAREA",
            "CA101010_MODULE_REFEREEAREA_RANK",
            "CA101010_MODULE_RANK",
            "CA101010_MODULE_RANK_INTEGRAL",
            "CA101010_MODULE_RANK_LEVELPOINT",
            "CA101010_MODULE_GROWTHLIST",
            "CA101010_MODULE_EXAMANALYSIS",
            "CA101010_MODULE_WRONGBOOK",
            "CA101010_MODULE_ARENA",
            "CA101010_MODULE_ARENA_RANK",
            "CA101010_MODULE_ARENA_MATCH",
            "CA101010_MODULE_ARENA_HONORROOM",
            "CA101010_MODULE_HOMEWORK",
            "CA101010_MODULE_KNOWLEDGE_GRAPH",
            "CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING",
            "CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE",
            "CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME"
        )

        modules.forEach { module ->
            PreferenceUtil.moduleConfigOpen(module, true)
        }
    }
}
