/*
 * Loads the knowledge-graph study report for one student or class under a chosen subject, term and
 * textbook version, and gives the view a list of first-level knowledge nodes. init reads the
 * launch extras and picks starting positions; loadData then sends either a book request or a
 * general request through the model. Each response's nodes are stamped with the six selection
 * keys, saved, linked into a tree on an io thread and saved again, after which level-1 nodes are
 * re-read from the database and bound on the main thread. The selection is held as temp and
 * selected positions into three lists: the filter dialog edits temp, setSelectedPositions commits,
 * and requests read the selected ones. Book responses can also trim the grade and version lists
 * and, on the first request after init, choose the positions.
 */
package com.xh.abrustu.english.knowledgegraph.presenter.impl;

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
import com.xh.abrustu.english.knowledgegraph.bean.KnowledgeGraphBeanV2;
import com.xh.abrustu.english.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.english.knowledgegraph.model.IMyStudyInfoModel;
import com.xh.abrustu.english.knowledgegraph.model.impl.MyStudyInfoModel;
import com.xh.abrustu.english.knowledgegraph.presenter.IMyStudyInfoPresenter;
import com.xh.abrustu.english.knowledgegraph.ui.IMyStudyInfoView;
import com.xh.abrustu.english.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.english.knowledgegraph.ui.impl.MyStudyInfoActivity;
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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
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
 * The fields below are shared between the main thread and the io-thread map steps of the RxJava
 * chains, which read the selection positions and ids while building and saving node trees.
 */
public class MyStudyInfoPresenter extends XhBasePresenter<IMyStudyInfoView> implements IMyStudyInfoPresenter {


    /**
     * Created in init; network requests, the data version, node reads, saves and child lookups go
     * through it.
     */
    private IMyStudyInfoModel mModel;
    /**
     * Comes from extras. When empty it becomes "DEFAULT_BOOK_ID_<subject id>_<grade id>", and for
     * high-school users it is replaced by "-1". The DEFAULT_BOOK_ID prefix steers init and
     * loadData, and the value is also one of the six keys stamped on stored nodes.
     */
    private String bookId;
    /**
     * Kept so startKnowledgeGraphActivity can pass the same extras on before overriding the
     * selection keys.
     */
    private Bundle extras;

    /**
     * Level-1 nodes last read from the database; startKnowledgeGraphActivity indexes it by the
     * position the view reports.
     */
    private List<KnowledgeGraphNodeBeanN> nodeBeanList;
    private DepthStudyManager depthStudyManager;
    /**
     * Stays 0 for a teacher whose extras carry no student; getKnowledgeGraph omits the student
     * fields when it is 0.
     */
    private int studentId = 0;
    private List<QuestionUserTypeBean> mSubjectList;
    /**
     * Filter positions come in pairs: the temp value is edited by the filter dialog, and the
     * selected value is what requests use, copied over in setSelectedPositions. -1 means nothing
     * chosen; init uses tempSubjectPos == -1 to tell that no subject matched the extras.
     */
    private int tempSubjectPos = -1;
    private int selectedSubjectPos = -1;

    private List<QuestionUserTypeBean> mGradeList;
    /**
     * Grade and book version positions start at 0, the first list entry, unless init or a response
     * changes them.
     */
    private int tempGradePos;
    private int selectedGradePos;

    private List<QuestionUserTypeBean> mBookVersionList;
    private int tempBookVersionPos;
    private int selectedBookVersionPos;

    private String studentName;
    private int classId;
    private String className;
    /**
     * Read from extras. 0 triggers a fallback to the book's subject, and -1 means no subject yet,
     * which makes onResume ask the user to pick one instead of loading.
     */
    private int subjectId;
    private int gameType;
    /**
     * Counts getBookKnowledgeGraph calls since init. The call that raises it to 1 sends an
     * unfiltered request and adopts the server's history selection; later calls send the user's
     * filters.
     */
    private int getBookKnowledgeGraphNetNum;
    /**
     * Stops the first onResume from reloading, since init has already started a load.
     */
    private boolean firstLoad = true;

    /**
     * 是否对知识图谱进行了单次点击
     */
    private boolean knowledgeGraphClick;

