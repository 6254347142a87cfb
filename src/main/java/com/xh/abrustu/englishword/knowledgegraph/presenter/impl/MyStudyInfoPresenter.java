/*
 * Drives a study-information screen that shows a student's or a class's knowledge graph for a
 * chosen subject, grade and textbook version. Setup reads the caller's Bundle, or the logged-in
 * student, and fills three filter lists from DepthStudyManager. It then shows cached level-1 nodes
 * and asks the model for either the book graph or the default graph. Each reply's changed nodes
 * are merged into the local database on an IO thread, the full node set is rebuilt into a tree by
 * level and saved, and the level-1 nodes are read back and bound to the view. Each filter has a
 * temp position, which the filter dialog edits, and a selected position, which all requests read;
 * setSelectedPositions copies temp into selected. init must run before any other call because it
 * creates the model and the manager.
 */
package com.xh.abrustu.englishword.knowledgegraph.presenter.impl;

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
import com.xh.abrustu.englishword.knowledgegraph.bean.KnowledgeGraphBeanV2;
import com.xh.abrustu.englishword.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.englishword.knowledgegraph.model.IMyStudyInfoModel;
import com.xh.abrustu.englishword.knowledgegraph.model.impl.MyStudyInfoModel;
import com.xh.abrustu.englishword.knowledgegraph.presenter.IMyStudyInfoPresenter;
import com.xh.abrustu.englishword.knowledgegraph.ui.IMyStudyInfoView;
import com.xh.abrustu.englishword.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.englishword.knowledgegraph.ui.impl.MyStudyInfoActivity;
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
import java.util.Set;

/**
 * Every method brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same id, and
 * each early return calls o first so the pair stays balanced; keep that pattern when adding
 * returns. mView may be null at any time, so every view call is guarded.
 */
public class MyStudyInfoPresenter extends XhBasePresenter<IMyStudyInfoView> implements IMyStudyInfoPresenter {
    /**
     * The original Bundle is kept so startKnowledgeGraphActivity can forward all of its keys to
     * the next screen.
     */
    private Bundle extras;
    /**
     * Created in init; every network request and database read or write goes through it, so
     * nothing may run before init.
     */
    private IMyStudyInfoModel mModel;
    //学生id
    private int studentId = 0;
    /**
     * studentId above stays 0 when neither the extras nor the user supply one; getKnowledgeGraph
     * sends this name and the id only when the id is nonzero.
     */
    private String studentName;//学生的姓名
    /**
     * Set only on the teacher side. A value above 0 makes isForClass true, and it is one of the
     * six values that key every cached node row.
     */
    private int classId;//班级id

    private String className;//班级姓名

    /**
     * If empty after reading extras, it becomes DEFAULT_BOOK_ID_ plus subject and grade ids.
     * loadData treats that prefix as a request for the default graph. High-school users always get
     * "-1".
     */
    private String bookId;
    /**
     * A value of 2 sends loadData to the default graph and stops setSelectedSubjectPosBySubjectId
     * from narrowing the subject list.
     */
    private int gameType; //游戏type
    /**
     * -1 means no subject is known: loading is held back and onResume asks the user to pick one. 0
     * means the extra was missing and triggers a lookup by bookId.
     */
    private int subjectId;//科目id

    /**
     * Counts book-graph requests since init. Only the first request (count 1) sends bookId alone
     * and adopts the server's default filters; every later request must carry all three filter
     * ids.
     */
    private int getBookKnowledgeGraphNetNum;//获取教材知识图接口网络请求次数

    /**
     * The three lists load lazily from depthStudyManager and are later pruned in place, so the
     * filter dialog sees the pruned contents.
     */
    private List<QuestionUserTypeBean> mSubjectList;//科目数据筛选列表
    private List<QuestionUserTypeBean> mGradeList;
    private List<QuestionUserTypeBean> mBookVersionList;
    /**
     * -1 means no subject is chosen yet; init relies on tempSubjectPos still being -1 to detect
     * that the extras matched no subject.
     */
    private int tempSubjectPos = -1;//下拉列表中科目位置
    private int selectedSubjectPos = -1;//选中的科目位置
    /**
     * Grade and version positions start at 0, so the first list entry counts as selected until
     * something moves them; -1 marks an entry removed by pruning or cleared by the dialog.
     */
    private int selectedGradePos;//选中的学期位置
    private int tempGradePos;//下拉列表中学期位置
    private int selectedBookVersionPos;//选中的教材位置
    private int tempBookVersionPos;//下拉列表中教材位置
    /**
     * Level-1 nodes from the last database read; startKnowledgeGraphActivity indexes into this
     * list with the clicked position.
     */
    private List<KnowledgeGraphNodeBeanN> nodeBeanList;
    private DepthStudyManager depthStudyManager;
    /**
     * Stops the first onResume from loading again right after init has already called
     * firstLoadData.
     */
    private boolean firstLoad = true;
    /**
     * One-shot flag from the extras: the first successful book-graph reply reports the filters
     * once and then clears it.
     */
    private boolean knowledgeGraphClick;

    @Override
    public void init(Bundle extras) {
        AppMethodBeat.i(5787);
        // The model is created before handleExtras because later steps in init query it.
        mModel = new MyStudyInfoModel();
        this.extras = extras;
        handleExtras(extras);
        // bookId为默认标识时，使用保存的默认筛选项
        if (bookId.startsWith("DEFAULT_BOOK_ID") && (-1 == tempSubjectPos)) {
            tempSubjectPos = selectedSubjectPos = depthStudyManager.getSelectBean().getSubjectPos();
            tempGradePos = selectedGradePos = depthStudyManager.getSelectBean().getGradePos();
            tempBookVersionPos = selectedBookVersionPos = depthStudyManager.getSelectBean().getBookVersionPos();
        } else {
            checkDatas();
        }
        // Resetting the counter makes the next book request count as the first one, so the
        // server's default filters are adopted again.
        getBookKnowledgeGraphNetNum = 0;
        // Runs last, after every filter position is settled, because both the cache read and the
        // request use the selected filters.
        firstLoadData();
        AppMethodBeat.o(5787);
    }

