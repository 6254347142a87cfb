/*
 * Debug screen that shows 17 module switches stored through PreferenceUtil, each as "开启" (on) or
 * "关闭" (off), and lets the tester change them. initData reads every key and rewrites all the
 * labels. Each toggle listener flips one key and then calls initData, so the screen always shows
 * what was just written. Two preset buttons rewrite many keys at once through openAllModules. A
 * restart button relaunches the app in a fresh task and kills the current process, so the app
 * starts again with the stored values.
 */
package com.xh.abrustu.english.test

import android.content.Intent
import android.os.Process
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.util.PreferenceUtil
import kotlinx.android.synthetic.main.activity_module_test.*

class ModuleTestActivity : BaseBrushActivity() {

    override fun initView() {
        // Every method body here opens with AppMethodBeat.i and closes with AppMethodBeat.o using
        // the same number, so any early return added between them would leave the pair unbalanced.
        AppMethodBeat.i(2808)
        super.initView()
        // The title is set after the base class has built its views.
        setTitle("模块测试开关")
        AppMethodBeat.o(2808)
    }

    // Rebuilds all 17 labels from the stored values. It is not only a startup step: every listener
    // calls it again after writing, so it also reruns super.initData on each tap.
    override fun initData() {
        AppMethodBeat.i(2810)
        super.initData()
        // Each label is the module name plus the current state. For example, if
        // CA101010_MODULE_REFEREEAREA is stored as open, this text becomes "裁判区:开启".
        refereeAreaModule.text = "裁判区:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA")) "开启" else "关闭"}"
        refereeAreaRankModule.text = "裁判区-排行榜:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK")) "开启" else "关闭"}"
        growthListModule.text = "成长清单:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST")) "开启" else "关闭"}"
        wrongBookModule.text = "错题本:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK")) "开启" else "关闭"}"
        examAnalysisModule.text = "考试分析:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS")) "开启" else "关闭"}"
        arenaModule.text = "竞技场:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA")) "开启" else "关闭"}"
        // The key names and the list in openAllModules must stay in step with these labels, or a
        // preset button will change a value this screen never shows.
        arenaRankModule.text = "竞技场-排位（里程碑/历史战绩/排行榜）:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK")) "开启" else "关闭"}"
        arenaMatchModule.text = "竞技场-赛事:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH")) "开启" else "关闭"}"
        arenaHonorRoomModule.text = "竞技场-荣誉室:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM")) "开启" else "关闭"}"
        homeworkModule.text = "作业：${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK")) "开启" else "关闭"}"
        knowledgeGraph.text = "深度学：${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH")) "开启" else "关闭"}"
        knowledgeGraphNodeTraining.text = "深度学-知识点强化训练：${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING")) "开启" else "关闭"}"
        knowledgeGraphOvercome.text = "深度学-攻克/攻克记录：${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME")) "开启" else "关闭"}"
        knowledgeGraphNodeTree.text = "深度学-知识图谱：${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE")) "开启" else "关闭"}"
        rankModule.text = "排行榜:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK")) "开启" else "关闭"}"
        rankIntegralModule.text = "排行榜-积分榜:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL")) "开启" else "关闭"}"
        rankLevelPointModule.text = "排行榜-等级分榜:${if (PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT")) "开启" else "关闭"}"
        AppMethodBeat.o(2810)
    }

    // Attaches one listener per view. Each value is written the moment it is tapped, so leaving
    // the screen needs no save step.
    override fun initListener() {
        AppMethodBeat.i(2813)
        super.initListener()
        // The back image only closes the screen, and every value already written stays stored.
        leftImage.setOnClickListener { view ->
            AppMethodBeat.i(2820)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2820)
        }
        // Relaunches the app from its launcher entry and ends the current process. Values read
        // elsewhere in the app are then picked up again by the new process.
        restartApp.setOnClickListener { view ->
            AppMethodBeat.i(2821)
            // The platform accepts FLAG_ACTIVITY_CLEAR_TASK only together with
            // FLAG_ACTIVITY_NEW_TASK, which is why both flags are combined here.
            val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
                // 清空任务栈后重新启动
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The launch request is sent before the process is killed. After killProcess, the
            // lines below it in this listener are not meant to be relied on.
            startActivity(intent)
            // 杀死当前进程
            Process.killProcess(Process.myPid())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2821)
        }
        // Toggle pattern used by all 17 switch listeners: read the current value, store its
        // negation, then refresh. For example, if the stored value is true, false is written and
        // the label turns to "关闭".
        refereeAreaModule.setOnClickListener { view ->
            AppMethodBeat.i(2822)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_REFEREEAREA", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA"))
            // Without this refresh, the label would keep showing the old state even though the
            // stored value has changed.
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2822)
        }
        refereeAreaRankModule.setOnClickListener { view ->
            AppMethodBeat.i(2823)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2823)
        }
        // Each key is toggled on its own. Turning CA101010_MODULE_RANK off does not change
        // CA101010_MODULE_RANK_INTEGRAL or CA101010_MODULE_RANK_LEVELPOINT.
        rankModule.setOnClickListener { view ->
            AppMethodBeat.i(2824)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2824)
        }
        rankIntegralModule.setOnClickListener { view ->
            AppMethodBeat.i(2825)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK_INTEGRAL", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2825)
        }
        rankLevelPointModule.setOnClickListener { view ->
            AppMethodBeat.i(2826)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2826)
        }
        growthListModule.setOnClickListener { view ->
            AppMethodBeat.i(2827)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_GROWTHLIST", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2827)
        }
        examAnalysisModule.setOnClickListener { view ->
            AppMethodBeat.i(2828)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_EXAMANALYSIS", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2828)
        }
        wrongBookModule.setOnClickListener { view ->
            AppMethodBeat.i(2829)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_WRONGBOOK", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2829)
        }
        arenaModule.setOnClickListener { view ->
            AppMethodBeat.i(2830)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2830)
        }
        arenaRankModule.setOnClickListener { view ->
            AppMethodBeat.i(2831)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_RANK", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2831)
        }
        arenaMatchModule.setOnClickListener { view ->
            AppMethodBeat.i(2832)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_MATCH", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2832)
        }
        arenaHonorRoomModule.setOnClickListener { view ->
            AppMethodBeat.i(2833)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_HONORROOM", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2833)
        }
        homeworkModule.setOnClickListener { view ->
            AppMethodBeat.i(2834)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_HOMEWORK", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2834)
        }
        // As with the rank keys, the knowledge-graph parent key and its three child keys are
        // stored separately and toggled separately.
        knowledgeGraph.setOnClickListener { view ->
            AppMethodBeat.i(2837)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2837)
        }
        knowledgeGraphNodeTraining.setOnClickListener { view ->
            AppMethodBeat.i(2838)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2838)
        }
        knowledgeGraphNodeTree.setOnClickListener { view ->
            AppMethodBeat.i(2840)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2840)
        }
        knowledgeGraphOvercome.setOnClickListener { view ->
            AppMethodBeat.i(2842)
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME", !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME"))
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2842)
        }
        // Preset that first opens all 17 keys and then closes four of them, leaving 13 open and 4
        // closed. CA101010_MODULE_RANK ends up closed while its integral and level-point keys stay
        // open.
        btn_personal_version.setOnClickListener { view ->
            AppMethodBeat.i(2844)
            // The order matters. Opening everything first and then closing the four keys gives a
            // known end state, whatever was stored before. Running these steps the other way round
            // would leave all 17 open.
            openAllModules()
            listOf(
                "CA101010_MODULE_HOMEWORK",
                "CA101010_MODULE_RANK",
                "CA101010_MODULE_REFEREEAREA_RANK",
                "CA101010_MODULE_EXAMANALYSIS"
            ).forEach {
                // Only these four keys are overwritten to false, and every other key keeps the
                // true written just above.
                PreferenceUtil.moduleConfigOpen(it, false)
            }
            // One refresh after all the writes updates every label at once.
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2844)
        }
        // Preset that leaves all 17 keys open, whatever mix of values was stored before.
        btn_normal_version.setOnClickListener { view ->
            AppMethodBeat.i(2846)
            openAllModules()
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2846)
        }
        AppMethodBeat.o(2813)
    }

    // Writes true for every key that initData displays. The two preset buttons share this helper
    // as their common starting point.
    private fun openAllModules() {
        AppMethodBeat.i(2815)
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
        ).forEach {
            // Each key is written even if it is already open, so calling this helper twice gives
            // the same result.
            PreferenceUtil.moduleConfigOpen(it, true)
        }
        AppMethodBeat.o(2815)
    }

    // The views reached through the synthetic import are looked up by id in this layout, so every
    // view used above must exist in it.
    override fun getLayoutId(): Int = R.layout.activity_module_test

}