    /**
     * Order matters: handleExtras creates depthStudyManager and fills the lists and bookId, and
     * only then can positions be chosen. For a default book with no matched subject, the saved
     * selection is restored (the one getKnowledgeGraph stores after a success). Otherwise
     * checkDatas picks the first grade and version that fit the selected subject. The counter is
     * reset so the first book request is the unfiltered one.
     */
    @Override
    public void init(Bundle extras) {
        mModel = new MyStudyInfoModel();
        this.extras = extras;
        handleExtras(extras);
        // bookId is not empty here because handleExtras fills it when the extras lack one.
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
     * Reads ids from extras, falling back to the logged-in user for students. It then loads the
     * filter lists and settles bookId, the subject position and the title.
     */
    private void handleExtras(Bundle extras) {
        if (extras != null) {
            bookId = extras.getString("KEY_BOOK_ID");
            gameType = extras.getInt("KEY_GAME_TYPE");
            knowledgeGraphClick = extras.getBoolean("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", false);
            subjectId = extras.getInt("KEY_SUBJECT_ID", 0);
            // A missing subject id is derived from the book and reported to the crash reporter as
            // a caught exception, without interrupting the flow.
            if (subjectId == 0) {
                subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
                CrashReport.postCatchedException(new Throwable("传递科目参数异常,subjectId:" + subjectId));
            }
            // Teachers view the class or student passed in the extras; students see their own
            // data, taken from UserManager.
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
        // The manager must exist before the three list getters below, which load lazily from it.
        // getSelectedSubject and its siblings read the list fields directly, so the lists have to
        // be loaded before anything asks for a selection.
        depthStudyManager = new DepthStudyManager();
        getSubjectList();
        getGradeList();
        getBookVersionList();
        // At this point selectedSubjectPos is still -1, so the subject part of the id comes from a
        // freshly built bean, while the grade part comes from position 0 of the grade list.
        if (TextUtils.isEmpty(bookId)) {
            bookId = "DEFAULT_BOOK_ID" + "_" + getSelectedSubject().getId() + "_" + getSelectedGrade().getId();
        }
        // Narrows the subject list to this id and points both subject positions at it; a subjectId
        // of -1 leaves the list and positions untouched.
        if (extras != null && -1 != subjectId) {
            setSelectedSubjectPosBySubjectId(subjectId);
        }
        if (extras != null && !XHApplication.isStudent()) {
            setTitleText();
        }
        // Applied last, after the title is set; loadData sends high-school users to
        // getKnowledgeGraph before it looks at the bookId prefix.
        if (UserManager.getInstance().isHighSchool()) {
            bookId = "-1";
        }
    }

    /**
     * The heading uses the class name when present, else the student name; for example, className
     * "3班" gives "3班学情". The subtitle is the grade name, followed by "·" and the subject name only
     * when the subject list is non-empty and subjectId is not 0.
     */
    private void setTitleText() {
        String name = !TextUtils.isEmpty(className) ? String.format(Locale.getDefault(), "%s学情", className)
                : String.format(Locale.getDefault(), "%s的学情", studentName);
        StringBuilder rangeTxt = new StringBuilder();
        rangeTxt.append(getSelectedGrade().getName());
        if (!Utils.isListEmpty(getSubjectList()) && subjectId != 0) {
            rangeTxt.append("·");
            rangeTxt.append(getSelectedSubject().getName());
        }
        if (mView != null) {
            mView.setTitles(name, rangeTxt.toString());
        }
    }

    /**
     * 通过科目Id 设置默认科目位置
     */
    public void setSelectedSubjectPosBySubjectId(int subjectId) {
        // Unless gameType is 2, the subject list is cut in place down to entries with this id, so
        // after a match the chosen subject sits at the start. If no entry matches, the list is
        // emptied.
        if (gameType != 2 && !TextUtils.isEmpty(bookId)) {
            rebuildFilterListIml(Collections.singletonList(subjectId), mSubjectList);
        }
        if (!Utils.isListEmpty(mSubjectList)) {
            // The loop does not break, so with duplicate ids the last match wins; with no match,
            // both positions keep their old values.
            for (int i = 0; i < mSubjectList.size(); i++) {
                if (subjectId == mSubjectList.get(i).getId()) {
                    selectedSubjectPos = i;
                    tempSubjectPos = i;
                }
            }
        }
    }

    /**
     * A missing subject (-1) opens the subject picker and skips loading. The first resume after
     * init is skipped because init already loaded; later resumes reload for the current selection.
     */
    @Override
    public void onResume() {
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
     * Shows what is cached for the current selection first, then requests fresh data unless no
     * subject is set. Both run asynchronously; a successful network result re-reads the database
     * and rebinds the view.
     */
    public void firstLoadData() {
        getKnowledgeBeanFromDB();
        if (-1 != subjectId) {
            loadData();
        }
    }

    /**
     * Grade is chosen before version because the version check (type 3 of
     * getFilterDialogItemEnable2) reads selectedGradePos. Each loop takes the first enabled index,
     * and if none is enabled the position keeps its earlier value. Example: with grades enabled
     * only at index 2, both grade positions become 2.
     */
    private void checkDatas() {
        for (int i = 0, len = getGradeList().size(); i < len; i++) {
            if (getFilterDialogItemEnable2(2, i)) {
                selectedGradePos = i;
                tempGradePos = i;
                break;
            }
        }
        for (int i = 0, len = getBookVersionList().size(); i < len; i++) {
            if (getFilterDialogItemEnable2(3, i)) {
                tempBookVersionPos = i;
                selectedBookVersionPos = i;
                break;
            }
        }
    }

    /**
     * High-school users and default book ids (or gameType 2) use the general knowledge-graph
     * request; a real book id uses the book request. The range text shown here is refreshed again
     * after a successful response.
     */
    @Override
    public void loadData() {
        if (mView != null) {
            mView.showProgress();
            mView.updateSubjectRange(getRangeText(), true);
        }
        if (UserManager.getInstance().isHighSchool()) {
            getKnowledgeGraph();
            return;
        }
        if (gameType != 2 && !bookId.startsWith("DEFAULT_BOOK_ID")) {
            getBookKnowledgeGraph();
        } else {
            getKnowledgeGraph();
        }
    }

    private void getBookKnowledgeGraph() {
        // Incremented before the branch below, so the first call after init sees 1.
        ++getBookKnowledgeGraphNetNum;

        RequestCallBack.HttpCallBack httpCallBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {
                // The title and range are refreshed only when the response was accepted, since
                // that is when the filter lists and, on the first call, the positions may have
                // changed.
                if (onGetKnowledgeDataSuccessV2(result)) {
                    updateTitleAndSubjectRange();
                }
                // One-shot: the new-mode data point is recorded on the first success callback
                // after a click and then cleared, so reloads do not record it again.
                if (knowledgeGraphClick) {
                    DataPointsBuriedUtils.INSTANCE.setNewModeKnowledge(getSelectedSubject().getId(), getSelectedSubject().getName(),
                            getSelectedGrade().getId(), getSelectedGrade().getName(), getSelectedBookVersion().getId(), getSelectedBookVersion().getName());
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
        // The first request carries only book, student and, if set, subject. The response then
        // decides the grade and version through selectBookKnowledgeDefaultArg, which is why the
        // range text is blanked meanwhile.
        if (getBookKnowledgeGraphNetNum == 1) {
            BookKnowledgeGraphReqBean requestBean = new BookKnowledgeGraphReqBean();
            requestBean.setBookId(bookId);
            requestBean.setStudentId(studentId);
            int subject = getSelectedSubject().getId();
            if (subject != 0) {
                requestBean.setSubject(subject);
            }
            // Book requests send an update time of 0 in both branches, unlike getKnowledgeGraph,
            // which sends the model's stored data version.
            requestBean.setUpdateTime(0L);
            if (mView != null) {
                mView.updateSubjectRange("", true);
            }
            mModel.getBookKnowledgeGraph(requestBean, httpCallBack);
        } else {
            // Later requests need version, subject and term, checked in that order. The first id
            // found to be 0 hides progress and the chart, shows a toast and returns without
            // sending anything.
            BookKnowledgeGraphReqBean requestBean = new BookKnowledgeGraphReqBean();
            requestBean.setBookId(bookId);
            requestBean.setStudentId(studentId);
            int bookVersion = getSelectedBookVersion().getId();
            if (bookVersion == 0) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择教材版本！");
                return;
            } else {
                requestBean.setBookVersion(bookVersion);
            }
            int subject = getSelectedSubject().getId();
            if (subject == 0) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择科目！");
                return;
            } else {
                requestBean.setSubject(subject);
            }
            int term = getSelectedGrade().getId();
            if (term == 0) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择学期！");
                return;
            } else {
                requestBean.setGrade(term);
            }
            if (requestBean.getGrade() != null && requestBean.getBookVersion() == null) {
                return;
            }
            requestBean.setUpdateTime(0L);
            mModel.getBookKnowledgeGraph(requestBean, httpCallBack);
        }
    }

    /**
     * The title is rebuilt only for the class view (a teacher with a classId above 0); the range
     * text is refreshed whenever a view is attached.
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
     * Term is required and sent as both term and grade, and book version is required; subject and
     * student are added only when non-zero. A term or version of 0 stops before any request, with
     * a toast.
     */
    private void getKnowledgeGraph() {
        KnowledgeGraphReqBean requestBean = new KnowledgeGraphReqBean();
        if (studentId != 0) {
            requestBean.setStudentName(studentName);
            requestBean.setStudentId(studentId);
        }
        int subject = getSelectedSubject().getId();
        if (subject != 0) {
            requestBean.setSubjectId(subject);
        }
        int term = getSelectedGrade().getId();
        if (term != 0) {
            requestBean.setTerm(term);
            requestBean.setGrade(term);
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
            requestBean.setBookVersion(bookVersion);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("教材版本为空！");
            return;
        }
        // The data version is looked up with the same six values that key the stored nodes, so
        // each student, book, term, subject, version and class combination has its own version.
        requestBean.setUpdateTime(mModel.getDataVersion(studentId, bookId, term, subject, bookVersion, classId));
        mModel.getKnowledgeGraphData(requestBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {
                // Runs on every successful callback: the current three positions are saved as the
                // default selection, which init restores for default book ids.
                onGetKnowledgeDataSuccess(result);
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
     * Handles the general response. An empty body only hides progress and the chart; a null or
     * non-zero code shows the server message.
     */
    private void onGetKnowledgeDataSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            return;
        }
        KnowledgeGraphBean responseBean = new Gson().fromJson(result, KnowledgeGraphBean.class);
        if (responseBean != null) {
            if (responseBean.getCode() != null && responseBean.getCode() == 0 && responseBean.getResponseBody() != null) {
                // The map step runs on an io thread. It stamps and saves the changed nodes,
                // reloads every node for the current key, links them into a tree and saves them
                // again so the tree fields are stored. An empty change list returns true without
                // touching the database.
                Observable.just(responseBean).map(new Function<KnowledgeGraphBean, Boolean>() {
                    @Override
                    public Boolean apply(KnowledgeGraphBean bean) {
                        List<KnowledgeGraphNodeBeanN> nodeBeanList = bean.getResponseBody().getChanges();
                        if (!Utils.isListEmpty(nodeBeanList)) {
                            long time = System.currentTimeMillis();
                            updateKnowledgeNodesDB(nodeBeanList);
                            List<KnowledgeGraphNodeBeanN> list = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(),
                                    getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                            boolean success = calculateTree(list);
                            if (success) {
                                mModel.saveKnowledgeNodes(list);
                                Log.d("tag", "耗时：" + (System.currentTimeMillis() - time));
                            }
                            return success;
                        }
                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                                // False comes from calculateTree finding no level-1 nodes; the
                                // database is then not re-read.
                                if (!aBoolean) {
                                    CustomToastUtil.showErrorToast("服务器返回数据有误！");
                                    return;
                                }
                                getKnowledgeBeanFromDB();

                            }
                        }, new Consumer<Throwable>() {
                            // Any exception thrown in the map step lands here, and its message is
                            // shown as an error toast.
                            @Override
                            public void accept(Throwable throwable) {
                                CustomToastUtil.showErrorToast(throwable.getMessage());
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                            }
                        });

            } else {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(responseBean.getMessage());
                }
            }
        }
    }

    /**
     * Book-endpoint counterpart of onGetKnowledgeDataSuccess. It returns true once the response is
     * accepted, before the async save finishes, so the caller's title refresh sees the rebuilt
     * lists and positions but not the new nodes.
     */
    private boolean onGetKnowledgeDataSuccessV2(String result) {
        if (TextUtils.isEmpty(result)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            return false;
        }
        KnowledgeGraphBeanV2 responseBeanV2 = new Gson().fromJson(result, KnowledgeGraphBeanV2.class);
        if (responseBeanV2 != null) {
            if (responseBeanV2.getCode() == 0 && responseBeanV2.getResponseBody() != null) {
                // The filter lists are trimmed to what the server allows before positions are
                // chosen, so the indices picked below point into the trimmed lists.
                rebuildFilterList(responseBeanV2);
                // Only the first request after init adopts the server's history selection; later
                // responses keep the user's choice.
                if (getBookKnowledgeGraphNetNum == 1) {
                    selectBookKnowledgeDefaultArg(responseBeanV2.getResponseBody().getHistoryGameKnowledgeTreeResult());
                }
                Observable.just(responseBeanV2).map(new Function<KnowledgeGraphBeanV2, Boolean>() {
                    @Override
                    public Boolean apply(KnowledgeGraphBeanV2 bean) {
                        // Nodes come from the history tree result rather than a change list; the
                        // rest of the pipeline matches onGetKnowledgeDataSuccess.
                        List<KnowledgeGraphNodeBeanN> list = bean.getResponseBody().getHistoryGameKnowledgeTreeResult().getStudentKnowledgeTreeDtoList();
                        if (!Utils.isListEmpty(list)) {
                            long time = System.currentTimeMillis();
                            updateKnowledgeNodesDB(list);
                            List<KnowledgeGraphNodeBeanN> list2 = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(),
                                    getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                            boolean success = calculateTree(list2);
                            if (success) {
                                mModel.saveKnowledgeNodes(list2);
                                Log.d("tag", "耗时：" + (System.currentTimeMillis() - time));
                            }
                            return success;
                        }
                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                                if (!aBoolean) {
                                    CustomToastUtil.showErrorToast("服务器返回数据有误！");
                                    return;
                                }
                                getKnowledgeBeanFromDB();

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                CustomToastUtil.showErrorToast(throwable.getMessage());
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                            }
                        });
                return true;
            }
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
                mView.showResponseMsg(responseBeanV2.getMessage());
            }
        }
        return false;
    }

    /**
     * Turns the server's ids into list positions and sets both the temp and selected values for
     * each of the three filters.
     */
    private void selectBookKnowledgeDefaultArg(KnowledgeGraphBeanV2.HistoryGameKnowledgeTreeResult result) {
        Integer termId = result.getGradeId();
        Integer subjectId = result.getSubject();
        Integer bookVersion = result.getBookVersion();
        tempSubjectPos = selectedSubjectPos = selectBookKnowledgeDefaultArgIml(getSubjectList(), subjectId);
        tempGradePos = selectedGradePos = selectBookKnowledgeDefaultArgIml(getGradeList(), termId);
        tempBookVersionPos = selectedBookVersionPos = selectBookKnowledgeDefaultArgIml(getBookVersionList(), bookVersion);
    }

    /**
     * Linear search by id; an id not in the list yields 0, the first entry. Example: for ids [11,
     * 12, 21], id 12 gives 1 and id 99 gives 0.
     */
    private int selectBookKnowledgeDefaultArgIml(List<QuestionUserTypeBean> questionUserTypeBeans, int id) {
        for (int i = 0; i < questionUserTypeBeans.size(); i++) {
            if (questionUserTypeBeans.get(i).getId() == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only the grade and book version lists are trimmed; the subject list is left as is. The
     * current beans are captured first because trimming shifts indices. Example: grades [A, B, C]
     * with C selected at 2; the server allows A and C, so the list becomes [A, C] and the selected
     * position becomes 1.
     */
    private void rebuildFilterList(KnowledgeGraphBeanV2 responseBeanV2) {
        final QuestionUserTypeBean selectedGrade = getSelectedGrade(selectedGradePos);
        final QuestionUserTypeBean tempGrade = getSelectedGrade(tempGradePos);
        final QuestionUserTypeBean selectedVersion = getSelectedBookVersion(selectedBookVersionPos);
        final QuestionUserTypeBean tempVersion = getSelectedBookVersion(tempBookVersionPos);
        rebuildFilterListIml(responseBeanV2.getResponseBody().getBookVersion(), mBookVersionList);
        rebuildFilterListIml(responseBeanV2.getResponseBody().getGradeList(), mGradeList);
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
     * Keeps, in their order, only entries whose id is in idList, editing the list in place. An
     * empty idList clears the list, and an empty target is left alone. Example: ids [2, 5] applied
     * to entries with ids [1, 2, 3, 5] leave [2, 5].
     */
    private void rebuildFilterListIml(List<Integer> idList, List<QuestionUserTypeBean> list) {
        if (!Utils.isListEmpty(list)) {
            if (!Utils.isListEmpty(idList)) {
                HashSet<Integer> hashSet = new HashSet<>(idList);
                Iterator<QuestionUserTypeBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    QuestionUserTypeBean bean = iterator.next();
                    if (!hashSet.contains(bean.getId())) {
                        iterator.remove();
                    }
                }
            } else {
                list.clear();
            }
        }
    }

    /**
     * Stamps each node with the current student, book, term, subject, version and class, plus the
     * query string built from them. It copies the kId of any node already stored under that query,
     * then saves the whole list in one call.
     */
    private void updateKnowledgeNodesDB(List<KnowledgeGraphNodeBeanN> list) {
        for (KnowledgeGraphNodeBeanN bean : list) {
            bean.setStudentId(studentId);
            bean.setBookId(bookId);
            bean.setTermId(getSelectedGrade().getId());
            bean.setSubjectId(getSelectedSubject().getId());
            bean.setBookVersion(getSelectedBookVersion().getId());
            bean.setClassId(classId);
            String query = KnowledgeGraphNodeBeanN.getQueryString(bean.getStudentId(), bean.getBookId(),
                    bean.getTermId(), bean.getSubjectId(), bean.getBookVersion(), bean.getClassId());
            bean.setQuery(query);
            KnowledgeGraphNodeBeanN nodeDB = mModel.querySingleKnowledgeNode(bean, query);
            if (nodeDB != null) {
                bean.setkId(nodeDB.getkId());
            }
        }
        mModel.saveKnowledgeNodes(list);
    }

    /**
     * bookId is passed into the chain, but the map reads all six keys from the fields when it runs
     * on the io thread, so a selection change before it runs affects the query.
     */
    private void getKnowledgeBeanFromDB() {
        Observable.just(bookId)
                .map(new Function<String, List<KnowledgeGraphNodeBeanN>>() {
                    @Override
                    public List<KnowledgeGraphNodeBeanN> apply(String s) {
                        return mModel.getLevel1KnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(),
                                getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<KnowledgeGraphNodeBeanN>>() {
                    @Override
                    public void accept(List<KnowledgeGraphNodeBeanN> nodeBeanList) {
                        // The list is stored even when empty, so startKnowledgeGraphActivity sees
                        // the latest result; an empty list hides the chart instead of binding.
                        MyStudyInfoPresenter.this.nodeBeanList = nodeBeanList;
                        if (mView != null) {
                            if (!Utils.isListEmpty(MyStudyInfoPresenter.this.nodeBeanList)) {
                                mView.bindNodeData(MyStudyInfoPresenter.this.nodeBeanList);
                            } else {
                                mView.showRadarChart(false);
                            }
                        }
                    }
                });


    }

    /**
     * Builds the tree in memory. Nodes are grouped by level, the first level-0 node (or a new one)
     * becomes the root, all level-1 nodes become its children, and deeper levels attach to the
     * parent named by parentId. It returns false when level 1 is missing or empty. Example:
     * level-1 "a", level-2 "b" with parent "a", and level-3 "c" with parent "b": a gets b, b gets
     * c, and both b and c get firstLevelId "a".
     */
    private boolean calculateTree(List<KnowledgeGraphNodeBeanN> beanList) {
        SparseArray<ArrayList<KnowledgeGraphNodeBeanN>> sparseArray = new SparseArray<>();
        for (KnowledgeGraphNodeBeanN bean : beanList) {
            // Book, term and subject are overwritten from the current selection; version and class
            // keep what the node already has.
            bean.setBookId(bookId);
            bean.setTermId(getSelectedGrade().getId());
            bean.setSubjectId(getSelectedSubject().getId());
            ArrayList<KnowledgeGraphNodeBeanN> list = sparseArray.get(bean.getLevel());
            if (list == null) {
                list = new ArrayList<>();
                sparseArray.append(bean.getLevel(), list);
            }
            list.add(bean);
        }
        KnowledgeGraphNodeBeanN masterBean;
        if (sparseArray.get(0) != null) {
            ArrayList<KnowledgeGraphNodeBeanN> list = sparseArray.get(0);
            sparseArray.remove(0);
            if (!Utils.isListEmpty(list)) {
                masterBean = list.get(0);
            } else {
                masterBean = new KnowledgeGraphNodeBeanN();
            }
        } else {
            masterBean = new KnowledgeGraphNodeBeanN();
        }
        int levelIndex = 1;
        KnowledgeGraphNodeBeanN parentBean;
        Map<String, KnowledgeGraphNodeBeanN> kMap = new HashMap<>();
        // Level 1 seeds kMap with id to node, so deeper levels can find their parents.
        if (sparseArray.get(levelIndex) != null) {
            ArrayList<KnowledgeGraphNodeBeanN> level1List = sparseArray.get(levelIndex);
            sparseArray.remove(levelIndex);
            if (!Utils.isListEmpty(level1List)) {
                masterBean.setNodes(level1List);
            } else {
                return false;
            }
            for (int i = 0; i < level1List.size(); i++) {
                KnowledgeGraphNodeBeanN bean = level1List.get(i);
                bean.setFirstLevelId(bean.getId());
                kMap.put(bean.getId(), bean);
            }
        } else {
            return false;
        }
        levelIndex = 2;
        // Levels are walked upward from 2, and the walk stops at the first missing level, so nodes
        // above a gap are left unattached. A node whose parent is not in kMap is skipped and not
        // added to kMap, so its own children are skipped too.
        while (sparseArray.get(levelIndex) != null) {
            ArrayList<KnowledgeGraphNodeBeanN> list = sparseArray.get(levelIndex);
            for (int i = 0; i < list.size(); i++) {
                KnowledgeGraphNodeBeanN bean = list.get(i);
                parentBean = kMap.get(bean.getParentId());
                if (parentBean != null) {
                    bean.setFirstLevelId(parentBean.getFirstLevelId());
                    List<KnowledgeGraphNodeBeanN> nodes = parentBean.getNodes();
                    if (nodes == null) {
                        nodes = new ArrayList<>();
                        parentBean.setNodes(nodes);
                    }
                    nodes.add(bean);
                    kMap.put(bean.getId(), bean);
                }
            }
            ++levelIndex;
        }
        return true;
    }

    /**
     * Joins the subject, grade and version names, each followed by a space, skipping null names;
     * for example, "A", null and "B" give "A B " with a trailing space.
     */
    @Override
    public String getRangeText() {
        String subject = getSelectedSubject().getName();
        String grade = getSelectedGrade().getName();
        String book = getSelectedBookVersion().getName();
        return (subject == null ? "" : subject + " ")
                + (grade == null ? "" : grade + " ")
                + (book == null ? "" : book + " ");
    }

    /**
     * Stops with a toast when knowledge-node training is disabled. Otherwise it records the
     * exercise data point (flag false here, true in setSelectedPositions) and hands a type-2
     * request with the current subject, term and version to SelectQuestionJudgePresenter, whose
     * progress callbacks are forwarded to the view.
     */
    @Override
    public void clickOnPlayKnowledgeGraph(MyStudyInfoActivity activity) {
        Log.e("MyStudyInfoPresenter", "clickOnPlayKnowledgeGraph");
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        //知识点训练
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(), getSelectedSubject().getName(), getSelectedGrade().getId(), getSelectedGrade().getName(),
                getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean selectQuestionBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        selectQuestionBean.setType(2);
        selectQuestionBean.setSubjectId(getSelectedSubject().getId());
        selectQuestionBean.setTermId(getSelectedGrade().getId());
        selectQuestionBean.setBookVersion(getSelectedBookVersion().getId());
        Log.e("MyStudyInfoPresenter", "selectQuestionBean:subject->" + selectQuestionBean.getSubjectId() + " termId->" + selectQuestionBean.getTermId() + " bookVersion->" + selectQuestionBean.getBookVersion());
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
        }).selectQuestion(activity, selectQuestionBean);
    }

    /**
     * The original extras are copied first, so the keys set below replace their values with the
     * current selection. Nothing happens unless both subjects and level-1 nodes are loaded; a node
     * without children opens a dialog instead of navigating.
     */
    @Override
    public void startKnowledgeGraphActivity(int position, Activity activity) {
        Intent intent = new Intent(activity, KnowledgeGraphActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!Utils.isListEmpty(mSubjectList) && !Utils.isListEmpty(nodeBeanList)) {
            KnowledgeGraphNodeBeanN nodeBean = nodeBeanList.get(position);
            if (nodeBean == null) {
                return;
            }
            DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBuryByFirstLevel(nodeBean.getId());
            if (nodeHasChildren(nodeBean)) {
                PaperDBManager.updateFirstLevelNode(nodeBean);
                StringBuilder sb = new StringBuilder();
                // Label example: grade "G", subject "S" and node "N" give "G·S > N"; high-school
                // users get "S > N".
                if (!UserManager.getInstance().isHighSchool()) {
                    sb.append(getSelectedGrade().getName()).append("·");
                }
                intent.putExtra("KEY_SUBJECT_NAME", sb.append(getSelectedSubject().getName())
                        .append(" > ").append(nodeBeanList.get(position).getName()).toString());
                intent.putExtra("KEY_STUDENT_ID", studentId);
                intent.putExtra("KEY_BOOK_ID", bookId);
                intent.putExtra("KEY_TERM", getSelectedGrade().getId());
                intent.putExtra("KEY_SUBJECT_ID", getSelectedSubject().getId());
                intent.putExtra("KEY_BOOK_VERSION", getSelectedBookVersion().getId());
                intent.putExtra("KEY_CLASS_ID", classId);
                activity.startActivity(intent);
            } else {
                if (mView != null) {
                    mView.showNoDetailStudyInfoDialog();
                }
            }
        }
    }

    /**
     * Delegates to the model by node id; the boolean decides between opening the detail page and
     * showing the no-detail dialog.
     */
    private boolean nodeHasChildren(KnowledgeGraphNodeBeanN node) {
        return mModel.getKnowledgeNodeChild(node.getId());
    }


    /**
     * Loaded once from depthStudyManager and then cached; rebuildFilterListIml may later shrink
     * the cached list in place, and the grade and version getters work the same way.
     */
    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        if (mSubjectList == null) {
            mSubjectList = depthStudyManager.getSubjectList();
        }
        return mSubjectList;
    }

    /**
     * An out-of-range or -1 position yields a new empty bean instead of null, so callers can chain
     * getId() and getName() without null checks.
     */
    @Override
    public QuestionUserTypeBean getSelectedSubject() {
        if (!Utils.isListEmpty(mSubjectList) && selectedSubjectPos >= 0
                && selectedSubjectPos < mSubjectList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedSubject() mSubjectList->size:" + mSubjectList.size()
                    + " selectedSubjectPos:" + selectedSubjectPos);
            return mSubjectList.get(selectedSubjectPos);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    @Override
    public QuestionUserTypeBean getSelectedSubject(int position) {
        if (!Utils.isListEmpty(mSubjectList) && position >= 0 && position < mSubjectList.size()) {
            return mSubjectList.get(position);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    @Override
    public void setTempSubjectPos(int pos) {
        tempSubjectPos = pos;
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

    /**
     * High-school users get a bean holding only the high-school grade id from UserManager; the
     * list and position are ignored.
     */
    @Override
    public QuestionUserTypeBean getSelectedGrade() {
        if (UserManager.getInstance().isHighSchool()) {
            QuestionUserTypeBean questionUserTypeBean = new QuestionUserTypeBean();
            questionUserTypeBean.setId(UserManager.getInstance().getHighSchoolGradeId());
            return questionUserTypeBean;
        }
        if (!Utils.isListEmpty(mGradeList) && selectedGradePos >= 0 && selectedGradePos < mGradeList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedGrade() mGradeList->size:" + mGradeList.size()
                    + " selectedGradePos:" + selectedGradePos);
            return mGradeList.get(selectedGradePos);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    @Override
    public QuestionUserTypeBean getSelectedGrade(int position) {
        if (!Utils.isListEmpty(mGradeList) && position >= 0 && position < mGradeList.size()) {
            return mGradeList.get(position);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    @Override
    public void setTempGradePos(int pos) {
        tempGradePos = pos;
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

    /**
     * Same high-school override as getSelectedGrade, using the high-school book version id.
     */
    @Override
    public QuestionUserTypeBean getSelectedBookVersion() {
        if (UserManager.getInstance().isHighSchool()) {
            QuestionUserTypeBean questionUserTypeBean = new QuestionUserTypeBean();
            questionUserTypeBean.setId(UserManager.getInstance().getHighSchoolBookVersion());
            return questionUserTypeBean;
        }
        if (!Utils.isListEmpty(mBookVersionList) && selectedBookVersionPos >= 0 && selectedBookVersionPos < mBookVersionList.size()) {
            Log.e("MyStudyInfoPresenter", "getSelectedBookVersion() mBookVersionList->size:" + mBookVersionList.size()
                    + " selectedBookVersionPos:" + selectedBookVersionPos);
            return mBookVersionList.get(selectedBookVersionPos);
        } else {
            return new QuestionUserTypeBean();
        }
    }

    @Override
    public QuestionUserTypeBean getSelectedBookVersion(int position) {
        if (!Utils.isListEmpty(mBookVersionList) && position >= 0 && position < mBookVersionList.size()) {
            return mBookVersionList.get(position);
        } else {
            return new QuestionUserTypeBean();
        }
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
     * Used by the filter dialog: type 1 checks a subject, 2 a grade under the temp subject, and 3
     * a version under the temp subject and grade; other types count as enabled. Example: type 3
     * with index 2 asks whether the version at position 2 exists for the dialog's current subject
     * and grade.
     */
    @Override
    public boolean getFilterDialogItemEnable(int type, int index) {
        switch (type) {
            case 1:
                return depthStudyManager.isExistInRelative(getSelectedSubject(index).getId());
            case 2:
                return depthStudyManager.isExistInRelative(getSelectedSubject(tempSubjectPos).getId(),
                        getSelectedGrade(index).getId());
            case 3:
                return depthStudyManager.isExistInRelative(getSelectedSubject(tempSubjectPos).getId(),
                        getSelectedGrade(tempGradePos).getId(),
                        getSelectedBookVersion(index).getId());
        }
        return true;
    }

    /**
     * Same checks against the committed positions; checkDatas uses it before any dialog has run.
     */
    public boolean getFilterDialogItemEnable2(int type, int index) {
        switch (type) {
            case 1:
                return depthStudyManager.isExistInRelative(getSelectedSubject(index).getId());
            case 2:
                return depthStudyManager.isExistInRelative(getSelectedSubject(selectedSubjectPos).getId(),
                        getSelectedGrade(index).getId());
            case 3:
                return depthStudyManager.isExistInRelative(getSelectedSubject(selectedSubjectPos).getId(),
                        getSelectedGrade(selectedGradePos).getId(),
                        getSelectedBookVersion(index).getId());
            default:
                return true;
        }
    }

    /**
     * Marks one level's temp choice as empty (-1); unknown types change nothing.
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

        }
    }

    /**
     * Commits the dialog choice. If the subject position is -1 or the list is missing, the lookup
     * throws, the exception is printed and subjectId keeps its old value. The exercise data point
     * is then recorded with flag true.
     */
    @Override
    public void setSelectedPositions() {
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
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(), getSelectedSubject().getName(), getSelectedGrade().getId(), getSelectedGrade().getName(),
                getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), true);

    }

    /**
     * True for a teacher viewing a class (classId above 0); decides whether responses refresh the
     * title.
     */
    public boolean isForClass() {
        return !XHApplication.isStudent() && classId > 0;
    }
}
