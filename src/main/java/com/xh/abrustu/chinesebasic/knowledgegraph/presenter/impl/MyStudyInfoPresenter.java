/*
 * Drives a study-status screen that shows one student's or one class's knowledge graph for a
 * chosen subject, term and book version. init reads the launch extras, fills the three filter
 * lists from DepthStudyManager and picks starting positions. It then shows the nodes already
 * cached in the local database and asks the server for fresh data, either through the book
 * knowledge-graph request or the plain knowledge-graph request. A successful reply is merged into
 * the database on an io thread and rebuilt into a tree. The level-1 nodes are then read back and
 * bound to the view on the main thread. The filter dialog edits only the temp positions until
 * setSelectedPositions copies them into the selected ones that every request and lookup reads.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.xh.abrustu.math.knowledgegraph.bean.KnowledgeGraphBean;
import com.xh.abrustu.chinesebasic.knowledgegraph.bean.KnowledgeGraphBeanV2;
import com.xh.abrustu.chinesebasic.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.chinesebasic.knowledgegraph.model.IMyStudyInfoModel;
import com.xh.abrustu.chinesebasic.knowledgegraph.model.impl.MyStudyInfoModel;
import com.xh.abrustu.chinesebasic.knowledgegraph.presenter.IMyStudyInfoPresenter;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.IMyStudyInfoView;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl.MyStudyInfoActivity;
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
 * 我的学情
 */

public class MyStudyInfoPresenter extends XhBasePresenter<IMyStudyInfoView> implements IMyStudyInfoPresenter {
    /**
     * Created in init; every other method that touches the database or network uses it, so init
     * must run first.
     */
    private IMyStudyInfoModel mModel;
    private String studentName;
    private int classId;
    /**
     * Stays 0 when no student is known; getKnowledgeGraph then leaves the student name and id out
     * of the request.
     */
    private int studentId = 0;
    private List<KnowledgeGraphNodeBeanN> nodeBeanList;
    private List<QuestionUserTypeBean> mSubjectList;    //科目列表
    private List<QuestionUserTypeBean> mGradeList;      //学期列表
    private List<QuestionUserTypeBean> mBookVersionList;    //教材版本列表
    /**
     * -1 means no subject has been chosen yet; init checks for -1 to decide whether to restore the
     * saved default filter positions.
     */
    private int tempSubjectPos = -1;     //在筛选页面选择的科目
    private int tempGradePos;           //在筛选页面选择的学期
    private int tempBookVersionPos;     //在筛选页面选择的教材版本
    /**
     * While -1, getSelectedSubject returns an empty bean instead of a list entry.
     */
    private int selectedSubjectPos = -1;//实际选择的科目
    private int selectedGradePos;       //实际选择的学期
    private int selectedBookVersionPos; //实际选择的教材版本
    /**
     * A value starting with "DEFAULT_BOOK_ID" is built here when no book id was passed. Such a
     * value makes loadData take the plain knowledge-graph path. High-school users get "-1".
     */
    private String bookId;
    /**
     * A value of 2 sends loadData down the plain knowledge-graph path and stops
     * setSelectedSubjectPosBySubjectId from trimming the subject list.
     */
    private int gameType;

    private DepthStudyManager depthStudyManager;
    private String className;

    /**
     * -1 means no subject is known; onResume then opens the subject dialog and firstLoadData skips
     * the network request.
     */
    private int subjectId;
    /**
     * Lets the first onResume skip loadData, because init has already started a load through
     * firstLoadData.
     */
    private boolean firstLoad = true;

    /**
     * 是否从知识图谱入口点击「我的学情」
     */
    private boolean knowledgeGraphClick;
    //页面传入的参数
    private Bundle extras;

    /**
     * handleExtras has to run before the branch below, because it may set tempSubjectPos and
     * replaces an empty bookId. The request counter is reset so that the next book request counts
     * as the first one.
     */
    @Override
    public void init(Bundle bundle) {
        mModel = new MyStudyInfoModel();
        extras = bundle;
        //处理传递过来的科目、学期、教材版本参数
        handleExtras(bundle);
        // With a synthesized book id and no subject picked from the extras, the positions saved
        // after the last successful load are restored. Otherwise checkDatas picks the first grade
        // and version enabled for the selected subject.
        if (bookId.startsWith("DEFAULT_BOOK_ID") && -1 == tempSubjectPos) {
            //默认筛选条件
            tempSubjectPos = selectedSubjectPos = depthStudyManager.getSelectBean().getSubjectPos();
            tempGradePos = selectedGradePos = depthStudyManager.getSelectBean().getGradePos();
            tempBookVersionPos = selectedBookVersionPos = depthStudyManager.getSelectBean().getBookVersionPos();
        } else {
            checkDatas();
        }
        getBookKnowledgeGraphNetNum = 0;
        //页面加载时查询默认科目学期知识图谱，以便获取筛选的科目学期教材等范围数据
        firstLoadData();
    }


