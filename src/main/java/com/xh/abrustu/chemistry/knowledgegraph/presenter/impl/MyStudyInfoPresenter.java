/*
 * Presenter for a study-situation screen that turns launch extras into a student, book and
 * subject. It keeps three filter lists (subject, grade/term, book version), each with a committed
 * "selected" position and a dialog-edited "temp" position. It fetches a knowledge tree from one of
 * two model endpoints and stamps and saves the returned nodes on an IO thread. It rebuilds the
 * parent/child tree level by level from the local store, then reads the level-1 nodes back and
 * binds them to the view on the main thread. init must run first: it creates the model and
 * depthStudyManager, which every later list getter and request depends on.
 */
package com.xh.abrustu.chemistry.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.xh.abrustu.math.knowledgegraph.bean.KnowledgeGraphBean;
import com.xh.abrustu.chemistry.knowledgegraph.bean.KnowledgeGraphBeanV2;
import com.xh.abrustu.chemistry.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.chemistry.knowledgegraph.model.IMyStudyInfoModel;
import com.xh.abrustu.chemistry.knowledgegraph.model.impl.MyStudyInfoModel;
import com.xh.abrustu.chemistry.knowledgegraph.presenter.IMyStudyInfoPresenter;
import com.xh.abrustu.chemistry.knowledgegraph.ui.IMyStudyInfoView;
import com.xh.abrustu.chemistry.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.chemistry.knowledgegraph.ui.impl.MyStudyInfoActivity;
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

public class MyStudyInfoPresenter extends XhBasePresenter<IMyStudyInfoView> implements IMyStudyInfoPresenter {
  /**
   * Created in init; every network request and local-store read or write in this presenter goes
   * through it, so nothing works before init.
   */
  private IMyStudyInfoModel mModel;
  private String bookId;
  /**
   * Level-1 nodes most recently read from the local store; startKnowledgeGraphActivity indexes it
   * by the position the view reports.
   */
  private List<KnowledgeGraphNodeBeanN> nodeBeanList;
  /**
   * The three filter lists are filled lazily from depthStudyManager by their getters and are
   * pruned in place by rebuildFilterListIml, so stored positions can shift after a response.
   */
  private List<QuestionUserTypeBean> mSubjectList;
  private List<QuestionUserTypeBean> mGradeList;
  private List<QuestionUserTypeBean> mBookVersionList;

  /**
   * Comes from extras or from the book's subject; -1 makes onResume ask the user to pick a subject
   * instead of loading, and setSelectedPositions refreshes it after each dialog commit.
   */
  private int subjectId;
  /**
   * Selected positions feed every request and getter; temp positions hold the filter dialog's
   * choice until setSelectedPositions copies them over. A value of -1, or any value out of range,
   * makes the matching getter return a new empty bean.
   */
  private int selectedSubjectPos;
  private int tempSubjectPos;
  private int selectedGradePos;
  private int tempGradePos;
  private int selectedBookVersionPos;
  private int tempBookVersionPos;
  private int studentId;
  private int classId;
  private String studentName;
  private String className;
  private int gameType;
  private DepthStudyManager depthStudyManager;
  /**
   * Stays true until a resume that has a valid subject, so onResume does not repeat the load that
   * init already started through firstLoadData.
   */
  private boolean firstLoad;
  private Bundle extras;
  //请求知识树的次数，为1时是首次请求
  private int getBookKnowledgeGraphNetNum;
  /**
   * Taken from extras and cleared after the first successful book response, so the new-mode
   * knowledge bury event is sent at most once per init.
   */
  private boolean knowledgeGraphClick;

  /**
   * A subject position of -1 means no subject is chosen yet; init reads tempSubjectPos later to
   * learn whether the extras matched a subject.
   */
  public MyStudyInfoPresenter() {
    studentId = 0;
    tempSubjectPos = -1;
    selectedSubjectPos = -1;
    firstLoad = true;
  }

  @Override
  public void init(Bundle extras) {
    mModel = new MyStudyInfoModel();
    this.extras = extras;
    handleExtras(extras);
    // bookId is non-null here because handleExtras either fills a default or sets "-1". A default
    // book with no matched subject restores all three positions from the selection
    // depthStudyManager saved after an earlier successful getKnowledgeGraph.
    if (this.bookId.startsWith("DEFAULT_BOOK_ID") && -1 == this.tempSubjectPos) {
      //没有数据可以筛选，填空默认值
      tempSubjectPos = selectedSubjectPos = depthStudyManager.getSelectBean().getSubjectPos();
      tempGradePos = selectedGradePos = depthStudyManager.getSelectBean().getGradePos();
      tempBookVersionPos = selectedBookVersionPos = depthStudyManager.getSelectBean().getBookVersionPos();
    } else {
      //检查数据，选择默认值
      checkDatas();
    }
    // Resetting the counter makes the first book request after init count as 1, which lets the
    // request omit grade and version and take them from the response.
    getBookKnowledgeGraphNetNum = 0;
    firstLoadData();
  }

