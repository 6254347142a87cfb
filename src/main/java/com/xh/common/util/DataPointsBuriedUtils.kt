package com.xh.common.util

import com.google.gson.JsonObject
import com.xh.common.widget.multiLevelTree.Node
import com.xh.xhcore.common.statistic.BuryEvent

/**
 * Usage data points ("bury points") of the knowledge graph and study pages. Each point is a
 * [BuryEvent] (type, readable name, JSON content) recorded in the local log under the tag
 * "buryPoint".
 */
object DataPointsBuriedUtils {

    private const val TAG = "buryPoint"

    /** knowledge graph: a node of the tree was opened */
    private const val TYPE_KNOWLEDGE_NODE = 1002
    /** knowledge graph: a first-level node (chapter) was chosen */
    private const val TYPE_KNOWLEDGE_FIRST_LEVEL = 1003
    /** knowledge graph: exercise on a knowledge point started */
    private const val TYPE_KNOWLEDGE_GAME = 1004
    /** data range of "my study" changed, counted as exercise */
    private const val TYPE_KNOWLEDGE_EXERCISE = 1001
    /** the new knowledge graph mode was entered */
    private const val TYPE_NEW_MODE_KNOWLEDGE = 1005

    private fun record(event: BuryEvent) {
        LocalLogManager.getInstance().write(TAG, "type=${event.type}, name=${event.name}, content=${event.content ?: ""}")
    }

    private fun record(type: Int, name: String, content: JsonObject?) {
        val event = BuryEvent(type, name)
        event.content = content?.toString()
        record(event)
    }

    fun setNormalBury(type: Int, name: String) {
        record(type, name, null)
    }

    fun setKnowledgePointDataBury(node: Node<*>?) {
        node ?: return
        val content = JsonObject()
        content.addProperty("nodeName", node.name)
        content.addProperty("level", node.level)
        record(TYPE_KNOWLEDGE_NODE, "知识图谱-节点", content)
    }

    fun setKnowledgePointDataBuryByFirstLevel(nodeId: String?) {
        val content = JsonObject()
        content.addProperty("nodeId", nodeId ?: "")
        record(TYPE_KNOWLEDGE_FIRST_LEVEL, "知识图谱-一级节点", content)
    }

    fun setKnowledgePointByGame(nodeId: String?, isClass: Boolean) {
        val content = JsonObject()
        content.addProperty("nodeId", nodeId ?: "")
        content.addProperty("isClass", isClass)
        record(TYPE_KNOWLEDGE_GAME, "知识图谱-知识点练习", content)
    }

    fun setKnowledgePointExercise(
        subjectId: Int, subjectName: String?, gradeId: Int, gradeName: String?,
        bookVersionId: Int, bookVersionName: String?, isMyStudy: Boolean
    ) {
        val content = rangeContent(subjectId, subjectName, gradeId, gradeName, bookVersionId, bookVersionName)
        content.addProperty("isMyStudy", isMyStudy)
        record(TYPE_KNOWLEDGE_EXERCISE, "数据范围-我的学情", content)
    }

    fun setNewModeKnowledge(
        subjectId: Int, subjectName: String?, gradeId: Int, gradeName: String?,
        bookVersionId: Int, bookVersionName: String?
    ) {
        record(
            TYPE_NEW_MODE_KNOWLEDGE, "知识图谱-新模式",
            rangeContent(subjectId, subjectName, gradeId, gradeName, bookVersionId, bookVersionName)
        )
    }

    private fun rangeContent(
        subjectId: Int, subjectName: String?, gradeId: Int, gradeName: String?,
        bookVersionId: Int, bookVersionName: String?
    ): JsonObject {
        val content = JsonObject()
        content.addProperty("subjectId", subjectId)
        content.addProperty("subjectName", subjectName ?: "")
        content.addProperty("gradeId", gradeId)
        content.addProperty("gradeName", gradeName ?: "")
        content.addProperty("bookVersionId", bookVersionId)
        content.addProperty("bookVersionName", bookVersionName ?: "")
        return content
    }
}