    private void handleExtras(Bundle extras) {
        AppMethodBeat.i(5788);
        if (extras != null) {
            // getString returns null when the key is absent; an empty value is replaced by the
            // default id further down.
            bookId = extras.getString("KEY_BOOK_ID");
            gameType = extras.getInt("KEY_GAME_TYPE");
            knowledgeGraphClick = extras.getBoolean("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", false);
            subjectId = extras.getInt("KEY_SUBJECT_ID",0);
            // The two-argument getInt returns 0 when the key is missing. In that case the subject
            // is looked up from the book and the gap is reported as a caught exception, without
            // stopping.
            if (subjectId == 0) {
                subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
                CrashReport.postCatchedException(new Throwable("传递科目参数异常,subjectId:" + subjectId));
            }
            // Teachers get class and student details from the extras. Students always use their
            // own account, whether or not extras were passed.
            if (!XHApplication.isStudent()) {
                classId = extras.getInt("KEY_CLASS_ID");
                studentId = extras.getInt("KEY_STUDENT_ID");
                studentName = extras.getString("KEY_STUDENT_NAME");
                className = extras.getString("KEY_CLASS_NAME");
            } else {
                studentId = (int) UserManager.getInstance().getLongUserId();
                studentName = UserManager.getInstance().getUserName();
            }
        } else if (XHApplication.isStudent()) {
            studentId = (int) UserManager.getInstance().getLongUserId();
            studentName = UserManager.getInstance().getUserName();
        }
        // The manager must exist before the three list getters below, which fill the lists from it
        // on first use.
        depthStudyManager = new DepthStudyManager();
        getSubjectList();
        getGradeList();
        getBookVersionList();
        //没有bookId时生成默认标识
        if (TextUtils.isEmpty(bookId)) {
            // At this point selectedSubjectPos is still -1, so the subject part comes from a fresh
            // empty bean. The grade part comes from grade position 0 when the list has entries.
            bookId = "DEFAULT_BOOK_ID_" + getSelectedSubject().getId() + "_" + getSelectedGrade().getId();
        }
        // A subjectId of -1 skips matching, so tempSubjectPos stays -1 and init falls back to the
        // saved default filters.
        if (extras != null && -1 != subjectId) {
            setSelectedSubjectPosBySubjectId(subjectId);
        }
        // Only teacher screens opened with extras get a custom title. mView may not be attached
        // yet, which setTitleText allows for.
        if (extras != null && !XHApplication.isStudent()) {
            setTitleText();
        }
        // Overrides any earlier book id. loadData checks for high school before it looks at
        // bookId, so "-1" never reaches the book-graph branch.
        if (UserManager.getInstance().isHighSchool()) {
            bookId = "-1";
        }
        AppMethodBeat.o(5788);
    }

    private void setTitleText() {
        AppMethodBeat.i(5789);
        String name;
        // A class name takes priority. For example, class name "A" gives the title "A学情"; with no
        // class name and student "B" it gives "B的学情".
        if (!TextUtils.isEmpty(className)) {
            name = String.format(Locale.getDefault(), "%s学情", className);
        } else {
            name = String.format(Locale.getDefault(), "%s的学情", studentName);
        }
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(getSelectedGrade().getName());
        // The subtitle is the grade name alone, or "grade·subject" when a subject list exists and
        // subjectId is nonzero.
        if (!Utils.isListEmpty(getSubjectList()) && subjectId != 0) {
            sBuilder.append("·").append(getSelectedSubject().getName());
        }
        if (mView != null) {
            mView.setTitles(name, sBuilder.toString());
        }
        AppMethodBeat.o(5789);
    }

    public void setSelectedSubjectPosBySubjectId(int subjectId) {
        AppMethodBeat.i(5790);
        // Pruning keeps only entries whose id equals subjectId. If none match, the list empties,
        // the loop below finds nothing, and the positions keep their old values.
        if (gameType != 2 && !TextUtils.isEmpty(bookId)) {
            // 科目列表只保留当前科目
            rebuildFilterListIml(Collections.singletonList(subjectId), mSubjectList);
        }
        if (!Utils.isListEmpty(mSubjectList)) {
            // The loop does not break, so if the list holds the same id more than once the last
            // match wins.
            for (int i = 0; i < mSubjectList.size(); i++) {
                QuestionUserTypeBean bean = mSubjectList.get(i);
                if (subjectId == bean.getId()) {
                    tempSubjectPos = selectedSubjectPos = i;
                }
            }
        }
        AppMethodBeat.o(5790);
    }

    @Override
    public void onResume(){
        AppMethodBeat.i(5791);
        // Returns before clearing firstLoad, so firstLoad stays true until a subject is known. The
        // first resume after a subject is chosen therefore still skips loading.
        if (-1 == subjectId) {
            if (mView != null) {
                mView.showSelectSubjectDialog();
            }
            AppMethodBeat.o(5791);
            return;
        }
        // Later resumes refetch so the graph reflects progress made on other screens. The first
        // resume is skipped because init already loaded.
        if (!TextUtils.isEmpty(bookId) && !firstLoad) {
            loadData();
        }
        firstLoad = false;
        AppMethodBeat.o(5791);
    }
    public void firstLoadData() {
        AppMethodBeat.i(5792);
        // Cached nodes are shown first, so something appears while the network request is in
        // flight.
        getKnowledgeBeanFromDB();
        //科目id为-1时先不拉取图谱数据，等待用户选择科目
        if (-1 != subjectId) {
            loadData();
        }
        AppMethodBeat.o(5792);
    }

    private void checkDatas() {
        AppMethodBeat.i(5793);
        // Takes the first grade index that is valid for the selected subject. For example, flags
        // [false, true, true] give position 1. If none is valid, the position keeps its value.
        for (int j = 0, gradeCount = getGradeList().size(); j < gradeCount; j++) {
            if (getFilterDialogItemEnable2(2, j)) {
                tempGradePos = selectedGradePos = j;
                break;
            }
        }
        // Must follow the grade loop, because filter 3 checks each version against the
        // selectedGradePos chosen above.
        for (int k = 0, versionCount = getBookVersionList().size(); k < versionCount; k++) {
            if (getFilterDialogItemEnable2(3, k)) {
                tempBookVersionPos = selectedBookVersionPos = k;
                break;
            }
        }
        AppMethodBeat.o(5793);
    }

