/*
 * Loads and shows a student's or a class's knowledge-graph study data, filtered by subject, grade
 * (term) and textbook version. init reads the launch extras, builds the three filter lists with
 * committed and in-dialog ("temp") positions, then calls firstLoadData, which shows cached nodes
 * before calling loadData. Responses from either of two endpoints are stamped with the current
 * filter key, merged into the local database and rebuilt into a tree on an IO thread. The
 * top-level nodes are then reread from the database and bound to the view on the main thread.
 * Dialog edits only change the temp positions until setSelectedPositions commits them and a new
 * loadData runs.
 */
package com.xh.abrustu.physics.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.knowledgegraph.bean.KnowledgeGraphBean;
import com.xh.abrustu.physics.knowledgegraph.bean.KnowledgeGraphBeanV2;
import com.xh.abrustu.physics.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.physics.knowledgegraph.model.IMyStudyInfoModel;
import com.xh.abrustu.physics.knowledgegraph.model.impl.MyStudyInfoModel;
import com.xh.abrustu.physics.knowledgegraph.presenter.IMyStudyInfoPresenter;
import com.xh.abrustu.physics.knowledgegraph.ui.IMyStudyInfoView;
import com.xh.abrustu.physics.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.physics.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrutchrank.R;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DataPointsBuriedUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.statistic.BuryEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All filter state lives in this presenter and is read through the getSelected* accessors, which
 * never return null, so request building, database keys and analytics all see the same current
 * selection.
 */
public class MyStudyInfoPresenter extends XhBasePresenter<IMyStudyInfoView> implements IMyStudyInfoPresenter {
    /**
     * Value 2 routes loadData to the general knowledge-graph request and also stops
     * setSelectedSubjectPosBySubjectId from trimming the subject list.
     */
    private int gameType;
    private int studentId = 0;
    private String bookId;
    /**
     * Top-level nodes last read from the database. startKnowledgeGraphActivity indexes into this
     * list by the position the view reports.
     */
    private List<KnowledgeGraphNodeBeanN> nodeBeanList;
    private int selectedGradePos;
    /**
     * The selected* positions are the committed filter that requests and database keys use. The
     * temp* positions are the in-dialog choice and only take effect in setSelectedPositions.
     */
    private int selectedBookVersionPos;
    /**
     * -1 means no subject position has been resolved. init uses that to decide whether to restore
     * the saved default selection.
     */
    private int tempSubjectPos = -1;
    private int selectedSubjectPos = -1;
    private String studentName;
    private int tempGradePos;
    private int tempBookVersionPos;
    /**
     * Stays true until the first onResume that passes the subject check, so that resume does not
     * repeat the load init already started.
     */
    private boolean firstLoad = true;
    private DepthStudyManager depthStudyManager;
    private List<QuestionUserTypeBean> mSubjectList;
    private List<QuestionUserTypeBean> mGradeList;
    private List<QuestionUserTypeBean> mBookVersionList;
    private int classId;
    private IMyStudyInfoModel mModel;
    private String className;
    private int subjectId;
    /**
     * Kept so startKnowledgeGraphActivity can pass the original launch extras on before overriding
     * the keys it sets itself.
     */
    private Bundle extras;
    /**
     * Counts book knowledge-graph requests since init. Only request number 1 is sent without
     * version and grade, and only its response may overwrite the selection with the server's
     * history.
     */
    private int getBookKnowledgeGraphNetNum;
    /**
     * Set from the launch extras and cleared after the first successful book request, so the
     * new-mode analytics event is sent at most once per init.
     */
    private boolean knowledgeGraphClick;

    @Override
    public void init(Bundle extras) {
        // The model must exist before firstLoadData, because even the cached read goes through it.
        mModel = new MyStudyInfoModel();
        this.extras = extras;
        // handleExtras always leaves bookId non-empty, either from the extras, a
        // DEFAULT_BOOK_ID-prefixed key or "-1" for high school, so the startsWith call below is
        // safe.
        handleExtras(extras);
        // A default book whose subject position is still unresolved takes the saved default
        // selection from DepthStudyManager. Every other case picks the first grade and version
        // that the relation table allows for the committed subject.
        if (bookId.startsWith("DEFAULT_BOOK_ID") && -1 == tempSubjectPos) {
            tempSubjectPos = selectedSubjectPos = depthStudyManager.getSelectBean().getSubjectPos();
            tempGradePos = selectedGradePos = depthStudyManager.getSelectBean().getGradePos();
            tempBookVersionPos = selectedBookVersionPos = depthStudyManager.getSelectBean().getBookVersionPos();
        } else {
            checkDatas();
        }

        // Resetting to 0 makes the next getBookKnowledgeGraph call the first, unfiltered request.
        getBookKnowledgeGraphNetNum = 0;
        firstLoadData();
    }

