/*
 * Loads knowledge-graph study data for a student, or on the teacher side for a class or student,
 * filtered by subject, term and textbook version, and hands the first-level nodes to the view.
 * init reads the launch Bundle, loads the three filter lists, picks starting positions, then
 * firstLoadData shows cached nodes and starts a request. loadData chooses between a per-book
 * request and a general request. Both merge the server's changed nodes into the local database on
 * an IO thread, rebuild the node tree, then reload first-level nodes on the main thread. Filter
 * dialogs edit temp positions, which setSelectedPositions copies into the selected positions.
 */
package com.xh.abrustu.biology.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.xh.abrustu.math.knowledgegraph.bean.KnowledgeGraphBean;
import com.xh.abrustu.biology.knowledgegraph.bean.KnowledgeGraphBeanV2;
import com.xh.abrustu.biology.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.biology.knowledgegraph.model.IMyStudyInfoModel;
import com.xh.abrustu.biology.knowledgegraph.model.impl.MyStudyInfoModel;
import com.xh.abrustu.biology.knowledgegraph.presenter.IMyStudyInfoPresenter;
import com.xh.abrustu.biology.knowledgegraph.ui.IMyStudyInfoView;
import com.xh.abrustu.biology.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.biology.knowledgegraph.ui.impl.MyStudyInfoActivity;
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
 * 我的学情的知识图谱数据操作的实现类
 */

public class MyStudyInfoPresenter extends XhBasePresenter<IMyStudyInfoView> implements IMyStudyInfoPresenter {

    /**
     * Created in init. All database reads and writes and network calls go through it, so init must
     * run before loadData or any request method.
     */
    private IMyStudyInfoModel mModel;

    /**
     * Kept so startKnowledgeGraphActivity can forward the same launch arguments to the detail
     * page. It may be null.
     */
    private Bundle extras;//从跳转入口处获取

    /**
     * Comes from extras. When empty it becomes "DEFAULT_BOOK_ID_<subject id>_<grade id>", and
     * high-school users get "-1". The DEFAULT_BOOK_ID prefix sends loadData to the general request
     * and lets init restore the saved selection.
     */
    private String bookId;

    /**
     * Only read from extras on the non-student side. isForClass treats any value above 0 as
     * viewing a class.
     */
    private int classId;

    private int studentId = 0;//0-老师端自己   非0-学生id  学生端可忽略此值

    private String studentName;//学生姓名

    private String className;

    /**
     * First-level nodes last read from the database. startKnowledgeGraphActivity indexes this list
     * by the view position it receives.
     */
    private List<KnowledgeGraphNodeBeanN> nodeBeanList;

    /**
     * Loaded lazily from depthStudyManager by the getters. rebuildFilterListIml filters these
     * lists in place, so positions into them shift after each per-book response.
     */
    private List<QuestionUserTypeBean> mSubjectList;// 科目
    private List<QuestionUserTypeBean> mGradeList; // 学期
    private List<QuestionUserTypeBean> mBookVersionList; // 教材版本

    /**
     * Committed positions into the three lists. A value of -1 or any out-of-range value makes the
     * matching getSelected* method return a new empty bean instead of a list element.
     */
    private int selectedSubjectPos = -1;//默认-1;
    private int selectedGradePos;//默认0;
    private int selectedBookVersionPos; //默认0;

    /**
     * Created in handleExtras before any list getter runs. It supplies the default lists, the
     * saved default selection and the subject/term/version relation checks.
     */
    private DepthStudyManager depthStudyManager;

    /**
     * Working positions for the filter dialog. They reach the selected positions only in
     * setSelectedPositions, or directly when init or a response picks defaults.
     */
    private int tempSubjectPos = -1;// 临时选择的科目,用于点击确定时选择,默认-1未选中
    private int tempGradePos;// 临时选择的学期,用于点击确定时选择
    private int tempBookVersionPos;// 临时选择的教材版本,用于点击确定时选择

    /**
     * Taken from extras or from the book. A value of -1 makes onResume open the subject dialog and
     * makes firstLoadData skip the request. setSelectedPositions refreshes it from the chosen
     * subject.
     */
    private int subjectId;

    /**
     * When it is 2, loadData uses the general request and setSelectedSubjectPosBySubjectId leaves
     * the subject list unfiltered.
     */
    private int gameType;

    //按书籍获取知识图谱的请求次数:首次请求只传书籍和科目,之后的请求带上所选的教材版本、科目和学期
    private int getBookKnowledgeGraphNetNum;

    /**
     * Lets onResume skip its first call, because init has already loaded data through
     * firstLoadData.
     */
    private boolean firstLoad = true;

    /**
     * Set from extras. It is cleared after the first successful per-book response, so the new-mode
     * event is reported once per presenter.
     */
    private boolean knowledgeGraphClick;

