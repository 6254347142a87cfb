/*
 * Shows one button per stored module switch and flips each switch in app preferences when its
 * button is tapped. Each switch is a string key read with PreferenceUtil.isModuleConfigOpen and
 * written with PreferenceUtil.moduleConfigOpen. initData turns the current values into button
 * labels. Every listener in initListener writes to preferences first and then calls initData
 * again, so the labels always match what was just stored. The two preset buttons set many keys at
 * once through openAllModules, and a separate button relaunches the whole process.
 */
package com.xh.abrustu.chemistry.test

import android.content.Intent
import android.os.Process
import android.widget.Button
import com.xh.abrustu.chemistry.R.id
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.util.PreferenceUtil

/**
 * Screen for switching modules on and off. The layout, labels, toggle listeners and openAllModules
 * all list the same 17 keys, so a new module needs an entry in each of these four places to be
 * shown, switchable and covered by the presets.
 */
class ModuleTestActivity : BaseBrushActivity() {
    /**
     * The layout resource comes from the math module's R class, while view ids come from the
     * chemistry R.id imported as id.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_module_test
    }

    /**
     * Only sets the title text; the buttons are labelled in initData.
     */
    override fun initView() {
        super.initView()
        setTitle("模块测试开关")
    }

    /**
     * Runs at setup and again after every toggle or preset, so it must only read preferences and
     * set text, never attach listeners. Each call also runs super.initData() again.
     */
    override fun initData() {
        super.initData()
        // Each label is the module name plus a colon and "开启" when its key reads open, or "关闭"
        // otherwise. For example, an open referee-area key gives "裁判区:开启". Lines that use a
        // full-width colon show that colon in the label.
        findViewById<Button>(id.refereeAreaModule).text = "裁判区:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA")) "开启" else "关闭"}"
        findViewById<Button>(id.refereeAreaRankModule).text = "裁判区-排行榜:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK")) "开启" else "关闭"}"
        findViewById<Button>(id.growthListModule).text = "成长清单:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST")) "开启" else "关闭"}"
        findViewById<Button>(id.wrongBookModule).text = "错题本:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK")) "开启" else "关闭"}"
        findViewById<Button>(id.examAnalysisModule).text = "考试分析:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS")) "开启" else "关闭"}"
        findViewById<Button>(id.arenaModule).text = "竞技场:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA")) "开启" else "关闭"}"
        findViewById<Button>(id.arenaRankModule).text = "竞技场-排位（里程碑/历史战绩/排行榜）:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK")) "开启" else "关闭"}"
        findViewById<Button>(id.arenaMatchModule).text = "竞技场-赛事:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH")) "开启" else "关闭"}"
        findViewById<Button>(id.arenaHonorRoomModule).text = "竞技场-荣誉室:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM")) "开启" else "关闭"}"
        findViewById<Button>(id.homeworkModule).text = "作业：${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK")) "开启" else "关闭"}"
        findViewById<Button>(id.knowledgeGraph).text = "深度学：${ if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH")) "开启" else "关闭" }"
        findViewById<Button>(id.knowledgeGraphNodeTraining).text = "深度学-知识点强化训练：${ if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING")) "开启" else "关闭" }"
        findViewById<Button>(id.knowledgeGraphOvercome).text = "深度学-攻克/攻克记录：${ if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME")) "开启" else "关闭" }"
        findViewById<Button>(id.knowledgeGraphNodeTree).text = "深度学-知识图谱：${ if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE")) "开启" else "关闭" }"
        findViewById<Button>(id.rankModule).text = "排行榜:${ if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK")) "开启" else "关闭" }"
        findViewById<Button>(id.rankIntegralModule).text = "排行榜-积分榜:${ if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL")) "开启" else "关闭" }"
        findViewById<Button>(id.rankLevelPointModule).text = "排行榜-等级分榜:${ if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT")) "开启" else "关闭" }"
    }

    /**
     * Attaches listeners once. Every module button follows the same pattern: read the key, store
     * its negation, then relabel all buttons.
     */
    override fun initListener() {
        super.initListener()
        // The back arrow from the base activity only closes this screen. Changed switches are
        // already saved at that point.
        leftImage.setOnClickListener {
            finish()
        }
        // Relaunch the app in a fresh task, then kill the current process
        findViewById<Button>(id.restartApp).setOnClickListener {
            packageManager.getLaunchIntentForPackage(packageName)?.apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }.let { startActivity(it) }
            // The relaunch is requested before the process is killed, because no code after
            // killProcess runs in this process.
            Process.killProcess(Process.myPid())
        }

        // Example toggle: if the referee-area key is open, the click stores false and initData
        // changes the label to "裁判区:关闭". A second click stores true again.
        findViewById<Button>(id.refereeAreaModule).setOnClickListener {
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
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_HONORROOM", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM"))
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
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING"))
            initData()
        }
        findViewById<Button>(id.knowledgeGraphNodeTree).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE"))
            initData()
        }
        findViewById<Button>(id.knowledgeGraphOvercome).setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME"))
            initData()
        }

        // Preset: opens all 17 keys, then closes four. The order matters, because running
        // openAllModules afterwards would reopen those four.
        findViewById<Button>(id.btn_personal_version).setOnClickListener{
            openAllModules()
            // These four keys end up closed, and the other 13 stay open. Closing RANK does not
            // close RANK_INTEGRAL or RANK_LEVELPOINT, because each key is stored on its own.
            listOf(
                "CA101010_MODULE_HOMEWORK",
                "CA101010_MODULE_RANK",
                "CA101010_MODULE_REFEREEAREA_RANK",
                "CA101010_MODULE_EXAMANALYSIS"
            ).forEach { tag ->
                PreferenceUtil.moduleConfigOpen(tag, false)
            }
            initData()
        }

        // Preset: opens all 17 keys and relabels. Any key not in openAllModules would keep its
        // previous value.
        findViewById<Button>(id.btn_normal_version).setOnClickListener{
            openAllModules()
            initData()
        }
    }

    /**
     * Writes true for every key in the list. It is shared by both presets and does not refresh the
     * labels itself, so callers must call initData afterwards.
     */
    private fun openAllModules(){
        // This list should contain the same keys as initData and the toggle listeners. Writing an
        // already-open key again just stores true once more.
        listOf(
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
        ).forEach { tag -> PreferenceUtil.moduleConfigOpen(tag, true) }
    }
}
