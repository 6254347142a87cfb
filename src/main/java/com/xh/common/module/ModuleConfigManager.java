package com.xh.common.module;

import com.xh.common.util.PreferenceUtil;

/**
 * Tells which modules the signed-in user's school has opened. Each module has a switch key
 * ("CA101010_MODULE_..."), stored by {@link PreferenceUtil} from the platform's module
 * configuration; a part of a module is open only when the module itself is open.
 */
public class ModuleConfigManager {

    public static final String MODULE_REFEREEAREA = "CA101010_MODULE_REFEREEAREA";
    public static final String MODULE_REFEREEAREA_RANK = "CA101010_MODULE_REFEREEAREA_RANK";
    public static final String MODULE_RANK = "CA101010_MODULE_RANK";
    public static final String MODULE_GROWTHLIST = "CA101010_MODULE_GROWTHLIST";
    public static final String MODULE_WRONGBOOK = "CA101010_MODULE_WRONGBOOK";
    public static final String MODULE_EXAMANALYSIS = "CA101010_MODULE_EXAMANALYSIS";
    public static final String MODULE_HOMEWORK = "CA101010_MODULE_HOMEWORK";
    public static final String MODULE_ARENA = "CA101010_MODULE_ARENA";
    public static final String MODULE_ARENA_MATCH = "CA101010_MODULE_ARENA_MATCH";
    public static final String MODULE_KNOWLEDGE_GRAPH = "CA101010_MODULE_KNOWLEDGE_GRAPH";
    public static final String MODULE_KNOWLEDGE_GRAPH_NODE_TREE = "CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TREE";
    public static final String MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING = "CA101010_MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING";
    public static final String MODULE_KNOWLEDGE_GRAPH_OVERCOME = "CA101010_MODULE_KNOWLEDGE_GRAPH_OVERCOME";

    private static final ModuleConfigManager INSTANCE = new ModuleConfigManager();

    private ModuleConfigManager() {
    }

    public static ModuleConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the switch with the given key is on.
     */
    public boolean hasPermission(String moduleKey) {
        return PreferenceUtil.isModuleConfigOpen(moduleKey);
    }

    /** 裁判区 */
    public boolean isRefereeOpen() {
        return hasPermission(MODULE_REFEREEAREA);
    }

    /** 排行榜 */
    public boolean isRankOpen() {
        return hasPermission(MODULE_RANK);
    }

    /** 成长清单 */
    public boolean isGrowListOpen() {
        return hasPermission(MODULE_GROWTHLIST);
    }

    /** 错题本 */
    public boolean isWrongBookOpen() {
        return hasPermission(MODULE_WRONGBOOK);
    }

    /** 考试分析 */
    public boolean isExamAnalysisOpen() {
        return hasPermission(MODULE_EXAMANALYSIS);
    }

    /** 作业 */
    public boolean isHomeworkOpen() {
        return hasPermission(MODULE_HOMEWORK);
    }

    /** 竞技场 */
    public boolean isArenaOpen() {
        return hasPermission(MODULE_ARENA);
    }

    /** 竞技场-赛事 */
    public boolean isArenaMatchOpen() {
        return isArenaOpen() && hasPermission(MODULE_ARENA_MATCH);
    }

    /** 深度学 */
    public boolean isKnowledgeGraphOpen() {
        return hasPermission(MODULE_KNOWLEDGE_GRAPH);
    }

    /** 深度学-知识图谱 (knowledge points and their details) */
    public boolean isKnowledgeOpen() {
        return isKnowledgeGraphOpen() && hasPermission(MODULE_KNOWLEDGE_GRAPH_NODE_TREE);
    }

    /** 深度学-知识点强化训练 */
    public boolean isKnowledgeNodeTrainingEnabled() {
        return isKnowledgeGraphOpen() && hasPermission(MODULE_KNOWLEDGE_GRAPH_NODE_TRAINING);
    }

    /** 深度学-攻克/攻克记录 */
    public boolean isKnowledgeGraphOverComeOpen() {
        return isKnowledgeGraphOpen() && hasPermission(MODULE_KNOWLEDGE_GRAPH_OVERCOME);
    }
}