  /**
   * Reads extras before any list exists, then builds the lists and settles bookId and the subject
   * position. If extras is null, only a student gets an id and name, so a teacher without extras
   * keeps studentId 0.
   */
  private void handleExtras(Bundle extras) {
    if (extras != null) {
      bookId = extras.getString("KEY_BOOK_ID");
      gameType = extras.getInt("KEY_GAME_TYPE");
      knowledgeGraphClick = extras.getBoolean("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", false);
      subjectId = extras.getInt("KEY_SUBJECT_ID", 0);
      // A missing subject id falls back to the book's subject and is reported to Bugly as a caught
      // exception, without interrupting startup.
      if(subjectId == 0){
        subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
        CrashReport.postCatchedException(new Throwable("传递科目参数异常,subjectId:" + subjectId));
      }
      // Teachers get the viewed student and class from extras; students use their own account, and
      // classId stays 0.
      if (!XHApplication.isStudent()) {//老师进入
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
    // Must exist before the three list getters below, because they fill the lists lazily from it.
    depthStudyManager = new DepthStudyManager();
    getSubjectList();
    getGradeList();
    getBookVersionList();
    // Runs before any subject position is set. The subject part therefore comes from a new empty
    // bean, and the grade part comes from position 0 (the field default) or from the high-school
    // grade.
    if (TextUtils.isEmpty(bookId)) {
      bookId = "DEFAULT_BOOK_ID" + "_" + getSelectedSubject().getId() + "_" + getSelectedGrade().getId();
    }
    if (extras != null) {
      // A subjectId of -1 leaves the positions at -1, which later triggers the select-subject
      // dialog in onResume.
      if (-1 != subjectId) {
        setSelectedSubjectPosBySubjectId(subjectId);
      }
    }
    // mView may still be null this early; setTitleText checks it before use.
    if (extras != null && !XHApplication.isStudent()) {
      setTitleText();
    }
    // Overrides any bookId chosen above. High-school users load through getKnowledgeGraph
    // regardless of the book.
    if (UserManager.getInstance().isHighSchool()) {
      bookId = "-1";
    }
  }

  /**
   * Prefers the class name over the student name. For example, className "A" gives "A学情", while an
   * empty class name with student "B" gives "B的学情". The subject is appended to the grade only when
   * the subject list is non-empty and subjectId is nonzero.
   */
  private void setTitleText() {
    String titleText = !TextUtils.isEmpty(className)
        ? String.format(Locale.getDefault(), "%s学情", className)
        : String.format(Locale.getDefault(), "%s的学情", studentName);
    StringBuilder secondaryTitleText = new StringBuilder();
    secondaryTitleText.append(getSelectedGrade().getName());
    if (!Utils.isListEmpty(getSubjectList()) && subjectId != 0) {
      secondaryTitleText.append("·").append(getSelectedSubject().getName());
    }
    if (mView != null) {
      mView.setTitles(titleText, secondaryTitleText.toString());
    }
  }

  /**
   * Unless gameType is 2, the subject list is first pruned in place to just this id, so any match
   * ends up at position 0. With no match the positions stay unchanged; with duplicate ids the last
   * match wins because the loop does not break.
   */
  public void setSelectedSubjectPosBySubjectId(int subjectId) {
    if (gameType != 2
        && !TextUtils.isEmpty(bookId)) {//Intent进入,带书本ID
      rebuildFilterListIml(Collections.singletonList(subjectId), mSubjectList);
    }
    if (!Utils.isListEmpty(mSubjectList)) {
      for (int i = 0; i < mSubjectList.size(); ++i) {
        if (subjectId == mSubjectList.get(i).getId()) {
          selectedSubjectPos = i;
          tempSubjectPos = i;
        }
      }
    }
  }

  @Override
  public void onResume() {
    // Returns before firstLoad is cleared, so firstLoad stays true.
    if (-1 == subjectId) {//没这个科目,提示用户选择
      if (mView != null) {
        mView.showSelectSubjectDialog();
      }
      return;
    }
    // Skips the first resume, because init already issued a load, and reloads on every later
    // resume.
    if (!TextUtils.isEmpty(bookId) && !firstLoad) {
      loadData();
    }
    firstLoad = false;
  }

  /**
   * Shows whatever the local store already holds for the current selection, then refreshes from
   * the network unless the subject is unknown (-1).
   */
  public void firstLoadData() {
    getKnowledgeBeanFromDB();
    if (-1 != subjectId) {
      loadData();
    }
  }

  /**
   * 检查有没有数据可以筛选
   */
  private void checkDatas() {
    //选择默认参数
    //选择学期
    int termSize = getGradeList().size();
    // Uses the committed positions through getFilterDialogItemEnable2. It picks the first grade
    // allowed for the selected subject, then the first version allowed for that subject and grade.
    // If nothing is enabled, the positions stay at their prior values.
    for (int datIndex = 0; datIndex < termSize; datIndex++) {
      if (getFilterDialogItemEnable2(2, datIndex)) {
        selectedGradePos = datIndex;
        tempGradePos = datIndex;
        break;
      }
    }
    //选择教材版本
    int bookVersionSize = getBookVersionList().size();
    for (int itemIndex = 0; itemIndex < bookVersionSize; itemIndex++) {
      if (getFilterDialogItemEnable2(3, itemIndex)) {
        tempBookVersionPos = itemIndex;
        selectedBookVersionPos = itemIndex;
        break;
      }
    }
  }

  @Override
  public void loadData() {
    // Shows progress and the current range text before the request; every failure path below hides
    // progress again.
    if (mView != null) {
      mView.showProgress();
      mView.updateSubjectRange(getRangeText(), true);
    }
    // High-school users, gameType 2 and default books use the term-based endpoint; everything else
    // uses the book endpoint.
    if (UserManager.getInstance().isHighSchool()) {//高中
      getKnowledgeGraph();
      return;
    }
    if (gameType == 2 || bookId.startsWith("DEFAULT_BOOK_ID")) {
      getKnowledgeGraph();
      return;
    }
    getBookKnowledgeGraph();
  }

  /**
   * 根据教材版本获取知识树
   */
  private void getBookKnowledgeGraph() {
    // Incremented before the request is built, so the first call after init sees 1 both here and
    // inside the success callback.
    getBookKnowledgeGraphNetNum++;
    RequestCallBack.HttpCallBack httpCallBack = new RequestCallBack.HttpCallBack() {
      @Override
      public void success(String json) {
        // The title is refreshed only when the response was accepted. The bury event below is sent
        // on any successful HTTP callback, even if parsing rejected the body.
        if (onGetKnowledgeDataSuccessV2(json)) {
          updateTitleAndSubjectRange();
        }
        if (knowledgeGraphClick) {
          DataPointsBuriedUtils.INSTANCE.setNewModeKnowledge(getSelectedSubject().getId(), getSelectedSubject().getName(),
              getSelectedGrade().getId(), getSelectedGrade().getName(),
              getSelectedBookVersion().getId(), getSelectedBookVersion().getName());
          knowledgeGraphClick = false;
        }
      }

      @Override
      public void failed(RequestFailBean errorBean) {
        if (mView != null) {
          mView.hideProgress();
          mView.httpFailed(errorBean);
          mView.showRadarChart(false);
        }
      }
    };
    // The first request sends only book, student and a nonzero subject. Grade and version are
    // unknown, so the range text is cleared and selectBookKnowledgeDefaultArg fills them from the
    // response.
    if (getBookKnowledgeGraphNetNum == 1) {
      //首次进入,不需要选择
      BookKnowledgeGraphReqBean bookKnowledgeGraphReqBean = new BookKnowledgeGraphReqBean();
      bookKnowledgeGraphReqBean.setBookId(bookId);
      bookKnowledgeGraphReqBean.setStudentId(studentId);

      //科目
      int subjectId = getSelectedSubject().getId();
      if (subjectId != 0) {
        bookKnowledgeGraphReqBean.setSubject(subjectId);
      }
      // Both branches send an update time of 0, unlike getKnowledgeGraph, which sends the stored
      // data version.
      bookKnowledgeGraphReqBean.setUpdateTime(0L);
      if (mView != null) {
        mView.updateSubjectRange("", true);
      }
      mModel.getBookKnowledgeGraph(bookKnowledgeGraphReqBean, httpCallBack);
    } else {
      // Later requests need nonzero ids for version, subject and grade. Each missing id shows a
      // toast, hides progress and the chart, and skips the request.
      BookKnowledgeGraphReqBean bookKnowledgeGraphReqBean = new BookKnowledgeGraphReqBean();
      bookKnowledgeGraphReqBean.setBookId(bookId);
      bookKnowledgeGraphReqBean.setStudentId(studentId);

      //教材版本
      int bookVersionId = getSelectedBookVersion().getId();
      if (bookVersionId == 0) {
        CustomToastUtil.showInfoToast("请选择教材版本！");
        if (mView != null) {
          mView.hideProgress();
          mView.showRadarChart(false);
        }
        return;
      } else {
        bookKnowledgeGraphReqBean.setBookVersion(bookVersionId);
      }

      //科目
      int subjectId = getSelectedSubject().getId();
      if (subjectId == 0) {
        CustomToastUtil.showInfoToast("请选择科目！");
        if (mView != null) {
          mView.hideProgress();
          mView.showRadarChart(false);
        }
        return;
      } else {
        bookKnowledgeGraphReqBean.setSubject(subjectId);
      }

      //学期
      int gradeId = getSelectedGrade().getId();
      if (gradeId == 0) {
        CustomToastUtil.showInfoToast("请选择学期！");
        if (mView != null) {
          mView.hideProgress();
          mView.showRadarChart(false);
        }
        return;
      } else {
        bookKnowledgeGraphReqBean.setGrade(gradeId);
      }

      if (bookKnowledgeGraphReqBean.getGrade() != null && bookKnowledgeGraphReqBean.getBookVersion() == null) {
        return;
      }

      bookKnowledgeGraphReqBean.setUpdateTime(0L);
      mModel.getBookKnowledgeGraph(bookKnowledgeGraphReqBean, httpCallBack);
    }
  }

  /**
   * The title is rewritten only in class mode, where the grade and subject shown in it may have
   * changed.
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
    KnowledgeGraphReqBean knowledgeGraphReqBean = new KnowledgeGraphReqBean();
    // studentId is 0 for a teacher opened without extras, and then no student fields are sent.
    if (studentId != 0) {
      knowledgeGraphReqBean.setStudentName(studentName);
      knowledgeGraphReqBean.setStudentId(studentId);
    }
    int subjectId = getSelectedSubject().getId();
    if (subjectId != 0) {
      knowledgeGraphReqBean.setSubjectId(subjectId);
    }

    // The same selected grade id is sent as both term and grade; a zero id aborts the request with
    // a toast.
    int termId = getSelectedGrade().getId();
    if (termId != 0) {
      knowledgeGraphReqBean.setTerm(termId);
      knowledgeGraphReqBean.setGrade(termId);
    } else {
      if (mView != null) {
        mView.hideProgress();
        mView.showRadarChart(false);
      }
      CustomToastUtil.showInfoToast("学期内容为空！");
      return;
    }

    int bookVersionId = getSelectedBookVersion().getId();
    if (bookVersionId != 0) {
      knowledgeGraphReqBean.setBookVersion(bookVersionId);
    } else {
      if (mView != null) {
        mView.hideProgress();
        mView.showRadarChart(false);
      }
      CustomToastUtil.showInfoToast("教材版本为空！");
      return;
    }
    // Sends the data version the model holds for this exact student, book, term, subject, version
    // and class combination. The response is then read as a list of changes to merge into the
    // local store.
    knowledgeGraphReqBean.setUpdateTime(mModel.getDataVersion(
        studentId, bookId, termId, subjectId, bookVersionId, classId
    ));

    mModel.getKnowledgeGraphData(knowledgeGraphReqBean, new RequestCallBack.HttpCallBack() {
      @Override
      public void success(String json) {
        onGetKnowledgeDataSuccess(json);
        updateTitleAndSubjectRange();
        // Stores the current positions as the default selection that init restores for a default
        // book. This happens right after parsing starts, before the background save finishes, and
        // whatever response code came back.
        depthStudyManager.saveDepthStudyConfigDefaultSelectBean(
            selectedSubjectPos, selectedGradePos, selectedBookVersionPos);
      }

      @Override
      public void failed(RequestFailBean errorBean) {
        if (mView != null) {
          mView.hideProgress();
          mView.httpFailed(errorBean);
          mView.showRadarChart(false);
        }
      }
    });
  }

  /**
   * An empty body hides the chart. A body with code 0 and a response body is merged into the local
   * store off the main thread; any other code shows the server's message.
   */
  private void onGetKnowledgeDataSuccess(String json) {
    if (TextUtils.isEmpty(json)) {
      if (mView != null) {
        mView.hideProgress();
        mView.showRadarChart(false);
      }
      return;
    }
    KnowledgeGraphBean knowledgeGraphBean = new Gson().fromJson(json, KnowledgeGraphBean.class);
    if (knowledgeGraphBean != null) {
      if (knowledgeGraphBean.getCode() != null && knowledgeGraphBean.getCode() == 0
          && knowledgeGraphBean.getResponseBody() != null) {
        Observable
            .just(knowledgeGraphBean)
            .map(graphBean -> { //逻辑处理
              // An empty change list yields true, so the cached nodes are simply re-read and
              // shown.
              List<KnowledgeGraphNodeBeanN> list = graphBean.getResponseBody().getChanges();

              if (!Utils.isListEmpty(list)) {
                long start = System.currentTimeMillis();
                //给新获取到的知识树数据统一设置属性值
                updateKnowledgeNodesDB(list);
                //从本地数据库里拿出知识信息计算数值
                List<KnowledgeGraphNodeBeanN> allNodes = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
                //建关系树
                if (calculateTree(allNodes)) {
                  //更新数据库
                  mModel.saveKnowledgeNodes(allNodes);
                } else {
                  return false;
                }
                Log.d("tag", "耗时：" + (System.currentTimeMillis() - start));
                return true;
              } else {
                return true;
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((result) -> { // 结果
                  if (mView != null) {
                    mView.hideProgress();
                  }
                  // false comes from calculateTree finding no level-1 nodes; the tree is then not
                  // saved and an error toast is shown.
                  if (!result) {
                    CustomToastUtil.showErrorToast("服务器返回数据有误！");
                    return;
                  }
                  getKnowledgeBeanFromDB();
                },
                (exception) -> {// 异常结束
                  CustomToastUtil.showErrorToast(exception.getMessage());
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
   * Returns whether the response was accepted (non-empty, parsed, code 0, body present). true is
   * returned as soon as the background work is scheduled, so the caller updates the title before
   * the store is written.
   */
  private boolean onGetKnowledgeDataSuccessV2(String json) {
    if (TextUtils.isEmpty(json)) {
      if (mView != null) {
        mView.hideProgress();
        mView.showRadarChart(false);
      }
      return false;
    }
    KnowledgeGraphBeanV2 knowledgeGraphBean = new Gson().fromJson(json, KnowledgeGraphBeanV2.class);
    if (knowledgeGraphBean != null) {
      if (knowledgeGraphBean.getCode() != 0 || knowledgeGraphBean.getResponseBody() == null) {
        if (mView != null) {
          mView.hideProgress();
          mView.showRadarChart(false);
          mView.showResponseMsg(knowledgeGraphBean.getMessage());
        }
        return false;
      }

      // Filter lists are pruned to what the server reports before default positions are chosen, so
      // those positions index the pruned lists.
      rebuildFilterList(knowledgeGraphBean);

      if (getBookKnowledgeGraphNetNum == 1) {
        //首次请求时没有传学期、版本ID,此处进行选择默认值
        KnowledgeGraphBeanV2.HistoryGameKnowledgeTreeResult gameKnowledgeTreeResult = knowledgeGraphBean.getResponseBody().getHistoryGameKnowledgeTreeResult();
        selectBookKnowledgeDefaultArg(gameKnowledgeTreeResult);
      }

      Observable
          .just(knowledgeGraphBean)
          .map(graphBean -> { //逻辑处理
            // The node list is read from the history-tree result, not from a change list, and then
            // goes through the same stamp, save, rebuild and save steps as
            // onGetKnowledgeDataSuccess.
            List<KnowledgeGraphNodeBeanN> list =
                graphBean.getResponseBody().getHistoryGameKnowledgeTreeResult().getStudentKnowledgeTreeDtoList();

            if (!Utils.isListEmpty(list)) {
              long start = System.currentTimeMillis();
              //给新获取到的知识树数据统一设置属性值
              updateKnowledgeNodesDB(list);
              //从本地数据库里拿出知识信息计算数值
              List<KnowledgeGraphNodeBeanN> allNodes = mModel.getAllKnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId);
              //建关系树
              if (calculateTree(allNodes)) {
                //更新数据库
                mModel.saveKnowledgeNodes(allNodes);
              } else {
                return false;
              }
              Log.d("tag", "耗时：" + (System.currentTimeMillis() - start));
              return true;
            } else {
              return true;
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((result) -> { // 结果
                if (mView != null) {
                  mView.hideProgress();
                }
                if (!result) {
                  CustomToastUtil.showErrorToast("服务器返回数据有误！");
                  return;
                }
                getKnowledgeBeanFromDB();
              },
              (exception) -> {// 异常结束
                CustomToastUtil.showErrorToast(exception.getMessage());
                if (mView != null) {
                  mView.hideProgress();
                }
              });
      return true;
    }
    return false;
  }

  /**
   * Turns the server's grade, subject and version ids into positions and sets selected and temp
   * alike, so the filter dialog opens on the same choice.
   */
  private void selectBookKnowledgeDefaultArg(KnowledgeGraphBeanV2.HistoryGameKnowledgeTreeResult gameKnowledgeTreeResult) {
    //选择默认值
    int gradeId = gameKnowledgeTreeResult.getGradeId();
    int subject = gameKnowledgeTreeResult.getSubject();
    int bookVersion = gameKnowledgeTreeResult.getBookVersion();

    //科目
    selectedSubjectPos = selectBookKnowledgeDefaultArgIml(getSubjectList(), subject);
    tempSubjectPos = selectedSubjectPos;

    //学期
    selectedGradePos = selectBookKnowledgeDefaultArgIml(getGradeList(), gradeId);
    tempGradePos = selectedGradePos;

    //教材版本
    selectedBookVersionPos = selectBookKnowledgeDefaultArgIml(getBookVersionList(), bookVersion);
    tempBookVersionPos = selectedBookVersionPos;
  }

  /**
   * Returns the first index whose id matches, else 0. For example, ids [5,7,9] with 7 give 1, and
   * with 3 give 0, the first item even though it does not match. An empty list gives 0, which the
   * getters then treat as out of range.
   */
  private int selectBookKnowledgeDefaultArgIml(List<QuestionUserTypeBean> argList, int selectId) {
    for (int index = 0; index < argList.size(); index++) {
      if (argList.get(index).getId() == selectId) {
        return index;
      }
    }
    return 0;
  }

  /**
   * 拿到服务器重设教材版本、学期过滤列表
   */
  private void rebuildFilterList(KnowledgeGraphBeanV2 knowledgeGraphBeanV2) {
    // The beans are captured before pruning because pruning shifts indexes; afterwards each
    // position is found again by indexOf.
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
   * Edits the given list in place and only removes items, keeping their order. A null or empty
   * list is left alone, and an empty server list clears it. For example, old ids [1,2,3] and
   * server ids [3,1,8] leave [1,3].
   */
  private void rebuildFilterListIml(List<Integer> serverFilterIds, List<QuestionUserTypeBean> oldFilterList) {
    if (Utils.isListEmpty(oldFilterList)) {
      return;
    }
    if (Utils.isListEmpty(serverFilterIds)) {
      oldFilterList.clear();
    } else {
      HashSet<Integer> idSet = new HashSet<>(serverFilterIds);
      Iterator<QuestionUserTypeBean> it = oldFilterList.iterator();
      while (it.hasNext()) {
        if (!idSet.contains(it.next().getId())) {
          it.remove();
        }
      }
    }
  }

  /**
   * 本地或者服务器上的知识树数据给默认值
   *
   * @param nodeBeanList 新的需要更新的节点
   */
  private void updateKnowledgeNodesDB(List<KnowledgeGraphNodeBeanN> nodeBeanList) {
    for (KnowledgeGraphNodeBeanN node : nodeBeanList) {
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
    mModel.saveKnowledgeNodes(nodeBeanList);
  }

  /**
   * 从本地数据中读取知识树数据
   */
  private void getKnowledgeBeanFromDB() {
    Observable
        .just(bookId)
        .map(bookId -> mModel.getLevel1KnowledgeBeanFromDB(studentId, bookId, getSelectedGrade().getId(), getSelectedSubject().getId(), getSelectedBookVersion().getId(), classId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((List<KnowledgeGraphNodeBeanN> knowledgeNodeList) -> {
          this.nodeBeanList = knowledgeNodeList;
          //chart填充数据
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
   * 计算知识树信息关系
   *
   * @param knowledgeList 知识树信息
   */

  private boolean calculateTree(List<KnowledgeGraphNodeBeanN> knowledgeList) {
    SparseArray<List<KnowledgeGraphNodeBeanN>> sparseArray = new SparseArray<>();
    for (KnowledgeGraphNodeBeanN node : knowledgeList) {
      node.setBookId(bookId);
      node.setTermId(getSelectedGrade().getId());
      node.setSubjectId(getSelectedSubject().getId());
      List<KnowledgeGraphNodeBeanN> nodes = sparseArray.get(node.getLevel());
      if (nodes == null) {
        nodes = new ArrayList<>();
        sparseArray.append(node.getLevel(), nodes);
      }
      nodes.add(node);
    }
    //根节点只取第一个
    KnowledgeGraphNodeBeanN rootNode;
    ArrayList<KnowledgeGraphNodeBeanN> nodes = null;
    // Only the first level-0 node becomes root; without one, a new empty bean is used.
    if (sparseArray.get(0) != null) {
      nodes = (ArrayList<KnowledgeGraphNodeBeanN>) sparseArray.get(0);

      sparseArray.remove(0);
      if (!Utils.isListEmpty(nodes)) {
        rootNode = nodes.get(0);
      } else {
        rootNode = new KnowledgeGraphNodeBeanN();
      }

    } else {
      rootNode = new KnowledgeGraphNodeBeanN();
    }
    HashMap<String, KnowledgeGraphNodeBeanN> gMap = new HashMap<>();
    // A missing or empty level 1 returns false, and both callers then skip saving and show an
    // error toast.
    if (sparseArray.get(1) != null) {
      nodes = (ArrayList<KnowledgeGraphNodeBeanN>) sparseArray.get(1);
    } else {
      return false;
    }
    sparseArray.remove(1);
    if (!Utils.isListEmpty(nodes)) {
      rootNode.setNodes(nodes);
    } else {
      return false;
    }

    //一级节点的一级ID为自身ID
    for (int i = 0; i < nodes.size(); ++i) {
      KnowledgeGraphNodeBeanN node = nodes.get(i);
      node.setFirstLevelId(node.getId());
      gMap.put(node.getId(), node);
    }

    //逐层挂到父节点下，找不到父节点的跳过
    int level = 2;
    // Levels are walked 2, 3, 4 and so on until the first missing level, so nodes beyond a gap are
    // not attached. A node whose parentId is not among the attached nodes is skipped but still
    // remains in the list that gets saved. For example, A "a" at level 1, B (parent "a") and C
    // (parent B's id) all get firstLevelId "a".
    while (sparseArray.get(level) != null) {
      nodes = (ArrayList<KnowledgeGraphNodeBeanN>) sparseArray.get(level);
      for (int i = 0; i < nodes.size(); ++i) {
        KnowledgeGraphNodeBeanN node = nodes.get(i);
        KnowledgeGraphNodeBeanN parent = gMap.get(node.getParentId());
        if (parent != null) {
          node.setFirstLevelId(parent.getFirstLevelId());
          List<KnowledgeGraphNodeBeanN> nodeChildren = parent.getNodes();
          if (nodeChildren == null) {
            nodeChildren = new ArrayList<>();
            parent.setNodes(nodeChildren);
          }
          nodeChildren.add(node);
          gMap.put(node.getId(), node);
        }
      }
      level++;
    }
    return true;
  }

  @Override
  public String getRangeText() {
    String strSubject;
    String strGrade;
    String strBookVersion;
    String rangeText = "";
    strSubject = getSelectedSubject().getName();
    strGrade = getSelectedGrade().getName();
    strBookVersion = getSelectedBookVersion().getName();
    rangeText = (strSubject == null ? "" : (strSubject + " "))
        + (strGrade == null ? "" : (strGrade + " "))
        + (strBookVersion == null ? "" : (strBookVersion + " "));
    return rangeText;
  }

  @Override
  public void clickOnPlayKnowledgeGraph(MyStudyInfoActivity myStudyInfoActivity) {
    Log.e("MyStudyInfoPresenter", "clickOnPlayKnowledgeGraph");
    // Training is refused with a toast when the module config disables it. Otherwise the bury
    // event is flagged false here, while the filter commit in setSelectedPositions sends true.
    if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
      CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
      return;
    }
    DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(
        getSelectedSubject().getId(), getSelectedSubject().getName(),
        getSelectedGrade().getId(), getSelectedGrade().getName(),
        getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), false);
    // Type 2 with the current subject, term and version ids. SelectQuestionJudgePresenter handles
    // question selection and navigation, and the listener only forwards its progress state to the
    // view.
    SelectQuestionJudgePresenter.SelectQuestionJudgeBean selectQuestionBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
    selectQuestionBean.setType(2);
    selectQuestionBean.setSubjectId(getSelectedSubject().getId());
    selectQuestionBean.setTermId(getSelectedGrade().getId());
    selectQuestionBean.setBookVersion(getSelectedBookVersion().getId());
    Log.e("MyStudyInfoPresenter", "selectQuestionBean:subject->" + selectQuestionBean.getSubjectId()
        + " termId->" + selectQuestionBean.getTermId() + " bookVersion->" + selectQuestionBean.getBookVersion());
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

  @Override
  public void startKnowledgeGraphActivity(int position, Activity activity) {
    // Launch extras are copied first, so the keys added below override any with the same name.
    Intent intent = new Intent(activity, KnowledgeGraphActivity.class);
    if (extras != null) {
      intent.putExtras(extras);
    }
    // Does nothing unless both the subject list and the level-1 node list are non-empty. position
    // indexes nodeBeanList, the last level-1 list read from the store.
    if (!Utils.isListEmpty(mSubjectList) && !Utils.isListEmpty(nodeBeanList)) {
      KnowledgeGraphNodeBeanN knowledgeGraphNodeBeanN = nodeBeanList.get(position);
      if (knowledgeGraphNodeBeanN == null) {//没找到这样的数据,就不用干了
        return;
      }
      // The bury event is sent before the child check, so a node with no children is still
      // counted.
      DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBuryByFirstLevel(knowledgeGraphNodeBeanN.getId());//一级知识点次数数据埋点
      boolean hasChildren = nodeHasChildren(knowledgeGraphNodeBeanN);
      if (!hasChildren) {//这个点里面没有子项,提示用户,并不跳转
        if (mView != null) {//弹出子节点为空
          mView.showNoDetailStudyInfoDialog();
        }
        return;
      }
      PaperDBManager.updateFirstLevelNode(knowledgeGraphNodeBeanN);
      // Builds "grade·subject > node name"; high-school users get no grade prefix.
      StringBuilder subjectName = new StringBuilder();
      if (!UserManager.getInstance().isHighSchool()) {
        subjectName.append(getSelectedGrade().getName()).append("·");
      }
      subjectName.append(getSelectedSubject().getName());
      subjectName.append(" > ").append(nodeBeanList.get(position).getName());
      intent.putExtra("KEY_SUBJECT_NAME", subjectName.toString());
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
   * Asks the model, which queries the local store for children of this node id, not the in-memory
   * tree.
   */
  private boolean nodeHasChildren(KnowledgeGraphNodeBeanN knowledgeGraphNodeBeanN) {
    return mModel.getKnowledgeNodeChild(knowledgeGraphNodeBeanN.getId());
  }

  @Override
  public List<QuestionUserTypeBean> getSubjectList() {
    // Loaded once from depthStudyManager and then the same instance is returned, which
    // rebuildFilterListIml prunes. Called before handleExtras creates the manager, it would
    // dereference null.
    if (mSubjectList == null) {
      mSubjectList = depthStudyManager.getSubjectList();
    }
    return mSubjectList;
  }

  @Override
  public QuestionUserTypeBean getSelectedSubject() {
    // Returns a new bean instead of null when the list is empty or the position is -1 or out of
    // range, so callers can read ids without null checks.
    if (!Utils.isListEmpty(mSubjectList) && selectedSubjectPos >= 0 && selectedSubjectPos < mSubjectList.size()) {
      Log.e("MyStudyInfoPresenter", "getSelectedSubject() mSubjectList->size:" + mSubjectList.size() + " selectedSubjectPos:" + selectedSubjectPos);
      return mSubjectList.get(selectedSubjectPos);
    }
    return new QuestionUserTypeBean();
  }

  @Override
  public QuestionUserTypeBean getSelectedSubject(int position) {
    if (!Utils.isListEmpty(mSubjectList) && position >= 0 && position < mSubjectList.size()) {
      return mSubjectList.get(position);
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
    // High-school users ignore the grade list and get a bean with only the account's high-school
    // grade id set.
    if (UserManager.getInstance().isHighSchool()) {
      QuestionUserTypeBean gradeBean = new QuestionUserTypeBean();
      gradeBean.setId(UserManager.getInstance().getHighSchoolGradeId());
      return gradeBean;
    }
    if (!Utils.isListEmpty(mGradeList) && selectedGradePos >= 0 && selectedGradePos < mGradeList.size()) {
      Log.e("MyStudyInfoPresenter", "getSelectedGrade() mGradeList->size:" + mGradeList.size() + " selectedGradePos:" + selectedGradePos);
      return mGradeList.get(selectedGradePos);
    }
    return new QuestionUserTypeBean();
  }

  @Override
  public QuestionUserTypeBean getSelectedGrade(int position) {
    if (!Utils.isListEmpty(mGradeList) && position >= 0 && position < mGradeList.size()) {
      return mGradeList.get(position);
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
    // As with grades, high-school users get a bean holding only the account's high-school version
    // id.
    if (UserManager.getInstance().isHighSchool()) {
      QuestionUserTypeBean bookVersionBean = new QuestionUserTypeBean();
      bookVersionBean.setId(UserManager.getInstance().getHighSchoolBookVersion());
      return bookVersionBean;
    }
    if (!Utils.isListEmpty(mBookVersionList) && selectedBookVersionPos >= 0 && selectedBookVersionPos < mBookVersionList.size()) {
      Log.e("MyStudyInfoPresenter", "getSelectedBookVersion() mBookVersionList->size:" + mBookVersionList.size() + " selectedBookVersionPos:" + selectedBookVersionPos);
      return mBookVersionList.get(selectedBookVersionPos);
    }
    return new QuestionUserTypeBean();
  }

  @Override
  public QuestionUserTypeBean getSelectedBookVersion(int position) {
    if (!Utils.isListEmpty(mBookVersionList) && position >= 0 && position < mBookVersionList.size()) {
      return mBookVersionList.get(position);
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

  @Override
  public boolean getFilterDialogItemEnable(int filterType, int pos) {
    boolean result = true;
    switch (filterType) {
      case 1:
        result = depthStudyManager.isExistInRelative(
            getSelectedSubject(pos).getId());
        break;
      case 2:
        result = depthStudyManager.isExistInRelative(
            getSelectedSubject(tempSubjectPos).getId(),
            getSelectedGrade(pos).getId());
        break;
      case 3:
        result = depthStudyManager.isExistInRelative(
            getSelectedSubject(tempSubjectPos).getId(),
            getSelectedGrade(tempGradePos).getId(),
            getSelectedBookVersion(pos).getId());
        break;
      default:
        break;
    }
    return result;
  }

  /**
   * Same checks as getFilterDialogItemEnable but against the committed selected positions;
   * checkDatas uses it during init, before any dialog has set temp positions.
   */
  public boolean getFilterDialogItemEnable2(int filterType, int pos) {
    boolean result = true;
    switch (filterType) {
      case 1:
        result = depthStudyManager.isExistInRelative(
            getSelectedSubject(pos).getId());
        break;
      case 2:
        result = depthStudyManager.isExistInRelative(
            getSelectedSubject(selectedSubjectPos).getId(),
            getSelectedGrade(pos).getId());
        break;
      case 3:
        result = depthStudyManager.isExistInRelative(
            getSelectedSubject(selectedSubjectPos).getId(),
            getSelectedGrade(selectedGradePos).getId(),
            getSelectedBookVersion(pos).getId());
        break;
      default:
        break;
    }
    return result;
  }

  @Override
  public void setFilterDialogItemUnEnable(int filterType) {
    switch (filterType) {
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
    //chart中的history参数和筛选出来的参数一致
    selectedGradePos = tempGradePos;
    selectedSubjectPos = tempSubjectPos;
    selectedBookVersionPos = tempBookVersionPos;
    try {
      // A -1 position or a null list throws here; the exception is caught and subjectId keeps its
      // previous value.
      subjectId = mSubjectList.get(selectedSubjectPos).getId();//当前选择的科目参数
    } catch (Exception e) {
      e.printStackTrace();
    }

    //我的学情的筛选behavior
    BuryEvent buryEvent = new BuryEvent();
    buryEvent.setType(1001);
    buryEvent.setName("数据范围-我的学情");
    // Sent with the flag true, marking a filter commit as opposed to the training click.
    DataPointsBuriedUtils.INSTANCE.setKnowledgePointExercise(
        getSelectedSubject().getId(), getSelectedSubject().getName(),
        getSelectedGrade().getId(), getSelectedGrade().getName(),
        getSelectedBookVersion().getId(), getSelectedBookVersion().getName(), true);
  }

  /**
   * Class mode means a teacher view with a positive class id; a student's classId stays 0.
   */
  public boolean isForClass() {
    return !XHApplication.isStudent() && classId > 0;
  }
}