    /**
     * Reads identity and filter arguments from the bundle, then builds the filter lists. The order
     * matters: the manager must exist before the lists are filled, and the lists must exist before
     * the default book id is built from them. At that point the subject position is still -1 and
     * the grade position is 0.
     */
    private void handleExtras(Bundle bundle) {
        if (bundle != null) {
            bookId = bundle.getString("KEY_BOOK_ID");
            gameType = bundle.getInt("KEY_GAME_TYPE");
            knowledgeGraphClick = bundle.getBoolean("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", false);
            subjectId = bundle.getInt("KEY_SUBJECT_ID", 0);
            // A missing "KEY_SUBJECT_ID" reads as 0. The subject is then taken from the book's own
            // subject, and the event is reported to crash reporting as a caught exception.
            if (subjectId == 0) {
                subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
                CrashReport.postCatchedException(new Throwable("传递科目参数异常,subjectId:" + subjectId));
            }
            // Non-students (opened from a class or for another student) take class and student
            // from the extras. Students always use the logged-in user.
            if (!XHApplication.isStudent()) {
                classId = bundle.getInt("KEY_CLASS_ID");
                studentId = bundle.getInt("KEY_STUDENT_ID");
                studentName = bundle.getString("KEY_STUDENT_NAME");
                className = bundle.getString("KEY_CLASS_NAME");
            } else {
                // The user id is read as a long and cast to int for the request and database keys.
                studentId = (int) UserManager.getInstance().getLongUserId();
                studentName = UserManager.getInstance().getUserName();
            }

        } else if (XHApplication.isStudent()) {
            studentId = (int) UserManager.getInstance().getLongUserId();
            studentName = UserManager.getInstance().getUserName();
        }

        // The manager is created here rather than in init, because the list getters below read
        // from it.
        depthStudyManager = new DepthStudyManager();
        getSubjectList();
        getGradeList();
        getBookVersionList();

        // The default id joins the current subject id and the current grade id. At this point that
        // means the empty-bean subject and the grade at position 0.
        if (TextUtils.isEmpty(bookId)) {
            //默认配置
            bookId = "DEFAULT_BOOK_ID_" + getSelectedSubject().getId() + "_" + getSelectedGrade().getId();
        }
        // The subject is set before anything else reads the selection, so the screen opens on the
        // passed subject.
        if (null != bundle && -1 != subjectId) {
            //先设定科目，因为当前页面需要默认选中指定科目，其次再设定筛选范围科目
            setSelectedSubjectPosBySubjectId(subjectId);
        }
        // Only non-students opened with extras get a custom title; students keep the view's own
        // title.
        if (null != bundle && !XHApplication.isStudent()) {
            setTitleText();
        }

        //高中相关版本不使用默认版本号数据
        if (UserManager.getInstance().isHighSchool()) {
            // Replaces any id set above for high-school users. Because "-1" does not start with
            // the default prefix, init takes the checkDatas branch.
            bookId = "-1";
        }
    }

    /**
     * The class name wins over the student name. The description is the grade name, plus "·" and
     * the subject name when a subject list exists and subjectId is not 0.
     */
    private void setTitleText() {
        String title;
        if (!TextUtils.isEmpty(className)) {
            title = String.format(Locale.getDefault(),"%s学情", className);
        } else {
            title = String.format(Locale.getDefault(),"%s的学情", studentName);
        }
        StringBuilder description = new StringBuilder();
        description.append(getSelectedGrade().getName());
        if (!Utils.isListEmpty(getSubjectList()) && subjectId != 0) {
            description.append("·").append(getSelectedSubject().getName());
        }
        if (mView != null) {
            mView.setTitles(title, description.toString());
        }
    }

    //重置科目列表
    public void setSelectedSubjectPosBySubjectId(int subjectId) {
        // Except for game type 2, the subject list is cut down to this one id, so the filter then
        // offers only that subject. The list becomes empty if the id is not in it.
        if (gameType != 2 && !TextUtils.isEmpty(bookId)) {
            rebuildFilterListIml(Collections.singletonList(subjectId), mSubjectList);
        }
        // The loop does not break, so with duplicate ids the last match wins. If nothing matches,
        // both positions keep their old values.
        if (!Utils.isListEmpty(mSubjectList)) {
            for (int i = 0; i < mSubjectList.size(); i++) {
                if (subjectId == mSubjectList.get(i).getId()) {
                    selectedSubjectPos = i;
                    tempSubjectPos = i;
                }
            }
        }
    }

    /**
     * On each later return to the screen this reloads the current filter. It stops early to ask
     * for a subject when none is known.
     */
    @Override
    public void onResume() {
        //无科目参数时弹出科目选择
        if (-1 == subjectId) {
            if (mView != null) {
                mView.showSelectSubjectDialog();
            }
            return;
        }

        if (!TextUtils.isEmpty(bookId) && !firstLoad) {
            loadData();
        }
        firstLoad = false;
    }

    /**
     * 首次加载先展示数据库中的知识图谱，再请求网络数据以获取知识点范围的科目学期等数据
     */
    public void firstLoadData() {
        // Cached nodes are shown first so the screen is not blank while the request runs; the
        // network result later reloads them.
        getKnowledgeBeanFromDB();
        //无科目参数时不加载数据
        if (-1 != subjectId) {
            loadData();
        }
    }

    /**
     * Grades are checked first and versions second, because check type 3 reads selectedGradePos.
     * That position must already point at the newly chosen grade. When no entry is enabled, the
     * position keeps its previous value.
     */
    private void checkDatas() {
        int i = 0;
        for (int size = getGradeList().size(); i < size; i++) {
            if (getFilterDialogItemEnable2(2, i)) {
                tempGradePos = selectedGradePos = i;
                break;
            }
        }

        i = 0;
        for (int size = getBookVersionList().size(); i < size; i++) {
            if (getFilterDialogItemEnable2(3, i)) {
                tempBookVersionPos = selectedBookVersionPos = i;
                break;
            }
        }
    }

