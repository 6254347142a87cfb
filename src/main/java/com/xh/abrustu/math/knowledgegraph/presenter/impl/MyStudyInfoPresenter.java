/*
 * Loads and shows a student's or class's knowledge-graph mastery for one subject, grade or term,
 * and textbook version. init reads the launch bundle and builds the three filter lists from
 * DepthStudyManager. It then picks starting positions and calls firstLoadData, which draws cached
 * level-1 nodes from the local database before requesting fresh data. loadData sends the request
 * either to getKnowledgeGraph or to getBookKnowledgeGraph. Either response is merged into the
 * database on an IO thread, assembled into a tree by calculateTree, saved, and redrawn through
 * getKnowledgeBeanFromDB. Filter-dialog choices are held in the temp positions until
 * setSelectedPositions commits them to the selected positions, which every request and database
 * key reads.
 */
package com.xh.abrustu.math.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.knowledgegraph.bean.KnowledgeGraphBean;
import com.xh.abrustu.chinese.knowledgegraph.bean.KnowledgeGraphBeanV2;
import com.xh.abrustu.math.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.math.knowledgegraph.model.IMyStudyInfoModel;
import com.xh.abrustu.math.knowledgegraph.model.impl.MyStudyInfoModel;
import com.xh.abrustu.math.knowledgegraph.presenter.IMyStudyInfoPresenter;
import com.xh.abrustu.math.knowledgegraph.ui.IMyStudyInfoView;
import com.xh.abrustu.math.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.math.knowledgegraph.ui.impl.MyStudyInfoActivity;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Each call on mView in this class is preceded by a null check, including those made from network
 * and Rx callbacks.
 */
public class MyStudyInfoPresenter extends XhBasePresenter<IMyStudyInfoView> implements IMyStudyInfoPresenter {

    // 知识点节点数据
    private List<KnowledgeGraphNodeBeanN> nodeBeanList;

    /**
     * Stays 0 unless a non-student opens the screen with extras. It is part of every database key
     * and data-version lookup, and isForClass needs it to be above 0.
     */
    private int classId;

    /**
     * Kept so startKnowledgeGraphActivity can forward the same launch arguments before overriding
     * the selection keys.
     */
    private Bundle extras;

    // 已确认选择的学科、年级、教材版本位置
    private int selectedSubjectPos;
    /**
     * Committed indices into mGradeList, mSubjectList and mBookVersionList. A value of -1 or one
     * outside the list makes the matching getSelected* getter return a new empty bean instead of
     * failing.
     */
    private int selectedGradePos;
    private int selectedBookVersionPos;

    // 筛选框中临时选择的学科、年级、教材版本位置
    private int tempSubjectPos;
    /**
     * Positions chosen inside the filter dialog. setSelectedPositions copies them to the selected
     * positions, and getFilterDialogItemEnable uses them to decide which later options are
     * enabled.
     */
    private int tempGradePos;
    private int tempBookVersionPos;

    // 筛选器列表
    private List<QuestionUserTypeBean> mSubjectList;
    private List<QuestionUserTypeBean> mGradeList;
    private List<QuestionUserTypeBean> mBookVersionList;

    /**
     * One-shot flag: the first successful book request records the selection event and then clears
     * the flag.
     */
    private boolean knowledgeGraphClick;

    /**
     * Comes from the extras. If empty, it is built as "DEFAULT_BOOK_ID_<subject>_<grade>", and for
     * high school it becomes "-1". The DEFAULT_BOOK_ID prefix sends loadData to getKnowledgeGraph.
     */
    private String bookId;

    private DepthStudyManager depthStudyManager;

    private IMyStudyInfoModel mModel;
    private int studentId;
    private String studentName;
    private String className;

    /**
     * A value of 0 from the extras is replaced with the book's subject. A value of -1 makes
     * onResume show the subject dialog and makes firstLoadData skip the network request.
     */
    private int subjectId;
    /**
     * Game type 2 keeps the full subject list in setSelectedSubjectPosBySubjectId and routes
     * loadData to getKnowledgeGraph.
     */
    private int gameType;

    /**
     * Counts getBookKnowledgeGraph calls since init. Call 1 sends only the book and subject, and
     * its response sets the default positions from the server history.
     */
    private int getBookKnowledgeGraphNetNum;
    /**
     * Lets the first onResume skip reloading, because init has already started a load through
     * firstLoadData.
     */
    private boolean firstLoad;

    public MyStudyInfoPresenter() {
        studentId = 0;
        // The -1 subject positions act as a sentinel. init reads tempSubjectPos to tell whether
        // handleExtras found the passed subject in the list.
        tempSubjectPos = -1;
        selectedSubjectPos = -1;
        firstLoad = true;
    }

    @Override
    public void init(Bundle extras) {
        // Model, extras and handleExtras must run before the position logic below, because
        // handleExtras creates depthStudyManager and the filter lists that it reads.
        mModel = new MyStudyInfoModel();
        this.extras = extras;
        handleExtras(extras);
        // A default book with no subject position found means nothing pins the selection, so all
        // three positions are restored from the last saved selection. getKnowledgeGraph saves that
        // selection after each successful response.
        if (bookId.startsWith("DEFAULT_BOOK_ID") && -1 == tempSubjectPos) {
            // 默认书本时恢复上次保存的选择
            tempSubjectPos = selectedSubjectPos = depthStudyManager.getSelectBean().getSubjectPos();
            tempGradePos = selectedGradePos = depthStudyManager.getSelectBean().getGradePos();
            tempBookVersionPos = selectedBookVersionPos = depthStudyManager.getSelectBean().getBookVersionPos();
        } else {
            // Otherwise, checkDatas picks the first grade and book version that are valid for the
            // already selected subject.
            checkDatas();
        }
        // Reset so that the first getBookKnowledgeGraph call after init counts as request 1.
        getBookKnowledgeGraphNetNum = 0;
        firstLoadData();
    }

