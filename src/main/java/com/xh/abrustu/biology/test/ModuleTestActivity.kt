/*
 * Shows a test screen of on/off switches for feature modules and lets the user flip them one at a
 * time or in presets. Each switch is a string key stored through PreferenceUtil; the stored value
 * is the only shared state, and the labels are derived from it. initData reads every key and
 * rewrites every label. initListener wires clicks: each label toggles its own key, and two preset
 * buttons overwrite many keys at once; each of these handlers then calls initData so the text
 * matches what was stored. A restart button relaunches the app so the stored switches are picked
 * up by a new process.
 */
package com.xh.abrustu.biology.test

import android.content.Intent
import android.os.Process
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.util.PreferenceUtil
import kotlinx.android.synthetic.main.activity_module_test.*

/**
 * 模块测试activity
 */
class ModuleTestActivity : BaseBrushActivity() {
    // Runs the base setup first, then sets the title bar text for this screen.
    override fun initView() {
        super.initView()
        setTitle("模块测试开关")
    }

    // The only place the switch labels are written. It keeps no state of its own and re-reads
    // every key on each call, so handlers can call it repeatedly after any write. Each label shows
    // its key's stored boolean as 开启 when true or 关闭 when false.
    override fun initData() {
        super.initData()
        // Worked example: if this key is stored as true, the label reads "裁判区:开启"; after one click
        // it is stored as false and reads "裁判区:关闭".
        val refereeAreaModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA")
        refereeAreaModule.text = "裁判区:${if (refereeAreaModuleOpen) "开启" else "关闭"}"

        // 单独排行榜开关
        val refereeAreaRankModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK")
        // This sub-switch is read on its own key. Nothing on this screen ties its value to the
        // parent 裁判区 key, so both combinations can be stored.
        refereeAreaRankModule.text = "裁判区-排行榜:${if (refereeAreaRankModuleOpen) "开启" else "关闭"}"

        val growthListModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST")
        growthListModule.text = "成长清单:${if (growthListModuleOpen) "开启" else "关闭"}"

        // 错题本
        val wrongBookModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK")
        wrongBookModule.text = "错题本:${if (wrongBookModuleOpen) "开启" else "关闭"}"
        
        // The exam-analysis key is one of the four that the personal-version preset turns off.
        val examAnalysisModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS")
        examAnalysisModule.text = "考试分析:${if (examAnalysisModuleOpen) "开启" else "关闭"}"

        // 竞技场总开关
        val arenaModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA")
        arenaModule.text = "竞技场:${if (arenaModuleOpen) "开启" else "关闭"}"

        // 竞技场排行 (里程碑、历史战绩、排行榜)
        val arenaRankModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK")
        // As with the other sub-switches, the three arena children are displayed independently of
        // the arena master key above.
        arenaRankModule.text = "竞技场-排位（里程碑/历史战绩/排行榜）:${if (arenaRankModuleOpen) "开启" else "关闭"}"
        // 竞技场赛事
        val arenaMatchModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH")
        arenaMatchModule.text = "竞技场-赛事:${if (arenaMatchModuleOpen) "开启" else "关闭"}"
        // 竞技场荣誉室
        val arenaHonorRoomOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM")
        arenaHonorRoomModule.text = "竞技场-荣誉室:${if (arenaHonorRoomOpen) "开启" else "关闭"}"

        // 作业
        val homeworkModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK")
        homeworkModule.text = "作业：${if (homeworkModuleOpen) "开启" else "关闭"}"

        // 深度学(所有模块)
        val knowledgeGraphModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH")
        // The master 深度学 key and its three children below are separate stored values; toggling the
        // master leaves the children unchanged.
        knowledgeGraph.text = "深度学：${if (knowledgeGraphModuleOpen) "开启" else "关闭"}"

        // 深度学 - 知识点强化训练
        val knowledgeGraphNodeTrainingOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING")
        knowledgeGraphNodeTraining.text = "深度学-知识点强化训练：${if (knowledgeGraphNodeTrainingOpen) "开启" else "关闭"}"

        // 深度学 - 知识图谱
        val knowledgeGraphNodeTreeOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE")
        knowledgeGraphNodeTree.text = "深度学-知识图谱：${if (knowledgeGraphNodeTreeOpen) "开启" else "关闭"}"

        // 深度学 - 攻克/攻克记录
        val knowledgeGraphOvercomeOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME")
        knowledgeGraphOvercome.text = "深度学-攻克/攻克记录：${if (knowledgeGraphOvercomeOpen) "开启" else "关闭"}"

        // 总排行分开关
        val rankIntegralModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK")
        // The overall rank key is turned off by the personal preset, while the integral and
        // level-point children stay on.
        rankModule.text = "排行榜:${if (rankIntegralModuleOpen) "开启" else "关闭"}"

        // 积分榜
        val integralModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL")
        rankIntegralModule.text = "排行榜-积分榜:${if (integralModuleOpen) "开启" else "关闭"}"
        // 等级分榜
        val levelPointModuleOpen = PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT")
        rankLevelPointModule.text = "排行榜-等级分榜:${if (levelPointModuleOpen) "开启" else "关闭"}"
    }