    @Override
    public void loadData() {
        AppMethodBeat.i(5794);
        if (mView != null) {
            // The range text is refreshed before the request with whatever filters are currently
            // selected.
            mView.showProgress();
            mView.updateSubjectRange(getRangeText(), true);
        }

        if (UserManager.getInstance().isHighSchool()) {
            // 体验学情 高中端
            getKnowledgeGraph();
            AppMethodBeat.o(5794);
            return;
        }

        // Book ids carrying the default prefix, and gameType 2, use the default graph. Every other
        // book id uses the book graph.
        if ((gameType != 2) && !bookId.startsWith("DEFAULT_BOOK_ID")) {
            //教材知识图内知识图谱
            getBookKnowledgeGraph();
        } else {
            //默认知识图谱
            getKnowledgeGraph();
        }
        AppMethodBeat.o(5794);
    }

    private void getBookKnowledgeGraph() {
        AppMethodBeat.i(5795);
        // The count rises before the branch, so the first call since init takes the count-1
        // branch.
        getBookKnowledgeGraphNetNum++;
        final RequestCallBack.HttpCallBack callBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String data) {
                AppMethodBeat.i(5774);
                // The title is updated only when the V2 reply was accepted. Acceptance is decided
                // before the async node merge finishes.
                if (onGetKnowledgeDataSuccessV2(data)) {
                    updateTitleAndSubjectRange();
                }
                // The report uses the selection as it stands after a first-request reply may have
                // replaced it with the server's defaults.
                if (knowledgeGraphClick) {
                    DataPointsBuriedUtils.INSTANCE.setNewModeKnowledge(getSelectedSubject().getId(),getSelectedSubject().getName(),
                            getSelectedGrade().getId(),getSelectedGrade().getName(),getSelectedBookVersion().getId(),getSelectedBookVersion().getName());
                    knowledgeGraphClick = false;
                }
                AppMethodBeat.o(5774);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                AppMethodBeat.i(5775);
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                    mView.showRadarChart(false);
                }
                AppMethodBeat.o(5775);
            }
        };
        int bookVersion;
        int subject;
        int term ;
        // The first request sends only the book, the student and a nonzero subject, so the server
        // chooses grade and version. Its reply supplies those defaults.
        if (1 == getBookKnowledgeGraphNetNum) {
            final BookKnowledgeGraphReqBean bookKnowledgeGraphReqBean = new BookKnowledgeGraphReqBean();
            bookKnowledgeGraphReqBean.setBookId(bookId);
            bookKnowledgeGraphReqBean.setStudentId(studentId);

            subject = getSelectedSubject().getId();
            if (subject != 0) {
                bookKnowledgeGraphReqBean.setSubject(subject);
            }
            bookKnowledgeGraphReqBean.setUpdateTime(0L);
            // 拉取新数据时 清空顶部数据
            if (mView != null) {
                // Clears the range text because the server may be about to change the selection.
                mView.updateSubjectRange("", true);
            }
            mModel.getBookKnowledgeGraph(bookKnowledgeGraphReqBean, callBack);
        } else {
            final BookKnowledgeGraphReqBean bookKnowledgeGraphReqBean = new BookKnowledgeGraphReqBean();
            bookKnowledgeGraphReqBean.setBookId(bookId);
            bookKnowledgeGraphReqBean.setStudentId(studentId);
            // Later requests check version, subject and term in that order. The first one that is
            // 0, which includes an unselected or pruned position, hides progress, shows a prompt
            // and sends nothing.
            bookVersion = getSelectedBookVersion().getId();

            if (bookVersion == 0) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择教材版本！");
                AppMethodBeat.o(5795);
                return;
            }
            bookKnowledgeGraphReqBean.setBookVersion(bookVersion);
            subject = getSelectedSubject().getId();
            if (subject == 0) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择科目！");
                AppMethodBeat.o(5795);
                return;
            }
            bookKnowledgeGraphReqBean.setSubject(subject);

            term = getSelectedGrade().getId();
            if (term == 0) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择学期！");
                AppMethodBeat.o(5795);
                return;
            }
            bookKnowledgeGraphReqBean.setGrade(term);
            if (bookKnowledgeGraphReqBean.getGrade() != null && bookKnowledgeGraphReqBean.getBookVersion() ==null) {
                AppMethodBeat.o(5795);
                return;
            }
            // Both branches send 0 as the update time, unlike getKnowledgeGraph, which sends the
            // stored data version.
            bookKnowledgeGraphReqBean.setUpdateTime(0L);
            mModel.getBookKnowledgeGraph(bookKnowledgeGraphReqBean, callBack);
        }
        AppMethodBeat.o(5795);
    }

    private void updateTitleAndSubjectRange() {
        AppMethodBeat.i(5796);
        if (mView != null) {
            mView.updateSubjectRange(getRangeText(), true);
            // Only class views rebuild the title, since the grade or subject shown in it may have
            // changed after a book reply.
            if(isForClass()){
                setTitleText();
            }
        }
        AppMethodBeat.o(5796);
    }

    private void getKnowledgeGraph() {
        AppMethodBeat.i(5797);
        final KnowledgeGraphReqBean reqBean = new KnowledgeGraphReqBean();
        // Student fields are included only for a nonzero id; the subject is included only when one
        // is selected.
        if (0 != studentId) {
            reqBean.setStudentName(studentName);
            reqBean.setStudentId(studentId);
        }
        int subjectID = getSelectedSubject().getId();
        if (subjectID != 0) {
            reqBean.setSubjectId(subjectID);
        }
        int term = getSelectedGrade().getId();
        // The same grade id is sent as both term and grade. A missing grade or version stops the
        // request with a toast.
        if (term != 0) {
            reqBean.setTerm(term);
            reqBean.setGrade(term);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("学期内容为空！");
            AppMethodBeat.o(5797);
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
            AppMethodBeat.o(5797);
            return;
        }

        // The stored data version for these six keys goes out as the update time, so the reply's
        // changes list can hold only nodes changed since then.
        final long dataVersion = mModel.getDataVersion(studentId, bookId, term, subjectID, bookVersion, classId);
        reqBean.setUpdateTime(dataVersion);
        mModel.getKnowledgeGraphData(reqBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String data) {
                AppMethodBeat.i(5778);
                // The title, range and saved default positions are updated after parsing starts,
                // whatever the reply contained.
                onGetKnowledgeDataSuccess(data);
                updateTitleAndSubjectRange();
                // These saved positions are what init restores the next time the screen opens with
                // a default book id.
                depthStudyManager.saveDepthStudyConfigDefaultSelectBean(selectedSubjectPos, selectedGradePos, selectedBookVersionPos);
                AppMethodBeat.o(5778);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                AppMethodBeat.i(5779);
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                    mView.showRadarChart(false);
                }
                AppMethodBeat.o(5779);
            }
        });
        AppMethodBeat.o(5797);
    }


    private void onGetKnowledgeDataSuccess(final String data) {
        AppMethodBeat.i(5800);
        // Empty data is treated as no graph: progress is hidden and the chart is turned off.
        if (TextUtils.isEmpty(data)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            AppMethodBeat.o(5800);
            return;
        }
        final KnowledgeGraphBean bean = new Gson().fromJson(data, KnowledgeGraphBean.class);
        if (bean != null) {
            // Only code 0 with a body counts as success; any other code shows the server's
            // message.
            if (bean.getCode() != null && bean.getCode().intValue() == 0
                    && bean.getResponseBody() != null) {
                //有数据返回
                Observable.just(bean)
                        .map(bean1 -> {
                            AppMethodBeat.i(5859);
                            final List<KnowledgeGraphNodeBeanN> changes = bean1.getResponseBody().getChanges();
                            if (Utils.isListEmpty(changes)) {
                                AppMethodBeat.o(5859);
                                return true;
                            }
                            long start = System.currentTimeMillis();
                            updateKnowledgeNodesDB(changes);
                            // The filters are read again at this point on the IO thread, so a
                            // selection change made meanwhile would affect which rows are loaded.
                            final List<KnowledgeGraphNodeBeanN> list = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                            final boolean success = calculateTree(list);
                            if (!success) {
                                AppMethodBeat.o(5859);
                                return false;
                            }
                            mModel.saveKnowledgeNodes(list);
                            Log.d("tag", "耗时：" + (System.currentTimeMillis() - start));
                            boolean flag = true;
                            AppMethodBeat.o(5859);
                            return flag;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(success -> {
                            AppMethodBeat.i(5858);
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            if (!success) {
                                CustomToastUtil.showErrorToast("服务器返回数据有误！");
                                AppMethodBeat.o(5858);
                                return;
                            }
                            getKnowledgeBeanFromDB();
                            AppMethodBeat.o(5858);
                        }, throwable -> {
                            AppMethodBeat.i(5857);
                            CustomToastUtil.showErrorToast(throwable.getMessage());
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            AppMethodBeat.o(5857);
                        });
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(bean.getMessage());
                }
            }
        }
        AppMethodBeat.o(5800);
    }

    /**
     * Returns true when the reply is accepted (code 0 with a body) and false for empty data or an
     * error code. The node merge then continues asynchronously and does not affect the result.
     */
    private boolean onGetKnowledgeDataSuccessV2(final String data) {
        AppMethodBeat.i(5803);
        if (TextUtils.isEmpty(data)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            AppMethodBeat.o(5803);
            return false;
        }
        final KnowledgeGraphBeanV2 bean = new Gson().fromJson(data,
                KnowledgeGraphBeanV2.class);
        if (bean != null) {
            if (bean.getCode() == 0 && bean.getResponseBody() != null) {
                //有数据返回
                rebuildFilterList(bean);// 去掉后台未返回的筛选项
                if (1 == getBookKnowledgeGraphNetNum) {//第一次请求时使用返回的默认筛选项
                    // Only the first request adopts the server's saved subject, grade and version.
                    // Later requests keep the user's choices, re-located by rebuildFilterList.
                    selectBookKnowledgeDefaultArg(bean.getResponseBody().getHistoryGameKnowledgeTreeResult());
                }

                Observable.just(bean)
                        .map(bean1 -> {
                            AppMethodBeat.i(5855);
                            // Same merge pipeline as the default graph; here the changed nodes
                            // come from the history tree result.
                            final List<KnowledgeGraphNodeBeanN> changes = bean1.getResponseBody().getHistoryGameKnowledgeTreeResult().getStudentKnowledgeTreeDtoList();
                            if (Utils.isListEmpty(changes)) {
                                AppMethodBeat.o(5855);
                                return true;
                            }
                            long start = System.currentTimeMillis();
                            updateKnowledgeNodesDB(changes);
                            final List<KnowledgeGraphNodeBeanN> list = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                            final boolean success = calculateTree(list);
                            if (!success) {
                                AppMethodBeat.o(5855);
                                return false;
                            }
                            mModel.saveKnowledgeNodes(list);
                            Log.d("tag", "耗时：" + (System.currentTimeMillis() - start));
                            boolean flag = true;
                            AppMethodBeat.o(5855);
                            return flag;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(success -> {
                            AppMethodBeat.i(5852);
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            if (!success) {
                                CustomToastUtil.showErrorToast("服务器返回数据有误！");
                                AppMethodBeat.o(5852);
                                return;
                            }
                            getKnowledgeBeanFromDB();
                            AppMethodBeat.o(5852);
                        }, throwable -> {
                            AppMethodBeat.i(5850);
                            CustomToastUtil.showErrorToast(throwable.getMessage());
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            AppMethodBeat.o(5850);
                        });
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(bean.getMessage());
                }
                AppMethodBeat.o(5803);
                return false;
            }
            // Reached only after the async work has been scheduled, so true does not mean the
            // nodes are already saved.
            AppMethodBeat.o(5803);
            return true;
        }
        AppMethodBeat.o(5803);
        return false;
    }

    /**
     * 处理加载默认教材知识图谱参数
     *
     * @param result
     */
    private void selectBookKnowledgeDefaultArg(KnowledgeGraphBeanV2.HistoryGameKnowledgeTreeResult result) {
        AppMethodBeat.i(5807);
        // Each id is unboxed when passed to selectBookKnowledgeDefaultArgIml, so the server must
        // return all three as non-null.
        Integer termNex = result.getGradeId();
        Integer subjectIdNex = result.getSubject();
        Integer bookVersionNex = result.getBookVersion();

        // Temp and selected are set together, so the filter dialog opens on the server's choice.
        tempSubjectPos = selectedSubjectPos = selectBookKnowledgeDefaultArgIml(getSubjectList(), subjectIdNex);
        tempGradePos = selectedGradePos = selectBookKnowledgeDefaultArgIml(getGradeList(), termNex);
        tempBookVersionPos = selectedBookVersionPos = selectBookKnowledgeDefaultArgIml(getBookVersionList(), bookVersionNex);
        AppMethodBeat.o(5807);
    }

    /**
     * 默认知识图谱请求条件
     *
     * @param list 范围
     * @param id   请求
     */
    private int selectBookKnowledgeDefaultArgIml(List<QuestionUserTypeBean> list, int id) {
        AppMethodBeat.i(5808);
        // Returns the first index whose id matches, or 0 when nothing matches. For example, ids
        // [3,5,7] give 1 for id 5 and 0 for id 9.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                AppMethodBeat.o(5808);
                return i;
            }
        }
        AppMethodBeat.o(5808);
        return 0;
    }

    // 调用筛选 列表数据 重构方法
    private void rebuildFilterList(KnowledgeGraphBeanV2 bean) {
        AppMethodBeat.i(5811);
        // The chosen beans are captured before pruning, because indices shift once entries are
        // removed.
        final QuestionUserTypeBean selectedGrade = getSelectedGrade(selectedGradePos);
        final QuestionUserTypeBean tempGrade = getSelectedGrade(tempGradePos);
        final QuestionUserTypeBean selectedVersion = getSelectedBookVersion(selectedBookVersionPos);
        final QuestionUserTypeBean tempVersion = getSelectedBookVersion(tempBookVersionPos);
        //按返回的数据重构教材版本和学期筛选列表
        rebuildFilterListIml(bean.getResponseBody().getBookVersion(), mBookVersionList);
        rebuildFilterListIml(bean.getResponseBody().getGradeList(), mGradeList);
        // 重构后按原选中项重新定位，已移除的选项位置为-1
        if (mGradeList != null) {
            // For example, grades [A,B,C] with C selected, and a server list holding only the ids
            // of A and C, leave [A,C] and selectedGradePos 1. A removed choice gives -1, and the
            // getters then return an empty bean.
            selectedGradePos = mGradeList.indexOf(selectedGrade);
            tempGradePos = mGradeList.indexOf(tempGrade);
        }
        if (mBookVersionList != null) {
            selectedBookVersionPos = mBookVersionList.indexOf(selectedVersion);
            tempBookVersionPos = mBookVersionList.indexOf(tempVersion);
        }
        AppMethodBeat.o(5811);
    }

    // 只保留id在后台数据中的筛选项
    private void rebuildFilterListIml(List<Integer> bean, List<QuestionUserTypeBean> local) {
        AppMethodBeat.i(5813);
        // An empty local list is left alone. An empty or null server list clears the local list
        // completely rather than keeping everything.
        if (!Utils.isListEmpty(local)) {
            if (!Utils.isListEmpty(bean)) {
                // Ids go into a set so that each entry's check is a hash lookup; removal goes
                // through the iterator so the list can change during the walk.
                Set<Integer> sets = new HashSet<>(bean);
                Iterator<QuestionUserTypeBean> iterator = local.iterator();
                while (iterator.hasNext()) {
                    if (!sets.contains(iterator.next().getId())) {
                        iterator.remove();
                    }
                }
            } else {
                //后台没有数据 直接清空
                local.clear();
            }
        }
        AppMethodBeat.o(5813);
    }

    private void updateKnowledgeNodesDB(List<KnowledgeGraphNodeBeanN> knowledgeNodesList) {
        AppMethodBeat.i(5816);
        // Each node is stamped with the six key fields and the query string derived from them, so
        // the rows can be found again later by these filters.
        for (KnowledgeGraphNodeBeanN knowledgeNode : knowledgeNodesList) {
            knowledgeNode.setStudentId(studentId);
            knowledgeNode.setBookId(bookId);
            knowledgeNode.setTermId(getSelectedGrade().getId());
            knowledgeNode.setSubjectId(getSelectedSubject().getId());
            knowledgeNode.setBookVersion(getSelectedBookVersion().getId());
            knowledgeNode.setClassId(classId);
            final String queryString = KnowledgeGraphNodeBeanN.getQueryString(knowledgeNode.getStudentId(), knowledgeNode.getBookId(), knowledgeNode.getTermId(), knowledgeNode.getSubjectId(), knowledgeNode.getBookVersion(), knowledgeNode.getClassId());
            knowledgeNode.setQuery(queryString);
            // If a row for this node already exists, its kId is copied over so the saved node
            // carries the identity of that stored row.
            final KnowledgeGraphNodeBeanN old = mModel.querySingleKnowledgeNode(knowledgeNode, queryString);
            if (old != null) {
                knowledgeNode.setkId(old.getkId());
            }
        }
        // Saved as one batch after every node has its key and kId.
        mModel.saveKnowledgeNodes(knowledgeNodesList);
        AppMethodBeat.o(5816);
    }


    private void getKnowledgeBeanFromDB() {
        AppMethodBeat.i(5818);
        // The emitted bookId is ignored by the mapper, which reads the fields directly. The query
        // runs on IO and the result is delivered on the main thread.
        Observable.just(bookId)
                .map(s -> {
                    AppMethodBeat.i(5848);
                    final List<KnowledgeGraphNodeBeanN> level1KnowledgeBeanFromDB
                            = mModel.getLevel1KnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                    AppMethodBeat.o(5848);
                    return level1KnowledgeBeanFromDB;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nodeBeanList -> {
                    AppMethodBeat.i(5847);
                    // The field is replaced even when the list is empty, so later clicks index
                    // into the newest result.
                    this.nodeBeanList = nodeBeanList;
                    if (mView != null) {
                        if (!Utils.isListEmpty(this.nodeBeanList)) {
                            mView.bindNodeData(this.nodeBeanList);
                        } else {
                            mView.showRadarChart(false);
                        }
                    }
                    AppMethodBeat.o(5847);
                });
        AppMethodBeat.o(5818);
    }


    private boolean calculateTree(List<KnowledgeGraphNodeBeanN> allNodes) {
        AppMethodBeat.i(5822);
        // Nodes are grouped by level, and each is first stamped with the current book, grade and
        // subject so the list saved afterwards carries them.
        final SparseArray<ArrayList<KnowledgeGraphNodeBeanN>> map = new SparseArray<>();
        for (KnowledgeGraphNodeBeanN node : allNodes) {
            node.setBookId(bookId);
            node.setTermId(getSelectedGrade().getId());
            node.setSubjectId(getSelectedSubject().getId());

            ArrayList<KnowledgeGraphNodeBeanN> list = map.get(node.getLevel());
            if (list == null) {
                list = new ArrayList<>();
                map.append(node.getLevel(), list);
            }
            list.add(node);
        }

        final KnowledgeGraphNodeBeanN root;
        // The first level-0 node becomes the root, or an empty bean if there is none. The root
        // only collects children and is not saved separately.
        if (map.get(0) != null) {
            ArrayList<KnowledgeGraphNodeBeanN> list = map.get(0);
            map.remove(0);
            if (!Utils.isListEmpty(list)) {
                root = list.get(0);
            } else {
                root = new KnowledgeGraphNodeBeanN();
            }
        } else {
            root = new KnowledgeGraphNodeBeanN();
        }
        final Map<String, KnowledgeGraphNodeBeanN> bookmarkMap = new HashMap<>();
        // Data with no level-1 nodes fails. Level-1 nodes are their own first-level ancestor and
        // seed the id lookup used for attaching deeper nodes.
        if (map.get(1) != null) {
            ArrayList<KnowledgeGraphNodeBeanN> list = map.get(1);
            map.remove(1);
            if (!Utils.isListEmpty(list)) {
                root.setNodes(list);
                for (int i = 0; i < list.size(); i++) {
                    final KnowledgeGraphNodeBeanN secondNode = list.get(i);
                    secondNode.setFirstLevelId(secondNode.getId());
                    bookmarkMap.put(secondNode.getId(), secondNode);
                }

                // Levels are walked 2, 3, 4 and so on, and the walk stops at the first missing
                // level. For example, with levels 2 and 4 present but not 3, the level-4 nodes are
                // never attached.
                int level = 2;
                while (map.get(level) != null) {
                    final ArrayList<KnowledgeGraphNodeBeanN> leaves = map.get(level);
                    for (int i = 0; i < leaves.size(); i++) {
                        final KnowledgeGraphNodeBeanN leaf = leaves.get(i);
                        // A leaf whose parent is not found is neither attached nor indexed, so its
                        // own descendants are skipped as well. An attached leaf inherits its
                        // parent's firstLevelId and becomes a parent for the next level.
                        KnowledgeGraphNodeBeanN parent = bookmarkMap.get(leaf.getParentId());
                        if (parent != null) {
                            leaf.setFirstLevelId(parent.getFirstLevelId());
                            List<KnowledgeGraphNodeBeanN> children = parent.getNodes();
                            if (children == null) {
                                children = new ArrayList<>();
                                parent.setNodes(children);
                            }
                            children.add(leaf);
                            bookmarkMap.put(leaf.getId(), leaf);
                        }
                    }
                    level++;
                }
                AppMethodBeat.o(5822);
                return true;
            } else {
                AppMethodBeat.o(5822);
                return false;
            }
        } else {//没有一级节点的异常数据
            AppMethodBeat.o(5822);
            return false;
        }
    }

    @Override
    public String getRangeText() {
        AppMethodBeat.i(5824);
        final String subject = getSelectedSubject().getName();
        final String grade = getSelectedGrade().getName();
        final String bookVersion = getSelectedBookVersion().getName();
        // Each non-null name is followed by a space. For example, subject "S", a null grade and
        // version "V" give "S V ".
        final String args = (subject == null ? "" : subject + " ") + (grade == null ? "" : grade + " ") + (bookVersion == null ? "" : bookVersion + " ");
        AppMethodBeat.o(5824);
        return args;
    }

    @Override
    public void clickOnPlayKnowledgeGraph(final MyStudyInfoActivity activity) {
        AppMethodBeat.i(5827);
        Log.e("MyStudyInfoPresenter", "clickOnPlayKnowledgeGraph");
        // Without the module switch the user only sees a no-permission toast, and nothing is
        // reported or opened.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {//没有权限
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            AppMethodBeat.o(5827);
            return;
        }

        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(),getSelectedSubject().getName(),getSelectedGrade().getId(),getSelectedGrade().getName(),getSelectedBookVersion().getId(),getSelectedBookVersion().getName(),false);

        final SelectQuestionJudgePresenter.SelectQuestionJudgeBean selectQuestionBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        // Type 2 with the currently selected subject, term and version is handed to
        // SelectQuestionJudgePresenter, which decides where to go. Its progress callbacks are
        // forwarded to this view.
        selectQuestionBean.setType(2);
        selectQuestionBean.setSubjectId(getSelectedSubject().getId());
        selectQuestionBean.setTermId(getSelectedGrade().getId());
        selectQuestionBean.setBookVersion(getSelectedBookVersion().getId());

        Log.e("MyStudyInfoPresenter", "selectQuestionBean:subject->" + selectQuestionBean.getSubjectId()
                + " termId->" + selectQuestionBean.getTermId() + " bookVersion->" + selectQuestionBean.getBookVersion());
        new SelectQuestionJudgePresenter().setOnListener(new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                AppMethodBeat.i(5785);
                if (mView != null) {
                    mView.showProgress();
                }
                AppMethodBeat.o(5785);
            }

            @Override
            public void onHideProgress() {
                AppMethodBeat.i(5786);
                if (mView != null) {
                    mView.hideProgress();
                }
                AppMethodBeat.o(5786);
            }
        }).selectQuestion(activity, selectQuestionBean);
        AppMethodBeat.o(5827);
    }

    @Override
    public void startKnowledgeGraphActivity(int position, Activity activity) {
        AppMethodBeat.i(5829);
        final Intent intent = new Intent(activity, KnowledgeGraphActivity.class);
        // The original extras are copied first so that the putExtra calls below overwrite the same
        // keys with the current selection.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Requires a non-empty subject list and loaded nodes; position must be a valid index into
        // nodeBeanList.
        if (!Utils.isListEmpty(mSubjectList) && !Utils.isListEmpty(nodeBeanList)) {
            KnowledgeGraphNodeBeanN nodeBean = nodeBeanList.get(position);
            if (nodeBean == null) {
                AppMethodBeat.o(5829);
                return;
            }
            DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBuryByFirstLevel(nodeBean.getId());
            // A node without children in the database shows a no-detail dialog instead of opening
            // the graph screen.
            boolean hasChildren = nodeHasChildren(nodeBean);
            if (!hasChildren) {
                if (mView != null) {
                    mView.showNoDetailStudyInfoDialog();
                }
                AppMethodBeat.o(5829);
                return;
            }
            //将一级节点存入到数据库
            PaperDBManager.updateFirstLevelNode(nodeBean);
            StringBuilder sBuilder = new StringBuilder();
            // The label is "grade·subject > node name", and the grade part is dropped for
            // high-school users.
            if(!UserManager.getInstance().isHighSchool()){
                sBuilder.append(getSelectedGrade().getName()).append("·");
            }
            intent.putExtra("KEY_SUBJECT_NAME", sBuilder.append(getSelectedSubject().getName()).append(" > ").append(nodeBeanList.get(position).getName()).toString());
            intent.putExtra("KEY_STUDENT_ID", studentId);
            intent.putExtra("KEY_BOOK_ID", bookId);
            intent.putExtra("KEY_TERM", getSelectedGrade().getId());
            intent.putExtra("KEY_SUBJECT_ID", getSelectedSubject().getId());
            intent.putExtra("KEY_BOOK_VERSION", getSelectedBookVersion().getId());
            intent.putExtra("KEY_CLASS_ID", classId);
            activity.startActivity(intent);
        }
        AppMethodBeat.o(5829);
    }

    private boolean nodeHasChildren(KnowledgeGraphNodeBeanN nodeBean) {
        AppMethodBeat.i(5830);
        boolean nodeHasChildren = mModel.getKnowledgeNodeChild(nodeBean.getId());
        AppMethodBeat.o(5830);
        return nodeHasChildren;
    }

    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        AppMethodBeat.i(5831);
        if (mSubjectList == null) {
            mSubjectList = depthStudyManager.getSubjectList();
        }
        AppMethodBeat.o(5831);
        return mSubjectList;
    }

    @Override
    public QuestionUserTypeBean getSelectedSubject() {
        AppMethodBeat.i(5833);
        // An out-of-range or -1 position returns a fresh empty bean rather than null, which is why
        // callers can chain getId and getName without checks.
        if (!Utils.isListEmpty(mSubjectList) && selectedSubjectPos >= 0 && selectedSubjectPos < mSubjectList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedSubject() mSubjectList->size:" + mSubjectList.size() + " selectedSubjectPos:" + selectedSubjectPos);
            QuestionUserTypeBean bean = mSubjectList.get(selectedSubjectPos);
            AppMethodBeat.o(5833);
            return bean;
        } else {
            QuestionUserTypeBean bean = new QuestionUserTypeBean();
            AppMethodBeat.o(5833);
            return bean;
        }
    }

    @Override
    public QuestionUserTypeBean getSelectedSubject(int position) {
        AppMethodBeat.i(5836);
        if (!Utils.isListEmpty(mSubjectList) && (position >= 0) && (position < mSubjectList.size())) {
            QuestionUserTypeBean bean = mSubjectList.get(position);
            AppMethodBeat.o(5836);
            return bean;
        } else {
            QuestionUserTypeBean bean = new QuestionUserTypeBean();
            AppMethodBeat.o(5836);
            return bean;
        }
    }


    @Override
    public void setTempSubjectPos(int position) {
        tempSubjectPos = position;
    }

    @Override
    public int getSelectedSubjectPos() {
        return selectedSubjectPos;
    }

    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        AppMethodBeat.i(5837);
        if (mGradeList == null) {
            mGradeList = depthStudyManager.getGradeList();
        }
        AppMethodBeat.o(5837);
        return mGradeList;
    }

    @Override
    public QuestionUserTypeBean getSelectedGrade() {
        AppMethodBeat.i(5838);
        // High-school users get a bean holding only the user's grade id; the grade list and
        // positions are ignored.
        if (UserManager.getInstance().isHighSchool()) {
            QuestionUserTypeBean bean = new QuestionUserTypeBean();
            bean.setId(UserManager.getInstance().getHighSchoolGradeId());
            AppMethodBeat.o(5838);
            return bean;
        }

        if (!Utils.isListEmpty(mGradeList) && selectedGradePos >= 0
                && selectedGradePos < mGradeList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedGrade() mGradeList->size:" +
                    mGradeList.size() + " selectedGradePos:" + selectedGradePos);
            QuestionUserTypeBean bean = mGradeList.get(selectedGradePos);
            AppMethodBeat.o(5838);
            return bean;
        } else {
            QuestionUserTypeBean bean = new QuestionUserTypeBean();
            AppMethodBeat.o(5838);
            return bean;
        }
    }

    @Override
    public QuestionUserTypeBean getSelectedGrade(int position) {
        AppMethodBeat.i(5839);
        if (!Utils.isListEmpty(mGradeList) && (position >= 0) && (position < mGradeList.size())) {
            QuestionUserTypeBean bean = mGradeList.get(position);
            AppMethodBeat.o(5839);
            return bean;
        } else {
            QuestionUserTypeBean bean = new QuestionUserTypeBean();
            AppMethodBeat.o(5839);
            return bean;
        }
    }


    @Override
    public void setTempGradePos(int position) {
        tempGradePos = position;
    }

    @Override
    public int getSelectedGradePos() {
        return selectedGradePos;
    }

    @Override
    public List<QuestionUserTypeBean> getBookVersionList() {
        AppMethodBeat.i(5840);
        if (mBookVersionList == null) {
            mBookVersionList = depthStudyManager.getBookVersionList();
        }
        AppMethodBeat.o(5840);
        return mBookVersionList;
    }


    @Override
    public QuestionUserTypeBean getSelectedBookVersion() {
        AppMethodBeat.i(5841);

        // As with grade, high-school users get a bean holding only the user's book version id.
        if (UserManager.getInstance().isHighSchool()) {
            QuestionUserTypeBean bean = new QuestionUserTypeBean();
            bean.setId(UserManager.getInstance().getHighSchoolBookVersion());
            AppMethodBeat.o(5841);
            return bean;
        }

        if (!Utils.isListEmpty(mBookVersionList) && selectedBookVersionPos >= 0
                && selectedBookVersionPos < mBookVersionList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedBookVersion() mBookVersionList->size:" +
                    mBookVersionList.size() + " selectedBookVersionPos:" + selectedBookVersionPos);
            QuestionUserTypeBean bean = mBookVersionList.get(selectedBookVersionPos);
            AppMethodBeat.o(5841);
            return bean;
        } else {
            QuestionUserTypeBean bean = new QuestionUserTypeBean();
            AppMethodBeat.o(5841);
            return bean;
        }
    }

    @Override
    public QuestionUserTypeBean getSelectedBookVersion(int position) {
        AppMethodBeat.i(5842);
        if (!Utils.isListEmpty(mBookVersionList) && (position >= 0) &&
                (position < mBookVersionList.size())) {
            QuestionUserTypeBean bean = mBookVersionList.get(position);
            AppMethodBeat.o(5842);
            return bean;
        } else {
            QuestionUserTypeBean bean = new QuestionUserTypeBean();
            AppMethodBeat.o(5842);
            return bean;
        }
    }

    @Override
    public int getSelectedBookVersionPos() {
        return selectedBookVersionPos;
    }

    @Override
    public void setTmpBookVersion(int position) {
        tempBookVersionPos = position;
    }

    @Override
    public String getStudentName() {
        return studentName;
    }

    @Override
    public boolean getFilterDialogItemEnable(int filter, int id) {
        AppMethodBeat.i(5843);
        boolean isEnable = true;
        switch (filter) {
            case 1:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(id).getId());
                break;
            case 2:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(tempSubjectPos).getId(),
                        getSelectedGrade(id).getId());
                break;
            case 3:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(tempSubjectPos).getId(),
                        getSelectedGrade(tempGradePos).getId(), getSelectedBookVersion(id).getId());
                break;
        }
        AppMethodBeat.o(5843);
        return isEnable;
    }

    /**
     * Same checks as getFilterDialogItemEnable, but against the committed selected positions;
     * checkDatas relies on this while temp and selected are being set together.
     */
    public boolean getFilterDialogItemEnable2(int filter, int id) {
        AppMethodBeat.i(5844);
        boolean isEnable = true;
        switch (filter) {
            case 1:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(id).getId());
                break;
            case 2:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(selectedSubjectPos).getId(), getSelectedGrade(id).getId());
                break;
            case 3:
                isEnable = depthStudyManager.isExistInRelative(getSelectedSubject(selectedSubjectPos).getId(),
                        getSelectedGrade(selectedGradePos).getId(), getSelectedBookVersion(id).getId());
                break;
        }
        AppMethodBeat.o(5844);
        return isEnable;
    }

    @Override
    public void setFilterDialogItemUnEnable(int subject) {
        // Clearing a temp position to -1 makes the matching getter return an empty bean until the
        // user picks again. Unknown values do nothing.
        switch (subject) {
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
        }
    }

    @Override
    public void setSelectedPositions() {
        AppMethodBeat.i(5845);
        // Commits all three pending choices at once, including any -1 left by
        // setFilterDialogItemUnEnable.
        selectedSubjectPos = tempSubjectPos;
        selectedGradePos = tempGradePos;
        selectedBookVersionPos = tempBookVersionPos;
        // If the list is null or the position is out of range, the exception is swallowed and
        // subjectId keeps its old value. For example, -1 stays -1, so onResume keeps asking for a
        // subject.
        try {
            QuestionUserTypeBean subjectObject = mSubjectList.get(selectedSubjectPos);
            subjectId = subjectObject.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //修改数据范围-我的学情
        BuryEvent buryEvent = new BuryEvent();
        buryEvent.setType(1001);
        buryEvent.setName("数据范围-我的学情");

        // Reported with true, while a practice click reports the same fields with false.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(),getSelectedSubject().getName(),getSelectedGrade().getId(),getSelectedGrade().getName(),getSelectedBookVersion().getId(),getSelectedBookVersion().getName(),true);
        AppMethodBeat.o(5845);
    }

    public boolean isForClass() {
        AppMethodBeat.i(5846);
        // True only for a non-student with a positive class id; a student screen or a missing
        // class id gives false.
        boolean isForClass = !XHApplication.isStudent() && classId>0;
        AppMethodBeat.o(5846);
        return isForClass;
    }

}