    /**
     * 处理传递参数，初始化学生信息、深度学习管理器和筛选器列表.
     */
    private void handleExtras(Bundle extras) {
        if (extras != null) {
            bookId = extras.getString("KEY_BOOK_ID");
            gameType = extras.getInt("KEY_GAME_TYPE");
            knowledgeGraphClick = extras.getBoolean("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", false);

            // A missing subject id (0) is resolved from the book, and the case is reported to the
            // crash service as a caught exception while the screen keeps going.
            subjectId = extras.getInt("KEY_SUBJECT_ID", 0);
            if (0 == subjectId) {
                subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
                CrashReport.postCatchedException(new Throwable("传递科目参数异常,subjectId:" + subjectId));
            }
            // Teachers (non-students) get the class, student and names from the extras. Students
            // use the logged-in user id, narrowed from long to int.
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
                // With no extras, only a student gets an identity. For a teacher, studentId stays
                // 0, so getKnowledgeGraph omits the student fields.
                studentId = (int) UserManager.getInstance().getLongUserId();
                studentName = UserManager.getInstance().getUserName();
            }
        }
        // 初始化深度学习管理类
        depthStudyManager = new DepthStudyManager();

        // 尝试初始化 筛选器的列表
        getSubjectList(); getGradeList(); getBookVersionList();
        // 未传入bookId时，由学科和年级构造默认bookId
        if (TextUtils.isEmpty(bookId)) {
            // Before this, the manager is created and the three lazy list getters fill the cached
            // lists. selectedSubjectPos is still -1 here, so the subject part of the default id
            // comes from a new empty bean, while the grade part uses position 0 or the high-school
            // grade.
            bookId = "DEFAULT_BOOK_ID" + "_" + getSelectedSubject().getId() + "_" + getSelectedGrade().getId();
        }
        // 传入了subId， 重写覆盖 学科列表的选择
        if (extras != null && -1 != subjectId) {
            // Runs after the default bookId is built, so the default id does not reflect the
            // passed subject.
            setSelectedSubjectPosBySubjectId(subjectId);
        }
        // Only the teacher view with extras sets titles here. Students get no title from this
        // presenter.
        if (extras != null && !XHApplication.isStudent()) {
            setTitleText();
        }
        if (UserManager.getInstance().isHighSchool()) {
            // High school replaces any bookId. loadData sends high school straight to
            // getKnowledgeGraph, and getSelectedGrade and getSelectedBookVersion ignore the lists
            // for it.
            bookId = "-1";
        }
    }

    /**
     * Builds the main title from the class name, or from the student name when the class name is
     * empty. The subtitle is the grade name, with "·" and the subject name appended only when a
     * subject list exists and subjectId is not 0.
     */
    private void setTitleText() {
        String title;
        if (!TextUtils.isEmpty(className)) {
            // 某班级学情
            title = String.format(Locale.getDefault(), "%s学情", className);
        } else {
            title = String.format(Locale.getDefault(), "%s的学情", studentName);
        }
        StringBuilder subjectTitle = new StringBuilder();
        subjectTitle.append(getSelectedGrade().getName());
        if (!Utils.isListEmpty(getSubjectList()) && 0 != subjectId) {
            // 配置了学科选项，且指定了
            subjectTitle.append("·").append(getSelectedSubject().getName());
        }
        if (null != mView) {
            mView.setTitles(title, subjectTitle.toString());
        }
    }

    /**
     * Outside game type 2, the cached subject list is trimmed in place to the one subject, so a
     * found subject ends up at position 0. If subId is not in the list, the list becomes empty and
     * the positions are left unchanged. The loop does not break, so the last match would win.
     */
    public void setSelectedSubjectPosBySubjectId(int subId) {
        // 非闯关模式下，学科列表只保留指定学科
        if (gameType != 2 && !TextUtils.isEmpty(bookId)) {
            List<Integer> selectSubjects = new ArrayList<>();
            selectSubjects.add(subId);
            rebuildFilterListIml(selectSubjects, mSubjectList);
        }

        if (!Utils.isListEmpty(mSubjectList)) {
            for (int i = 0; i < mSubjectList.size(); ++i) {
                if (subId == mSubjectList.get(i).getId()) {
                    selectedSubjectPos = i;
                    tempSubjectPos = i;
                }
            }
        }
    }

    /**
     * When subjectId is -1, this returns before clearing firstLoad, so firstLoad stays true and
     * the next onResume also skips loading.
     */
    @Override
    public void onResume() {
        if (-1 == subjectId) {
            if (mView != null) {
                mView.showSelectSubjectDialog();
            }
            return;
        }
        // Later resumes reload the graph so changes made elsewhere appear. The first resume skips
        // this, because firstLoadData already started a request.
        if (!TextUtils.isEmpty(bookId) && !firstLoad) {
            // 参数和生成的一些列表初始化完毕后，需要进行一次数据的加载和绘图.
            loadData();
        }
        firstLoad = false;
    }

    /**
     * The cached graph is drawn immediately from the database, and the network load follows unless
     * no subject is chosen (subjectId -1).
     */
    public void firstLoadData() {
        // 先从本地数据库获取数据并绘制.
        getKnowledgeBeanFromDB();
        if (-1 != subjectId) {
            loadData();
        }
    }

    /**
     * 回显优化
     */
    private void checkDatas() {
        // getFilterDialogItemEnable2 checks items against the committed positions. The grade loop
        // runs first, so the book-version check uses the newly picked grade. If nothing is
        // enabled, the position keeps its current value.
        int size = getGradeList().size();
        for (int i = 0; i < size; i++) {
            if (getFilterDialogItemEnable2(2, i)) {
                selectedGradePos = i;
                tempGradePos = i;
                break;
            }
        }

        size = getBookVersionList().size();
        for (int i = 0; i < size; i++) {
            if (getFilterDialogItemEnable2(3, i)) {
                tempBookVersionPos = i;
                selectedBookVersionPos = i;
                break;
            }
        }
    }

    /**
     * Chooses the endpoint from the selection state. High school, game type 2 and default book ids
     * use the filter-based request, and a real book id uses the book request.
     */
    @Override
    public void loadData() {
        // 1. 显示进度条.
        // 2. 重置这部分图谱的正确率的标题栏.
        // 3. 根据筛选器的bookId 是否为默认的定制值来决定 获取数据的地址.
        if (mView != null) {
            mView.showProgress();
            // Shows the current range text right away. The first book request then blanks it until
            // its response has rebuilt the filters.
            mView.updateSubjectRange(getRangeText(), true);
        }

        // 高中直接走这里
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

    /**
     * 按bookId获取图谱数据. 首次请求只带学科，之后带上选择的教材版本、学科和学期.
     */
    private void getBookKnowledgeGraph() {
        // Incremented before the branch, so the very first call takes the request-1 path.
        getBookKnowledgeGraphNetNum += 1;

        // One callback serves both request shapes. The title and range are updated only when
        // onGetKnowledgeDataSuccessV2 returns true, meaning it parsed a response with code 0 and a
        // body.
        RequestCallBack.HttpCallBack callBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {
                if (onGetKnowledgeDataSuccessV2(result)) {
                    updateTitleAndSubjectRange();
                }
                // knowledgeGraphClick is cleared right after use, so the selection event is
                // recorded at most once per presenter, on the first successful response.
                if (knowledgeGraphClick) {
                    DataPointsBuriedUtils.INSTANCE.setNewModeKnowledge(
                            getSelectedSubject().getId(), getSelectedSubject().getName(),
                            getSelectedGrade().getId(), getSelectedGrade().getName(),
                            getSelectedBookVersion().getId(), getSelectedBookVersion().getName());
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

        // Request 1 sends only the book, student and a non-zero subject. Grade and version come
        // back from the server, and the response handler uses them to set the default positions.
        if (getBookKnowledgeGraphNetNum == 1) {
            BookKnowledgeGraphReqBean requestBean = new BookKnowledgeGraphReqBean();
            requestBean.setBookId(bookId);
            requestBean.setStudentId(studentId);
            int subject = getSelectedSubject().getId();
            if (subject != 0) {
                requestBean.setSubject(subject);
            }
            requestBean.setUpdateTime(0L);

            if (mView != null) {
                mView.updateSubjectRange("", true);
            }
            mModel.getBookKnowledgeGraph(requestBean, callBack);
        } else {
            // Later requests need book version, subject and grade in that order. The first one
            // whose id is 0 hides progress and the chart, shows a toast and stops without a
            // request.
            BookKnowledgeGraphReqBean requestBean = new BookKnowledgeGraphReqBean();
            requestBean.setBookId(bookId);
            requestBean.setStudentId(studentId);
            int BookVersion = getSelectedBookVersion().getId();
            if (BookVersion == 0) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择教材版本！");
                return;
            }
            requestBean.setBookVersion(BookVersion);

            int subject = getSelectedSubject().getId();
            if (subject == 0) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择科目！");
                return;
            }
            requestBean.setSubject(subject);

            int grade = getSelectedGrade().getId();
            if (grade == 0) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                }
                CustomToastUtil.showInfoToast("请选择学期！");
                return;
            }
            requestBean.setGrade(grade);

            // 学期已设置但教材版本为空时不请求.
            if (requestBean.getGrade() != null && requestBean.getBookVersion() == null) {
                return;
            }

            // updateTime is 0 here, unlike getKnowledgeGraph, which sends the stored data version.
            requestBean.setUpdateTime(0L);
            mModel.getBookKnowledgeGraph(requestBean, callBack);
        }
    }

    /**
     * 大范围确定后， 更新对应展示.
     */
    private void updateTitleAndSubjectRange() {
        if (mView != null) {
            mView.updateSubjectRange(getRangeText(), true);

            if (isForClass()) {
                setTitleText();
            }
        }
    }

    private void getKnowledgeGraph() {
        KnowledgeGraphReqBean data = new KnowledgeGraphReqBean();

        // studentId为0时不传学生信息
        if (0 != studentId) {
            data.setStudentName(studentName);
            data.setStudentId(studentId);
        }

        // This local subjectId shadows the field. It is the selected subject's id, and the field
        // is left untouched.
        int subjectId = getSelectedSubject().getId();
        if (subjectId != 0) {
            data.setSubjectId(subjectId);
        }

        // The grade id is sent as both term and grade. A 0 grade or book version stops before the
        // request, with a toast and the chart hidden.
        int grade = getSelectedGrade().getId();
        if (grade != 0) {
            data.setTerm(grade);
            data.setGrade(grade);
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
            data.setBookVersion(bookVersion);
        } else {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            CustomToastUtil.showInfoToast("教材版本为空！");
            return;
        }
        // The stored data version for the same six keys used by the database query is sent as
        // updateTime. The response is then read as a list of changes to merge.
        long upDateTime = mModel.getDataVersion(studentId, bookId, grade, subjectId, bookVersion, classId);
        data.setUpdateTime(upDateTime);
        mModel.getKnowledgeGraphData(data, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {
                // 获取图谱成功数据时，需要将此次选择器存入
                onGetKnowledgeDataSuccess(result);
                updateTitleAndSubjectRange();
                // The positions are saved after every successful callback, whatever the parse
                // outcome. init later restores them for default book ids.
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
     * 获取知识图谱数据成功回调
     */
    private void onGetKnowledgeDataSuccess(String result) {
        // An empty body hides progress and the chart, and nothing is parsed.
        if (TextUtils.isEmpty(result)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            return;
        }
        // The code is compared with 0 only after a null check, so a missing code is treated as
        // failure and the server message is shown.
        KnowledgeGraphBean responseBean = new Gson().fromJson(result, KnowledgeGraphBean.class);
        if (responseBean != null) {
            // 注意数据结构的判空，如果code不为0，或其他错误，返回失败
            if (responseBean.getCode() != null &&
                    responseBean.getCode() == 0 &&
                    responseBean.getResponseBody() != null) {
                // 在Rx中异步计算，并传递过程和结果
                Observable.just(responseBean)
                        .map(it -> {
                            // The map block runs on an IO thread and the subscriber on the main
                            // thread. An empty change list emits true, and the screen is redrawn
                            // from the database without writing.
                            List<KnowledgeGraphNodeBeanN> list = it.getResponseBody().getChanges();
                            // 变更列表为空时直接视为成功；组装树失败时认为数据异常，走提示逻辑
                            if (!Utils.isListEmpty(list)) {
                                long startTime = System.currentTimeMillis();
                                // 计算结果填充在从DB重新读取的列表内
                                updateKnowledgeNodesDB(list);
                                // The changes are first stamped and saved by
                                // updateKnowledgeNodesDB. Then every node for the current key is
                                // read back, so the tree is built over the full set and not just
                                // the changed nodes.
                                List<KnowledgeGraphNodeBeanN> nodeList = mModel.getAllKnowledgeBeanFromDB(studentId, bookId,
                                        getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                                // false means no level-1 nodes. The changes are already written,
                                // but the rebuilt tree is not saved, and the subscriber shows a
                                // data-error toast.
                                boolean combine = calculateTree(nodeList);
                                if (!combine) {
                                    return false;
                                } else {
                                    // Saved again because calculateTree has set firstLevelId,
                                    // bookId, term and subject on every node in the list.
                                    mModel.saveKnowledgeNodes(nodeList);
                                }
                                Log.d("tag", "耗时：" + (System.currentTimeMillis() - startTime));
                            }
                            return true;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aboolean -> {
                            // Any emission hides progress. Only true redraws from the database. An
                            // exception in the map block reaches the error handler, which toasts
                            // its message.
                            if (mView != null) mView.hideProgress();
                            if (!aboolean) {
                                CustomToastUtil.showErrorToast("服务器返回数据有误！");
                            } else {
                                getKnowledgeBeanFromDB();
                            }
                        }, throwable -> {
                            CustomToastUtil.showErrorToast(throwable.getMessage());
                            if (mView != null) mView.hideProgress();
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
     * 获取知识图谱数据成功回调,新版.
     */
    private boolean onGetKnowledgeDataSuccessV2(String result) {
        // Returns false so the book callback skips the title update. This method returns true as
        // soon as the async merge is started, not when it finishes.
        if (TextUtils.isEmpty(result)) {
            if (mView != null) {
                mView.hideProgress();
                mView.showRadarChart(false);
            }
            return false;
        }
        KnowledgeGraphBeanV2 responseBean = new Gson().fromJson(result, KnowledgeGraphBeanV2.class);
        if (responseBean != null) {
            // 注意数据结构的判空，如果code不为0，或其他错误，返回失败
            if (responseBean.getCode() != 0 || responseBean.getResponseBody() == null) {
                // A non-zero code or a missing body shows the server message and returns false,
                // before the filters are rebuilt.
                if (mView != null) {
                    mView.hideProgress();
                    mView.showRadarChart(false);
                    mView.showResponseMsg(responseBean.getMessage());
                }
                return false;
            }

            // 按接口结果重构年级和教材版本的过滤列表.
            rebuildFilterList(responseBean);
            // 首次请求时按接口返回的历史记录设置默认选择.
            if (getBookKnowledgeGraphNetNum == 1) {
                // The filters are first trimmed to the grades and versions in the response. Then,
                // on request 1 only, the history record sets both temp and selected positions, so
                // the database key below uses the server's choice.
                selectBookKnowledgeDefaultArg(responseBean.getResponseBody().getHistoryGameKnowledgeTreeResult());
            }

            // 在Rx中异步计算，并传递过程和结果
            Observable.just(responseBean)
                    .map(it -> {
                        // The nodes come from the history result's student tree list. The merge,
                        // re-read, tree build and save then follow the same steps as
                        // onGetKnowledgeDataSuccess.
                        List<KnowledgeGraphNodeBeanN> list = it.getResponseBody().getHistoryGameKnowledgeTreeResult().getStudentKnowledgeTreeDtoList();
                        // 节点列表为空时直接视为成功；组装树失败时认为数据异常，走提示逻辑
                        if (!Utils.isListEmpty(list)) {
                            long startTime = System.currentTimeMillis();
                            // 计算结果填充在从DB重新读取的列表内
                            updateKnowledgeNodesDB(list);
                            List<KnowledgeGraphNodeBeanN> nodeList = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(),
                                    getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                            boolean combine = calculateTree(nodeList);
                            if (!combine) {
                                return false;
                            } else {
                                mModel.saveKnowledgeNodes(nodeList);
                            }
                            Log.d("tag", "耗时：" + (System.currentTimeMillis() - startTime));
                        }
                        return true;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aboolean -> {
                        if (mView != null) mView.hideProgress();
                        if (!aboolean) {
                            CustomToastUtil.showErrorToast("服务器返回数据有误！");
                        } else {
                            getKnowledgeBeanFromDB();
                        }
                    }, throwable -> {
                        CustomToastUtil.showErrorToast(throwable.getMessage());
                        if (mView != null) mView.hideProgress();
                    });
            return true;
        }
        return false;
    }

    /**
     * Sets temp and selected positions together for all three filters, so the dialog opens on the
     * committed choice.
     */
    private void selectBookKnowledgeDefaultArg(KnowledgeGraphBeanV2.HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult) {
        int grade = historyGameKnowledgeTreeResult.getGradeId();
        int subject = historyGameKnowledgeTreeResult.getSubject();
        int BookVersion = historyGameKnowledgeTreeResult.getBookVersion();

        tempSubjectPos = selectedSubjectPos = selectBookKnowledgeDefaultArgIml(getSubjectList(), subject);
        tempGradePos = selectedGradePos = selectBookKnowledgeDefaultArgIml(getGradeList(), grade);
        tempBookVersionPos = selectedBookVersionPos = selectBookKnowledgeDefaultArgIml(getBookVersionList(), BookVersion);
    }

    /**
     * Returns the index of the first bean whose id equals keyId, or 0 when none matches or the
     * list is empty. For example, ids [3,5,7] with keyId 5 give 1, and keyId 9 gives 0. On an
     * empty list, 0 is out of range, so the getters return an empty bean.
     */
    private int selectBookKnowledgeDefaultArgIml(List<QuestionUserTypeBean> lists, int keyId) {
        for (int content = 0; content < lists.size(); ++content) {
            if (lists.get(content).getId() == keyId) {
                return content;
            }
        }
        return 0;
    }

    private void rebuildFilterList(KnowledgeGraphBeanV2 knowledgeBean) {
        // The chosen beans are captured before trimming, because removing items shifts the
        // indices. After trimming, indexOf finds each bean at its new index, or returns -1 if it
        // was removed. For example, grades [A,B,C] at position 2 become [A,C] at position 1, while
        // keeping only A gives -1.
        final QuestionUserTypeBean selectedGrade = getSelectedGrade(selectedGradePos);
        final QuestionUserTypeBean tempGrade = getSelectedGrade(tempGradePos);
        final QuestionUserTypeBean selectedVersion = getSelectedBookVersion(selectedBookVersionPos);
        final QuestionUserTypeBean tempVersion = getSelectedBookVersion(tempBookVersionPos);
        // The response's book-version id list trims mBookVersionList, and its grade id list trims
        // mGradeList. Both lists are changed in place.
        rebuildFilterListIml(knowledgeBean.getResponseBody().getBookVersion(), mBookVersionList);
        rebuildFilterListIml(knowledgeBean.getResponseBody().getGradeList(), mGradeList);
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
     * Keeps only beans whose id is in availableList, in their original order, by editing the given
     * list in place. For example, ids [1,2,3] with available [3,1] become [1,3]. An empty or null
     * available list clears the whole filter list, and an empty filter list is returned untouched.
     */
    private void rebuildFilterListIml(List<Integer> availableList, List<QuestionUserTypeBean> userFilterLists) {
        // 1. 筛选列表为空时无需处理.
        if (Utils.isListEmpty(userFilterLists)) {
            return;
        }

        // 2. 可用列表非空时，移除不在其中的项.
        if (!Utils.isListEmpty(availableList)) {
            // A HashSet makes each membership check constant time, and the iterator's remove
            // avoids a ConcurrentModificationException while deleting.
            HashSet<Integer> hashSet = new HashSet<>(availableList);
            Iterator<QuestionUserTypeBean> iterator = userFilterLists.iterator();
            while (iterator.hasNext()) {
                if (!hashSet.contains(iterator.next().getId())) {
                    iterator.remove();
                }
            }
        } else {
            // 3. 可用列表为空时清空筛选列表.
            userFilterLists.clear();
        }
    }

    /**
     * 补全节点的查询字段，复用已存在记录的主键后存入数据库
     */
    private void updateKnowledgeNodesDB(List<KnowledgeGraphNodeBeanN> list) {
        // Runs inside the Rx map on the IO thread. Each node is stamped with the six key values of
        // the current selection, and the query string built from them is stored on the node for
        // later lookups.
        for (KnowledgeGraphNodeBeanN updateNode : list) {
            // 设置查询字段，方便查询
            updateNode.setStudentId(studentId);
            updateNode.setBookId(bookId);
            updateNode.setTermId(getSelectedGrade().getId());
            updateNode.setSubjectId(getSelectedSubject().getId());
            updateNode.setBookVersion(getSelectedBookVersion().getId());
            updateNode.setClassId(classId);
            String query = KnowledgeGraphNodeBeanN.getQueryString(updateNode.getStudentId(), updateNode.getBookId(),
                    updateNode.getTermId(), updateNode.getSubjectId(), updateNode.getBookVersion(), updateNode.getClassId());
            updateNode.setQuery(query);

            // If a stored node matches, its kId is copied onto the incoming node, which links the
            // new data to the existing database record.
            KnowledgeGraphNodeBeanN exist = mModel.querySingleKnowledgeNode(updateNode, query);
            if (null != exist) {
                // 刷新现有的数据，唯一ID是数据库管理相关
                updateNode.setkId(exist.getkId());
            }
        }

        // The whole list is saved in one call after every node has its key and kId.
        mModel.saveKnowledgeNodes(list);
    }

    /**
     * bookId only seeds the stream and is ignored. Level-1 nodes for the current key are read on
     * the IO thread, and the view is updated on the main thread.
     */
    private void getKnowledgeBeanFromDB() {
        // 先访问本地DB，获取原DB中的数据
        Observable.just(bookId)
                .map(ignored -> {
                    return mModel.getLevel1KnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(),
                            getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // nodeBeanList is the list that startKnowledgeGraphActivity indexes into. An
                    // empty result hides the chart instead of binding.
                    nodeBeanList = it;
                    if (mView != null) {
                        if (!Utils.isListEmpty(nodeBeanList)) {
                            mView.bindNodeData(nodeBeanList);
                        } else {
                            mView.showRadarChart(false);
                        }
                    }
                });
    }

    /**
     * 将返回的知识点节点列表按层级组装成树形结构
     * @return 是否存在1级节点
     */
    private boolean calculateTree(List<KnowledgeGraphNodeBeanN> nodes) {

        // 建立临时索引，层数为key
        SparseArray<ArrayList<KnowledgeGraphNodeBeanN>> save = new SparseArray<>();
        // Nodes are grouped by level in a SparseArray. Each node is also stamped with bookId, term
        // and subject, while student, version and class are left as they are.
        for (KnowledgeGraphNodeBeanN order : nodes) {
            order.setBookId(bookId);
            order.setTermId(getSelectedGrade().getId());
            order.setSubjectId(getSelectedSubject().getId());
            ArrayList<KnowledgeGraphNodeBeanN> existOrder = save.get(order.getLevel());
            if (null == existOrder) {
                existOrder = new ArrayList<>();
                save.append(order.getLevel(), existOrder);
            }
            existOrder.add(order);
        }

        // 先处理第0层
        KnowledgeGraphNodeBeanN rootOrder;
        // Only the first level-0 node becomes the root, and a fresh node is used when there is
        // none. The root only holds the level-1 list for this pass and is neither saved nor
        // returned.
        if (null != save.get(0)) {
            ArrayList<KnowledgeGraphNodeBeanN> rootSet = save.get(0);
            save.remove(0);
            if (!Utils.isListEmpty(rootSet)) {
                rootOrder = rootSet.get(0);
            } else {
                rootOrder = new KnowledgeGraphNodeBeanN();
            }
        } else {
            rootOrder = new KnowledgeGraphNodeBeanN();
        }

        // 存储所有中间结点
        HashMap<String, KnowledgeGraphNodeBeanN> saveOrder = new HashMap<>();

        // 再处理level1的结点
        if (null != save.get(1)) {
            // A missing or empty level 1 returns false. Otherwise each level-1 node is its own
            // firstLevelId and is indexed by id for child lookups.
            ArrayList<KnowledgeGraphNodeBeanN> level1Set = save.get(1);
            save.remove(1);
            if (!Utils.isListEmpty(level1Set)) {
                rootOrder.setNodes(level1Set);
                for (int i = 0; i < level1Set.size(); ++i) {
                    KnowledgeGraphNodeBeanN levelOrder = level1Set.get(i);
                    levelOrder.setFirstLevelId(levelOrder.getId());
                    saveOrder.put(levelOrder.getId(), levelOrder);
                }

                // 逐层处理level2及以下结点
                for(int myOrderLevel = 2;;++myOrderLevel) {
                    // Levels are walked 2, 3, 4 and so on until the first missing level. With
                    // levels 1, 2 and 4 present, the loop stops at 3, so level-4 nodes stay
                    // unattached.
                    if (null != save.get(myOrderLevel)) {
                        ArrayList<KnowledgeGraphNodeBeanN> scanCurLevel = save.get(myOrderLevel);
                        for (int i = 0; i < scanCurLevel.size(); ++i) {
                            KnowledgeGraphNodeBeanN curOrder = scanCurLevel.get(i);
                            // A child is attached only if its parent was indexed at an earlier
                            // level, and it inherits the parent's firstLevelId. For example, A at
                            // level 1, B under A and C under B give B and C a firstLevelId of A's
                            // id, with A.nodes=[B] and B.nodes=[C].
                            KnowledgeGraphNodeBeanN scanFatherOrder = saveOrder.get(curOrder.getParentId());
                            if (null != scanFatherOrder) {
                                curOrder.setFirstLevelId(scanFatherOrder.getFirstLevelId());
                                List<KnowledgeGraphNodeBeanN> fatherNodes = scanFatherOrder.getNodes();
                                if (null == fatherNodes) {
                                    fatherNodes = new ArrayList<>();
                                    scanFatherOrder.setNodes(fatherNodes);
                                }
                                fatherNodes.add(curOrder);
                                saveOrder.put(curOrder.getId(), curOrder);
                            }
                        }
                    } else {
                        break;
                    }
                }
            } else {
                // 未获取到1级节点，可能是接口异常
                return false;
            }
        } else {
            // 未获取到1级节点，可能是接口异常
            return false;
        }

        // Returns true whenever level 1 is non-empty, even if some deeper nodes found no parent.
        return true;
    }

    /**
     * 获取范围名称
     */
    @Override
    public String getRangeText() {
        // Each non-null name is followed by one space, and a null name is skipped. For example,
        // subject "S", grade "G" and a null version give "S G ".
        String subjectRang = getSelectedSubject().getName();
        String gradeRang = getSelectedGrade().getName();
        String bookVersion = getSelectedBookVersion().getName();
        return (subjectRang == null ? "" : subjectRang + " ")
                + (gradeRang == null ? "" : gradeRang + " ")
                + (bookVersion != null ? bookVersion + " " : "");
    }

    @Override
    public void clickOnPlayKnowledgeGraph(MyStudyInfoActivity context) {
        Log.e("MyStudyInfoPresenter", "clickOnPlayKnowledgeGraph");
        // Nothing happens unless knowledge-node training is enabled, apart from a no-permission
        // toast. Otherwise the event is recorded with false, and a type-2 question selection is
        // built from the current selection.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(), getSelectedSubject().getName(),
                getSelectedGrade().getId(), getSelectedGrade().getName(),
                getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), false);
        // 获取选题参数.
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        bean.setType(2);
        bean.setSubjectId(getSelectedSubject().getId());
        bean.setTermId(getSelectedGrade().getId());
        bean.setBookVersion(getSelectedBookVersion().getId());
        Log.e("MyStudyInfoPresenter", "selectQuestionBean:subject->" + bean.getSubjectId()
                + " termId->" + bean.getTermId() + " bookVersion->" + bean.getBookVersion());

        // The selecting presenter is given a listener that forwards its progress show and hide
        // calls to this view.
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
        }).selectQuestion(context, bean);
    }

    /**
     * The original extras are copied first, and the selection keys put below then override any of
     * the same name.
     */
    @Override
    public void startKnowledgeGraphActivity(int index, Activity context) {
        Intent intent = new Intent(context, KnowledgeGraphActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }

        // This requires a non-empty subject list and drawn nodes. The index must lie within
        // nodeBeanList, because get throws otherwise.
        if (!Utils.isListEmpty(mSubjectList) && !Utils.isListEmpty(nodeBeanList)) {
            KnowledgeGraphNodeBeanN select = nodeBeanList.get(index);
            if (null == select) {
                return;
            }
            // The first-level event is recorded before checking for children, so it is recorded
            // even when the no-detail dialog is shown.
            DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBuryByFirstLevel(select.getId());
            boolean shouldStart = nodeHasChildren(select);
            if (shouldStart) {
                PaperDBManager.updateFirstLevelNode(select);
                // The title reads "grade·subject > node name". High school leaves out the grade,
                // because its grade bean carries only an id.
                StringBuilder subjectTitle = new StringBuilder();
                // 高中标题不显示年级
                if (!UserManager.getInstance().isHighSchool()) {
                    subjectTitle.append(getSelectedGrade().getName()).append("·");
                }
                subjectTitle.append(getSelectedSubject().getName())
                        .append(" > ")
                        .append(nodeBeanList.get(index).getName());
                intent.putExtra("KEY_SUBJECT_NAME", subjectTitle.toString());
                intent.putExtra("KEY_STUDENT_ID", studentId);
                intent.putExtra("KEY_BOOK_ID", bookId);
                intent.putExtra("KEY_TERM", getSelectedGrade().getId());
                intent.putExtra("KEY_SUBJECT_ID", getSelectedSubject().getId());
                intent.putExtra("KEY_BOOK_VERSION", getSelectedBookVersion().getId());
                intent.putExtra("KEY_CLASS_ID", classId);
                context.startActivity(intent);
            } else {
                if (mView != null) {
                    mView.showNoDetailStudyInfoDialog();
                }
            }
        }
    }

    /**
     * 该节点是否有子节点
     */
    private boolean nodeHasChildren(KnowledgeGraphNodeBeanN select) {
        // The model answers whether the node has children, and startKnowledgeGraphActivity opens
        // the next screen only when it does.
        return mModel.getKnowledgeNodeChild(select.getId());
    }

    /**
     * 科目列表
     */
    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        // Loaded once from depthStudyManager and then cached. Later trimming by
        // rebuildFilterListIml changes this cached list, so the trim persists for the rest of the
        // presenter's life.
        if (mSubjectList == null) {
            mSubjectList = depthStudyManager.getSubjectList();
        }
        return mSubjectList;
    }

    @Override
    public QuestionUserTypeBean getSelectedSubject() {
        // This reads the field directly rather than getSubjectList, so it relies on handleExtras
        // having filled the list. An out-of-range position gives a new empty bean, and callers
        // compare its id with 0 to detect no choice.
        if (!Utils.isListEmpty(mSubjectList)) {
            if (selectedSubjectPos >= 0 && selectedSubjectPos < mSubjectList.size()) {
                Log.e("MyStudyInfoPresenter", "getSelectedSubject() mSubjectList->size:" + mSubjectList.size() + " selectedSubjectPos:" + selectedSubjectPos);
                return mSubjectList.get(selectedSubjectPos);
            }
        }
        return new QuestionUserTypeBean();
    }

    /**
     * Positional lookup used with temp positions and for dialog items. A position of -1 or one out
     * of range gives a new empty bean.
     */
    @Override
    public QuestionUserTypeBean getSelectedSubject(int pos) {
        if (!Utils.isListEmpty(mSubjectList)) {
            if (pos >= 0 && pos < mSubjectList.size()) {
                return mSubjectList.get(pos);
            }
        }
        return new QuestionUserTypeBean();
    }

    /**
     * These setters only store dialog choices. Nothing is loaded until setSelectedPositions
     * commits them and a load runs.
     */
    @Override
    public void setTempSubjectPos(int subjectPos) {
        this.tempSubjectPos = subjectPos;
    }

    @Override
    public int getSelectedSubjectPos() {
        return selectedSubjectPos;
    }

    /**
     * 年级列表
     */
    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        if (mGradeList == null) {
            mGradeList = depthStudyManager.getGradeList();
        }
        return mGradeList;
    }

    @Override
    public QuestionUserTypeBean getSelectedGrade() {
        // For high school, the bean carries only the high-school grade id from UserManager,
        // whatever the list and position hold.
        if (UserManager.getInstance().isHighSchool()) {
            // 高中直接走这里
            QuestionUserTypeBean highSchoolBean = new QuestionUserTypeBean();
            highSchoolBean.setId(UserManager.getInstance().getHighSchoolGradeId());
            return highSchoolBean;
        }

        if (!Utils.isListEmpty(mGradeList)) {
            if (selectedGradePos >= 0 && selectedGradePos < mGradeList.size()) {
                Log.e("MyStudyInfoPresenter", "getSelectedGrade() mGradeList->size:" +
                        mGradeList.size() + " selectedGradePos:" + selectedGradePos);
                return mGradeList.get(selectedGradePos);
            }
        }
        return new QuestionUserTypeBean();
    }

    @Override
    public QuestionUserTypeBean getSelectedGrade(int pos) {
        if (!Utils.isListEmpty(mGradeList)) {
            if (pos >= 0 && pos < mGradeList.size()) {
                return mGradeList.get(pos);
            }
        }
        return new QuestionUserTypeBean();
    }

    @Override
    public void setTempGradePos(int gradePos) {
        this.tempGradePos = gradePos;
    }

    @Override
    public int getSelectedGradePos() {
        return selectedGradePos;
    }

    /**
     * 教材版本列表
     */
    @Override
    public List<QuestionUserTypeBean> getBookVersionList() {
        // Like the other lists, it is filled once from depthStudyManager and trimmed in place by
        // rebuildFilterList.
        if (mBookVersionList == null) {
            mBookVersionList = depthStudyManager.getBookVersionList();
        }
        return mBookVersionList;
    }

    @Override
    public QuestionUserTypeBean getSelectedBookVersion() {
        // For high school, the book version comes from UserManager instead of the list.
        if (UserManager.getInstance().isHighSchool()) {
            // 高中直接走这里
            QuestionUserTypeBean highSchoolBean = new QuestionUserTypeBean();
            highSchoolBean.setId(UserManager.getInstance().getHighSchoolBookVersion());
            return highSchoolBean;
        }

        if (!Utils.isListEmpty(mBookVersionList)) {
            if (selectedBookVersionPos >= 0 && selectedBookVersionPos < mBookVersionList.size()) {
                Log.e("MyStudyInfoPresenter", "getSelectedBookVersion() mBookVersionList->size:" +
                        mBookVersionList.size() + " selectedBookVersionPos:" + selectedBookVersionPos);
                return mBookVersionList.get(selectedBookVersionPos);
            }
        }
        return new QuestionUserTypeBean();
    }

    @Override
    public QuestionUserTypeBean getSelectedBookVersion(int pos) {
        if (!Utils.isListEmpty(mBookVersionList)) {
            if (pos >= 0 && pos < mBookVersionList.size()) {
                return mBookVersionList.get(pos);
            }
        }
        return new QuestionUserTypeBean();
    }

    @Override
    public int getSelectedBookVersionPos() {
        return selectedBookVersionPos;
    }

    @Override
    public void setTmpBookVersion(int pos) {
        this.tempBookVersionPos = pos;
    }

    @Override
    public String getStudentName() {
        return studentName;
    }

    /**
     * from picks the filter: 1 is subject, 2 is grade and 3 is book version. Each item is checked
     * against depthStudyManager together with the temp choices of the earlier filters, and any
     * other value leaves the item enabled.
     */
    @Override
    public boolean getFilterDialogItemEnable(int from, int item) {
        boolean enable = true;
        switch (from) {
            case 1:
                enable = depthStudyManager.isExistInRelative(getSelectedSubject(item).getId());
                break;
            case 2:
                enable = depthStudyManager.isExistInRelative(getSelectedSubject(tempSubjectPos).getId(),
                        getSelectedGrade(item).getId());
                break;
            case 3:
                enable = depthStudyManager.isExistInRelative(getSelectedSubject(tempSubjectPos).getId(),
                        getSelectedGrade(tempGradePos).getId(),
                        getSelectedBookVersion(item).getId());
                break;
            default:
                break;
        }

        return enable;
    }

    /**
     * 回显优化，按已确认的选择判断.
     */
    public boolean getFilterDialogItemEnable2(int from, int item) {
        // This is the same check as getFilterDialogItemEnable, but it uses the committed
        // positions. That lets checkDatas choose start values before any dialog has been shown.
        boolean enable = true;
        switch (from) {
            case 1:
                enable = depthStudyManager.isExistInRelative(getSelectedSubject(item).getId());
                break;
            case 2:
                enable = depthStudyManager.isExistInRelative(getSelectedSubject(selectedSubjectPos).getId(),
                        getSelectedGrade(item).getId());
                break;
            case 3:
                enable = depthStudyManager.isExistInRelative(getSelectedSubject(selectedSubjectPos).getId(),
                        getSelectedGrade(selectedGradePos).getId(),
                        getSelectedBookVersion(item).getId());
                break;
            default:
                break;
        }

        return enable;
    }

    /**
     * Setting a temp position to -1 makes the positional getters return an empty bean for that
     * filter.
     */
    @Override
    public void setFilterDialogItemUnEnable(int from) {
        switch (from) {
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

    @Override
    public void setSelectedPositions() {
        // All three temp positions are committed together. subjectId is then taken from the
        // subject list.
        selectedGradePos = tempGradePos;
        selectedSubjectPos = tempSubjectPos;
        selectedBookVersionPos = tempBookVersionPos;

        try {
            // An out-of-range position such as -1 throws here. The exception is caught and
            // printed, and subjectId keeps its previous value.
            subjectId = mSubjectList.get(selectedSubjectPos).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 数据范围埋点，视为习题练习
        BuryEvent exerciseBuryEvent = new BuryEvent();
        exerciseBuryEvent.setType(1001);
        exerciseBuryEvent.setName("数据范围-我的学情");
        // The committed selection is recorded as an exercise event with true, which the click path
        // records with false.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(getSelectedSubject().getId(), getSelectedSubject().getName(),
                getSelectedGrade().getId(), getSelectedGrade().getName(),
                getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), true);

    }

    /**
     * True only for a non-student screen with a positive class id. It controls whether titles are
     * refreshed after a book request.
     */
    public boolean isForClass() {
        return !XHApplication.isStudent() && classId > 0;
    }
}
