/*
 * A debug screen that shows and flips per-module on/off flags. The flags are read through
 * PreferenceUtil.isModuleConfigOpen and written through moduleConfigOpen, each keyed by a
 * "CA101010_MODULE_..." string. initData reads every flag and writes its state into the label of a
 * matching button. initListener wires each button to invert its flag and then rerun initData, so
 * labels always come from the stored value rather than from local state. Two preset buttons
 * bulk-set the flags through openAllModules, and a restart button relaunches the app in a new task
 * before killing the current process.
 */
package com.xh.abrustu.englishword.test

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.Button
import com.xh.abrustu.englishword.R
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.util.PreferenceUtil.isModuleConfigOpen
import com.xh.common.util.PreferenceUtil.moduleConfigOpen

class ModuleTestActivity : BaseBrushActivity() {

    override fun initView() {
        super.initView()
        setTitle("模块测试开关")
    }
    override fun getLayoutId(): Int {
        // The layout is taken from the math package's R class, while every button below is looked
        // up through this package's R ids. Both must refer to the same inflated views for
        // findViewById to return the buttons.
        return com.xh.abrustu.math.R.layout.activity_module_test
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        // Each label is the module name plus "开启" when the flag is true, otherwise "关闭". For
        // example, with CA101010_MODULE_REFEREEAREA stored as true, the button reads "裁判区:开启".
        // Text is fully reassigned on every run, so calling this repeatedly just reflects the
        // current stored values.
        val refereeAreaModuleState = if (isModuleConfigOpen("CA101010_MODULE_REFEREEAREA")) "开启" else "关闭"
        findViewById<Button>(R.id.refereeAreaModule).text = "裁判区:$refereeAreaModuleState"
        val refereeAreaRankModuleState = if (isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK")) "开启" else "关闭"
        findViewById<Button>(R.id.refereeAreaRankModule).text = "裁判区-排行榜:$refereeAreaRankModuleState"


        val growthlistModuleState = if (isModuleConfigOpen("CA101010_MODULE_GROWTHLIST")) "开启" else "关闭"
        findViewById<Button>(R.id.growthListModule).text = "成长清单:$growthlistModuleState"

        val wrongBookModuleState = if (isModuleConfigOpen("CA101010_MODULE_WRONGBOOK")) "开启" else "关闭"
        findViewById<Button>(R.id.wrongBookModule).text = "错题本:$wrongBookModuleState"
        
        val examAnalysisModuleState = if (isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS")) "开启" else "关闭"
        findViewById<Button>(R.id.examAnalysisModule).text = "考试分析:$examAnalysisModuleState"

        val arenaState = if (isModuleConfigOpen("CA101010_MODULE_ARENA")) "开启" else "关闭"
        findViewById<Button>(R.id.arenaModule).text = "竞技场:$arenaState"
        val arenaRankState = if (isModuleConfigOpen("CA101010_MODULE_ARENA_RANK")) "开启" else "关闭"
        findViewById<Button>(R.id.arenaRankModule).text = "竞技场-排位（里程碑/历史战绩/排行榜）:$arenaRankState"
        val arenaMatchState = if (isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH")) "开启" else "关闭"
        findViewById<Button>(R.id.arenaMatchModule).text = "竞技场-赛事:$arenaMatchState"
        val arenaHonorRoomState = if (isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM")) "开启" else "关闭"
        findViewById<Button>(R.id.arenaHonorRoomModule).text = "竞技场-荣誉室:$arenaHonorRoomState"


        val rankModuleState = if (isModuleConfigOpen("CA101010_MODULE_RANK")) "开启" else "关闭"
        findViewById<Button>(R.id.rankModule).text = "排行榜:$rankModuleState"

        val rankIntegralModuleState = if (isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL")) "开启" else "关闭"
        findViewById<Button>(R.id.rankIntegralModule).text = "排行榜-积分榜:$rankIntegralModuleState"

        val rankLevelPointModuleState = if (isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT")) "开启" else "关闭"
        findViewById<Button>(R.id.rankLevelPointModule).text = "排行榜-等级分榜:$rankLevelPointModuleState"

        val homeworkState = if (isModuleConfigOpen("CA101010_MODULE_HOMEWORK")) "开启" else "关闭"
        findViewById<Button>(R.id.homeworkModule).text = "作业：$homeworkState"

        val knowledgeGraphState = if (isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH")) "开启" else "关闭"
        findViewById<Button>(R.id.knowledgeGraph).text = "深度学：$knowledgeGraphState"

        val knowledgeGraphNodeTrainingState = if (isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING")) "开启" else "关闭"
        findViewById<Button>(R.id.knowledgeGraphNodeTraining).text = "深度学-知识点强化训练：$knowledgeGraphNodeTrainingState"

        val knowledgeGraphOvercomeState = if (isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME")) "开启" else "关闭"
        findViewById<Button>(R.id.knowledgeGraphOvercome).text = "深度学-攻克/攻克记录：$knowledgeGraphOvercomeState"

        val knowledgeGraphNodeTreeState = if (isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE")) "开启" else "关闭"
        findViewById<Button>(R.id.knowledgeGraphNodeTree).text = "深度学-知识图谱：$knowledgeGraphNodeTreeState"
    }
    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()

        // leftImage comes from the base activity and here only closes this screen. Flag changes
        // are already persisted by then.
        leftImage.setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.restartApp).setOnClickListener {
            // The launch intent gets NEW_TASK together with CLEAR_TASK, so the app's launcher
            // activity starts in a fresh task with the existing activities cleared. Killing the
            // process right after means in-memory state is rebuilt on the next start and reads the
            // flags as currently stored.
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            // 一种强制结束当前进程的方法
            android.os.Process.killProcess(android.os.Process.myPid())
        }

        // Every toggle follows the same order: read the current value, write its inverse, then
        // call initData. For example, REFEREEAREA false becomes true, and the label changes to
        // "裁判区:开启". Labels are updated only through initData, so a handler without that call would
        // leave its button showing the old state.
        findViewById<Button>(R.id.refereeAreaModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_REFEREEAREA", !isModuleConfigOpen("CA101010_MODULE_REFEREEAREA"))
            initData()
        }


        // The sub-flags such as REFEREEAREA_RANK are stored independently of their parent flag.
        // Flipping one here never changes the other.
        findViewById<Button>(R.id.refereeAreaRankModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK", !isModuleConfigOpen("CA101010_MODULE_REFEREEAREA_RANK"))
            initData()
        }

        findViewById<Button>(R.id.rankModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_RANK", !isModuleConfigOpen("CA101010_MODULE_RANK"))
            initData()
        }

        findViewById<Button>(R.id.rankIntegralModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_RANK_INTEGRAL", !isModuleConfigOpen("CA101010_MODULE_RANK_INTEGRAL"))
            initData()
        }

        findViewById<Button>(R.id.rankLevelPointModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT", !isModuleConfigOpen("CA101010_MODULE_RANK_LEVELPOINT"))
            initData()
        }

        findViewById<Button>(R.id.growthListModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_GROWTHLIST", !isModuleConfigOpen("CA101010_MODULE_GROWTHLIST"))
            initData()
        }

        findViewById<Button>(R.id.examAnalysisModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_EXAMANALYSIS", !isModuleConfigOpen("CA101010_MODULE_EXAMANALYSIS"))
            initData()
        }

        findViewById<Button>(R.id.wrongBookModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_WRONGBOOK", !isModuleConfigOpen("CA101010_MODULE_WRONGBOOK"))
            initData()
        }

        findViewById<Button>(R.id.arenaModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_ARENA", !isModuleConfigOpen("CA101010_MODULE_ARENA"))
            initData()
        }

        findViewById<Button>(R.id.arenaRankModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_ARENA_RANK", !isModuleConfigOpen("CA101010_MODULE_ARENA_RANK"))
            initData()
        }

        findViewById<Button>(R.id.arenaMatchModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_ARENA_MATCH", !isModuleConfigOpen("CA101010_MODULE_ARENA_MATCH"))
            initData()
        }

        findViewById<Button>(R.id.arenaHonorRoomModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_ARENA_HONORROOM", !isModuleConfigOpen("CA101010_MODULE_ARENA_HONORROOM"))
            initData()
        }

        findViewById<Button>(R.id.homeworkModule).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_HOMEWORK", !isModuleConfigOpen("CA101010_MODULE_HOMEWORK"))
            initData()
        }

        // The KNOWLEDGE_GRAPH flag and its three sub-flags below are toggled separately. Turning
        // the parent off leaves the sub-flags' stored values untouched.
        findViewById<Button>(R.id.knowledgeGraph).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH", !isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH"))
            initData()
        }

        findViewById<Button>(R.id.knowledgeGraphNodeTraining).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING", !isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING"))
            initData()
        }

        findViewById<Button>(R.id.knowledgeGraphNodeTree).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE", !isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE"))
            initData()
        }

        findViewById<Button>(R.id.knowledgeGraphOvercome).setOnClickListener {
            moduleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME", !isModuleConfigOpen("CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME"))
            initData()
        }

        // 个人版：打开全部模块后，关闭作业、排行榜、裁判区-排行榜和考试分析
        findViewById<Button>(R.id.btn_personal_version).setOnClickListener {
            // The order matters here: all flags are set true first and then four are written
            // false. Running the two steps the other way round would reopen the four. After this
            // click, the remaining keys stay true and HOMEWORK, RANK, REFEREEAREA_RANK and
            // EXAMANALYSIS read "关闭".
            openAllModules()
            listOf( "CA101010_MODULE_HOMEWORK",
                "CA101010_MODULE_RANK",
                "CA101010_MODULE_REFEREEAREA_RANK",
                "CA101010_MODULE_EXAMANALYSIS").forEach {
                moduleConfigOpen(it, false)
            }
            // Without this refresh the buttons would keep showing the values from before the
            // preset was applied.
            initData()
        }

        // The normal preset leaves every key listed in openAllModules set to true, with nothing
        // switched back off.
        findViewById<Button>(R.id.btn_normal_version).setOnClickListener {
            openAllModules()
            initData()
        }
    }

    /**
     * Writes true for each listed key but does not refresh any label, so both callers follow it
     * with initData. The key strings here must match those used in initData and in the toggle
     * handlers. A module added in only one of these places would either be missed by the presets
     * or have no visible button state.
     */
    private fun openAllModules() {
        listOf( "CA101010_MODULE_REFEREEAREA",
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
            moduleConfigOpen(it, true)
        }
    }
}
