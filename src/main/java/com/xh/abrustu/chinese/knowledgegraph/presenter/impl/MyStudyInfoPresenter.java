/*
 * Drives a study-situation screen that shows a student's or a class's first-level knowledge points
 * for a chosen subject, grade and book version, and opens drill-down or practice from them. init
 * reads the launch Bundle, builds the three filter lists through DepthStudyManager and picks
 * starting positions. It then shows whatever the local database already holds and asks the server
 * for fresh data. Replies are parsed with Gson, stamped with the current selection, merged into
 * the database and linked into a tree by calculateTree on an RxJava io thread; the first-level
 * nodes are then read back and bound to the view on the main thread. Filter dialogs edit the temp
 * positions, and setSelectedPositions commits them into the selected positions that every request,
 * database key and label reads.
 */
package com.xh.abrustu.chinese.knowledgegraph.presenter.impl;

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
import com.xh.abrustu.chinese.knowledgegraph.bean.KnowledgeGraphBeanV2;
import com.xh.abrustu.chinese.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.chinese.knowledgegraph.model.IMyStudyInfoModel;
import com.xh.abrustu.chinese.knowledgegraph.model.impl.MyStudyInfoModel;
import com.xh.abrustu.chinese.knowledgegraph.presenter.IMyStudyInfoPresenter;
import com.xh.abrustu.chinese.knowledgegraph.ui.IMyStudyInfoView;
import com.xh.abrustu.chinese.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.chinese.knowledgegraph.ui.impl.MyStudyInfoActivity;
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
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyStudyInfoPresenter extends XhBasePresenter<IMyStudyInfoView> implements IMyStudyInfoPresenter {

    /**
     * 0 means no student; getKnowledgeGraph sends the student name and id only when this is
     * non-zero.
     */
    private int studentId = 0;
    private int classId;
    private String studentName;
    private String className;

    private String bookId;
    private int gameType;

    private IMyStudyInfoModel mModel;
    private Bundle extras;
    private DepthStudyManager depthStudyManager;
    private List<QuestionUserTypeBean> mSubjectList;
    private List<QuestionUserTypeBean> mGradeList;
    private List<QuestionUserTypeBean> mBookVersionList;

    /**
     * Positions being edited in the filter dialog; setSelectedPositions copies them into the
     * selected ones. -1 means nothing is picked: init relies on tempSubjectPos still being -1
     * after handleExtras to detect that the passed subject id matched no list entry.
     */
    private int tempSubjectPos = -1;
    private int tempGradePos;
    private int tempBookVersionPos;

    /**
     * Committed positions into the three lists. The no-argument getSelected getters fall back to a
     * freshly constructed bean whenever a position is out of range, including -1.
     */
    private int selectedSubjectPos = -1;
    private int selectedGradePos;
    private int selectedBookVersionPos;
    /**
     * Level-1 nodes last read from the database and bound to the view; startKnowledgeGraphActivity
     * indexes into this list by the clicked position.
     */
    private List<KnowledgeGraphNodeBeanN> nodeBeanList;

    /**
     * -1 means no subject is chosen yet: onResume then opens the subject dialog and firstLoadData
     * skips the network request. A 0 from the Bundle makes handleExtras look the subject up from
     * the book.
     */
    private int subjectId;
    /**
     * Reset to 0 in init. The value 1 marks the first book request, which is sent without grade
     * and version and whose reply supplies the default selection.
     */
    private int getBookKnowledgeGraphNetNum;//获取新版知识图谱网络请求次数

    /**
     * Cleared on the first onResume that has a chosen subject. That resume follows init's own load
     * and so does not load again; later resumes reload.
     */
    private boolean firstLoad = true;

    /**
     * One-shot flag from the Bundle: the next successful book request reports an analytics event
     * and then clears it.
     */
    private boolean knowledgeGraphClick;

    /**
     * handleExtras must run first, because it creates depthStudyManager and the lists that the
     * position logic below reads. The request counter is reset here so that the next book request
     * counts as the first and may choose defaults from its reply.
     */
    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(5789);
        mModel = new MyStudyInfoModel();
        this.extras = bundle;
        handleExtras(bundle);
        // The saved selection is used only when the book id is a generated default and the subject
        // search left tempSubjectPos at -1. A high-school user's book id of "-1" never takes this
        // branch, so checkDatas picks the first enabled grade and version instead.
        if (bookId.startsWith("DEFAULT_BOOK_ID") && -1 == tempSubjectPos) {
            tempSubjectPos = selectedSubjectPos = depthStudyManager.getSelectBean().getSubjectPos();
            tempGradePos = selectedGradePos = depthStudyManager.getSelectBean().getGradePos();
            tempBookVersionPos = selectedBookVersionPos = depthStudyManager.getSelectBean().getBookVersionPos();
        } else {
            checkDatas();
        }
        getBookKnowledgeGraphNetNum = 0;
        firstLoadData();
        AppMethodBeat.o(5789);
    }

    /**
     * Fills identity and filter state from the Bundle, or only the student identity when there is
     * none, and then sets the initial book id. For teachers the class and student come from the
     * Bundle; for students they come from UserManager. A high-school user always ends with book id
     * "-1", because that assignment comes last and overrides both a passed and a generated id.
     */
    private void handleExtras(Bundle extras) {
        AppMethodBeat.i(5790);
        if (extras != null) {
            bookId = extras.getString("KEY_BOOK_ID");
            gameType = extras.getInt("KEY_GAME_TYPE");
            knowledgeGraphClick = extras.getBoolean("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", false);
            subjectId = extras.getInt("KEY_SUBJECT_ID", 0);
            // A subject id of 0 means the Bundle lacked it. The subject is then taken from the
            // book, and the gap is reported to Bugly as a caught exception without crashing.
            if (subjectId == 0) {
                subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
                CrashReport.postCatchedException(new Throwable("传递科目参数异常,subjectId:" + subjectId));
            }
            if (!XHApplication.isStudent()) {
                classId = extras.getInt("KEY_CLASS_ID");
                studentId = extras.getInt("KEY_STUDENT_ID");
                studentName = extras.getString("KEY_STUDENT_NAME");
                className = extras.getString("KEY_CLASS_NAME");
            } else {
                // Student accounts use their own user id, narrowed from long to int, together with
                // their user name.
                studentId = (int) UserManager.getInstance().getLongUserId();
                studentName = UserManager.getInstance().getUserName();
            }
        } else {
            if (XHApplication.isStudent()) {
                studentId = (int) UserManager.getInstance().getLongUserId();
                studentName = UserManager.getInstance().getUserName();
            }
        }
        // The manager must exist before the three list getters run, since each one fills its cache
        // from it on the first call.
        depthStudyManager = new DepthStudyManager();
        getSubjectList();
        getGradeList();
        getBookVersionList();
        // selectedSubjectPos is still -1 at this point, so the subject part of the generated id
        // comes from a freshly constructed bean. The grade part comes from the first grade,
        // because selectedGradePos is still 0.
        if (TextUtils.isEmpty(bookId)) {
            bookId = "DEFAULT_BOOK_ID_" + getSelectedSubject().getId() + "_" + getSelectedGrade().getId();
        }
        // Moves the subject positions to match subjectId, which may also shrink the subject list;
        // this step is skipped when no Bundle was given.
        if (extras != null && -1 != subjectId) {
            setSelectedSubjectPosBySubjectId(subjectId);
        }
        if (extras != null && !XHApplication.isStudent()) {
            setTitleText();
        }
        if (UserManager.getInstance().isHighSchool()) {
            bookId = "-1";
        }
        AppMethodBeat.o(5790);
    }

    /**
     * The sub-heading names the class when a class name is known, otherwise the student. The main
     * title is the grade name, followed by "·" and the subject name when a subject list exists and
     * subjectId is non-zero. Nothing is shown while the view is detached.
     */
    private void setTitleText() {
        AppMethodBeat.i(5791);
        String subHeading;
        if (!TextUtils.isEmpty(className)) {
            subHeading = String.format(Locale.getDefault(), "%s学情", className) ;
        } else {
            subHeading = String.format(Locale.getDefault(), "%s的学情", studentName);
        }
        StringBuilder headTextBuilder = new StringBuilder();
        headTextBuilder.append(getSelectedGrade().getName());
        if (!Utils.isListEmpty(getSubjectList()) && subjectId != 0) {
            headTextBuilder.append("·")
                    .append(getSelectedSubject().getName());
        }
        if (mView != null) {
            mView.setTitles(subHeading, headTextBuilder.toString());
        }
        AppMethodBeat.o(5791);
    }

    /**
     * When gameType is not 2 and a book id is set, the subject list is cut down in place to the
     * single matching id, so the dialog offers only that subject. The matching index is then
     * stored as both the selected and the temp position; the loop has no break, so with duplicate
     * ids the last match wins. Example: ids [1, 2, 3] and subjetId 2 leave [2] and position 0.
     * When nothing matches, both positions keep their earlier values.
     */
    public void setSelectedSubjectPosBySubjectId(int subjetId) {
        AppMethodBeat.i(5792);
        if (gameType != 2 && !TextUtils.isEmpty(bookId)) {
            rebuildFilterListIml(Collections.singletonList(subjetId), mSubjectList);
        }
        if (!Utils.isListEmpty(mSubjectList)) {
            for (int i = 0; i < mSubjectList.size(); i++) {
                if (subjetId == mSubjectList.get(i).getId()) {
                    selectedSubjectPos = i;
                    tempSubjectPos = i;
                }
            }
        }
        AppMethodBeat.o(5792);
    }

    /**
     * With no subject chosen, the subject dialog is shown and loading is skipped, which leaves
     * firstLoad true. Otherwise the first resume only clears firstLoad, because init already
     * loaded through firstLoadData. Each later resume reloads with the current selection, provided
     * a book id is set.
     */
    @Override
    public void onResume() {
        AppMethodBeat.i(5793);
        if (-1 == subjectId) {
            if (mView != null) {
                mView.showSelectSubjectDialog();
            }
            AppMethodBeat.o(5793);
            return;
        }
        if (!TextUtils.isEmpty(bookId)) {
            if (!firstLoad) {
                loadData();
            }
        }
        firstLoad = false;
        AppMethodBeat.o(5793);
    }

    /**
     * Shows cached first-level nodes straight away and then refreshes from the server unless
     * subjectId is -1. Both reads use the positions that init has just settled.
     */
    public void firstLoadData() {
        AppMethodBeat.i(5794);
        getKnowledgeBeanFromDB();
        if (-1 != subjectId) {
            loadData();
        }
        AppMethodBeat.o(5794);
    }

    /**
     * Picks the first grade that is enabled for the selected subject, then the first book version
     * enabled for that subject and grade, moving both the selected and the temp positions. The
     * grade must be chosen first because the version check reads selectedGradePos. If no item is
     * enabled, the position keeps its earlier value.
     */
    private void checkDatas() {
        AppMethodBeat.i(5795);
        int count = getGradeList().size();
        for (int i = 0; i < count; i++) {
            if (getFilterDialogItemEnable2(2, i)) {
                selectedGradePos = i;
                tempGradePos = i;
                break;
            }
        }

        count = getBookVersionList().size();
        for (int i = 0; i < count; i++) {
            if (getFilterDialogItemEnable2(3, i)) {
                tempBookVersionPos = i;
                selectedBookVersionPos = i;
                break;
            }
        }
        AppMethodBeat.o(5795);
    }

    /**
     * Chooses the request type. High-school users always use the general knowledge graph.
     * Otherwise, a real book id with gameType other than 2 uses the book graph, while a generated
     * default id or gameType 2 falls back to the general one. Progress and the range text are
     * shown before either request starts.
     */
    @Override
    public void loadData() {
        AppMethodBeat.i(5796);
        if (mView != null) {
            mView.showProgress();
            mView.updateSubjectRange(getRangeText(), true);
        }
        if (UserManager.getInstance().isHighSchool()) {
            getKnowledgeGraph();
            AppMethodBeat.o(5796);
            return;
        }
        if (gameType != 2 && !bookId.startsWith("DEFAULT_BOOK_ID")) {
            getBookKnowledgeGraph();
            AppMethodBeat.o(5796);
            return;
        }
        getKnowledgeGraph();
        AppMethodBeat.o(5796);
    }

    /**
     * Each call increments the counter. The first call after init sends only the book, the student
     * and, if non-zero, the subject; it also clears the range text and leaves the choice of grade
     * and version to the reply. Both branches send an update time of 0, unlike getKnowledgeGraph,
     * which sends the model's stored data version.
     */
    private void getBookKnowledgeGraph() {
        AppMethodBeat.i(5797);
        getBookKnowledgeGraphNetNum++;

        RequestCallBack.HttpCallBack httpCallBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String s) {
                AppMethodBeat.i(5781);
                if (onGetKnowledgeDataSuccessV2(s)) {
                    updateTitleAndSubjectRange();
                }
                // The analytics event fires on any success callback while the flag is set, whether
                // or not the body parsed. Clearing the flag keeps later reloads from reporting
                // again.
                if (knowledgeGraphClick) {
                    DataPointsBuriedUtils.INSTANCE.setNewModeKnowledge(getSelectedSubject().getId(), getSelectedSubject().getName(), getSelectedGrade().getId(), getSelectedGrade().getName(), getSelectedBookVersion().getId(), getSelectedBookVersion().getName());
                    knowledgeGraphClick = false;
                }
                AppMethodBeat.o(5781);
            }

            // A failed request does not touch the database: only the view is reset and told about
            // the failure.
            @Override
            public void failed(RequestFailBean requestFailBean) {
                AppMethodBeat.i(5784);
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                    mView.showRadarChart(false);
                }
                AppMethodBeat.o(5784);
            }
        };

        if (getBookKnowledgeGraphNetNum == 1) {
            BookKnowledgeGraphReqBean bookKnowledgeGraphReqBean = new BookKnowledgeGraphReqBean();
            bookKnowledgeGraphReqBean.setBookId(bookId);
            bookKnowledgeGraphReqBean.setStudentId(studentId);
            int subjectId = getSelectedSubject().getId();
            if (subjectId != 0) {
                bookKnowledgeGraphReqBean.setSubject(subjectId);
            }
            bookKnowledgeGraphReqBean.setUpdateTime(0L);
            if (mView != null) {
                mView.updateSubjectRange("", true);
            }
            mModel.getBookKnowledgeGraph(bookKnowledgeGraphReqBean, httpCallBack);
        } else {
            // Later requests need a non-zero book version, subject and grade. Each missing value
            // hides progress and the chart, shows its own toast and returns without sending
            // anything.
            BookKnowledgeGraphReqBean bookKnowledgeGraphReqBean = new BookKnowledgeGraphReqBean();
            bookKnowledgeGraphReqBean.setBookId(bookId);
            bookKnowledgeGraphReqBean.setStudentId(studentId);
            int bookVersionId = getSelectedBookVersion().getId();
            if (bookVersionId != 0) {
                bookKnowledgeGraphReqBean.setBookVersion(bookVersionId);
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择教材版本！");
                AppMethodBeat.o(5797);
                return;
            }
            int subjectId = getSelectedSubject().getId();
            if (subjectId != 0) {
                bookKnowledgeGraphReqBean.setSubject(subjectId);
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择科目！");
                AppMethodBeat.o(5797);
                return;
            }
            int term = getSelectedGrade().getId();
            if (term != 0) {
                bookKnowledgeGraphReqBean.setGrade(term);
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择学期！");
                AppMethodBeat.o(5797);
                return;
            }
            if (bookKnowledgeGraphReqBean.getGrade() != null && bookKnowledgeGraphReqBean.getBookVersion() == null) {
                AppMethodBeat.o(5797);
                return;
            }
            bookKnowledgeGraphReqBean.setUpdateTime(0L);
            mModel.getBookKnowledgeGraph(bookKnowledgeGraphReqBean, httpCallBack);
        }
        AppMethodBeat.o(5797);
    }

    /**
     * The range text is refreshed every time, but the title is rebuilt only in class mode, that
     * is, for a non-student user with a positive class id.
     */
    private void updateTitleAndSubjectRange() {
        AppMethodBeat.i(5798);
        if (mView != null) {
            mView.updateSubjectRange(getRangeText(), true);
            if (isForClass()){
                setTitleText();
            }

        }
        AppMethodBeat.o(5798);
    }

    /**
     * 请求知识结构
     */
    private void getKnowledgeGraph() {
        // The grade id is sent as both term and grade. The update time is the data version the
        // model holds for this student, book, term, subject, version and class.
        // onGetKnowledgeDataSuccess reads the reply as a list of changes.
        AppMethodBeat.i(5799);
        KnowledgeGraphReqBean knowledgeGraphReqBean = new KnowledgeGraphReqBean();
        // The student fields are left unset when studentId is 0, as when a teacher's Bundle
        // carries no student id.
        if (studentId != 0) {
            knowledgeGraphReqBean.setStudentName(studentName);
            knowledgeGraphReqBean.setStudentId(studentId);
        }
        int subjectId = getSelectedSubject().getId();
        if (subjectId != 0) {
            knowledgeGraphReqBean.setSubjectId(subjectId);
        }
//      查询学期跟年级
        int term = getSelectedGrade().getId();
        if (term != 0) {
            knowledgeGraphReqBean.setTerm(term);
            knowledgeGraphReqBean.setGrade(term);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("学期内容为空！");
            AppMethodBeat.o(5799);
            return;
        }

//        设置教材版本
        int bookVersion = getSelectedBookVersion().getId();
        if (bookVersion != 0) {
            knowledgeGraphReqBean.setBookVersion(bookVersion);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("教材版本为空！");
            AppMethodBeat.o(5799);
            return;
        }
        knowledgeGraphReqBean.setUpdateTime(mModel.getDataVersion(studentId, bookId, term, subjectId, bookVersion, classId));
        mModel.getKnowledgeGraphData(knowledgeGraphReqBean,
                new RequestCallBack.HttpCallBack() {
                    // After a success, the title and range are refreshed and the current positions
                    // are saved through depthStudyManager, the source init restores positions from
                    // for a generated default book id. onGetKnowledgeDataSuccess only schedules
                    // the database work, so these steps run before the new nodes are stored.
                    @Override
                    public void success(String s) {
                        AppMethodBeat.i(5785);
                        onGetKnowledgeDataSuccess(s);
                        updateTitleAndSubjectRange();
                        depthStudyManager.saveDepthStudyConfigDefaultSelectBean(selectedSubjectPos, selectedGradePos, selectedBookVersionPos);
                        AppMethodBeat.o(5785);
                    }

                    @Override
                    public void failed(RequestFailBean requestFailBean) {
                        AppMethodBeat.i(5788);
                        if (mView != null) {
                            mView.hideProgress();
                            mView.httpFailed(requestFailBean);
                            mView.showRadarChart(false);
                        }
                        AppMethodBeat.o(5788);
                    }
                });
        AppMethodBeat.o(5799);
    }

    /**
     * 知识图谱 数据收到的回调
     * 在线数据转换 本地数据库
     * 展示
     */
    private void onGetKnowledgeDataSuccess(String jsonStr) {
        // The reply is accepted only when its code is non-null and 0 and a response body is
        // present; any other reply shows the server's message and hides the chart. An empty string
        // hides progress and the chart without a message.
        AppMethodBeat.i(5800);
        if (TextUtils.isEmpty(jsonStr)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            AppMethodBeat.o(5800);
            return;
        }
        KnowledgeGraphBean knowledgeGraphBean = new Gson().fromJson(jsonStr, KnowledgeGraphBean.class);
        if (knowledgeGraphBean != null) {
            if (knowledgeGraphBean.getCode() != null && knowledgeGraphBean.getCode() == 0 && knowledgeGraphBean.getResponseBody() != null) {
                // Database work runs on the io scheduler, and the result is delivered on the main
                // thread. An empty change list maps to true, so the view is still refreshed from
                // what the database already holds. false comes only from calculateTree finding no
                // level-1 nodes.
                Observable.just(knowledgeGraphBean)
                        .map(new Function<KnowledgeGraphBean, Boolean>() {
                            @Override
                            public Boolean apply(KnowledgeGraphBean knowledgeGraphBean) {
                                AppMethodBeat.i(5846);
                                List<KnowledgeGraphNodeBeanN> nodes = knowledgeGraphBean.getResponseBody().getChanges();
                                if (!Utils.isListEmpty(nodes)) {
                                    long t1 = System.currentTimeMillis();
                                    updateKnowledgeNodesDB(nodes);
                                    // After merging, the whole stored set for this key is read
                                    // back, so that parents missing from the change list can still
                                    // be found when the tree is linked. The linked nodes are then
                                    // saved a second time.
                                    nodes = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                                    boolean calculateResult = calculateTree(nodes);
                                    if (calculateResult) {
                                        mModel.saveKnowledgeNodes(nodes);
                                        Log.d("tag", "耗时：" + (System.currentTimeMillis() - t1));
                                        AppMethodBeat.o(5846);
                                        return true;
                                    } else {
                                        AppMethodBeat.o(5846);
                                        return false;
                                    }
                                }
                                AppMethodBeat.o(5846);
                                return true;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            AppMethodBeat.i(5844);
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            if (aBoolean) {
                                getKnowledgeBeanFromDB();
                                AppMethodBeat.o(5844);
                                return;
                            } else {
                                CustomToastUtil.showErrorToast("服务器返回数据有误！");
                                AppMethodBeat.o(5844);
                                return;
                            }
                        }, throwable -> {
                            AppMethodBeat.i(5843);
                            CustomToastUtil.showErrorToast(throwable.getMessage());
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            AppMethodBeat.o(5843);
                        });

            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(knowledgeGraphBean.getMessage());
                }
            }
        }
        AppMethodBeat.o(5800);
    }

    /**
     * Returns true once a valid reply has been applied to the filters and the database work has
     * been scheduled, not when that work finishes. The caller's title and range refresh therefore
     * already sees the new positions. false means an empty string, a null parse result, a non-zero
     * code or a missing body.
     */
    private boolean onGetKnowledgeDataSuccessV2(String jsonStr) {
        AppMethodBeat.i(5801);
        if (TextUtils.isEmpty(jsonStr)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            AppMethodBeat.o(5801);
            return false;
        }
        KnowledgeGraphBeanV2 knowledgeGraphBean = new Gson().fromJson(jsonStr, KnowledgeGraphBeanV2.class);
        if (knowledgeGraphBean != null) {
            if (knowledgeGraphBean.getCode() != 0 || knowledgeGraphBean.getResponseBody() == null) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(knowledgeGraphBean.getMessage());
                }
                AppMethodBeat.o(5801);
                return false;
            }
            // Pruning must come before choosing defaults, because selectBookKnowledgeDefaultArg
            // turns ids into indexes of the pruned grade and version lists.
            rebuildFilterList(knowledgeGraphBean);

            // Only the reply to this presenter's first request picks the defaults; replies to
            // later requests keep the user's filter choice.
            if (getBookKnowledgeGraphNetNum == 1) {
                selectBookKnowledgeDefaultArg(knowledgeGraphBean.getResponseBody().getHistoryGameKnowledgeTreeResult());
            }
            Observable.just(knowledgeGraphBean)
                    .map(new Function<KnowledgeGraphBeanV2, Boolean>() {
                        @Override
                        public Boolean apply(KnowledgeGraphBeanV2 knowledgeGraphBean) {
                            AppMethodBeat.i(5840);
                            // This is the same pipeline as in onGetKnowledgeDataSuccess, except
                            // that the nodes come from the student knowledge tree list of the
                            // history result rather than from a change list.
                            List<KnowledgeGraphNodeBeanN> nodes = knowledgeGraphBean.getResponseBody().getHistoryGameKnowledgeTreeResult().getStudentKnowledgeTreeDtoList();
                            if (!Utils.isListEmpty(nodes)) {
                                long t1 = System.currentTimeMillis();
                                updateKnowledgeNodesDB(nodes);
                                nodes = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                                boolean calculateResult = calculateTree(nodes);
                                if (calculateResult) {
                                    mModel.saveKnowledgeNodes(nodes);
                                    Log.d("tag", "耗时：" + (System.currentTimeMillis() - t1));
                                    AppMethodBeat.o(5840);
                                    return true;
                                } else {
                                    AppMethodBeat.o(5840);
                                    return false;
                                }
                            }
                            AppMethodBeat.o(5840);
                            return true;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        AppMethodBeat.i(5838);
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        if (aBoolean) {
                            getKnowledgeBeanFromDB();
                            AppMethodBeat.o(5838);
                            return;
                        } else {
                            CustomToastUtil.showErrorToast("服务器返回数据有误！");
                            AppMethodBeat.o(5838);
                            return;
                        }
                    }, throwable -> {
                        AppMethodBeat.i(5837);
                        CustomToastUtil.showErrorToast(throwable.getMessage());
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        AppMethodBeat.o(5837);
                    });
            AppMethodBeat.o(5801);
            return true;
        }
        AppMethodBeat.o(5801);
        return false;
    }

    /**
     * Maps the ids in the reply to positions in the three lists and sets the selected and temp
     * positions alike, so the dialog opens on the same choice. An id that is not in its list
     * yields position 0, the first entry.
     */
    private void selectBookKnowledgeDefaultArg(KnowledgeGraphBeanV2.HistoryGameKnowledgeTreeResult responseBody) {
        AppMethodBeat.i(5802);
        Integer grade = responseBody.getGradeId();
        Integer subject = responseBody.getSubject();
        Integer bookVersion = responseBody.getBookVersion();

        selectedSubjectPos = selectBookKnowledgeDefaultArgIml(getSubjectList(), subject);
        selectedGradePos = selectBookKnowledgeDefaultArgIml(getGradeList(), grade);
        selectedBookVersionPos = selectBookKnowledgeDefaultArgIml(getBookVersionList(), bookVersion);
        tempSubjectPos = selectedSubjectPos;
        tempGradePos = selectedGradePos;
        tempBookVersionPos = selectedBookVersionPos;
        AppMethodBeat.o(5802);
    }

    /**
     * Linear search that returns the first index whose id equals type, or 0 when none does.
     * Example: ids [11, 12, 13] with type 13 give 2; type 99 gives 0, and so does an empty list.
     */
    private int selectBookKnowledgeDefaultArgIml(List<QuestionUserTypeBean> list, int type) {
        AppMethodBeat.i(5803);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == type) {
                AppMethodBeat.o(5803);
                return i;
            }
        }
        AppMethodBeat.o(5803);
        return 0;
    }

    /**
     * Narrows the grade and version lists to the ids the server reports for this book. The beans
     * at all four positions are captured before pruning, because removing earlier items shifts the
     * indexes. Example: grades [A, B, C] with C selected at 2 and a reply listing A and C leave
     * [A, C] and move the selection to 1. The subject list is not touched here.
     */
    private void rebuildFilterList(KnowledgeGraphBeanV2 knowledgeGraphBean) {
        AppMethodBeat.i(5804);
        final QuestionUserTypeBean selectedGrade = getSelectedGrade(selectedGradePos);
        final QuestionUserTypeBean tempGrade = getSelectedGrade(tempGradePos);
        final QuestionUserTypeBean selectedVersion = getSelectedBookVersion(selectedBookVersionPos);
        final QuestionUserTypeBean tempVersion = getSelectedBookVersion(tempBookVersionPos);
        rebuildFilterListIml(knowledgeGraphBean.getResponseBody().getBookVersion(), mBookVersionList);
        rebuildFilterListIml(knowledgeGraphBean.getResponseBody().getGradeList(), mGradeList);
        // 重构后按原选中项重新定位，已移除的选项位置为-1
        if (mGradeList != null) {
            selectedGradePos = mGradeList.indexOf(selectedGrade);
            tempGradePos = mGradeList.indexOf(tempGrade);
        }
        if (mBookVersionList != null) {
            selectedBookVersionPos = mBookVersionList.indexOf(selectedVersion);
            tempBookVersionPos = mBookVersionList.indexOf(tempVersion);
        }
        AppMethodBeat.o(5804);
    }

    /**
     * Keeps, in their original order, only the beans whose id is in idList, removing the rest in
     * place through the iterator. filterBeanList must therefore be modifiable, and any holder of
     * the same list sees the change. An empty idList clears the whole list, and an empty filter
     * list is left as it is. Example: ids [1, 2, 3, 4] filtered by [4, 2, 9] become [2, 4].
     */
    private void rebuildFilterListIml(List<Integer> idList, List<QuestionUserTypeBean> filterBeanList) {
        AppMethodBeat.i(5805);
        if (!Utils.isListEmpty(filterBeanList)) {
            if (!Utils.isListEmpty(idList)) {
                Set<Integer> bookVersonSet = new HashSet<>(idList);
                Iterator<QuestionUserTypeBean> iterator = filterBeanList.iterator();

                while (iterator.hasNext()) {
                    int filterBeanId = iterator.next().getId();
                    if (!bookVersonSet.contains(filterBeanId)) {
                        iterator.remove();
                    }
                }

            } else {
                filterBeanList.clear();
            }
        }

        AppMethodBeat.o(5805);
    }

    /**
     * 更新知识结构数据
     * 查询数据库中是否有数据
     * 没有，保存到数据库
     * 有 查询id,用本次更新
     *
     * @param nodes Node数组
     */
    private void updateKnowledgeNodesDB(List<KnowledgeGraphNodeBeanN> nodes) {
        // Every node is stamped with the current student, book, grade, subject, version and class
        // before its query string is built. These are the same six values the later database reads
        // in this class pass. The lookup runs one database query per node.
        AppMethodBeat.i(5806);
        for (KnowledgeGraphNodeBeanN node : nodes) {
            node.setStudentId(studentId);
            node.setBookId(bookId);
            node.setTermId(getSelectedGrade().getId());
            node.setSubjectId(getSelectedSubject().getId());
            node.setBookVersion(getSelectedBookVersion().getId());
            node.setClassId(classId);
            String query = KnowledgeGraphNodeBeanN.getQueryString(node.getStudentId(), node.getBookId(), node.getTermId(), node.getSubjectId(), node.getBookVersion(), node.getClassId());
            node.setQuery(query);
            KnowledgeGraphNodeBeanN searchedNode = mModel.querySingleKnowledgeNode(node, query);
            // When a stored match exists, its kId is carried over to the incoming node; nodes
            // without a match keep whatever kId they arrived with.
            if (searchedNode != null) {
                node.setkId(searchedNode.getkId());
            }
        }
        mModel.saveKnowledgeNodes(nodes);

        AppMethodBeat.o(5806);
    }

    /**
     * 从本地DB取出一级知识点
     * 展示
     */
    private void getKnowledgeBeanFromDB() {
        // bookId only starts the chain; the mapper reads the current fields and positions on the
        // io thread. The result replaces nodeBeanList on the main thread, so item clicks index the
        // same list the view was given. An empty result hides the chart.
        AppMethodBeat.i(5807);
        Observable.just(bookId)
                .map(new Function<String, List<KnowledgeGraphNodeBeanN>>() {
                    @Override
                    public List<KnowledgeGraphNodeBeanN> apply(String s) {
                        AppMethodBeat.i(5835);
                        List<KnowledgeGraphNodeBeanN> nodes = mModel.getLevel1KnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                        AppMethodBeat.o(5835);
                        return nodes;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(knowledgeGraphNodeBeanNS -> {
                    AppMethodBeat.i(5832);
                    nodeBeanList = knowledgeGraphNodeBeanNS;
                    if (mView != null) {
                        if (!Utils.isListEmpty(nodeBeanList)) {
                            mView.bindNodeData(nodeBeanList);
                        } else {
                            mView.showRadarChart(false);
                        }
                    }
                    AppMethodBeat.o(5832);
                });
        AppMethodBeat.o(5807);
    }

    /**
     * 计算树结构
     *
     * @param nodes ArrayList
     */
    private boolean calculateTree(List<KnowledgeGraphNodeBeanN> nodes) {
        // Buckets the nodes by level, takes the first level-0 node as the root (or a fresh node
        // when there is none) and hangs all level-1 nodes under it. It then links levels 2, 3 and
        // onward in order until a level is missing, so levels after a gap stay unlinked. Returns
        // false only when level 1 is absent or empty. Every node also receives the current book,
        // grade and subject.
        AppMethodBeat.i(5808);
        SparseArray<List<KnowledgeGraphNodeBeanN>> splitNodes = new SparseArray<>();
        for (KnowledgeGraphNodeBeanN node : nodes) {
            node.setBookId(bookId);
            node.setTermId(getSelectedGrade().getId());
            node.setSubjectId(getSelectedSubject().getId());
            // The cast holds because every list put into splitNodes is created as an ArrayList
            // just below.
            ArrayList<KnowledgeGraphNodeBeanN> nodeList = (ArrayList<KnowledgeGraphNodeBeanN>) splitNodes.get(node.getLevel());
            if (nodeList == null) {
                nodeList = new ArrayList<>();
                splitNodes.append(node.getLevel(), nodeList);
            }
            nodeList.add(node);
        }
        List<KnowledgeGraphNodeBeanN> nodeList;
        KnowledgeGraphNodeBeanN rootNode;
        if (splitNodes.get(0) != null) {
            nodeList = splitNodes.get(0);
            splitNodes.remove(0);
            if (!Utils.isListEmpty(nodeList)) {
                rootNode = nodeList.get(0);
            } else {
                rootNode = new KnowledgeGraphNodeBeanN();
            }
        } else {
            rootNode = new KnowledgeGraphNodeBeanN();
        }
        // This map starts with the level-1 nodes and gains every node linked later, so a level-3
        // node can find its level-2 parent by id. Each node carries the firstLevelId of its
        // level-1 ancestor. Example: A at level 1, B at level 2 with parent A, and C at level 3
        // with parent B give A.nodes [B] and B.nodes [C], with firstLevelId A for all three.
        HashMap<String, KnowledgeGraphNodeBeanN> firstLevelNodes = new HashMap<>(1);
        if (splitNodes.get(1) != null) {
            nodeList = splitNodes.get(1);
            splitNodes.remove(1);
            if (!Utils.isListEmpty(nodeList)) {
                rootNode.setNodes(nodeList);
                for (int i = 0; i < nodeList.size(); i++) {
                    KnowledgeGraphNodeBeanN firstNode = nodeList.get(i);
                    firstNode.setFirstLevelId(firstNode.getId());
                    firstLevelNodes.put(firstNode.getId(), firstNode);
                }
            } else {
                AppMethodBeat.o(5808);
                return false;
            }
        } else {
            AppMethodBeat.o(5808);
            return false;
        }

        int index = 2;
        KnowledgeGraphNodeBeanN parentNode;
        while (splitNodes.get(index) != null) {
            List<KnowledgeGraphNodeBeanN> listNode = splitNodes.get(index);
            for (int i = 0; i < listNode.size(); i++) {
                KnowledgeGraphNodeBeanN childNode = listNode.get(i);
                parentNode = firstLevelNodes.get(childNode.getParentId());
                // A child whose parent id is not in the map is skipped. It gets no firstLevelId
                // and no parent, but it stays in the caller's list and is still saved.
                if (parentNode != null) {
                    childNode.setFirstLevelId(parentNode.getFirstLevelId());
                    List<KnowledgeGraphNodeBeanN> laevs = parentNode.getNodes();
                    if (laevs == null) {
                        laevs = new ArrayList<>();
                        parentNode.setNodes(laevs);
                    }
                    laevs.add(childNode);
                    firstLevelNodes.put(childNode.getId(), childNode);
                }
            }
            index++;
        }
        AppMethodBeat.o(5808);
        return true;
    }

    /**
     * Joins the non-null subject, grade and version names, each followed by one space, so the text
     * ends with a space: names S, G and V give "S G V ". For high-school users, the grade and
     * version beans are built with only an id set.
     */
    @Override
    public String getRangeText() {
        AppMethodBeat.i(5809);
        String subjectStr = getSelectedSubject().getName();
        String termStr = getSelectedGrade().getName();
        String bookVersionStr = getSelectedBookVersion().getName();
        String rangeText = (subjectStr != null ? subjectStr + " " : "") +
                (termStr != null ? termStr + " " : "") +
                (bookVersionStr != null ? bookVersionStr + " " : "");
        AppMethodBeat.o(5809);
        return rangeText;
    }

    /**
     * Stops with a no-permission toast when knowledge-node training is off in the module config.
     * Otherwise it reports an analytics event with its last flag false and builds a type-2
     * question selection from the selected subject, grade and version. That selection goes to a
     * new SelectQuestionJudgePresenter, whose progress callbacks show and hide this view's
     * progress.
     */
    @Override
    public void clickOnPlayKnowledgeGraph(MyStudyInfoActivity activity) {
        AppMethodBeat.i(5810);
        Log.e("MyStudyInfoPresenter", "clickOnPlayKnowledgeGraph");

        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            AppMethodBeat.o(5810);
            return;
        }

        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(), getSelectedSubject().getName(), getSelectedGrade().getId(), getSelectedGrade().getName(), getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), false);


        SelectQuestionJudgePresenter.SelectQuestionJudgeBean selectQuestionBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        selectQuestionBean.setType(2);//根据知识结构选题目
        selectQuestionBean.setSubjectId(getSelectedSubject().getId());
        selectQuestionBean.setTermId(getSelectedGrade().getId());
        selectQuestionBean.setBookVersion(getSelectedBookVersion().getId());
        Log.e("MyStudyInfoPresenter", "selectQuestionBean:subject->" + selectQuestionBean.getSubjectId() + " termId->" + selectQuestionBean.getTermId() + " bookVersion->" + selectQuestionBean.getBookVersion());
        SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
        presenter.setOnListener(new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                AppMethodBeat.i(5786);
                if (mView != null) {
                    mView.showProgress();
                }
                AppMethodBeat.o(5786);
            }

            @Override
            public void onHideProgress() {
                AppMethodBeat.i(5787);
                if (mView != null) {
                    mView.hideProgress();
                }
                AppMethodBeat.o(5787);
            }
        });
        presenter.selectQuestion(activity, selectQuestionBean);
        AppMethodBeat.o(5810);
    }

    /**
     * The intent starts with the launch extras. Keys put afterwards, such as the student, book,
     * subject and class ids, replace same-named entries from the Bundle. position must be a valid
     * index into nodeBeanList, the list last bound to the view.
     */
    @Override
    public void startKnowledgeGraphActivity(int position, Activity context) {
        AppMethodBeat.i(5811);
        Intent intent = new Intent(context, KnowledgeGraphActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Nothing opens while the subject list or the node list is empty.
        if (Utils.isListEmpty(mSubjectList) || Utils.isListEmpty(nodeBeanList)) {
            AppMethodBeat.o(5811);
            return;
        }
        KnowledgeGraphNodeBeanN nodeBeanN = nodeBeanList.get(position);
        if (nodeBeanN == null) {
            AppMethodBeat.o(5811);
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBuryByFirstLevel(nodeBeanN.getId());

        // A node with no children in the database gets a dialog instead, so the detail screen is
        // opened only for nodes that have children.
        if (!nodeHasChildren(nodeBeanN)) {
            if (mView != null) {
                mView.showNoDetailStudyInfoDialog();
            }
            AppMethodBeat.o(5811);
            return;
        }
        //更新选中的一级知识点
        PaperDBManager.updateFirstLevelNode(nodeBeanN);

        // The header reads "grade·subject > node name", with the grade part left out for
        // high-school users.
        StringBuilder sb = new StringBuilder();
        if (!UserManager.getInstance().isHighSchool()) {// 高中不要学期
            sb.append(getSelectedGrade().getName()).append("·");
        }

        sb.append(getSelectedSubject().getName());
        sb.append(" > ");
        sb.append(nodeBeanList.get(position).getName());

        intent.putExtra("KEY_SUBJECT_NAME", sb.toString());
        intent.putExtra("KEY_STUDENT_ID", studentId);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_TERM", getSelectedGrade().getId());
        intent.putExtra("KEY_SUBJECT_ID", getSelectedSubject().getId());
        intent.putExtra("KEY_BOOK_VERSION", getSelectedBookVersion().getId());
        intent.putExtra("KEY_CLASS_ID", classId);
        context.startActivity(intent);
        AppMethodBeat.o(5811);
    }

    private boolean nodeHasChildren(KnowledgeGraphNodeBeanN nodeBeanN) {
        AppMethodBeat.i(5812);
        boolean nodeChild = mModel.getKnowledgeNodeChild(nodeBeanN.getId());
        AppMethodBeat.o(5812);
        return nodeChild;
    }

    /**
     * Caches depthStudyManager's list on the first call. The cached list is later pruned in place,
     * so callers get the narrowed list rather than a fresh one. Requires depthStudyManager, which
     * handleExtras sets before its first call.
     */
    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        AppMethodBeat.i(5813);
        if (mSubjectList == null) {
            mSubjectList = depthStudyManager.getSubjectList();
        }
        AppMethodBeat.o(5813);
        return mSubjectList;
    }

    /**
     * Never returns null: an empty list or a position outside 0..size-1, such as the -1 sentinel,
     * yields a freshly constructed bean, whose id and name callers read as usual.
     */
    @Override
    public QuestionUserTypeBean getSelectedSubject() {
        AppMethodBeat.i(5814);
        if(!Utils.isListEmpty(mSubjectList)&&selectedSubjectPos>=0&&selectedSubjectPos<mSubjectList.size()){
            Log.e("MyStudyInfoPresenter", "getSelectedSubject() mSubjectList->size:" + mSubjectList.size() + " selectedSubjectPos:" + selectedSubjectPos);
            QuestionUserTypeBean bean=mSubjectList.get(selectedSubjectPos);
            AppMethodBeat.o(5814);
            return bean;
        }
        QuestionUserTypeBean bean=new QuestionUserTypeBean();
        AppMethodBeat.o(5814);
        return bean;
    }

    /**
     * Applies the same bounds rule to any position, such as a temp one. It is used when checking
     * dialog items and when capturing beans before pruning.
     */
    @Override
    public QuestionUserTypeBean getSelectedSubject(int pos) {
        AppMethodBeat.i(5815);
        if(!Utils.isListEmpty(mSubjectList)&&pos>=0&&pos<mSubjectList.size()){
            QuestionUserTypeBean bean=mSubjectList.get(pos);
            AppMethodBeat.o(5815);
            return bean;
        }
        QuestionUserTypeBean bean=new QuestionUserTypeBean();
        AppMethodBeat.o(5815);
        return bean;
    }

    /**
     * Staging only; requests ignore this value until setSelectedPositions commits it.
     */
    @Override
    public void setTempSubjectPos(int tempSubjectPos) {
        this.tempSubjectPos = tempSubjectPos;
    }

    @Override
    public int getSelectedSubjectPos() {
        return selectedSubjectPos;
    }

    /**
     * Uses the same caching as getSubjectList; rebuildFilterList prunes this cached list in place.
     */
    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        AppMethodBeat.i(5816);
        if (mGradeList == null) {
            mGradeList = depthStudyManager.getGradeList();
        }
        AppMethodBeat.o(5816);
        return mGradeList;
    }

    /**
     * High-school users get a new bean that holds only the fixed grade id from UserManager,
     * whatever the position. Their requests and database keys therefore ignore the grade list.
     */
    @Override
    public QuestionUserTypeBean getSelectedGrade() {
        AppMethodBeat.i(5817);
        if (UserManager.getInstance().isHighSchool()) {// 高中固定
            QuestionUserTypeBean gradeBean = new QuestionUserTypeBean();
            gradeBean.setId(UserManager.getInstance().getHighSchoolGradeId());
            AppMethodBeat.o(5817);
            return gradeBean;
        }
        if(!Utils.isListEmpty(mGradeList)&&selectedGradePos>=0&&selectedGradePos<mGradeList.size()){
            Log.e("MyStudyInfoPresenter", "getSelectedGrade() mGradeList->size:" + mGradeList.size() + " selectedGradePos:" + selectedGradePos);
            QuestionUserTypeBean bean=mGradeList.get(selectedGradePos);
            AppMethodBeat.o(5817);
            return bean;
        }
        QuestionUserTypeBean bean=new QuestionUserTypeBean();
        AppMethodBeat.o(5817);
        return bean;
    }

    /**
     * Unlike the no-argument form, this skips the high-school rule and always reads the grade
     * list.
     */
    @Override
    public QuestionUserTypeBean getSelectedGrade(int pos) {
        AppMethodBeat.i(5818);
        if(!Utils.isListEmpty(mGradeList)&&pos>=0&&pos<mGradeList.size()){
            QuestionUserTypeBean bean=mGradeList.get(pos);
            AppMethodBeat.o(5818);
            return bean;
        }
        QuestionUserTypeBean bean=new QuestionUserTypeBean();
        AppMethodBeat.o(5818);
        return bean;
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
        AppMethodBeat.i(5819);
        if (mBookVersionList == null) {
            mBookVersionList = depthStudyManager.getBookVersionList();
        }
        AppMethodBeat.o(5819);
        return mBookVersionList;
    }

    /**
     * Applies the same high-school rule as getSelectedGrade, using the book version id from
     * UserManager.
     */
    @Override
    public QuestionUserTypeBean getSelectedBookVersion() {
        AppMethodBeat.i(5820);
        if (UserManager.getInstance().isHighSchool()) {
            QuestionUserTypeBean bookType = new QuestionUserTypeBean();
            bookType.setId(UserManager.getInstance().getHighSchoolBookVersion());
            AppMethodBeat.o(5820);
            return bookType;
        }
        if(!Utils.isListEmpty(mBookVersionList)&&selectedBookVersionPos>=0&&selectedBookVersionPos< mBookVersionList.size()){
            Log.e("MyStudyInfoPresenter", "getSelectedBookVersion() mBookVersionList->size:" + mBookVersionList.size() + " selectedBookVersionPos:" + selectedBookVersionPos);
            QuestionUserTypeBean bean=mBookVersionList.get(selectedBookVersionPos);
            AppMethodBeat.o(5820);
            return bean;
        }
        QuestionUserTypeBean bean=new QuestionUserTypeBean();
        AppMethodBeat.o(5820);
        return bean;
    }

    /**
     * No high-school override here; the version list is read directly.
     */
    @Override
    public QuestionUserTypeBean getSelectedBookVersion(int pos) {
        AppMethodBeat.i(5821);
        if(!Utils.isListEmpty(mBookVersionList)&&pos>=0&&pos<mBookVersionList.size()){
            QuestionUserTypeBean bean=mBookVersionList.get(pos);
            AppMethodBeat.o(5821);
            return bean;
        }
        QuestionUserTypeBean bean=new QuestionUserTypeBean();
        AppMethodBeat.o(5821);
        return bean;
    }

    @Override
    public int getSelectedBookVersionPos() {
        return selectedBookVersionPos;
    }

    @Override
    public void setTmpBookVersion(int tmpBookVersionPos) {
        this.tempBookVersionPos = tmpBookVersionPos;
    }

    @Override
    public String getStudentName() {
        return studentName;
    }

    /**
     * Tells the filter dialog whether an item can be picked, as a cascade. A subject (type 1) is
     * checked on its own, a grade (type 2) together with the temp subject, and a book version
     * (type 3) with the temp subject and temp grade. The dialog's in-progress choice thus narrows
     * the next list. Unknown types are enabled.
     */
    @Override
    public boolean getFilterDialogItemEnable(int type, int position) {
        AppMethodBeat.i(5823);
        boolean isEnable = true;
        switch (type) {
            case 1:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(position).getId());
                break;
            case 2:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(tempSubjectPos).getId(), getSelectedGrade(position).getId());
                break;
            case 3:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(tempSubjectPos).getId(), getSelectedGrade(tempGradePos).getId(), getSelectedBookVersion(position).getId());
                break;
            default:
        }
        AppMethodBeat.o(5823);
        return isEnable;
    }

    /**
     * Runs the same cascade against the committed positions instead of the temp ones; checkDatas
     * uses it during init, before any dialog has run.
     */
    public boolean getFilterDialogItemEnable2(int type, int position) {
        AppMethodBeat.i(5826);
        boolean isEnable = true;
        switch (type) {
            case 1:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(position).getId());
                break;
            case 2:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(selectedSubjectPos).getId(), getSelectedGrade(position).getId());
                break;
            case 3:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(selectedSubjectPos).getId(), getSelectedGrade(selectedGradePos).getId(), getSelectedBookVersion(position).getId());
                break;
            default:
        }
        AppMethodBeat.o(5826);
        return isEnable;
    }

    /**
     * Sets the temp position of the given type (1 subject, 2 grade, 3 version) to -1, so getters
     * for that position return a fresh bean. Other types are ignored.
     */
    @Override
    public void setFilterDialogItemUnEnable(int type) {
        switch (type) {
            case 1:
                tempSubjectPos = -1;
                break;
            case 2:
                tempGradePos = -1;
                break;
            case 3:
                tempBookVersionPos = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Commits all three temp positions at once; no data is reloaded here. subjectId follows the
     * new subject; if the position is -1 or the list is missing, the exception is caught and the
     * old subjectId stays. The analytics event is reported with its last flag true.
     */
    @Override
    public void setSelectedPositions() {
        AppMethodBeat.i(5829);
        selectedGradePos = tempGradePos;
        selectedSubjectPos = tempSubjectPos;
        selectedBookVersionPos = tempBookVersionPos;
        try {
            subjectId = mSubjectList.get(selectedSubjectPos).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BuryEvent buryEvent = new BuryEvent();
        buryEvent.setType(1001);
        buryEvent.setName("数据范围-我的学情");

        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(), getSelectedSubject().getName(), getSelectedGrade().getId(), getSelectedGrade().getName(), getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), true);
        AppMethodBeat.o(5829);
    }

    /**
     * Class mode means a non-student user with a positive class id. It decides whether
     * updateTitleAndSubjectRange rebuilds the title.
     */
    public boolean isForClass(){
        AppMethodBeat.i(5831);
        boolean forClass = !XHApplication.isStudent()&&classId>0;
        AppMethodBeat.o(5831);
        return forClass;
    }
}