    /**
     * The order matters here. DepthStudyManager is created before the list getters that read from
     * it, and the lists are loaded before the default bookId is built from the selected subject
     * and grade.
     */
    private void handleExtras(Bundle extras) {
        if (extras != null) {
            bookId = extras.getString("KEY_BOOK_ID");
            gameType = extras.getInt("KEY_GAME_TYPE");
            knowledgeGraphClick = extras.getBoolean("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", false);
            //给科目默认值
            subjectId = extras.getInt("KEY_SUBJECT_ID", 0);
            // A missing subject id (0) falls back to the book's own subject and reports a caught
            // exception to crash reporting, but loading goes on.
            if (0 == subjectId) {
                subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
                CrashReport.postCatchedException(new Throwable("传递科目参数异常,subjectId:" + subjectId));
            }
            // A non-student opens this screen for a given class or student, so the ids and names
            // come from the extras. A student always sees their own data, with the long user id
            // cast to int.
            if (!XHApplication.isStudent()) {
                classId = extras.getInt("KEY_CLASS_ID");
                studentId = extras.getInt("KEY_STUDENT_ID");
                studentName = extras.getString("KEY_STUDENT_NAME");
                className = extras.getString("KEY_CLASS_NAME");
            } else {
                studentId = (int) UserManager.getInstance().getLongUserId();
                studentName = UserManager.getInstance().getUserName();
            }
        } else {
            if (XHApplication.isStudent()) {
                studentId = (int) UserManager.getInstance().getLongUserId();
                studentName = UserManager.getInstance().getUserName();
            }
        }
        // Created only after the extras are read, so neither branch above can use it.
        depthStudyManager = new DepthStudyManager();

        getSubjectList();
        getGradeList();
        getBookVersionList();

        if (TextUtils.isEmpty(bookId)) {
            // At this point selectedSubjectPos is still -1, so the subject part of the key comes
            // from an empty QuestionUserTypeBean. The grade part comes from index 0 of the grade
            // list when that list is non-empty.
            bookId = "DEFAULT_BOOK_ID" + "_" + getSelectedSubject().getId() + "_" + getSelectedGrade().getId();
        }

        // With no extras the full subject list is kept, and selectedSubjectPos stays at -1 until
        // init or a dialog sets it.
        if (extras != null && -1 != subjectId) {
            setSelectedSubjectPosBySubjectId(subjectId);
        }
        if (extras != null && !XHApplication.isStudent()) {
            setTitleText();
        }

        // High-school users always get bookId "-1", overriding anything above. This value does not
        // start with DEFAULT_BOOK_ID, so init runs checkDatas, and loadData's high-school branch
        // ignores the book anyway.
        if (UserManager.getInstance().isHighSchool()) {
            //高中
            bookId = "-1";
        }
    }


    private void setTitleText() {
        // The header names the class when a class name was passed, and otherwise the student.
        final String title = !TextUtils.isEmpty(className) ? String.format(Locale.getDefault(), "%s学情", className) :
                String.format(Locale.getDefault(), "%s的学情", studentName);

        final StringBuilder textSb = new StringBuilder();
        textSb.append(getSelectedGrade().getName());

        // The subtitle is the grade name alone, plus "·" and the subject name only when a subject
        // list exists and a subject id is known.
        if (!Utils.isListEmpty(getSubjectList()) && 0 != subjectId) {
            textSb.append("·").append(getSelectedSubject().getName());
        }

        if (null != mView) {
            mView.setTitles(title, textSb.toString());
        }
    }

    public void setSelectedSubjectPosBySubjectId(int subjectId) {
        // Outside game type 2, the shared subject list is trimmed in place to just this subject
        // id, so the dialog offers only that subject and the loop below can find at most that
        // entry.
        if (2 != gameType && !TextUtils.isEmpty(bookId)) {
            rebuildFilterListIml(Collections.singletonList(subjectId), mSubjectList);
        }

        if (!Utils.isListEmpty(mSubjectList)) {
            for (int i = 0; i < mSubjectList.size(); i++) {
                // No break, so if ids repeat the last match wins. If nothing matches, both
                // positions keep their previous values.
                if (subjectId == mSubjectList.get(i).getId()) {
                    selectedSubjectPos = i;
                    tempSubjectPos = i;
                }
            }
        }
    }

    @Override
    public void onResume() {
        // A subject id of -1 forces the user to choose a subject first. The early return also
        // leaves firstLoad true.
        if (-1 == subjectId) {
            if (null != mView) {
                mView.showSelectSubjectDialog();
            }
            return;
        }

        // The first qualifying resume only clears firstLoad, because init has already loaded. Each
        // later resume reloads, for example after returning from a child screen.
        if (!TextUtils.isEmpty(bookId) && !firstLoad) {
            loadData();
        }
        firstLoad = false;
    }

    public void firstLoadData() {
        // Cached nodes for the current key are shown at once. The network result then refreshes
        // them through the database.
        getKnowledgeBeanFromDB();
        if (-1 != subjectId) {
            loadData();
        }
    }

    private void checkDatas() {
        int i = 0;
        // The first grade index that the relation table allows for the committed subject becomes
        // both the selected and the temp grade. If none qualifies, the positions keep their
        // current values (0 for a new presenter).
        for (int size = getGradeList().size(); i < size; i++) {
            if (getFilterDialogItemEnable2(2, i)) {
                //默认选择学期
                selectedGradePos = tempGradePos = i;
                break;
            }
        }
        int j = 0;
        // This runs after the grade loop on purpose, because the version check reads the grade
        // just chosen.
        for (int versionCount = getBookVersionList().size(); j < versionCount; j++) {
            if (getFilterDialogItemEnable2(3, j)) {
                //默认选择教辅版本
                tempBookVersionPos = selectedBookVersionPos = j;
                break;
            }
        }
    }

