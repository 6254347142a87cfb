/*
 * Lists a subject's collected questions in pages. init must come first, so the model has the
 * subject and the questions of games being done. onRefresh and onLoadMore query the model with
 * selections() and turn each page into rows with buildCollectQuestionBeanList, using
 * collectTypeMap and the view's hidden questions. curIndex carries the running row index from one
 * page to the next. Collect events change or remove single rows in place; only a deleted class
 * reloads the list.
 */
package com.xh.abrustu.physics.homepage.presenter.impl;

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionBuildResult;
import com.xh.abrustu.physics.homepage.conditionselect.CollectConditionSelector;
import com.xh.abrustu.physics.homepage.model.ISubjectCollectListModel;
import com.xh.abrustu.physics.homepage.model.impl.SubjectCollectListModel;
import com.xh.abrustu.physics.homepage.ui.ISubjectCollectListView;
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg;
import com.xh.abrustu.networkapi.entity.ClassifyResponse;
import com.xh.abrustu.networkapi.entity.CollectEventMsg;
import com.xh.common.db.tableBean.StudentCollectQuestionBean;
import com.xh.common.doexercise.beans.SelectQuestionBean;
import com.xh.common.helper.CollectSelectionsBean;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;

/**
 * The questions a student collected in a subject, a page at a time, filtered by the collection
 * classes the collect filter chose; a question's class changes and a deleted class are followed.
 */
public class SubjectCollectListPresenter extends XhBasePresenter<ISubjectCollectListView> {

    private static final int PAGE_SIZE = 20;

    private final ISubjectCollectListModel model = new SubjectCollectListModel();
    /**
     * Classes by primaryId, rebuilt from CollectTypeManager at each refresh.
     */
    private final HashMap<String, ClassifyResponse> collectTypeMap = new HashMap<>();
    private CollectConditionSelector collectConditionSelector;
    private int subjectId;
    private int page = 1;
    /**
     * The index the last built row reached; a refresh builds from 0 and each load continues from
     * here.
     */
    private int curIndex;

    public void init(HashSet<String> topicDoingList, int subjectId) {
        this.subjectId = subjectId;
        // A null set becomes an empty one before it reaches the model.
        model.init(topicDoingList == null ? new HashSet<>() : topicDoingList, subjectId);
    }

    public CollectConditionSelector getCollectConditionSelector() {
        return collectConditionSelector;
    }

    public void setCollectConditionSelector(CollectConditionSelector collectConditionSelector) {
        this.collectConditionSelector = collectConditionSelector;
    }

    /** Takes the classes the manager knows. */
    public void initCollectTypes() {
        collectTypeMap.clear();
        // Classes with a null primaryId are skipped; a later class with the same id replaces an
        // earlier one.
        for (ClassifyResponse type : CollectTypeManager.getInstance().getCollectTypeList()) {
            if (type.getPrimaryId() != null) {
                collectTypeMap.put(type.getPrimaryId(), type);
            }
        }
    }

    private CollectSelectionsBean selections() {
        CollectSelectionsBean bean = collectConditionSelector == null ? new CollectSelectionsBean()
                : collectConditionSelector.getSelectionsBean();
        // A subject id of 0 counts as unset and takes the presenter's subject.
        if (bean.getSubjectId() == 0) {
            bean.setSubjectId(subjectId);
        }
        return bean;
    }

    private List<SelectQuestionBean> hidden() {
        List<SelectQuestionBean> list = mView == null ? null : mView.getHideAnswerQuestionList();
        return list == null ? new ArrayList<>() : list;
    }

    public void onRefresh() {
        initCollectTypes();
        model.queryCollectQuestions(1, PAGE_SIZE, selections(), list -> {
            // page and curIndex are reset only when the first page arrives, not when the refresh
            // starts.
            page = 1;
            CollectQuestionBuildResult result = model.buildCollectQuestionBeanList(0, list, collectTypeMap, hidden());
            curIndex = result.getCurIndex();
            if (mView != null) {
                // A short first page ends the list: 13 rows pass true. Exactly 20 pass false, so
                // one more load is tried.
                mView.setNewData(result.getList(), list.size() < PAGE_SIZE);
                mView.onRefreshComplete();
            }
            return Unit.INSTANCE;
        });
    }

    public void onLoadMore() {
        model.queryCollectQuestions(page + 1, PAGE_SIZE, selections(), list -> {
            // With the view gone, the page is not advanced and curIndex is kept.
            if (mView == null) {
                return Unit.INSTANCE;
            }
            page++;
            CollectQuestionBuildResult result = model.buildCollectQuestionBeanList(curIndex, list, collectTypeMap, hidden());
            curIndex = result.getCurIndex();
            mView.addData(result.getList());
            return Unit.INSTANCE;
        });
    }

    /**
     * A question's class changed (status 2), or it left the collection (status 3).
     */
    public void modifyQuestionCollectType(CollectEventMsg collectEvent) {
        if (mView == null || collectEvent == null || collectEvent.getQuestionId() == null) {
            return;
        }
        // Status 3 removes the row; any other status is treated as a class change.
        if (collectEvent.getStatus() == 3) {
            mView.removeQuestionFromList(collectEvent.getQuestionId());
            return;
        }
        // The id is looked up in the map first, then in the manager, which may know classes added
        // after the last refresh.
        String typeId = String.valueOf(collectEvent.getPrimaryId());
        ClassifyResponse type = collectTypeMap.get(typeId);
        if (type == null) {
            type = CollectTypeManager.getInstance().findCollectType(typeId);
        }
        // An unknown class gives an empty id and name, but its order is still asked of the
        // manager.
        mView.updateQuestionCollectType(collectEvent.getQuestionId(), type == null ? "" : typeId,
                type == null ? "" : type.getTypeName(),
                CollectTypeManager.getInstance().getDefaultTypeOrder(typeId));
    }

    /** A class was deleted: its questions have no class any more, so the list is read again. */
    public void onCollectTypeDeleted(ClassifyEventMsg collectEvent) {
        if (collectEvent != null) {
            // onRefresh rebuilds the map from the manager as well.
            collectTypeMap.remove(String.valueOf(collectEvent.getPrimaryId()));
        }
        onRefresh();
    }
}