    /**
     * The range text is refreshed before the request so it matches the filters being loaded.
     */
    @Override
    public void loadData() {
        if (mView != null) {
            mView.showProgress();
            mView.updateSubjectRange(getRangeText(), true);
        }
        // High-school users always go through the plain knowledge-graph request, whatever the book
        // id or game type.
        if (UserManager.getInstance().isHighSchool()) {
            getKnowledgeGraph();
            return;
        }
        if (gameType == 2 || bookId.startsWith("DEFAULT_BOOK_ID")) {
            getKnowledgeGraph();
        } else {
            getBookKnowledgeGraph();
        }
    }

    /**记录请求次数，第一次请求走默认参数*/
    private int getBookKnowledgeGraphNetNum;
    /**
     * 教材知识图谱
     */
    private void getBookKnowledgeGraph() {
        // Counted before the request is built, so the first call sees 1 and takes the
        // default-argument branch. The success callback reads the same counter to decide whether
        // to adopt the server's defaults.
        getBookKnowledgeGraphNetNum++;
        RequestCallBack.HttpCallBack callBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                // The title and range are refreshed only when the reply was accepted. The tree
                // itself is still being built in the background at this point.
                boolean isSucess = onGetKnowledgeDataSuccessV2(response);
                if (isSucess) {
                    updateTitleAndSubjectRange();
                }
                // Reported once per presenter: the flag is cleared after the first successful
                // callback, whether or not the reply was accepted.
                if (knowledgeGraphClick) {
                    DataPointsBuriedUtils.INSTANCE.setNewModeKnowledge(
                            getSelectedSubject().getId(),
                            getSelectedSubject().getName(),
                            getSelectedGrade().getId(),
                            getSelectedGrade().getName(),
                            getSelectedBookVersion().getId(),
                            getSelectedBookVersion().getName());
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

        // The first request sends only the book, the student and an optional subject. The server's
        // reply then decides the default grade and version, so the range text is blanked until the
        // reply arrives.
        if (getBookKnowledgeGraphNetNum == 1) {
            BookKnowledgeGraphReqBean reqBean = new BookKnowledgeGraphReqBean();
            reqBean.setBookId(bookId);
            reqBean.setStudentId(studentId);
            int subjectId = getSelectedSubject().getId();
            if (subjectId != 0) {
                reqBean.setSubject(subjectId);
            }
            reqBean.setUpdateTime(0L);
            if (mView != null) {
                mView.updateSubjectRange("", true);
            }
            mModel.getBookKnowledgeGraph(reqBean, callBack);
        } else {
            // Later requests need a non-zero version, subject and grade, checked in that order.
            // The first missing one hides progress and the chart, shows a toast and returns
            // without sending anything.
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
            int termId = getSelectedGrade().getId();
            if (termId != 0) {
                reqBean.setGrade(termId);
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择学期！");
                return;
            }

            if (reqBean.getGrade() != null && reqBean.getBookVersion() == null) {
                return;
            }
            // Both branches send an update time of 0, unlike getKnowledgeGraph, which sends the
            // model's stored data version.
            reqBean.setUpdateTime(0L);
            mModel.getBookKnowledgeGraph(reqBean, callBack);
        }
    }

    /**
     * 更新标题与数据范围
     */
    private void updateTitleAndSubjectRange() {
        // Does nothing without a view; the title is rebuilt only when the screen belongs to a
        // class.
        if (mView != null) {
            mView.updateSubjectRange(getRangeText(), true);
            if (isForClass()) {
                setTitleText();
            }
        }
    }

    /**
     * 知识图谱
     */
    private void getKnowledgeGraph() {
        // Subject and student are optional, but a grade and a book version are required. Each
        // missing one ends the call with a toast and a hidden chart.
        KnowledgeGraphReqBean reqBean = new KnowledgeGraphReqBean();
        if (studentId != 0) {
            reqBean.setStudentName(studentName);
            reqBean.setStudentId(studentId);
        }
        int subjectId = getSelectedSubject().getId();
        if (subjectId != 0) {
            reqBean.setSubjectId(subjectId);
        }
        int termId = getSelectedGrade().getId();
        if (termId != 0) {
            reqBean.setTerm(termId);
            // The same term id fills both the term and the grade field.
            reqBean.setGrade(termId);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("学期内容为空！");
            return;
        }

        int bookVerdsion = getSelectedBookVersion().getId();
        if (bookVerdsion != 0) {
            reqBean.setBookVersion(bookVerdsion);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("教材版本为空！");
            return;
        }

        // The stored data version for this exact student, book, term, subject, version and class
        // key is sent as the update time. The reply is treated as a list of changes to merge into
        // the database.
        reqBean.setUpdateTime(mModel.getDataVersion(studentId, bookId, termId, subjectId, bookVerdsion, classId));
        mModel.getKnowledgeGraphData(reqBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                onGetKnowledgeDataSuccess(response);
                updateTitleAndSubjectRange();
                // After a successful reply the current positions are saved as the defaults that
                // init restores for a synthesized book id.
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
     * An empty reply hides the chart. Any code other than 0, or a missing body, shows the server
     * message. A null parse result changes nothing on screen.
     */
    private void onGetKnowledgeDataSuccess(String response) {
        if (TextUtils.isEmpty(response)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            return;
        }
        KnowledgeGraphBean knowledgeGraphBean = new Gson()
                .fromJson(response, KnowledgeGraphBean.class);
        if (knowledgeGraphBean != null) {
            if (knowledgeGraphBean.getCode() != null && knowledgeGraphBean.getCode() == 0
                    && knowledgeGraphBean.getResponseBody() != null) {

                // Runs on an io thread and emits false only when the tree cannot be built. An
                // empty change list emits true, so the cached nodes are still reread from the
                // database.
                Observable.just(knowledgeGraphBean)
                        .map(bean -> {
                            List<KnowledgeGraphNodeBeanN> nodeBeanList = bean.getResponseBody().getChanges();
                            if (!Utils.isListEmpty(nodeBeanList)) {
                                long s = System.currentTimeMillis();
                                // The changes are merged first. The complete node set for the
                                // current key is then read back, so the tree covers old and new
                                // nodes together.
                                updateKnowledgeNodesDB(nodeBeanList);
                                List<KnowledgeGraphNodeBeanN> nodeBeanList2 =
                                        mModel.getAllKnowledgeBeanFromDB(studentId,
                                                bookId, getSelectedGrade().getId(),
                                                getSelectedSubject().getId(),
                                                getSelectedBookVersion().getId(), classId);
                                if (calculateTree(nodeBeanList2)) {
                                    mModel.saveKnowledgeNodes(nodeBeanList2);
                                    Log.d("tag", "耗时：" + (System.currentTimeMillis() - s));
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                            return true;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            if (!aBoolean) {
                                CustomToastUtil.showErrorToast("服务器返回数据有误！");
                            } else {
                                getKnowledgeBeanFromDB();
                            }
                        }, throwable -> {
                            CustomToastUtil.showErrorToast(throwable.getMessage());
                            if (mView != null) {
                                mView.hideProgress();
                            }
                        });
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(knowledgeGraphBean.getMessage());
                }
            }
        }
    }

    /**
     * Returns true as soon as the reply is accepted and the background work is scheduled. The
     * caller therefore refreshes the title before the tree is saved.
     */
    private boolean onGetKnowledgeDataSuccessV2(String response) {
        if (TextUtils.isEmpty(response)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            return false;
        }
        KnowledgeGraphBeanV2 knowledgeGraphBean = new Gson()
                .fromJson(response, KnowledgeGraphBeanV2.class);
        if (knowledgeGraphBean != null) {
            if (knowledgeGraphBean.getCode() == 0 && knowledgeGraphBean.getResponseBody() != null) {
                //更新学期、教材版本等筛选列表
                rebuildFilterList(knowledgeGraphBean);

                //首次请求时按照接口返回的默认科目、学期、教材版本进行数据展示和筛选
                if (getBookKnowledgeGraphNetNum == 1) {
                    // Only the first request adopts the subject, grade and version the server
                    // reports. Later requests keep what the user picked.
                    selectBookKnowledgeDefaultArg(knowledgeGraphBean.getResponseBody().getHistoryGameKnowledgeTreeResult());
                }

                Observable.just(knowledgeGraphBean)
                        .map(bean -> {
                            // In this reply format the nodes sit inside the history result rather
                            // than in a change list. From here the steps match
                            // onGetKnowledgeDataSuccess.
                            List<KnowledgeGraphNodeBeanN> nodeBeanList = bean.getResponseBody().getHistoryGameKnowledgeTreeResult().getStudentKnowledgeTreeDtoList();
                            if (!Utils.isListEmpty(nodeBeanList)) {
                                long s = System.currentTimeMillis();
                                updateKnowledgeNodesDB(nodeBeanList);
                                List<KnowledgeGraphNodeBeanN> nodeBeanList2 =
                                        mModel.getAllKnowledgeBeanFromDB(studentId,
                                                bookId, getSelectedGrade().getId(),
                                                getSelectedSubject().getId(),
                                                getSelectedBookVersion().getId(), classId);
                                if (calculateTree(nodeBeanList2)) {
                                    mModel.saveKnowledgeNodes(nodeBeanList2);
                                    Log.d("tag", "耗时：" + (System.currentTimeMillis() - s));
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                            return true;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            if (!aBoolean) {
                                CustomToastUtil.showErrorToast("服务器返回数据有误！");
                            } else {
                                getKnowledgeBeanFromDB();
                            }
                        }, throwable -> {
                            CustomToastUtil.showErrorToast(throwable.getMessage());
                            if (mView != null) {
                                mView.hideProgress();
                            }
                        });
                return true;
            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(knowledgeGraphBean.getMessage());
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 点击筛选页面的「确认」按钮后，更新已选择的筛选条件,此时无需处理筛选列表
     */
    @Override
    public void setSelectedPositions() {
        // Commits the dialog's temp positions. If the temp subject position is -1 or out of range,
        // the lookup throws and subjectId keeps its old value.
        selectedGradePos = tempGradePos;
        selectedSubjectPos = tempSubjectPos;
        selectedBookVersionPos = tempBookVersionPos;
        try {
            subjectId = mSubjectList.get(selectedSubjectPos).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BuryEvent event = new BuryEvent();
        event.setType(1001);
        event.setName("数据范围-我的学情");
        // Reported with the last argument true. clickOnPlayKnowledgeGraph sends the same selection
        // with false.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(
                getSelectedSubject().getId(),
                getSelectedSubject().getName(),
                getSelectedGrade().getId(),
                getSelectedGrade().getName(),
                getSelectedBookVersion().getId(),
                getSelectedBookVersion().getName(),
                true);
    }

    /**
     * Sets both the temp and the selected position for each filter, so the dialog opens on the
     * server's defaults.
     */
    private void selectBookKnowledgeDefaultArg(KnowledgeGraphBeanV2.HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult) {
        Integer gradeId = historyGameKnowledgeTreeResult.getGradeId();
        Integer subject = historyGameKnowledgeTreeResult.getSubject();
        Integer bookVersion = historyGameKnowledgeTreeResult.getBookVersion();
        //页面加载后，展示知识图谱默认科目、学期、教材版本知识图谱数据，同时也用于筛选条件的默认选择
        tempSubjectPos = selectedSubjectPos = selectBookKnowledgeDefaultArgIml(getSubjectList(), subject);
        tempGradePos = selectedGradePos = selectBookKnowledgeDefaultArgIml(getGradeList(), gradeId);
        tempBookVersionPos = selectedBookVersionPos = selectBookKnowledgeDefaultArgIml(getBookVersionList(), bookVersion);
    }

    /**
     * Returns the first index whose id matches. An id that is not in the list falls back to index
     * 0, so the first entry is selected.
     */
    private int selectBookKnowledgeDefaultArgIml(List<QuestionUserTypeBean> list, int subject) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == subject) {
                return i;
            }
        }
        return 0;
    }


    /**
     * 根据接口返回重新构建学期、教材版本筛选列表
     */
    private void rebuildFilterList(KnowledgeGraphBeanV2 knowledgeGraphBean) {
        // The selected and temp beans are captured before trimming. The same objects stay in the
        // lists, so indexOf can find them again afterwards. An entry that was removed, or a
        // fallback empty bean, gives -1, and the getters then return empty beans.
        final QuestionUserTypeBean selectedGrade = getSelectedGrade(selectedGradePos);
        final QuestionUserTypeBean tempGrade = getSelectedGrade(tempGradePos);
        final QuestionUserTypeBean selectedVersion = getSelectedBookVersion(selectedBookVersionPos);
        final QuestionUserTypeBean tempVersion = getSelectedBookVersion(tempBookVersionPos);
        List<Integer> bookVersion = knowledgeGraphBean.getResponseBody().getBookVersion();
        rebuildFilterListIml(bookVersion,mBookVersionList);
        rebuildFilterListIml(knowledgeGraphBean.getResponseBody().getGradeList(),mGradeList);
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
     * 移除筛选列表中不在返回列表内的项，返回列表为空时清空筛选列表
     *
     * @param list       接口返回的 id 列表
     * @param filterList 筛选列表
     */
    private void rebuildFilterListIml(List<Integer> list, List<QuestionUserTypeBean> filterList) {
        // Changes the list in place. A null or empty filter list is left as it is, and an empty id
        // list clears the filter list. For example, filter ids 1, 2, 3 with a returned list of 2,
        // 3 keep only 2 and 3.
        if (Utils.isListEmpty(filterList)) return;
        if (!Utils.isListEmpty(list)) {
            HashSet<Integer> integers = new HashSet<>(list);
            Iterator<QuestionUserTypeBean> iterator = filterList.iterator();
            while(iterator.hasNext()){
                QuestionUserTypeBean next = iterator.next();
                if (!integers.contains(next.getId())){
                    iterator.remove();
                }
            }
        }else{
            filterList.clear();
        }
    }

    /**
     * Each incoming node is stamped with the current key fields and its query string, the key that
     * every database read here uses. The kId of a stored node with the same query is copied onto
     * the incoming node before the batch save.
     */
    private void updateKnowledgeNodesDB(List<KnowledgeGraphNodeBeanN> nodeBeanList) {
        for (KnowledgeGraphNodeBeanN nodeBeanN : nodeBeanList) {
            nodeBeanN.setStudentId(studentId);
            nodeBeanN.setBookId(bookId);
            nodeBeanN.setTermId(getSelectedGrade().getId());
            nodeBeanN.setSubjectId(getSelectedSubject().getId());
            nodeBeanN.setBookVersion(getSelectedBookVersion().getId());
            nodeBeanN.setClassId(classId);

            String query = KnowledgeGraphNodeBeanN.getQueryString(
                    nodeBeanN.getStudentId(),
                    nodeBeanN.getBookId(),
                    nodeBeanN.getTermId(),
                    nodeBeanN.getSubjectId(),
                    nodeBeanN.getBookVersion(),
                    nodeBeanN.getClassId());
            nodeBeanN.setQuery(query);

            KnowledgeGraphNodeBeanN oldNode = mModel.querySingleKnowledgeNode(nodeBeanN, query);
            if (oldNode != null) {
                nodeBeanN.setkId(oldNode.getkId());
            }
        }
        mModel.saveKnowledgeNodes(nodeBeanList);
    }

    /**
     * 从数据库获取知识图谱树
     */
    private void getKnowledgeBeanFromDB() {
        // The emitted bookId only starts the chain. The read uses the current selection on an io
        // thread, and the result replaces nodeBeanList, which startKnowledgeGraphActivity indexes
        // by position.
        Observable.just(bookId)
                .map(s -> mModel.getLevel1KnowledgeBeanFromDB(studentId, bookId,
                        getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nodeBeanList -> {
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
     * 按层级把节点组装成树
     */
    private boolean calculateTree(List<KnowledgeGraphNodeBeanN> nodeBeanList) {
        // Groups the nodes by level. The first level-0 node, or a new empty node, becomes the root
        // that holds the level-1 list. It returns false when level 1 is missing or empty.
        SparseArray<ArrayList<KnowledgeGraphNodeBeanN>> sparseArray = new SparseArray<>();
        for (KnowledgeGraphNodeBeanN nodeBeanN : nodeBeanList) {
            // Only book, term and subject are re-stamped here; version and class keep the values
            // read from the database.
            nodeBeanN.setBookId(bookId);
            nodeBeanN.setTermId(getSelectedGrade().getId());
            nodeBeanN.setSubjectId(getSelectedSubject().getId());
            ArrayList<KnowledgeGraphNodeBeanN> arrayList = sparseArray.get(nodeBeanN.getLevel());
            if (arrayList == null) {
                arrayList = new ArrayList<>();
                sparseArray.append(nodeBeanN.getLevel(), arrayList);
            }
            arrayList.add(nodeBeanN);
        }

        KnowledgeGraphNodeBeanN nodeBeanN0;

        if (sparseArray.get(0) != null) {
            List<KnowledgeGraphNodeBeanN> tempList = sparseArray.get(0);
            sparseArray.remove(0);
            if (!Utils.isListEmpty(tempList)) {
                nodeBeanN0 = tempList.get(0);
            } else {
                nodeBeanN0 = new KnowledgeGraphNodeBeanN();
            }
        } else {
            nodeBeanN0 = new KnowledgeGraphNodeBeanN();
        }

        final Map<String, KnowledgeGraphNodeBeanN> levelMap = new HashMap<>();

        int level = 1;
        if (sparseArray.get(level) != null) {
            List<KnowledgeGraphNodeBeanN> list = sparseArray.get(level);
            sparseArray.remove(level);
            if (!Utils.isListEmpty(list)) {
                nodeBeanN0.setNodes(list);
            } else {
                return false;
            }

            // Each level-1 node is its own first-level node and is registered by id, so level-2
            // nodes can find their parent.
            for (int i = 0; i < list.size(); i++) {
                KnowledgeGraphNodeBeanN nodeBeanN1 = list.get(i);
                nodeBeanN1.setFirstLevelId(nodeBeanN1.getId());
                levelMap.put(nodeBeanN1.getId(), nodeBeanN1);
            }

            level = 2;
            // Levels are walked upward until one is missing. Each node is attached to its parent
            // and inherits the parent's first-level id; a node whose parent is not registered is
            // skipped. For example, with levels 0, 1, 2 and 4, level 4 is never reached because
            // level 3 is absent.
            while (sparseArray.get(level) != null) {
                list = sparseArray.get(level);
                for (int i = 0; i < list.size(); i++) {
                    KnowledgeGraphNodeBeanN nodeBeanN2 = list.get(i);
                    KnowledgeGraphNodeBeanN nodeBeanN1 = levelMap.get(nodeBeanN2.getParentId());
                    if (nodeBeanN1 != null) {
                        nodeBeanN2.setFirstLevelId(nodeBeanN1.getFirstLevelId());
                        List<KnowledgeGraphNodeBeanN> subList = nodeBeanN1.getNodes();
                        if (subList == null) {
                            subList = new ArrayList<>();
                            nodeBeanN1.setNodes(subList);
                        }
                        subList.add(nodeBeanN2);
                        levelMap.put(nodeBeanN2.getId(), nodeBeanN2);
                    }
                }
                level++;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getRangeText() {
        // Each non-null name is followed by a space. For example, subject "S", grade "G" and a
        // null version give "S G ", trailing space included.
        String subject = getSelectedSubject().getName();
        String grade = getSelectedGrade().getName();
        String bookVersion = getSelectedBookVersion().getName();
        return   (subject == null ? "" : subject + " ") +
                (grade == null ? "" : grade + " ") +
                (bookVersion == null ? "" : bookVersion + " ");
    }

    @Override
    public void clickOnPlayKnowledgeGraph(MyStudyInfoActivity myStudyInfoActivity) {
        Log.e("MyStudyInfoPresenter", "clickOnPlayKnowledgeGraph");

        // Stops with a no-permission toast when knowledge-node training is off. Otherwise it asks
        // SelectQuestionJudgePresenter for type-2 questions for the current subject, term and
        // version, and mirrors that presenter's progress on the view.
        if(!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(
                getSelectedSubject().getId(),
                getSelectedSubject().getName(),
                getSelectedGrade().getId(),
                getSelectedGrade().getName(),
                getSelectedBookVersion().getId(),
                getSelectedBookVersion().getName(),
                false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean selectQuestionBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        selectQuestionBean.setType(2);
        selectQuestionBean.setSubjectId(getSelectedSubject().getId());
        selectQuestionBean.setTermId(getSelectedGrade().getId());
        selectQuestionBean.setBookVersion(getSelectedBookVersion().getId());
        Log.e("MyStudyInfoPresenter", "selectQuestionBean:subject->" + selectQuestionBean.getSubjectId()
                + " termId->" + selectQuestionBean.getTermId() + " bookVersion->" + selectQuestionBean.getBookVersion());

        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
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
                })
                .selectQuestion(myStudyInfoActivity, selectQuestionBean);
    }

    @Override
    public void startKnowledgeGraphActivity(int parentPos, Activity context) {
        // The original extras are copied first, and the keys set below override them with the
        // current filter values. Nothing happens when either the subject list or the loaded nodes
        // are empty.
        Intent intent = new Intent(context, KnowledgeGraphActivity.class);
        if(extras != null) {
            intent.putExtras(extras);
        }
        if (!Utils.isListEmpty(mSubjectList) && !Utils.isListEmpty(nodeBeanList)) {
            // parentPos indexes the level-1 nodes last read by getKnowledgeBeanFromDB, in the
            // order they were bound to the view.
            KnowledgeGraphNodeBeanN nodeBeanN = nodeBeanList.get(parentPos);
            if (nodeBeanN == null) {
                return;
            }
            DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBuryByFirstLevel(nodeBeanN.getId());

            // A node without children opens the no-detail dialog instead of the detail screen.
            if (!nodeHasChildren(nodeBeanN)) {
                if (mView != null) {
                    mView.showNoDetailStudyInfoDialog();
                }
                return;
            }
            //更新一级节点
            PaperDBManager.updateFirstLevelNode(nodeBeanN);
            StringBuilder subjectBuilder = new StringBuilder();
            //高中版没有年级
            if(!UserManager.getInstance().isHighSchool()) {
                subjectBuilder.append(getSelectedGrade().getName());
                subjectBuilder.append("·");
            }
            // Produces "grade·subject > node". High-school users get "subject > node" because they
            // have no grade name.
            subjectBuilder.append(getSelectedSubject().getName()).append(" > ").append(nodeBeanList.get(parentPos).getName());
            intent.putExtra("KEY_SUBJECT_NAME", subjectBuilder.toString());
            intent.putExtra("KEY_STUDENT_ID", studentId);
            intent.putExtra("KEY_BOOK_ID", bookId);
            intent.putExtra("KEY_TERM", getSelectedGrade().getId());
            intent.putExtra("KEY_SUBJECT_ID", getSelectedSubject().getId());
            intent.putExtra("KEY_BOOK_VERSION", getSelectedBookVersion().getId());
            intent.putExtra("KEY_CLASS_ID", classId);
            context.startActivity(intent);
        }
    }

    private boolean nodeHasChildren(KnowledgeGraphNodeBeanN nodeBeanN) {
        // The database is asked for children by node id; the in-memory tree is not used.
        return mModel.getKnowledgeNodeChild(nodeBeanN.getId());
    }

    /**
     * 科目
     * 获取所有的科目
     */
    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        // Filled lazily from the manager on the first call, which handleExtras makes. Later
        // trimming changes this same list.
        if (mSubjectList == null) {
            mSubjectList = depthStudyManager.getSubjectList();
        }
        return mSubjectList;
    }

    /**
     * 获取选择的科目
     */
    @Override
    public QuestionUserTypeBean getSelectedSubject() {
        // Never returns null: an empty list or a position outside the list, including -1, yields a
        // new empty bean.
        if (!Utils.isListEmpty(mSubjectList) && (selectedSubjectPos >= 0 && selectedSubjectPos < mSubjectList.size())) {
            Log.e("MyStudyInfoPresenter", "getSelectedSubject() mSubjectList->size:" + mSubjectList.size() + " selectedSubjectPos:" + selectedSubjectPos);
            return mSubjectList.get(selectedSubjectPos);
        } else {
            return new QuestionUserTypeBean();
        }

    }

    /**
     * 指定位置选择科目
     */
    @Override
    public QuestionUserTypeBean getSelectedSubject(int position) {
        if (!Utils.isListEmpty(mSubjectList) && (position >= 0 && position < mSubjectList.size())) {
            return mSubjectList.get(position);
        } else {
            return new QuestionUserTypeBean();
        }

    }

    @Override
    public void setTempSubjectPos(int subjectPos) {
        tempSubjectPos = subjectPos;
    }

    /**
     * 获取选择的科目的位置
     */
    @Override
    public int getSelectedSubjectPos() {
        return selectedSubjectPos;
    }


    /**
     * 学期
     * 获取所有的学期
     */
    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        if (mGradeList == null) {
            mGradeList = depthStudyManager.getGradeList();
        }
        return mGradeList;
    }

    /**
     * 获取选择的学期
     */
    @Override
    public QuestionUserTypeBean getSelectedGrade() {
        //高中版学情使用高中年级
        if (UserManager.getInstance().isHighSchool()) {
            // High-school users always get a bean holding only their grade id, whatever position
            // is selected, so the name stays unset.
            QuestionUserTypeBean questionUserTypeBean = new QuestionUserTypeBean();
            questionUserTypeBean.setId(UserManager.getInstance().getHighSchoolGradeId());
            return questionUserTypeBean;
        }
        if (!Utils.isListEmpty(mGradeList) && (selectedGradePos >= 0 && selectedGradePos < mGradeList.size())) {
            Log.e("MyStudyInfoPresenter", "getSelectedGrade() mGradeList->size:" + mGradeList.size() + " selectedGradePos:" + selectedGradePos);
            return mGradeList.get(selectedGradePos);
        } else {
            return new QuestionUserTypeBean();
        }

    }

    /**
     * 指定位置选择学期
     */
    @Override
    public QuestionUserTypeBean getSelectedGrade(int position) {
        // Used with temp positions by the filter dialog and by rebuildFilterList; it falls back to
        // an empty bean like the selected getter.
        if (!Utils.isListEmpty(mGradeList) && (position >= 0 && position < mGradeList.size())) {
            return mGradeList.get(position);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    @Override
    public void setTempGradePos(int gradePos) {
        tempGradePos = gradePos;
    }

    /**
     * 获取选择的学期的位置
     */
    @Override
    public int getSelectedGradePos() {
        return selectedGradePos;
    }

    /**
     * 获取所有的教材版本
     */
    @Override
    public List<QuestionUserTypeBean> getBookVersionList() {
        // Filled lazily from the manager, like the subject and grade lists.
        if (mBookVersionList == null) {
            mBookVersionList = depthStudyManager.getBookVersionList();
        }
        return mBookVersionList;
    }

    /**
     * 获取选择的教材版本
     */
    @Override
    public QuestionUserTypeBean getSelectedBookVersion() {
        //高中版学情使用指定的教材版本
        if (UserManager.getInstance().isHighSchool()) {
            // High-school users always get a bean holding only their assigned version id, so the
            // name stays unset.
            QuestionUserTypeBean questionUserTypeBean = new QuestionUserTypeBean();
            questionUserTypeBean.setId(UserManager.getInstance().getHighSchoolBookVersion());
            return questionUserTypeBean;
        }
        if (!Utils.isListEmpty(mBookVersionList) && (selectedBookVersionPos >= 0 && selectedBookVersionPos < mBookVersionList.size())) {
            Log.e("MyStudyInfoPresenter", "getSelectedBookVersion() mBookVersionList->size:" + mBookVersionList.size() + " selectedBookVersionPos:" + selectedBookVersionPos);
            return mBookVersionList.get(selectedBookVersionPos);
        } else {
            return new QuestionUserTypeBean();
        }

    }

    /**
     * 指定位置选择教材版本
     */
    @Override
    public QuestionUserTypeBean getSelectedBookVersion(int position) {
        // Position-based lookup with the same empty-bean fallback; the dialog checks use it for
        // temp positions.
        if (!Utils.isListEmpty(mBookVersionList) && (position >= 0 && position < mBookVersionList.size())) {
            return mBookVersionList.get(position);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    /**
     * 获取选择的教材版本的位置
     */
    @Override
    public int getSelectedBookVersionPos() {
        return selectedBookVersionPos;
    }

    @Override
    public void setTmpBookVersion(int tmpBookVersion) {
        tempBookVersionPos = tmpBookVersion;
    }

    @Override
    public String getStudentName() {
        return studentName;
    }

    @Override
    public boolean getFilterDialogItemEnable(int selectedFilterType, int position) {
        boolean enable = true;
        switch (selectedFilterType) {
            case 1:
                enable = depthStudyManager.isExistInRelative(
                        getSelectedSubject(position).getId());
                break;
            case 2:
                enable = depthStudyManager.isExistInRelative(
                        getSelectedSubject(tempSubjectPos).getId(),
                        getSelectedGrade(position).getId());
                break;
            case 3:
                enable = depthStudyManager.isExistInRelative(
                        getSelectedSubject(tempSubjectPos).getId(),
                        getSelectedGrade(tempGradePos).getId(),
                        getSelectedBookVersion(position).getId());
                break;
        }

        return enable;
    }

    /**
     * Same checks as getFilterDialogItemEnable, but built on the committed selected positions.
     * checkDatas uses it during init, before any dialog exists.
     */
    public boolean getFilterDialogItemEnable2(int selectedFilterType, int position) {
        boolean enable = true;
        switch (selectedFilterType) {
            case 1:
                enable = depthStudyManager.isExistInRelative(
                        getSelectedSubject(position).getId());
                break;
            case 2:
                enable = depthStudyManager.isExistInRelative(
                        getSelectedSubject(selectedSubjectPos).getId(),
                        getSelectedGrade(position).getId());
                break;
            case 3:
                enable = depthStudyManager.isExistInRelative(
                        getSelectedSubject(selectedSubjectPos).getId(),
                        getSelectedGrade(selectedGradePos).getId(),
                        getSelectedBookVersion(position).getId());
                break;
        }

        return enable;
    }



    /**
     * 在筛选过程中，当选择的科目、学期、教材版本没有可选择项的情况：
     * 需要将选择的筛选选项置为不可用；
     * 类型 (1:科目；2:学期；3:教材版本)
     */
    @Override
    public void setFilterDialogItemUnEnable(int selectedType) {
        // Setting a temp position to -1 makes lookups at that position return an empty bean. Any
        // other type is ignored.
        switch (selectedType) {
            case 1:
                tempSubjectPos = -1;
                break;
            case 2:
                tempGradePos = -1;
                break;
            case 3:
                tempBookVersionPos = -1;
                break;
        }
    }

    /**
     * 是否是从班级进入
     */
    public boolean isForClass() {
        // True only for a non-student with a positive class id. It controls whether the title is
        // rebuilt after a load.
        return !XHApplication.isStudent() && classId > 0;
    }

}