    /**
     * handleExtras must run first, because it creates depthStudyManager and the filter lists that
     * every later step reads. Resetting the counter makes the next per-book request behave as the
     * first one, sending only the book and subject.
     */
    @Override
    public void init(Bundle extras) {
        mModel = new MyStudyInfoModel();
        this.extras = extras;
        handleExtras(extras);
        // tempSubjectPos is still -1 here only when setSelectedSubjectPosBySubjectId found no
        // match or was not called. In that case, for a default book, the selection saved by the
        // last successful general request is restored. Otherwise checkDatas fits term and version
        // to the chosen subject.
        if (bookId.startsWith("DEFAULT_BOOK_ID") && -1 == tempSubjectPos) {
            tempSubjectPos = selectedSubjectPos = depthStudyManager.getSelectBean().getSubjectPos();
            tempGradePos = selectedGradePos = depthStudyManager.getSelectBean().getGradePos();
            tempBookVersionPos = selectedBookVersionPos = depthStudyManager.getSelectBean().getBookVersionPos();
        } else {
            checkDatas();
        }
        getBookKnowledgeGraphNetNum = 0;
        firstLoadData();
    }

    /**
     * Fills the identity fields and filter lists from the Bundle, or from the logged-in user when
     * there is none, then derives bookId and the starting subject position.
     */
    private void handleExtras(Bundle extras) {
        if (extras != null) {
            bookId = extras.getString("KEY_BOOK_ID");
            gameType = extras.getInt("KEY_GAME_TYPE");
            knowledgeGraphClick = extras.getBoolean("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", false);
            subjectId = extras.getInt("KEY_SUBJECT_ID", 0);
            // A missing subject arrives as 0. The book's own subject is used instead, and a caught
            // exception is posted to the crash report so the bad launch is recorded.
            if (subjectId == 0) {
                subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
                CrashReport.postCatchedException(new Throwable("传递科目参数异常,subjectId:" + subjectId));
            }
            // The teacher side reads class and student from the launch arguments. The student side
            // always uses its own account id, cast to int, and its own name.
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
        depthStudyManager = new DepthStudyManager();
        getSubjectList();//获取默认科目列表
        getGradeList();//获取默认学期列表
        getBookVersionList();//获取默认教材版本列表
        // At this point selectedSubjectPos is still -1, so the subject part comes from a new empty
        // bean. The grade part comes from position 0 of the grade list, or from the fixed
        // high-school term.
        if (TextUtils.isEmpty(bookId)) {
            bookId = "DEFAULT_BOOK_ID" + "_" + getSelectedSubject().getId() + "_" + getSelectedGrade().getId();
        }
        // subjectId can be -1 here when the launch passed it. In that case no subject is
        // preselected, and onResume later asks for one.
        if (extras != null && -1 != subjectId) {
            setSelectedSubjectPosBySubjectId(subjectId);
        }
        // The title is set only on the teacher side, and only when launched with arguments.
        if (extras != null && !XHApplication.isStudent()) {
            setTitleText();
        }
        // This runs after the default id is built, so high-school users always end with "-1". That
        // id has no DEFAULT_BOOK_ID prefix, so init calls checkDatas. loadData still routes them
        // to the general request through its own high-school check.
        if (UserManager.getInstance().isHighSchool()) {
            bookId = "-1";
        }
    }

    /**
     * 设置标题文字
     */
    private void setTitleText() {
        // Uses the class name when present, for example "<class>学情", and otherwise "<student>的学情".
        // The subtitle is the grade name, followed by "·" and the subject name when the subject
        // list is non-empty and subjectId is not 0.
        String title = !TextUtils.isEmpty(className) ? String.format(Locale.getDefault(), "%s学情", className) :
                String.format(Locale.getDefault(), "%s的学情", studentName);
        StringBuilder builder = new StringBuilder();
        builder.append( getSelectedGrade().getName());
        if(!Utils.isListEmpty(getSubjectList()) && subjectId!=0){
            builder.append("·");
            builder.append(getSelectedSubject().getName());
        }
        if (mView != null) {
            mView.setTitles(title, builder.toString());
        }
    }

    /**
     * Unless gameType is 2, the subject list is first cut down to the target subject alone, so a
     * match usually lands at index 0. If no entry matches, both positions keep their old values.
     * The loop does not break, so the last matching index wins.
     */
    public void setSelectedSubjectPosBySubjectId(int targetSubjectId) {
        //按传入的科目过滤科目列表
        if (gameType != 2 && !TextUtils.isEmpty(bookId)) {
            rebuildFilterListIml(Collections.singletonList(targetSubjectId), mSubjectList);
        }
        if (!Utils.isListEmpty(mSubjectList)) {
            for (int i = 0; i < mSubjectList.size(); i++) {
                if (targetSubjectId == mSubjectList.get(i).getId()) {
                    selectedSubjectPos = i;
                    tempSubjectPos = i;
                }
            }
        }
    }

    /**
     * Returning early when subjectId is -1 also leaves firstLoad unchanged, so the next resume
     * after a subject is chosen is still treated as the first one.
     */
    @Override
    public void onResume() {
        if (-1 == subjectId) {
            if (mView != null) {
                mView.showSelectSubjectDialog();
            }
            return;
        }
        if (!TextUtils.isEmpty(bookId)) {
            if (!firstLoad) {
                loadData();
            }
        }
        firstLoad = false;
    }

    /**
     * Shows whatever first-level nodes are cached for the current selection before the network
     * answers. The request then refreshes the cache and the view.
     */
    public void firstLoadData() {
        getKnowledgeBeanFromDB();
        if (-1 != subjectId) {
            loadData();
        }
    }

    /**
     * 检查学期和教材版本是否与当前科目对应,选中第一个可用项
     */
    private void checkDatas() {
        int size = getGradeList().size();
        for (int i = 0; i < size; i++) {
            boolean isExistInRelative = getFilterDialogItemEnable2(2, i);
            if (isExistInRelative) {
                selectedGradePos = i;
                tempGradePos = i;
                break;
            }
        }
        size = getBookVersionList().size();
        for (int i = 0; i < size; i++) {
            boolean isChecked = getFilterDialogItemEnable2(3, i);
            if (isChecked) {
                tempBookVersionPos = i;
                selectedBookVersionPos = i;
                break;
            }
        }
    }

    /**
     * 获取学情相关数据
     */
    @Override
    public void loadData() {
        if (mView != null) {
            mView.showProgress();
            mView.updateSubjectRange(getRangeText(), true);
        }
        // High-school users have a fixed term and version, so they always use the general request,
        // whatever the book or gameType.
        if (UserManager.getInstance().isHighSchool()) {
            getKnowledgeGraph();
            return;
        }
        //按科目筛选或使用默认书籍时获取知识图谱,否则按书籍获取
        if (gameType == 2 || bookId.startsWith("DEFAULT_BOOK_ID")) {
            getKnowledgeGraph();
        } else {
            getBookKnowledgeGraph();
        }
    }

    /**
     * 根据书籍id获取其知识图谱
     */
    private void getBookKnowledgeGraph() {
        // The counter tells the first request for this book apart from later ones. The first
        // request sends only book, student and subject, and its response picks the defaults. Later
        // requests must carry a non-zero version, subject and term, otherwise a toast is shown and
        // nothing is sent.
        getBookKnowledgeGraphNetNum++;
        RequestCallBack.HttpCallBack callBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                // The title and range are refreshed only when the response was accepted. By then
                // rebuildFilterList and, on the first request, selectBookKnowledgeDefaultArg have
                // already moved the positions.
                if (onGetKnowledgeDataSuccessV2(response)) {
                    updateTitleAndSubjectRange();
                }
                if (knowledgeGraphClick){
                    //新模式知识图谱点击埋点,只上报一次
                    DataPointsBuriedUtils.INSTANCE.setNewModeKnowledge(getSelectedSubject().getId(), getSelectedSubject().getName(), getSelectedGrade().getId(), getSelectedGrade().getName(), getSelectedBookVersion().getId(), getSelectedBookVersion().getName());
                    knowledgeGraphClick = false;
                }
            }

            @Override
            public void failed(RequestFailBean bean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(bean);
                    mView.showRadarChart(false);
                }
            }
        };
        // The subject is added only when it is non-zero, for example when no subject is
        // preselected.
        if (getBookKnowledgeGraphNetNum == 1) {
            BookKnowledgeGraphReqBean bookKnowledgeGraphReqBean = new BookKnowledgeGraphReqBean();
            bookKnowledgeGraphReqBean.setBookId(bookId);
            bookKnowledgeGraphReqBean.setStudentId(studentId);
            int subjectId = getSelectedSubject().getId();
            if (0 != subjectId) {
                bookKnowledgeGraphReqBean.setSubject(subjectId);
            }
            bookKnowledgeGraphReqBean.setUpdateTime(0L);
            if (mView != null) {
                // The range text is blanked because the first response may replace the subject,
                // term and version it would describe.
                mView.updateSubjectRange("", true);
            }
            mModel.getBookKnowledgeGraph(bookKnowledgeGraphReqBean, callBack);
        } else {
            BookKnowledgeGraphReqBean bookKnowledgeGraphReqBean = new BookKnowledgeGraphReqBean();
            bookKnowledgeGraphReqBean.setBookId(bookId);
            bookKnowledgeGraphReqBean.setStudentId(studentId);
            // Each field is checked in turn, so with both version and subject missing only the
            // version toast appears.
            int bookVersionId = getSelectedBookVersion().getId();
            if (0 != bookVersionId) {
                bookKnowledgeGraphReqBean.setBookVersion(bookVersionId);
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择教材版本！");
                return;
            }
            int subjectId = getSelectedSubject().getId();
            if (0 != subjectId) {
                bookKnowledgeGraphReqBean.setSubject(subjectId);
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择科目！");
                return;
            }
            int gradeId = getSelectedGrade().getId();
            if (0 != gradeId) {
                bookKnowledgeGraphReqBean.setGrade(gradeId);
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择学期！");
                return;
            }
            if (bookKnowledgeGraphReqBean.getGrade() != null && bookKnowledgeGraphReqBean.getBookVersion() == null) {
                return;
            }
            // Unlike getKnowledgeGraph, no stored data version is looked up here. 0 is sent on
            // both paths.
            bookKnowledgeGraphReqBean.setUpdateTime(0L);
            mModel.getBookKnowledgeGraph(bookKnowledgeGraphReqBean, callBack);
        }
    }

    /**
     * The range text is refreshed whenever a view is attached. The title is rebuilt only when
     * viewing a class.
     */
    private void updateTitleAndSubjectRange() {
        if (mView != null) {
            mView.updateSubjectRange(getRangeText(), true);
            if (isForClass()) {
                setTitleText();
            }

        }
    }

    /**
     * 获取知识点图谱
     */
    private void getKnowledgeGraph() {
        final KnowledgeGraphReqBean reqBean = new KnowledgeGraphReqBean();
        //学生id，0-老师端自己，非0-某学生
        if (studentId != 0) {
            reqBean.setStudentName(studentName);
            reqBean.setStudentId(studentId);
        }
        int subjectId = getSelectedSubject().getId();
        if (0 != subjectId) {
            reqBean.setSubjectId(subjectId);
        }

        int termId = getSelectedGrade().getId();
        if (0 != termId) {
            // The same term id is sent both as the term and as the grade.
            reqBean.setTerm(termId);
            reqBean.setGrade(termId);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("学期内容为空！");
            return;
        }

        int bookVersion = getSelectedBookVersion().getId();
        if (0 != bookVersion) {
            reqBean.setBookVersion(bookVersion);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("教材版本为空！");
            return;
        }
        // The stored data version is keyed by the same six values that the nodes are stored under.
        // A changed selection therefore sends the version belonging to that selection.
        long updateTime = mModel.getDataVersion(studentId, bookId, termId, subjectId, bookVersion, classId);
        reqBean.setUpdateTime(updateTime);

        mModel.getKnowledgeGraphData(reqBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                onGetKnowledgeDataSuccess(response);
                updateTitleAndSubjectRange();
                depthStudyManager.saveDepthStudyConfigDefaultSelectBean(selectedSubjectPos, selectedGradePos, selectedBookVersionPos);
            }

            @Override
            public void failed(RequestFailBean bean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(bean);
                    mView.showRadarChart(false);
                }
            }
        });
    }

    /**
     * 接口请求成功的数据处理
     */
    private void onGetKnowledgeDataSuccess(String response) {
        if (TextUtils.isEmpty(response)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            return;
        }
        KnowledgeGraphBean listBean = new Gson().fromJson(response, KnowledgeGraphBean.class);
        if (listBean != null) {
            // getCode is checked for null before the comparison, so a response without a code
            // takes the message branch instead of failing on unboxing.
            if (listBean.getCode() != null && listBean.getCode() == 0 && listBean.getResponseBody() != null) {
                Observable.just(listBean)
                        .map(knowledgeGraph -> {
                            List<KnowledgeGraphNodeBeanN> changeList = knowledgeGraph.getResponseBody().getChanges();
                            // An empty change list counts as success. The cached nodes are treated
                            // as current, so the subscriber just reloads them from the database.
                            if (!Utils.isListEmpty(changeList)) {
                                long startTime = System.currentTimeMillis();
                                updateKnowledgeNodesDB(changeList);
                                // After the changes are written, the whole node set for the
                                // current selection is read back, so the tree is rebuilt from old
                                // and new nodes together.
                                List<KnowledgeGraphNodeBeanN> allNodes = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                                // calculateTree returns false when there are no level-1 nodes. The
                                // rebuilt set is then not saved, and the subscriber shows the
                                // data-error toast.
                                boolean codesStatus = calculateTree(allNodes);
                                if (codesStatus) {
                                    mModel.saveKnowledgeNodes(allNodes);
                                    Log.d("tag", "耗时：" + (System.currentTimeMillis() - startTime));
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                return true;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(codesStatus -> {
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            if (codesStatus) {
                                getKnowledgeBeanFromDB();
                            } else {
                                CustomToastUtil.showErrorToast("服务器返回数据有误！");
                            }
                        }, e -> {
                            CustomToastUtil.showErrorToast(e.getMessage());
                            if (mView != null) {
                                mView.hideProgress();
                            }
                        });
            } else if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
                mView.showResponseMsg(listBean.getMessage());
            }
        }
    }

    /**
     * 接口请求成功的数据处理
     */
    private boolean onGetKnowledgeDataSuccessV2(String response) {
        if (TextUtils.isEmpty(response)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            return false;
        }
        KnowledgeGraphBeanV2 knowledgeGraphBeanV2 = new Gson().fromJson(response, KnowledgeGraphBeanV2.class);
        if (knowledgeGraphBeanV2 != null) {
            if (knowledgeGraphBeanV2.getCode() == 0 && knowledgeGraphBeanV2.getResponseBody() != null) {
                // 构建过滤条件
                rebuildFilterList(knowledgeGraphBeanV2);
                if (getBookKnowledgeGraphNetNum == 1) {
                    // 设置选择的对象
                    selectBookKnowledgeDefaultArg(knowledgeGraphBeanV2.getResponseBody().getHistoryGameKnowledgeTreeResult());
                }
                Observable.just(knowledgeGraphBeanV2)
                        .map(knowledgeGraph -> {
                            // The changed nodes come from the history result rather than a
                            // top-level change list.
                            List<KnowledgeGraphNodeBeanN> changeList = knowledgeGraph.getResponseBody().getHistoryGameKnowledgeTreeResult().getStudentKnowledgeTreeDtoList();
                            if (!Utils.isListEmpty(changeList)) {
                                long startTime = System.currentTimeMillis();
                                updateKnowledgeNodesDB(changeList);
                                List<KnowledgeGraphNodeBeanN> allNodes = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                                boolean codesStatus = calculateTree(allNodes);
                                if (codesStatus) {
                                    mModel.saveKnowledgeNodes(allNodes);
                                    Log.d("tag", "耗时：" + (System.currentTimeMillis() - startTime));
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                return true;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(codesStatus -> {
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            if (codesStatus) {
                                getKnowledgeBeanFromDB();
                            } else {
                                CustomToastUtil.showErrorToast("服务器返回数据有误！");
                            }
                        }, e -> {
                            CustomToastUtil.showErrorToast(e.getMessage());
                            if (mView != null) {
                                mView.hideProgress();
                            }
                        });
                // The caller refreshes the title and range right away from the positions just set,
                // without waiting for the merge.
                return true;
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(knowledgeGraphBeanV2.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * 主动选择默认值
     */
    private void selectBookKnowledgeDefaultArg(KnowledgeGraphBeanV2.HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult) {
        Integer gradeId = historyGameKnowledgeTreeResult.getGradeId();
        Integer subject = historyGameKnowledgeTreeResult.getSubject();
        Integer bookVersion = historyGameKnowledgeTreeResult.getBookVersion();

        tempSubjectPos = selectedSubjectPos = selectBookKnowledgeDefaultArgIml(getSubjectList(), subject);
        tempGradePos = selectedGradePos =  selectBookKnowledgeDefaultArgIml(getGradeList(), gradeId);
        tempBookVersionPos = selectedBookVersionPos = selectBookKnowledgeDefaultArgIml(getBookVersionList(), bookVersion);
    }

    /**
     * Returns the first index whose id equals targetId, or 0 when there is none or the list is
     * empty. Example: ids [5, 7] with target 7 give 1, and target 9 gives 0.
     */
    private int selectBookKnowledgeDefaultArgIml(List<QuestionUserTypeBean> typeBeans, int targetId) {
       for (int i = 0; i < typeBeans.size(); i++) {
          if (typeBeans.get(i).getId() == targetId) {
              return i;
          }
       }
       return 0;
    }

    /**
     * 重构过滤配置列表
     */
    private void rebuildFilterList(KnowledgeGraphBeanV2 knowledgeGraphBeanV2) {
        final QuestionUserTypeBean selectedGrade = getSelectedGrade(selectedGradePos);
        final QuestionUserTypeBean tempGrade = getSelectedGrade(tempGradePos);
        final QuestionUserTypeBean selectedVersion = getSelectedBookVersion(selectedBookVersionPos);
        final QuestionUserTypeBean tempVersion = getSelectedBookVersion(tempBookVersionPos);
        rebuildFilterListIml(knowledgeGraphBeanV2.getResponseBody().getBookVersion(), mBookVersionList);
        rebuildFilterListIml(knowledgeGraphBeanV2.getResponseBody().getGradeList(), mGradeList);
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
     * Removes, in place, every entry whose id is not among targetIds. Example: targets [3, 5] turn
     * ids [1, 3, 5, 8] into [3, 5]. A null or empty list is left alone, and an empty target list
     * clears the list.
     */
    private void rebuildFilterListIml(List<Integer> targetIds, List<QuestionUserTypeBean> questionUserTypes) {
        if (!Utils.isListEmpty(questionUserTypes)) {
            if (!Utils.isListEmpty(targetIds)) {
                HashSet<Integer> idSets = new HashSet<>(targetIds);
                Iterator<QuestionUserTypeBean> it = questionUserTypes.iterator();
                while (it.hasNext()) {
                    QuestionUserTypeBean questionUserType = it.next();
                    if (!idSets.contains(questionUserType.getId())) {
                        it.remove();
                    }
                }
            } else {
                //服务器返回空数据处理
                questionUserTypes.clear();
            }
        }
    }

    /**
     * 数据更新或插入数据库
     */
    private void updateKnowledgeNodesDB(List<KnowledgeGraphNodeBeanN> changes) {
        for (KnowledgeGraphNodeBeanN node : changes) {
            node.setStudentId(studentId);
            node.setBookId(bookId);
            node.setTermId(getSelectedGrade().getId());
            node.setSubjectId(getSelectedSubject().getId());
            node.setBookVersion(getSelectedBookVersion().getId());
            node.setClassId(classId);
            String query = KnowledgeGraphNodeBeanN.getQueryString(node.getStudentId(), node.getBookId(), node.getTermId(), node.getSubjectId(), node.getBookVersion(), node.getClassId());
            node.setQuery(query);
            KnowledgeGraphNodeBeanN oldNode = mModel.querySingleKnowledgeNode(node, query);
            if (oldNode != null) {
                node.setkId(oldNode.getkId());
            }
        }
        mModel.saveKnowledgeNodes(changes);
    }

    /**
     * 获取一级节点
     */
    private void getKnowledgeBeanFromDB() {
        Observable.just(bookId)
                .map(id -> {
                    List<KnowledgeGraphNodeBeanN> nodes = mModel.getLevel1KnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                    return nodes;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((nodeBeanList) -> {
                    this.nodeBeanList = nodeBeanList;
                    if (mView != null) {
                        if (!Utils.isListEmpty(this.nodeBeanList)) {
                            mView.bindNodeData(this.nodeBeanList);
                        } else {
                            mView.showRadarChart(false);
                        }
                    }
                });
    }


    /**
     * 按层级构建知识节点树
     */
    private boolean calculateTree(List<KnowledgeGraphNodeBeanN> allList) {
        SparseArray<List<KnowledgeGraphNodeBeanN>> nodeLevelMap = new SparseArray<>();
        for (KnowledgeGraphNodeBeanN node : allList) {
            // Only book, term and subject are stamped here. Version and class keep the values read
            // from the database.
            node.setBookId(bookId);
            node.setTermId(getSelectedGrade().getId());
            node.setSubjectId(getSelectedSubject().getId());
            //将节点按照层级(level)分类存储
            List<KnowledgeGraphNodeBeanN> nodeBeans = nodeLevelMap.get(node.getLevel());
            if (nodeBeans == null) {
                nodeBeans = new ArrayList<>();
                nodeLevelMap.append(node.getLevel(), nodeBeans);
            }
            nodeBeans.add(node);
        }
        //第0层取第一个节点作为根节点
        KnowledgeGraphNodeBeanN firstLevel;
        if (nodeLevelMap.get(0) != null) {
            List<KnowledgeGraphNodeBeanN> first = nodeLevelMap.get(0);
            nodeLevelMap.remove(0);
            if (!Utils.isListEmpty(first)) {
                firstLevel = first.get(0);
            } else {
                firstLevel = new KnowledgeGraphNodeBeanN();
            }
        } else {
            firstLevel = new KnowledgeGraphNodeBeanN();
        }

        // Despite its name, this map ends up holding every attached node by id. Level-N nodes are
        // added so that level N+1 can find their parents.
        Map<String, KnowledgeGraphNodeBeanN> nodeLevelOneMap = new HashMap<>();//存放知识节点树形结构各节点数据
        if (nodeLevelMap.get(1) != null) {//级别为1的节点
            List<KnowledgeGraphNodeBeanN> levelOnes = nodeLevelMap.get(1);
            nodeLevelMap.remove(1);
            if (!Utils.isListEmpty(levelOnes)) {
                firstLevel.setNodes(levelOnes);
                for (int i = 0; i < levelOnes.size(); i++) {
                    KnowledgeGraphNodeBeanN levelOneNode = levelOnes.get(i); //一级节点
                    levelOneNode.setFirstLevelId(levelOneNode.getId());  // 设置第一级id
                    nodeLevelOneMap.put(levelOneNode.getId(), levelOneNode); // 将第一级节点加入hash表方便查子节点
                }
                //遍历每个级别节点，将子节点插入
                for (int level = 2; nodeLevelMap.get(level) != null; level++) {
                    List<KnowledgeGraphNodeBeanN> levelNodes = nodeLevelMap.get(level);
                    for (int i = 0; i < levelNodes.size(); i++) {
                        KnowledgeGraphNodeBeanN hasParent = levelNodes.get(i);
                        KnowledgeGraphNodeBeanN levelOne = nodeLevelOneMap.get(hasParent.getParentId());
                        if (levelOne != null) {
                            // The level-1 ancestor's id is passed down, so every descendant
                            // records which first-level node it belongs to.
                            hasParent.setFirstLevelId(levelOne.getFirstLevelId());
                            List<KnowledgeGraphNodeBeanN> childNodes = levelOne.getNodes();
                            if (childNodes == null) {
                                childNodes = new ArrayList<>();
                                levelOne.setNodes(childNodes);
                            }
                            childNodes.add(hasParent);
                            nodeLevelOneMap.put(hasParent.getId(), hasParent);
                        }
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 获取范围的文字描述
     */
    @Override
    public String getRangeText() {
        String subjectText = getSelectedSubject().getName();
        String gradeText = getSelectedGrade().getName();
        String bookVersionText = getSelectedBookVersion().getName();
        String rangeText = (subjectText == null ? "" : subjectText + " ")
                        + (gradeText == null ? "" : gradeText + " ")
                        + (bookVersionText == null ? "" : bookVersionText + " ");
        return rangeText;
    }

    /**
     * 知识节点图谱训练
     */
    @Override
    public void clickOnPlayKnowledgeGraph(MyStudyInfoActivity myStudyInfoActivity) {
        Log.e("MyStudyInfoPresenter","clickOnPlayKnowledgeGraph");
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(),getSelectedSubject().getName(),getSelectedGrade().getId(), getSelectedGrade().getName(),getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean selectQuestionBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        selectQuestionBean.setType(2);//知识图谱/巩固练习
        selectQuestionBean.setSubjectId(getSelectedSubject().getId());
        selectQuestionBean.setTermId(getSelectedGrade().getId());
        selectQuestionBean.setBookVersion(getSelectedBookVersion().getId());
        Log.e("MyStudyInfoPresenter","selectQuestionBean:subject->"+selectQuestionBean.getSubjectId()+" termId->"+selectQuestionBean.getTermId()+" bookVersion->"+selectQuestionBean.getBookVersion());
        new SelectQuestionJudgePresenter().setOnListener(new OnJump2DoExercisePageListener() {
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
        }).selectQuestion(myStudyInfoActivity, selectQuestionBean);
    }

    /**
     * 跳转到切片详情
     *
     * @param position 选中的一级节点位置
     */
    @Override
    public void startKnowledgeGraphActivity(int position, Activity activity) {
        Intent intent = new Intent(activity, KnowledgeGraphActivity.class);
        if(extras != null) {
            intent.putExtras(extras);
        }
        if (!Utils.isListEmpty(mSubjectList) && !Utils.isListEmpty(nodeBeanList)) {
            //给出栏目的点击后关联相对应的详情页面 一级子节点不为空  跳转至二级详情页面 若空 弹窗提示 当前知识点未完善
            KnowledgeGraphNodeBeanN selectedNode = nodeBeanList.get(position);
            if (selectedNode == null) return;
            DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBuryByFirstLevel(selectedNode.getId());
            //存储当前点击的一级节点
            if (nodeHasChildren(selectedNode)) {
                PaperDBManager.updateFirstLevelNode(selectedNode);
            } else {
                //二级知识点数据为空时弹窗提示,不进入知识切片页
                if (mView != null) {
                    mView.showNoDetailStudyInfoDialog();
                }
                return;
            }
            StringBuilder subjectNameBuilder = new StringBuilder();
            // The label reads "term·subject > node" for other users and "subject > node" for
            // high-school users.
            if(!UserManager.getInstance().isHighSchool()) {
                subjectNameBuilder.append(getSelectedGrade().getName()).append("·");
            }
            intent.putExtra("KEY_SUBJECT_NAME", subjectNameBuilder.append(getSelectedSubject().getName()).append(" > ").
                    append(nodeBeanList.get(position).getName()).toString());
            intent.putExtra("KEY_STUDENT_ID", studentId);
            intent.putExtra("KEY_BOOK_ID", bookId);
            intent.putExtra("KEY_TERM", getSelectedGrade().getId());
            intent.putExtra("KEY_SUBJECT_ID", getSelectedSubject().getId());
            intent.putExtra("KEY_BOOK_VERSION", getSelectedBookVersion().getId());
            intent.putExtra("KEY_CLASS_ID", classId);
            activity.startActivity(intent);
        }
    }

    /**
     * The child check is answered by the model from the node's id alone.
     */
    private boolean nodeHasChildren(KnowledgeGraphNodeBeanN selectedNode) {
        return mModel.getKnowledgeNodeChild(selectedNode.getId());
    }

    /**
     * 获取科目选择列表
     */
    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        if (mSubjectList == null) {
            mSubjectList = depthStudyManager.getSubjectList();
        }
        return mSubjectList;
    }

    /**
     * 获取选中科目
     */
    @Override
    public QuestionUserTypeBean getSelectedSubject() {
        if (!Utils.isListEmpty(mSubjectList) && selectedSubjectPos >= 0 && selectedSubjectPos < mSubjectList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedSubject() mSubjectList->size:" + mSubjectList.size() + " selectedSubjectPos:" + selectedSubjectPos);
            return mSubjectList.get(selectedSubjectPos);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    @Override
    public QuestionUserTypeBean getSelectedSubject(int pos) {
        if (!Utils.isListEmpty(mSubjectList) && pos >= 0 && pos < mSubjectList.size()) {
            return mSubjectList.get(pos);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    /**
     * 设置临时科目位置,用于用户试选,若用户点击取消则不使用
     */
    @Override
    public void setTempSubjectPos(int pos) {
        tempSubjectPos = pos;
    }

    @Override
    public int getSelectedSubjectPos() {
        return selectedSubjectPos;
    }

    /**
     * 获取学期选择列表
     */
    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        if (mGradeList == null) {
            mGradeList = depthStudyManager.getGradeList();
        }
        return mGradeList;
    }

    /**
     * 获取选中学期
     */
    @Override
    public QuestionUserTypeBean getSelectedGrade() {
        if (UserManager.getInstance().isHighSchool()) {
            //高中使用固定的学期id
            QuestionUserTypeBean defaultTerm = new QuestionUserTypeBean();
            defaultTerm.setId(UserManager.getInstance().getHighSchoolGradeId());
            return defaultTerm;
        }
        if (!Utils.isListEmpty(mGradeList) && selectedGradePos >= 0 && selectedGradePos < mGradeList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedGrade() mGradeList->size:" + mGradeList.size() + " selectedGradePos:" + selectedGradePos);
            return mGradeList.get(selectedGradePos);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    @Override
    public QuestionUserTypeBean getSelectedGrade(int pos) {
        if (!Utils.isListEmpty(mGradeList) && pos >= 0 && pos < mGradeList.size()) {
            return mGradeList.get(pos);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    /**
     * 设置临时学期位置,用于用户试选,若用户点击取消则不使用
     */
    @Override
    public void setTempGradePos(int pos) {
        tempGradePos = pos;
    }

    @Override
    public int getSelectedGradePos() {
        return selectedGradePos;
    }

    /**
     * 获取教材版本选择列表
     */
    @Override
    public List<QuestionUserTypeBean> getBookVersionList() {
        if (mBookVersionList == null) {
            mBookVersionList = depthStudyManager.getBookVersionList();
        }
        return mBookVersionList;
    }

    /**
     * 获取当前选中教材版本
     */
    @Override
    public QuestionUserTypeBean getSelectedBookVersion() {
        if (UserManager.getInstance().isHighSchool()) {
            QuestionUserTypeBean defaultBookVersion = new QuestionUserTypeBean();
            defaultBookVersion.setId(UserManager.getInstance().getHighSchoolBookVersion());
            return defaultBookVersion;
        }
        if (!Utils.isListEmpty(mBookVersionList) && selectedBookVersionPos >= 0 && selectedBookVersionPos < mBookVersionList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedBookVersion() mBookVersionList->size:" + mBookVersionList.size() + " selectedBookVersionPos:" + selectedBookVersionPos);
            return mBookVersionList.get(selectedBookVersionPos);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    @Override
    public QuestionUserTypeBean getSelectedBookVersion(int pos) {
        if (!Utils.isListEmpty(mBookVersionList) && pos >= 0 && pos < mBookVersionList.size()) {
            return mBookVersionList.get(pos);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    @Override
    public int getSelectedBookVersionPos() {
        return selectedBookVersionPos;
    }

    /**
     * 设置临时教材版本,用于在使用者试选教材版本,若取消则不用
     */
    @Override
    public void setTmpBookVersion(int pos) {
        tempBookVersionPos = pos;
    }

    @Override
    public String getStudentName() {
        return studentName;
    }

    /**
     * 判断科目/学期/教材版本在关联关系中是否可选
     *
     * @param type     哪一项 1：科目 2：学期 3：教材版本
     * @param curIndex 待判断的位置
     * @return true->可选  false->不可选
     */
    @Override
    public boolean getFilterDialogItemEnable(int type, int curIndex) {
        boolean isChecked = true;
        switch (type) {
            case 1://科目
                isChecked = depthStudyManager.isExistInRelative(getSelectedSubject(curIndex).getId());
                break;
            case 2://学期
                isChecked = depthStudyManager.isExistInRelative(
                        getSelectedSubject(tempSubjectPos).getId(),
                        getSelectedGrade(curIndex).getId());

                break;
            case 3://教材版本
                isChecked = depthStudyManager.isExistInRelative(
                        getSelectedSubject(tempSubjectPos).getId(),
                        getSelectedGrade(tempGradePos).getId(),
                        getSelectedBookVersion(curIndex).getId());
                break;
            default:
                break;
        }
        return isChecked;
    }

    /**
     * Same checks, but against the committed positions. checkDatas uses it at init, before any
     * dialog has set temp positions.
     */
    public boolean getFilterDialogItemEnable2(int type, int curIndex) {
        boolean isChecked = true;
        switch (type) {
            case 1://科目
                isChecked = depthStudyManager.isExistInRelative(getSelectedSubject(curIndex).getId());
                break;
            case 2://学期
                isChecked = depthStudyManager.isExistInRelative(
                        getSelectedSubject(selectedSubjectPos).getId(),
                        getSelectedGrade(curIndex).getId());

                break;
            case 3://教材版本
                isChecked = depthStudyManager.isExistInRelative(
                        getSelectedSubject(selectedSubjectPos).getId(),
                        getSelectedGrade(selectedGradePos).getId(),
                        getSelectedBookVersion(curIndex).getId());
                break;
            default:
                break;
        }
        return isChecked;
    }

    /**
     * 设置成未选中
     *
     * @param type 哪一项 1：科目 2：学期 3：教材版本
     */
    @Override
    public void setFilterDialogItemUnEnable(int type) {
        switch (type) {
            case 1://科目
                tempSubjectPos = -1;
                break;
            case 2://学期
                tempGradePos = -1;
                break;
            case 3://教材版本
                tempBookVersionPos = -1;
                break;
            default:
                break;
        }
    }

    /**
     * 用户选择并点击确定后,将临时存储的条件设置为选中,更新科目、学期、教材版本
     */
    @Override
    public void setSelectedPositions() {
        selectedSubjectPos = tempSubjectPos;
        selectedGradePos = tempGradePos;
        selectedBookVersionPos = tempBookVersionPos;
        try {
            subjectId = mSubjectList.get(tempSubjectPos).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BuryEvent event = new BuryEvent();
        event.setType(1001);
        event.setName("数据范围-我的学情");
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(),
                getSelectedSubject().getName(), getSelectedGrade().getId(), getSelectedGrade().getName(),
                getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), true);
    }

    /**
     * True only on the non-student side with a positive class id.
     */
    public boolean isForClass() {
        return !XHApplication.isStudent() && classId > 0;
    }
}
