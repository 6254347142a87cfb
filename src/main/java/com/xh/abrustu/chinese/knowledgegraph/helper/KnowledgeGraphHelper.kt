/*
 * Requests the knowledge-graph changes newer than the locally stored data version for one student,
 * book, term, subject, book version and class. On an io thread it stamps the changed nodes with
 * those keys and stores them. It then relinks the whole stored tree, saves it, and passes the
 * level-1 nodes to success on the main thread. An empty answer, a non-zero code or a failed store
 * step goes to msg; a transport failure goes to error. The cleared flag set by clearCall is
 * checked in every callback, so nothing is reported after it.
 */
package com.xh.abrustu.chinese.knowledgegraph.helper

import com.google.gson.Gson
import com.xh.abrustu.chinese.knowledgegraph.model.IMyStudyInfoModel
import com.xh.abrustu.chinese.knowledgegraph.model.impl.MyStudyInfoModel
import com.xh.abrustu.math.knowledgegraph.bean.KnowledgeGraphBean
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.http.requestBean.KnowledgeGraphReqBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 加载一个学生在某年级、学科、教材版本下的知识图谱一级节点（带掌握度），供首页的能力雷达图使用。
 *
 * 与"我的学情"相同的流程：带上本地已存数据的版本号请求增量，变更的节点写入本地库后重新组装树并保存，
 * 最后从本地库取出一级节点。clearCall 之后到达的结果不再回调。
 */
class KnowledgeGraphHelper(
    private val reqBean: KnowledgeGraphReqBean,
    private val bookId: String?,
    private val classId: Int
) {

    private val model: IMyStudyInfoModel = MyStudyInfoModel()
    private val studentId: Int = reqBean.studentId ?: 0
    /**
     * The term key takes grade first, then term, and 0 when both are null.
     */
    private val termId: Int = reqBean.grade ?: reqBean.term ?: 0
    private val subjectId: Int = reqBean.subjectId ?: 0
    private val bookVersion: Int = reqBean.bookVersion ?: 0

    /**
     * Written by clearCall and read inside the request and Rx callbacks, so each write has to be
     * visible to the other threads.
     */
    @Volatile
    private var cleared = false
    private var disposable: Disposable? = null

    fun load(
        success: (List<KnowledgeGraphNodeBeanN>) -> Unit,
        msg: (String) -> Unit,
        error: (RequestFailBean) -> Unit
    ) {
        // Sending the stored data version as updateTime lets the server answer with only the later
        // changes.
        reqBean.updateTime = model.getDataVersion(studentId, bookId, termId, subjectId, bookVersion, classId)
        model.getKnowledgeGraphData(reqBean, object : RequestCallBack.HttpCallBack {
            override fun success(body: String?) {
                if (cleared) {
                    return
                }
                val bean: KnowledgeGraphBean? = if (body.isNullOrEmpty()) null else Gson().fromJson(body, KnowledgeGraphBean::class.java)
                if (bean == null) {
                    msg("")
                    return
                }
                val responseBody = bean.responseBody
                // Only a code of exactly 0 with a body is treated as data; a null code or any
                // other value reports the message.
                if (bean.code == null || bean.code != 0 || responseBody == null) {
                    msg(bean.message ?: "")
                    return
                }
                // storeChanges runs on Schedulers.io with the result delivered on the main thread.
                // The disposable is kept so that clearCall can cancel it.
                disposable = Observable.just(responseBody)
                    .map { storeChanges(it.changes) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ nodes ->
                        if (!cleared) {
                            success(nodes)
                        }
                    }, { throwable ->
                        if (!cleared) {
                            msg(throwable.message ?: "")
                        }
                    })
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                if (!cleared) {
                    // A null fail bean is replaced by an empty one, so error always receives a
                    // value.
                    error(requestFailBean ?: RequestFailBean())
                }
            }
        })
    }

    /**
     * 不再回调本次加载的结果
     */
    fun clearCall() {
        cleared = true
        // Disposing drops a database pass that is still pending. The cleared checks cover answers
        // that arrive before the disposable exists.
        disposable?.dispose()
        disposable = null
    }

    /**
     * 变更写入本地库、重新组装树并保存，返回本地库中的一级节点；树组装不出一级节点时视为数据有误
     */
    private fun storeChanges(changes: List<KnowledgeGraphNodeBeanN>?): List<KnowledgeGraphNodeBeanN> {
        // With no changes the stored nodes are left untouched, and the level-1 nodes are read from
        // them directly.
        if (!changes.isNullOrEmpty()) {
            for (node in changes) {
                stamp(node)
                val query = KnowledgeGraphNodeBeanN.getQueryString(
                    node.studentId, node.bookId, node.termId, node.subjectId, node.bookVersion, node.classId
                )
                node.query = query
                // When querySingleKnowledgeNode finds a stored node, its kId is copied onto the
                // incoming node before saving.
                model.querySingleKnowledgeNode(node, query)?.let { node.setkId(it.getkId()) }
            }
            model.saveKnowledgeNodes(changes)
            val allNodes = model.getAllKnowledgeBeanFromDB(studentId, bookId, termId, subjectId, bookVersion, classId)
            if (!linkTree(allNodes)) {
                // The exception reaches the subscribe error lambda, so msg receives this text.
                throw IllegalStateException("服务器返回数据有误！")
            }
            // Saved a second time because linkTree has set firstLevelId on every node it placed.
            model.saveKnowledgeNodes(allNodes)
        }
        return model.getLevel1KnowledgeBeanFromDB(studentId, bookId, termId, subjectId, bookVersion, classId) ?: emptyList()
    }

    private fun stamp(node: KnowledgeGraphNodeBeanN) {
        node.studentId = studentId.toString()
        node.bookId = bookId
        node.termId = termId
        node.subjectId = subjectId
        node.bookVersion = bookVersion.toString()
        node.classId = classId.toString()
    }

    /**
     * 按层级挂接子节点，并给每个节点记下所属一级节点的 id；没有一级节点时返回 false
     */
    private fun linkTree(nodes: List<KnowledgeGraphNodeBeanN>?): Boolean {
        if (nodes.isNullOrEmpty()) {
            return false
        }
        // Levels are linked upward from 2, and the walk stops at the first missing level. With
        // levels 1, 2 and 4, only levels 1 and 2 are linked.
        val byLevel = nodes.groupBy { it.level }
        val level1 = byLevel[1]
        if (level1.isNullOrEmpty()) {
            return false
        }
        val placed = HashMap<String, KnowledgeGraphNodeBeanN>()
        for (node in level1) {
            node.firstLevelId = node.id
            placed[node.id] = node
        }
        var level = 2
        while (byLevel[level] != null) {
            for (child in byLevel.getValue(level)) {
                // A child whose parent was not placed is skipped, and so are all of its
                // descendants, since they never enter placed.
                val parent = placed[child.parentId] ?: continue
                child.firstLevelId = parent.firstLevelId
                // A parent's child list is created on its first child and reused after that.
                val children = parent.nodes ?: ArrayList<KnowledgeGraphNodeBeanN>().also { parent.nodes = it }
                children.add(child)
                placed[child.id] = child
            }
            level++
        }
        return true
    }
}