    // Every toggle handler follows the same two steps: write the inverse of the currently stored
    // value, then call initData to redraw all labels.
    override fun initListener() {
        super.initListener()
        // 点击返回
        leftImage.setOnClickListener {
            finish()
        }

        // 重启应用
        restartApp.setOnClickListener {
            val packageManager = packageManager
            // getLaunchIntentForPackage returns this app's launcher entry intent, or null if the
            // package has none.
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            intent?.let {
                // 清除原活动和任务队列
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            // Ending the current process right after the start request means the relaunched task
            // does not reuse anything held in memory by this process.
            Process.killProcess(Process.myPid())
        }

        // 裁判区
        refereeAreaModule.setOnClickListener {
            // The new value is computed from the stored value at click time, not from the label
            // text, so a stale label does not change the result.
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_REFEREEAREA",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA"))
            // Redraws every label, not just this one, because initData has no per-key refresh.
            initData()
        }
        // 裁判区-排行榜
        refereeAreaRankModule.setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK"))
            initData()
        }

        // 总排行分
        rankModule.setOnClickListener {
            // Flipping the overall rank key does not cascade to the integral or level-point keys;
            // each has its own click handler.
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK"))
            initData()
        }

        // 积分榜
        rankIntegralModule.setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK_INTEGRAL",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL"))
            initData()
        }

        // 等级分榜
        rankLevelPointModule.setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT"))
            initData()
        }

        // 成长清单
        growthListModule.setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_GROWTHLIST",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_GROWTHLIST"))
            initData()
        }
        // 考试分析
        examAnalysisModule.setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_EXAMANALYSIS",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS"))
            initData()
        }
        // 错题本
        wrongBookModule.setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_WRONGBOOK",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_WRONGBOOK"))
            initData()
        }

        // 竞技场
        arenaModule.setOnClickListener {
            // The arena master toggle changes only its own key; the rank, match and honor-room
            // keys keep their stored values.
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA"))
            initData()
        }
        // 竞技场排行
        arenaRankModule.setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_RANK",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_RANK"))
            initData()
        }
        // 竞技场赛事
        arenaMatchModule.setOnClickListener{
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_MATCH",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH"))
            initData()
        }
        // 竞技场荣誉室
        arenaHonorRoomModule.setOnClickListener{
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_ARENA_HONORROOM",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM"))
            initData()
        }

        // 作业
        homeworkModule.setOnClickListener{
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_HOMEWORK",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_HOMEWORK"))
            initData()
        }

        // 深度学
        knowledgeGraph.setOnClickListener{
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH"))
            initData()
        }

        // 深度学 - 知识点强化训练
        knowledgeGraphNodeTraining.setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING"))
            initData()
        }

        // 深度学 - 知识图谱
        knowledgeGraphNodeTree.setOnClickListener {
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE",
                    !PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE"))
            initData()
        }

        // 深度学 - 攻克/攻克记录
        knowledgeGraphOvercome.setOnClickListener {
            // Uses .not() instead of a leading "!"; the effect is the same inverse-and-store
            // toggle as the other handlers.
            PreferenceUtil.moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME",
                PreferenceUtil.isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME").not()
            )
            initData()
        }

        // 个人版本
        btn_personal_version.setOnClickListener {
            // 先全部开启
            openAllModules()
            // These writes must follow openAllModules; in the reverse order, the bulk open would
            // turn these four keys back on. Worked result: homework, overall rank, referee-area
            // rank and exam analysis end up false, and all the other keys in openAllModules end up
            // true.
            listOf("CA101010_MODULE_HOMEWORK",
                    "CA101010_MODULE_RANK",
                    "CA101010_MODULE_REFEREEAREA_RANK",
                    "CA101010_MODULE_EXAMANALYSIS").forEach {
                PreferenceUtil.moduleConfigOpen(it, false)
            }
            // Refreshes the labels once after all the preset writes, rather than after each one.
            initData()
        }

        // 普通版本
        btn_normal_version.setOnClickListener {
            // The normal preset is simply every listed key set to true, with no exceptions.
            openAllModules()
            initData()
        }
    }

    /**
     * 开启所有模块
     */
    private fun openAllModules() {
        // Used by both presets. This list holds the same keys that initData displays. A key added
        // to initData but not here would keep whatever value it had stored when a preset is
        // pressed.
        listOf("CA101010_MODULE_REFEREEAREA",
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
                "CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME").forEach {
            // Each key is written as open one at a time, with no check of its previous value, so
            // pressing a preset twice gives the same stored result.
            PreferenceUtil.moduleConfigOpen(it, true)
        }
    }

    // Supplies the layout whose view ids back the synthetic properties used above, such as
    // leftImage, restartApp and each module label.
    override fun getLayoutId(): Int {
        return R.layout.activity_module_test
    }
}
