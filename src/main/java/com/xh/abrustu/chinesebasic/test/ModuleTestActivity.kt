/*
 * A debug screen that shows seventeen feature switches, one button each, and lets the user flip
 * them, apply a preset, or restart the app. All switch state lives in PreferenceUtil under the
 * CA101010_MODULE_ keys, and the activity keeps no copy of its own. initData reads every key and
 * writes each button label as a fixed caption followed by an on or off word. Each click handler in
 * initListener first writes to the preferences and then calls initData again, which keeps the
 * labels in step with what is stored. Both preset buttons build on openAllModules, and the restart
 * button relaunches the app in a new process.
 */
package com.xh.abrustu.chinesebasic.test

import android.content.Intent
import android.os.Process
import android.widget.Button

import com.xh.abrustu.chinesebasic.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.util.PreferenceUtil

/**
 * Has no fields, so leaving and reopening the screen shows whatever PreferenceUtil holds at that
 * moment.
 */
class ModuleTestActivity : BaseBrushActivity() {

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_module_test
    }

    override fun initView() {
        super.initView()
        setTitle("模块测试开关")
    }

    /**
     * Only reads keys and overwrites button text, so it can run any number of times; every handler
     * below calls it after a write, and each call also reruns super.initData().
     */
    override fun initData() {
        super.initData()
        // Each label is the caption plus 开启 when isModuleConfigOpen returns true and 关闭 otherwise;
        // for example, a stored true for CA101010_MODULE_REFEREEAREA makes this button read
        // 裁判区:开启. The key used here must match the key in the same button's listener, or the label
        // will report one switch while a click flips another.
        findViewById<Button>(R.id.refereeAreaModule).text =
            "裁判区:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA")) "开启" else "关闭"
        findViewById<Button>(R.id.refereeAreaRankModule).text =
            "裁判区-排行榜:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK")) "开启" else "关闭"
        findViewById<Button>(R.id.growthListModule).text =
            "成长清单:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST")) "开启" else "关闭"
        findViewById<Button>(R.id.wrongBookModule).text =
            "错题本:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK")) "开启" else "关闭"
        findViewById<Button>(R.id.examAnalysisModule).text =
            "考试分析:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS")) "开启" else "关闭"
        findViewById<Button>(R.id.arenaModule).text =
            "竞技场:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA")) "开启" else "关闭"
        findViewById<Button>(R.id.arenaRankModule).text =
            "竞技场-排位（里程碑/历史战绩/排行榜）:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK")) "开启" else "关闭"
        findViewById<Button>(R.id.arenaMatchModule).text =
            "竞技场-赛事:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH")) "开启" else "关闭"
        findViewById<Button>(R.id.arenaHonorRoomModule).text =
            "竞技场-荣誉室:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM")) "开启" else "关闭"
        findViewById<Button>(R.id.homeworkModule).text =
            "作业：" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK")) "开启" else "关闭"
        findViewById<Button>(R.id.knowledgeGraph).text =
            "深度学：" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH")) "开启" else "关闭"
        findViewById<Button>(R.id.knowledgeGraphNodeTraining).text =
            "深度学-知识点强化训练：" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING")) "开启" else "关闭"
        findViewById<Button>(R.id.knowledgeGraphOvercome).text =
            "深度学-攻克/攻克记录：" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME")) "开启" else "关闭"
        findViewById<Button>(R.id.knowledgeGraphNodeTree).text =
            "深度学-知识图谱：" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE")) "开启" else "关闭"
        // The three rank switches come last here but earlier in the listener and preset lists;
        // each line sets one button on its own, so the order changes nothing.
        findViewById<Button>(R.id.rankModule).text =
            "排行榜:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK")) "开启" else "关闭"
        findViewById<Button>(R.id.rankIntegralModule).text =
            "排行榜-积分榜:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL")) "开启" else "关闭"
        findViewById<Button>(R.id.rankLevelPointModule).text =
            "排行榜-等级分榜:" + if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT")) "开启" else "关闭"
    }

    override fun initListener() {
        super.initListener()
        // leftImage comes from the base activity; tapping it only closes this screen and writes no
        // preferences.
        leftImage.setOnClickListener {
            finish()
        }
        // Relaunches the app in a fresh task, then kills the current process
        findViewById<Button>(R.id.restartApp).setOnClickListener {
            // NEW_TASK starts the launch activity in a new task, and CLEAR_TASK clears that task's
            // existing activities first, this one included, so the relaunched entry screen stands
            // alone.
            val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            // Runs right after startActivity has handed the launch request over; once this process
            // ends, nothing held in memory from this run remains, and only stored values carry
            // over.
            Process.killProcess(Process.myPid())
        }
        // The toggle pattern repeated for every switch: read the current value, store its
        // negation, then call initData to repaint the labels. Example: a stored true becomes false
        // and the label changes to 关闭. Without the initData call the button text would lag behind
        // the stored value until the screen is rebuilt.
        findViewById<Button>(R.id.refereeAreaModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_REFEREEAREA",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA")
            )
            initData()
        }
        findViewById<Button>(R.id.refereeAreaRankModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_REFEREEAREA_RANK",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK")
            )
            initData()
        }
        // The parent rank switch and its two child switches are separate keys; flipping this one
        // leaves CA101010_MODULE_RANK_INTEGRAL and CA101010_MODULE_RANK_LEVELPOINT as they were.
        findViewById<Button>(R.id.rankModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_RANK",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK")
            )
            initData()
        }
        findViewById<Button>(R.id.rankIntegralModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_RANK_INTEGRAL",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL")
            )
            initData()
        }
        findViewById<Button>(R.id.rankLevelPointModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_RANK_LEVELPOINT",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT")
            )
            initData()
        }
        findViewById<Button>(R.id.growthListModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_GROWTHLIST",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST")
            )
            initData()
        }
        findViewById<Button>(R.id.examAnalysisModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_EXAMANALYSIS",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS")
            )
            initData()
        }
        findViewById<Button>(R.id.wrongBookModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_WRONGBOOK",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK")
            )
            initData()
        }
        findViewById<Button>(R.id.arenaModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_ARENA",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA")
            )
            initData()
        }
        findViewById<Button>(R.id.arenaRankModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_ARENA_RANK",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK")
            )
            initData()
        }
        findViewById<Button>(R.id.arenaMatchModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_ARENA_MATCH",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH")
            )
            initData()
        }
        findViewById<Button>(R.id.arenaHonorRoomModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_ARENA_HONORROOM",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM")
            )
            initData()
        }
        findViewById<Button>(R.id.homeworkModule).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_HOMEWORK",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK")
            )
            initData()
        }
        // As with rank, the knowledge graph parent key is independent here; its three child keys
        // keep their values when this one flips.
        findViewById<Button>(R.id.knowledgeGraph).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_KNOWLEDGE_GRAPH",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH")
            )
            initData()
        }
        findViewById<Button>(R.id.knowledgeGraphNodeTraining).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING")
            )
            initData()
        }
        findViewById<Button>(R.id.knowledgeGraphNodeTree).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE")
            )
            initData()
        }
        findViewById<Button>(R.id.knowledgeGraphOvercome).setOnClickListener {
            PreferenceUtil.moduleConfigOpen(
                "CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME",
                !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME")
            )
            initData()
        }

        // Preset that opens everything and then closes four keys. The order matters, because
        // closing first would be undone by openAllModules. Result: thirteen keys on and HOMEWORK,
        // RANK, REFEREEAREA_RANK and EXAMANALYSIS off, while RANK_INTEGRAL and RANK_LEVELPOINT
        // stay on even though RANK is off.
        findViewById<Button>(R.id.btn_personal_version).setOnClickListener {
            openAllModules()
            val modulesToClose = listOf(
                "CA101010_MODULE_HOMEWORK",
                "CA101010_MODULE_RANK",
                "CA101010_MODULE_REFEREEAREA_RANK",
                "CA101010_MODULE_EXAMANALYSIS",
            )
            // Each key gets an explicit false; keys missing from this list keep the true that
            // openAllModules just wrote.
            for (module in modulesToClose) {
                PreferenceUtil.moduleConfigOpen(module, false)
            }
            initData()
        }

        // Preset with every switch on. It relies on openAllModules listing every displayed key, so
        // a switch added to initData but not to that list would keep its old value here.
        findViewById<Button>(R.id.btn_normal_version).setOnClickListener {
            openAllModules()
            initData()
        }
    }

    /**
     * Writes true for all seventeen keys that initData shows, one call per key, whatever their
     * current values. It does not repaint labels, so both callers follow it with initData.
     */
    private fun openAllModules() {
        val modulesToOpen = listOf(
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
        for (module in modulesToOpen) {
            PreferenceUtil.moduleConfigOpen(module, true)
        }
    }
}