    @Override
    public void loadData() {
        if (mView != null) {
            mView.showProgress();
            mView.updateSubjectRange(getRangeText(), true);
        }
        // High school and the default-book or game-type-2 cases use the general graph request with
        // an incremental timestamp. A real textbook uses the book request, which carries the
        // filter lists.
        if (UserManager.getInstance().isHighSchool()) {
            getKnowledgeGraph();
        } else {
            if (2 == gameType || bookId.startsWith("DEFAULT_BOOK_ID")) {
                getKnowledgeGraph();
            } else {
                getBookKnowledgeGraph();
            }
        }
    }

    private void getBookKnowledgeGraph() {
        // The counter goes up before the callback is built, so the callback's checks see the count
        // of the request that triggered them, or a later one if another request started in the
        // meantime.
        getBookKnowledgeGraphNetNum++;
        RequestCallBack.HttpCallBack callBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String responseStr) {
                // The title and range are refreshed only when the V2 response was accepted (code 0
                // with a body), because only then were the filter lists and positions rebuilt.
                if (onGetKnowledgeDataSuccessV2(responseStr)) {
                    updateTitleAndSubjectRange();
                }
                if (knowledgeGraphClick) {
                    DataPointsBuriedUtils.INSTANCE.setNewModeKnowledge(getSelectedSubject().getId(),
                            getSelectedSubject().getName(), getSelectedGrade().getId(), getSelectedGrade().getName(),
                            getSelectedBookVersion().getId(), getSelectedBookVersion().getName());
                    knowledgeGraphClick = false;
                }
            }

            @Override
            public void failed(RequestFailBean failBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                    mView.showRadarChart(false);
                }
            }
        };
        // The first request sends only book, student and subject. Its response supplies the
        // allowed versions and grades and the server's remembered selection. Later requests must
        // carry version, subject and grade, and stop with a toast if any resolves to id 0.
        if (getBookKnowledgeGraphNetNum == 1) {
            BookKnowledgeGraphReqBean reqBean = new BookKnowledgeGraphReqBean();
            reqBean.setBookId(bookId);//教辅ID
            reqBean.setStudentId(studentId);//学生ID
            int subjectId = getSelectedSubject().getId();
            if (subjectId != 0) {
                reqBean.setSubject(subjectId);//科目
            }
            reqBean.setUpdateTime(0L);//更新时间
            if (null != mView) {
                // The range text is cleared during the first request because the selection may
                // still be replaced by the server's history.
                mView.updateSubjectRange("", true);
            }
            mModel.getBookKnowledgeGraph(reqBean, callBack);
        } else {
            BookKnowledgeGraphReqBean reqBean = new BookKnowledgeGraphReqBean();
            reqBean.setBookId(bookId);
            reqBean.setStudentId(studentId);
            int bookVersion = getSelectedBookVersion().getId();
            if (bookVersion != 0) {
                reqBean.setBookVersion(bookVersion);
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择教材版本！");
                return;
            }
            int subjectId = getSelectedSubject().getId();
            if (subjectId != 0) {
                reqBean.setSubject(subjectId);
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择科目！");
                return;
            }
            int gradeId = getSelectedGrade().getId();
            if (gradeId != 0) {
                reqBean.setGrade(gradeId);
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择学期！");
                return;
            }
            // The request is sent only if the grade and book version ids were both set above.
            if (reqBean.getGrade() != null) {
                if (reqBean.getBookVersion() == null) {
                    return;
                }
            }
            // An update time of 0 asks for the full tree every time, unlike getKnowledgeGraph,
            // which sends the stored version.
            reqBean.setUpdateTime(0L);
            mModel.getBookKnowledgeGraph(reqBean, callBack);
        }
    }

    private void updateTitleAndSubjectRange() {
        if (null != mView) {
            mView.updateSubjectRange(getRangeText(), true);
            if (isForClass()) {
                setTitleText();
            }
        }
    }

    //获取知识图谱
    private void getKnowledgeGraph() {
        KnowledgeGraphReqBean reqBean = new KnowledgeGraphReqBean();
        // Student id 0 (for example a class view without a student) leaves the student fields
        // unset on the request.
        if (studentId != 0) {
            reqBean.setStudentName(studentName);
            reqBean.setStudentId(studentId);
        }
        int subjectId = getSelectedSubject().getId();
        if (subjectId != 0) {
            reqBean.setSubjectId(subjectId);
        }
        int gradeId = getSelectedGrade().getId();
        if (gradeId != 0) {
            // The same grade id fills both the term and the grade of the request.
            reqBean.setTerm(gradeId);
            reqBean.setGrade(gradeId);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("学期内容为空！");
            return;
        }

        int bookVersion = getSelectedBookVersion().getId();
        if (bookVersion != 0) {
            reqBean.setBookVersion(bookVersion);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("教材版本为空！");
            return;
        }

        // The stored data version for this exact key (student, book, grade, subject, version,
        // class) is sent as the update time, so the response can hold only the changed nodes.
        long version = mModel.getDataVersion(studentId, bookId, gradeId, subjectId, bookVersion, classId);
        reqBean.setUpdateTime(version);

        mModel.getKnowledgeGraphData(reqBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String responseStr) {
                onGetKnowledgeDataSuccess(responseStr);
                updateTitleAndSubjectRange();
                //保存当前选择为默认选择
                depthStudyManager.saveDepthStudyConfigDefaultSelectBean(selectedSubjectPos, selectedGradePos, selectedBookVersionPos);
            }

            @Override
            public void failed(RequestFailBean failBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                    mView.showRadarChart(false);
                }
            }
        });
    }
    /**
     * A response with code null or non-zero shows the server message and hides the chart. Code 0
     * with a body starts the background merge.
     */
    private void onGetKnowledgeDataSuccess(String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            return;
        }
        KnowledgeGraphBean graphBean = new Gson().fromJson(responseStr, KnowledgeGraphBean.class);
        if (graphBean != null) {
            if (graphBean.getCode() != null && graphBean.getCode() == 0 && graphBean.getResponseBody() != null) {
                //处理返回数据----保存数据库----展示
                Observable.just(graphBean).map(knowledgeGraphBean -> {
                    List<KnowledgeGraphNodeBeanN> nodesList = knowledgeGraphBean.getResponseBody().getChanges();
                    // An empty change list still counts as success, so the view is refreshed from
                    // the nodes already in the database.
                    if (Utils.isListEmpty(nodesList)) {
                        return true;
                    }
                    long time1 = System.currentTimeMillis();
                    updateKnowledgeNodesDB(nodesList);
                    // The whole stored set for the key is reread after the changes are saved,
                    // because the tree must link old and new nodes together.
                    List<KnowledgeGraphNodeBeanN> allNodeBeans = mModel.getAllKnowledgeBeanFromDB(studentId, bookId,
                            getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                    // calculateTree links children into their parents' node lists in place, and
                    // the nodes are saved a second time so those links and firstLevelId values are
                    // stored.
                    if (calculateTree(allNodeBeans)) {
                        mModel.saveKnowledgeNodes(allNodeBeans);
                        long time2 = System.currentTimeMillis();
                        Log.d("tag", "耗时：" + (time2 - time1));
                        return true;
                    }
                    return false;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    // False means the stored set had no level-1 nodes, so nothing is redisplayed.
                    if (!aBoolean) {
                        //解析失败
                        CustomToastUtil.showErrorToast("服务器返回数据有误！");
                        return;
                    }
                    //解析成功---从数据库中获取展示
                    getKnowledgeBeanFromDB();
                }, throwable -> {
                    // Any database or tree error ends here, on the main thread, with the
                    // throwable's message as the toast text.
                    CustomToastUtil.showErrorToast(throwable.getMessage());
                    if (mView != null) {
                        mView.hideProgress();
                    }
                });
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(graphBean.getMessage());
                }
            }
        }
    }

    /**
     * Returns true only when the response was accepted (code 0 with a body) and the background
     * merge was started. The caller uses this to decide whether to refresh the title and range.
     */
    private boolean onGetKnowledgeDataSuccessV2(String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            return false;
        }
        KnowledgeGraphBeanV2 graphBeanV2 = new Gson().fromJson(responseStr, KnowledgeGraphBeanV2.class);
        if (graphBeanV2 != null) {
            if (graphBeanV2.getCode() == 0 && graphBeanV2.getResponseBody() != null) {
                // The filter lists are trimmed to what the server allows before any selection is
                // read, so every later position indexes the trimmed lists.
                rebuildFilterList(graphBeanV2);
                // Only the first, unfiltered response may replace the user's selection with the
                // server's remembered one. Later responses answer a selection the user made.
                if (getBookKnowledgeGraphNetNum == 1) {
                    selectBookKnowledgeDefaultArg(graphBeanV2.getResponseBody().getHistoryGameKnowledgeTreeResult());
                }
                //处理返回数据----保存数据库----展示
                Observable.just(graphBeanV2).map(knowledgeGraphBeanV2 -> {
                    // Here the nodes come from the history tree's student list rather than a
                    // change list, but they go through the same merge, rebuild and redisplay
                    // steps.
                    List<KnowledgeGraphNodeBeanN> nodesList = knowledgeGraphBeanV2.getResponseBody().getHistoryGameKnowledgeTreeResult().getStudentKnowledgeTreeDtoList();
                    if (Utils.isListEmpty(nodesList)) {
                        return true;
                    }
                    long time1 = System.currentTimeMillis();
                    updateKnowledgeNodesDB(nodesList);
                    List<KnowledgeGraphNodeBeanN> allNodeBeans = mModel.getAllKnowledgeBeanFromDB(studentId, bookId,
                            getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                    if (calculateTree(allNodeBeans)) {
                        mModel.saveKnowledgeNodes(allNodeBeans);
                        long time2 = System.currentTimeMillis();
                        Log.d("tag", "耗时：" + (time2 - time1));
                        return true;
                    }
                    return false;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    if (!aBoolean) {
                        //解析失败
                        CustomToastUtil.showErrorToast("服务器返回数据有误！");
                        return;
                    }
                    //解析成功---从数据库中获取展示
                    getKnowledgeBeanFromDB();
                }, throwable -> {
                    CustomToastUtil.showErrorToast(throwable.getMessage());
                    if (mView != null) {
                        mView.hideProgress();
                    }
                });
                // This returns before the background work ends, so the caller's title refresh uses
                // the selection already rebuilt above.
                return true;
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(graphBeanV2.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * The committed and temp positions are both set to the server's choice, so a filter dialog
     * opened next starts from it.
     */
    private void selectBookKnowledgeDefaultArg(KnowledgeGraphBeanV2.HistoryGameKnowledgeTreeResult historyGameKnowledgeTree) {
        Integer gradeId = historyGameKnowledgeTree.getGradeId();
        Integer subjectId = historyGameKnowledgeTree.getSubject();
        Integer bookVersionId = historyGameKnowledgeTree.getBookVersion();
        selectedSubjectPos = selectBookKnowledgeDefaultArgIml(getSubjectList(), subjectId);
        selectedGradePos = selectBookKnowledgeDefaultArgIml(getGradeList(), gradeId);
        selectedBookVersionPos = selectBookKnowledgeDefaultArgIml(getBookVersionList(), bookVersionId);
        tempSubjectPos = selectedSubjectPos;
        tempGradePos = selectedGradePos;
        tempBookVersionPos = selectedBookVersionPos;
    }

    /**
     * Example: for list ids [5, 7, 9], id 7 gives 1 and id 8 gives 0. An id that is not found
     * quietly selects the first entry.
     */
    private int selectBookKnowledgeDefaultArgIml(List<QuestionUserTypeBean> filterList, int id) {
        for (int i = 0; i < filterList.size(); i++) {
            if (filterList.get(i).getId() == id) {
                return i;
            }
        }
        return 0;
    }

    private void rebuildFilterList(KnowledgeGraphBeanV2 graphBeanV2) {
        // The current beans are captured before trimming, because positions taken before and after
        // removal point at different entries.
        final QuestionUserTypeBean selectedGrade = getSelectedGrade(selectedGradePos);
        final QuestionUserTypeBean tempGrade = getSelectedGrade(tempGradePos);
        final QuestionUserTypeBean selectedVersion = getSelectedBookVersion(selectedBookVersionPos);
        final QuestionUserTypeBean tempVersion = getSelectedBookVersion(tempBookVersionPos);
        rebuildFilterListIml(graphBeanV2.getResponseBody().getBookVersion(), mBookVersionList);
        rebuildFilterListIml(graphBeanV2.getResponseBody().getGradeList(), mGradeList);
        // 重构后按原选中项重新定位，已移除的选项位置为-1
        if (mGradeList != null) {
            selectedGradePos = mGradeList.indexOf(selectedGrade);
            tempGradePos = mGradeList.indexOf(tempGrade);
        }
        if (mBookVersionList != null) {
            selectedBookVersionPos = mBookVersionList.indexOf(selectedVersion);
            tempBookVersionPos = mBookVersionList.indexOf(tempVersion);
        }
    }

    /**
     * Filters originList in place and keeps its order. Example: origin ids [1, 2, 3] with listIds
     * [3, 1, 1] leave [1, 3]. An empty or null origin is left as is, and an empty id list clears
     * the origin entirely.
     */
    private void rebuildFilterListIml(List<Integer> listIds, List<QuestionUserTypeBean> originList) {
        if (Utils.isListEmpty(originList)) return;
        if (Utils.isListEmpty(listIds)) {
            originList.clear();
            return;
        }
        //set会根据hashcode/equal去重
        HashSet<Integer> hashSet = new HashSet<>(listIds);
        Iterator<QuestionUserTypeBean> iterator = originList.iterator();
        while (iterator.hasNext()) {
            QuestionUserTypeBean tmp = iterator.next();
            if (!hashSet.contains(tmp.getId())) {
                iterator.remove();
            }
        }
    }

    /**
     * Each node is stamped with the current filter key and its query string, so database lookups
     * by key find it. If a stored row for the same node exists, its kId is copied on before
     * saving.
     */
    private void updateKnowledgeNodesDB(List<KnowledgeGraphNodeBeanN> nodesList) {
        for (KnowledgeGraphNodeBeanN nodeBean : nodesList) {
            nodeBean.setStudentId(studentId);
            nodeBean.setBookId(bookId);
            nodeBean.setTermId(getSelectedGrade().getId());
            nodeBean.setSubjectId(getSelectedSubject().getId());
            nodeBean.setBookVersion(getSelectedBookVersion().getId());
            nodeBean.setClassId(classId);
            String query = KnowledgeGraphNodeBeanN.getQueryString(nodeBean.getStudentId(), nodeBean.getBookId(),
                    nodeBean.getTermId(), nodeBean.getSubjectId(), nodeBean.getBookVersion(), nodeBean.getClassId());
            nodeBean.setQuery(query);
            //查询相同的节点，获取ID
            KnowledgeGraphNodeBeanN dbBean = mModel.querySingleKnowledgeNode(nodeBean, query);
            if (dbBean != null) {
                nodeBean.setkId(dbBean.getkId());
            }
        }
        //存入数据库
        mModel.saveKnowledgeNodes(nodesList);
    }

    //读取数据库中知识图谱
    private void getKnowledgeBeanFromDB() {
        // bookId is only the trigger value; the lambda reads the current fields again when it runs
        // on the IO thread.
        Observable.just(bookId).map(s -> {
            return mModel.getLevel1KnowledgeBeanFromDB(studentId, bookId,
                    getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            // This reference is replaced on every read, so positions that
            // startKnowledgeGraphActivity receives must come from the list last bound.
            nodeBeanList = list;
            if (mView != null) {
                //展示
                if (!Utils.isListEmpty(nodeBeanList)) {
                    mView.bindNodeData(nodeBeanList);
                } else {
                    mView.showRadarChart(false);
                }
            }
        });
    }

    //对集合处理，变成树形结构
    private boolean calculateTree(List<KnowledgeGraphNodeBeanN> allNodeBean) {
        // Nodes are grouped by level. The first level-0 node, or a new empty node, becomes the
        // root, and level-1 nodes become its children and the first entries of an id map. Levels
        // 2, 3 and onwards are then attached to the parent found in that map. Returns false when
        // there are no level-1 nodes.
        SparseArray<ArrayList<KnowledgeGraphNodeBeanN>> groupList = new SparseArray<>();
        for (KnowledgeGraphNodeBeanN nodeBean : allNodeBean) {
            // Only book, term and subject are restamped here. Student, version and class keep the
            // values they were read with.
            nodeBean.setBookId(bookId);
            nodeBean.setTermId(getSelectedGrade().getId());
            nodeBean.setSubjectId(getSelectedSubject().getId());
            ArrayList<KnowledgeGraphNodeBeanN> list = groupList.get(nodeBean.getLevel());
            if (list == null) {
                list = new ArrayList<>();
                groupList.append(nodeBean.getLevel(), list);
            }
            list.add(nodeBean);
        }
        KnowledgeGraphNodeBeanN rootNode;
        // Level 0 is removed from the grouping, and any extra level-0 nodes are ignored.
        if (groupList.get(0) != null) {
            ArrayList<KnowledgeGraphNodeBeanN> list = groupList.get(0);
            groupList.remove(0);
            if (!Utils.isListEmpty(list)) {
                rootNode = list.get(0);
            } else {
                rootNode = new KnowledgeGraphNodeBeanN();
            }
        } else {
            rootNode = new KnowledgeGraphNodeBeanN();
        }
        Map<String, KnowledgeGraphNodeBeanN> hashMap = new HashMap<>();
        if (groupList.get(1) != null) {
            ArrayList<KnowledgeGraphNodeBeanN> list2 = groupList.get(1);
            groupList.remove(1);
            if (!Utils.isListEmpty(list2)) {
                rootNode.setNodes(list2);
                for (int i = 0; i < list2.size(); i++) {
                    KnowledgeGraphNodeBeanN nodeBean2 = list2.get(i);
                    // A level-1 node is its own first-level ancestor. Deeper nodes inherit this id
                    // from their parent below.
                    nodeBean2.setFirstLevelId(nodeBean2.getId());
                    hashMap.put(nodeBean2.getId(), nodeBean2);
                }
                // Levels are read upward until the first missing one. Example: with levels 0, 1, 2
                // and 4, level 4 is never attached because level 3 is missing.
                int j = 2;
                while (true) {
                    if (groupList.get(j) == null) {
                        break;
                    }
                    ArrayList<KnowledgeGraphNodeBeanN> list3 = groupList.get(j);
                    for (int k = 0; k < list3.size(); k++) {
                        KnowledgeGraphNodeBeanN nodeBean3 = list3.get(k);
                        // Parents must sit in an earlier level to be in the map. A node whose
                        // parent id is not found is saved without being attached to the tree.
                        // Example: C (level 2, parent A) under A (level 1) gets A's id as its
                        // firstLevelId and joins A's nodes.
                        KnowledgeGraphNodeBeanN bean3 = hashMap.get(nodeBean3.getParentId());
                        if (bean3 != null) {
                            nodeBean3.setFirstLevelId(bean3.getFirstLevelId());
                            List<KnowledgeGraphNodeBeanN> list4 = bean3.getNodes();
                            if (list4 == null) {
                                list4 = new ArrayList<>();
                                bean3.setNodes(list4);
                            }
                            list4.add(nodeBean3);
                            // Each attached node is added to the map, so the next level can find
                            // it as a parent.
                            hashMap.put(nodeBean3.getId(), nodeBean3);
                        }
                    }
                    j++;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public String getRangeText() {
        String subject = getSelectedSubject().getName();
        String grade = getSelectedGrade().getName();
        String bookVersion = getSelectedBookVersion().getName();
        // A name that is null is skipped together with its trailing space. Example: subject "A",
        // grade "B" and version null give "A B ".
        return (subject == null ? "" : (subject + " "))//科目
                + (grade == null ? "" : (grade + " "))//学期
                + (bookVersion == null ? "" : bookVersion + " ");
    }

    @Override
    public void clickOnPlayKnowledgeGraph(MyStudyInfoActivity activity) {
        Log.e("MyStudyInfoPresenter", "clickOnPlayKnowledgeGraph");
        // With the module switch off, the user only gets a no-permission toast and no analytics
        // event is sent.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }

        // The final false marks this event as coming from the practice button.
        // setSelectedPositions sends the same event with true.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(), getSelectedSubject().getName(),
                getSelectedGrade().getId(), getSelectedGrade().getName(), getSelectedBookVersion().getId(),
                getSelectedBookVersion().getName(), false);

        SelectQuestionJudgePresenter.SelectQuestionJudgeBean selectQuestionBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();

        //试题类型
        selectQuestionBean.setType(2);
        //科目
        selectQuestionBean.setSubjectId(getSelectedSubject().getId());
        //学期
        selectQuestionBean.setTermId(getSelectedGrade().getId());
        //教材版本
        selectQuestionBean.setBookVersion(getSelectedBookVersion().getId());


        Log.e("MyStudyInfoPresenter", "selectQuestionBean:subject->" + selectQuestionBean.getSubjectId()
                + " termId->" + selectQuestionBean.getTermId() + " bookVersion->" + selectQuestionBean.getBookVersion());



        // The question-selection presenter drives this screen's progress indicator through the
        // listener while it picks questions and opens the exercise page.
        SelectQuestionJudgePresenter quJudgePresenter = new SelectQuestionJudgePresenter().setOnListener(new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                if (mView != null) {
                    mView.showProgress();
                }
            }

            @Override
            public void onHideProgress() {
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });


        quJudgePresenter.selectQuestion(activity, selectQuestionBean);
    }

    @Override
    public void startKnowledgeGraphActivity(int position, Activity activity) {

        // The launch extras are copied first, so the keys put below override any matching keys
        // that came in.
        Intent intent = new Intent(activity, KnowledgeGraphActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }

        // Nothing happens unless both a subject list and bound top-level nodes exist. position
        // must index nodeBeanList.
        if (!Utils.isListEmpty(mSubjectList) && !Utils.isListEmpty(nodeBeanList)) {

            KnowledgeGraphNodeBeanN nodeBean = nodeBeanList.get(position);

            if (null == nodeBean) {
                return;
            }

            DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBuryByFirstLevel(nodeBean.getId());

            // A node with no stored children gets an explanatory dialog instead of the detail
            // screen.
            if (!nodeHasChildren(nodeBean)) {
                if (null != mView) {
                    mView.showNoDetailStudyInfoDialog();
                }
                return;
            }

            PaperDBManager.updateFirstLevelNode(nodeBean);

            StringBuilder titleBuilder = new StringBuilder();
            // High-school titles leave out the grade, since its grade comes from the user profile
            // rather than the list.
            if (!UserManager.getInstance().isHighSchool()) {
                titleBuilder
                    .append(getSelectedGrade().getName())
                    .append("·");
            }
            titleBuilder.append(getSelectedSubject().getName())
                .append(" > ")
                .append(nodeBeanList.get(position).getName());

            intent.putExtra("KEY_SUBJECT_NAME", titleBuilder.toString());
            //用id找知识点的具体内容
            intent.putExtra("KEY_STUDENT_ID", studentId);
            intent.putExtra("KEY_BOOK_ID", bookId);
            intent.putExtra("KEY_TERM", getSelectedGrade().getId());
            intent.putExtra("KEY_SUBJECT_ID", getSelectedSubject().getId());
            intent.putExtra("KEY_BOOK_VERSION", getSelectedBookVersion().getId());//教材版本
            intent.putExtra("KEY_CLASS_ID", classId);
            activity.startActivity(intent);
        }
    }

    private boolean nodeHasChildren(KnowledgeGraphNodeBeanN nodeBean) {
        return mModel.getKnowledgeNodeChild(nodeBean.getId());
    }

    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        // Loaded once from DepthStudyManager. Later trimming changes this same list object, not a
        // fresh copy from the manager.
        if (mSubjectList == null) {
            mSubjectList = depthStudyManager.getSubjectList();
        }
        return mSubjectList;
    }

    @Override
    public QuestionUserTypeBean getSelectedSubject() {
        // An unset or stale position returns a new empty bean instead of null, so callers can read
        // its id and name without checks.
        if (!Utils.isListEmpty(mSubjectList) && selectedSubjectPos >= 0 && selectedSubjectPos < mSubjectList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedSubject() mSubjectList->size:"
                    + mSubjectList.size() + " selectedSubjectPos:" + selectedSubjectPos);
            return mSubjectList.get(selectedSubjectPos);
        }
        return new QuestionUserTypeBean();
    }

    @Override
    public QuestionUserTypeBean getSelectedSubject(int pos) {
        if (!Utils.isListEmpty(mSubjectList) && pos >= 0 && pos < mSubjectList.size()) {
            return mSubjectList.get(pos);
        }
        return new QuestionUserTypeBean();
    }

    @Override
    public void setTempSubjectPos(int tempSubjectPos) {
        this.tempSubjectPos = tempSubjectPos;
    }

    @Override
    public int getSelectedSubjectPos() {
        return selectedSubjectPos;
    }

    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        if (mGradeList == null) {
            mGradeList = depthStudyManager.getGradeList();
        }
        return mGradeList;
    }

    @Override
    public QuestionUserTypeBean getSelectedGrade() {
        // High-school users ignore the grade list and position. The grade is always built from the
        // user's profile grade id, with no name set.
        if (UserManager.getInstance().isHighSchool()) {
            QuestionUserTypeBean questionUserTypeBean = new QuestionUserTypeBean();
            questionUserTypeBean.setId(UserManager.getInstance().getHighSchoolGradeId());
            return questionUserTypeBean;
        }

        if (!Utils.isListEmpty(mGradeList) && selectedGradePos >= 0 && selectedGradePos < mGradeList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedGrade() mGradeList->size:"
                    + mGradeList.size() + " selectedGradePos:" + selectedGradePos);
            return mGradeList.get(selectedGradePos);
        }
        return new QuestionUserTypeBean();
    }

    @Override
    public QuestionUserTypeBean getSelectedGrade(int pos) {
        if (!Utils.isListEmpty(mGradeList) && pos >= 0 && pos < mGradeList.size()) {
            return mGradeList.get(pos);
        }
        return new QuestionUserTypeBean();
    }

    @Override
    public void setTempGradePos(int tempGradePos) {
        this.tempGradePos = tempGradePos;
    }

    @Override
    public int getSelectedGradePos() {
        return selectedGradePos;
    }

    @Override
    public List<QuestionUserTypeBean> getBookVersionList() {
        if (mBookVersionList == null) {
            mBookVersionList = depthStudyManager.getBookVersionList();
        }
        return mBookVersionList;
    }

    @Override
    public QuestionUserTypeBean getSelectedBookVersion() {

        // As with the grade, high school uses the version from the user profile, whatever the list
        // position is.
        if (UserManager.getInstance().isHighSchool()) {
            QuestionUserTypeBean questionUserTypeBean = new QuestionUserTypeBean();
            questionUserTypeBean.setId(UserManager.getInstance().getHighSchoolBookVersion());
            return questionUserTypeBean;
        }

        if (!Utils.isListEmpty(mBookVersionList) && selectedBookVersionPos >= 0 && selectedBookVersionPos < mBookVersionList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedBookVersion() mBookVersionList->size:"
                    + mBookVersionList.size() + " selectedBookVersionPos:" + selectedBookVersionPos);

            return mBookVersionList.get(selectedBookVersionPos);
        }
        return new QuestionUserTypeBean();
    }

    @Override
    public QuestionUserTypeBean getSelectedBookVersion(int pos) {
        if (!Utils.isListEmpty(mBookVersionList) && pos >= 0 && pos < mBookVersionList.size()) {
            return mBookVersionList.get(pos);
        }
        return new QuestionUserTypeBean();
    }

    @Override
    public int getSelectedBookVersionPos() {
        return selectedBookVersionPos;
    }

    @Override
    public void setTmpBookVersion(int tempBookVersionPos) {
        this.tempBookVersionPos = tempBookVersionPos;
    }

    @Override
    public String getStudentName() {
        return studentName;
    }

    /**
     * The checks cascade and read the dialog's temp positions: a subject alone, then the temp
     * subject with a grade, then the temp subject and temp grade with a version. Any other
     * filterType counts as enabled.
     */
    @Override
    public boolean getFilterDialogItemEnable(int filterType, int pos) {
        boolean result = true;
        switch (filterType) {
            case 1://科目
                result = depthStudyManager.isExistInRelative(getSelectedSubject(pos).getId());
                break;
            case 2://年级
                result = depthStudyManager.isExistInRelative(getSelectedSubject(tempSubjectPos).getId(), getSelectedGrade(pos).getId());
                break;
            case 3://教材版本
                result = depthStudyManager.isExistInRelative(getSelectedSubject(tempSubjectPos).getId(), getSelectedGrade(tempGradePos).getId(), getSelectedBookVersion(pos).getId());
        }

        return result;
    }

    /**
     * Same cascade as getFilterDialogItemEnable but against the committed positions, which is what
     * checkDatas needs before any dialog exists.
     */
    public boolean getFilterDialogItemEnable2(int filterType, int pos) {

        boolean result = true;
        switch (filterType) {
            case 1://科目
                result = depthStudyManager.isExistInRelative(getSelectedSubject(pos).getId());
                break;
            case 2://年级
                result = depthStudyManager.isExistInRelative(getSelectedSubject(selectedSubjectPos).getId(), getSelectedGrade(pos).getId());
                break;
            case 3://教材版本
                result = depthStudyManager.isExistInRelative(getSelectedSubject(selectedSubjectPos).getId(), getSelectedGrade(selectedGradePos).getId(), getSelectedBookVersion(pos).getId());
        }

        return result;
    }

    @Override
    public void setFilterDialogItemUnEnable(int filterType) {
        // A temp position of -1 makes the matching getSelected*(int) return an empty bean, which
        // also disables the dependent filters below it.
        switch (filterType) {
            case 1://科目
                tempSubjectPos = -1;
                break;
            case 2://年级
                tempGradePos = -1;
                break;
            case 3://教材版本
                tempBookVersionPos = -1;
                break;
        }
    }

    @Override
    public void setSelectedPositions() {
        // Commits all three temp positions together, so a cancelled dialog leaves the old
        // selection unless this is called.
        selectedGradePos = tempGradePos;
        selectedSubjectPos = tempSubjectPos;
        selectedBookVersionPos = tempBookVersionPos;

        // If the subject position is -1 or the list is missing, the exception is caught and
        // subjectId keeps its old value.
        try {
            subjectId = mSubjectList.get(selectedSubjectPos).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BuryEvent buryEvent = new BuryEvent();
        buryEvent.setType(1001);
        buryEvent.setName("数据范围-我的学情");
        // The final true marks this event as a data-range change, not a practice start.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(),
                getSelectedSubject().getName(), getSelectedGrade().getId(), getSelectedGrade().getName(),
                getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), true);
    }

    public boolean isForClass() {
        // A teacher-side view with a positive class id. Only then is the title rebuilt after a
        // load.
        return !XHApplication.isStudent() && classId > 0;
    }
}
