package com.xh.abrustu.chinese.highschool.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.bookstore.manager.HighSchoolBookManager;
import com.xh.abrustu.chinese.highschool.contract.HighSchoolHomePageContract;
import com.xh.abrustu.chinese.highschool.model.HighSchoolHomePageModel;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.base.XHApplication;
import com.xh.common.bean.GradeVersionSubject;
import com.xh.common.bean.HighSchoolGradeBean;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;
import com.xh.common.http.requests.HighSchoolRequest;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * The senior high home page: the student's subject, grade and textbook version (chosen in the
 * filter dialog among the relations of the books the student may use), the books of that choice,
 * the question counts and the knowledge graph of the subject.
 * <p>
 * The filter dialog works on temporary positions (setTemp...), checked against the relations with
 * getFilterDialogItemEnable; setSelectedPositions takes them over on confirm.
 */
public class HighSchoolHomePagePresenter extends XhBasePresenter<HighSchoolHomePageContract.View>
        implements HighSchoolHomePageContract.Presenter {

    public static final int DIALOG_ITEM_SUBJECT = 1;
    public static final int DIALOG_ITEM_TERM = 2;
    public static final int DIALOG_ITEM_BOOK_VERSION = 3;

    private static final String KNOWLEDGE_GRAPH = "KnowledgeGraphActivity";
    private static final String MY_STUDY_INFO = "MyStudyInfoActivity";

    private final HighSchoolHomePageModel model = new HighSchoolHomePageModel();
    private final HighSchoolBookManager manager = HighSchoolBookManager.get();

    private List<QuestionUserTypeBean> subjectList;
    private List<QuestionUserTypeBean> gradeList;
    private List<QuestionUserTypeBean> bookVersionList;

    private int selectedSubjectPos = -1;
    private int selectedGradePos = -1;
    private int selectedBookVersionPos = -1;

    private int tempSubjectPos = -1;
    private int tempGradePos = -1;
    private int tempBookVersionPos = -1;

    /** The first-level knowledge points shown in the radar chart. */
    private List<KnowledgeGraphNodeBeanN> nodeBeanList;
    private int classId;
    /** The class the last knowledge graph was asked for (-1: none yet). */
    private int graphClassId = -1;

    @Override
    public void init() {
        if (mView != null) {
            mView.showProgress();
        }
        HighSchoolRequest.getBookList(new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String parse) {
                if (mView != null) {
                    mView.hideProgress();
                }
                manager.setGradeVersionSubjectList(toRelations(parseBooks(parse)));
                subjectList = manager.getSubjectList();
                gradeList = manager.getGradeList();
                bookVersionList = manager.getBookVersionList();
                chooseDefaults();
                onRefreshData();
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                    mView.showKnowledgeGraph(false);
                }
            }
        });
    }

    private static List<BookResBean> parseBooks(String parse) {
        if (TextUtils.isEmpty(parse)) {
            return Collections.emptyList();
        }
        try {
            List<BookResBean> books = new Gson().fromJson(parse, new TypeToken<List<BookResBean>>() {
            }.getType());
            return books == null ? Collections.<BookResBean>emptyList() : books;
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    /**
     * subject → grade → textbook versions, from the subject, grade and version of each book.
     */
    private static List<GradeVersionSubject> toRelations(List<BookResBean> books) {
        Map<Integer, Map<Integer, Set<Integer>>> map = new LinkedHashMap<>();
        for (BookResBean book : books) {
            Integer version = parseInt(book.getTextBookVersion());
            if (version == null) {
                continue;
            }
            Map<Integer, Set<Integer>> grades = map.get(book.getSubjectId());
            if (grades == null) {
                grades = new LinkedHashMap<>();
                map.put(book.getSubjectId(), grades);
            }
            Set<Integer> versions = grades.get(book.getGradeId());
            if (versions == null) {
                versions = new LinkedHashSet<>();
                grades.put(book.getGradeId(), versions);
            }
            versions.add(version);
        }
        List<GradeVersionSubject> relations = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Set<Integer>>> subject : map.entrySet()) {
            GradeVersionSubject relation = new GradeVersionSubject();
            relation.setSubject(subject.getKey());
            List<HighSchoolGradeBean> grades = new ArrayList<>();
            for (Map.Entry<Integer, Set<Integer>> grade : subject.getValue().entrySet()) {
                HighSchoolGradeBean gradeBean = new HighSchoolGradeBean();
                gradeBean.setGrade(grade.getKey());
                gradeBean.setVersionList(new ArrayList<>(grade.getValue()));
                grades.add(gradeBean);
            }
            relation.setGradeVersion(grades);
            relations.add(relation);
        }
        return relations;
    }

    private static Integer parseInt(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The running app's subject (else the first one), and the grade and version the student chose
     * before when the subject has them, else its first ones; kept on the user, as the dialog's
     * confirm does, for the study screens that read them from there.
     */
    private void chooseDefaults() {
        tempSubjectPos = subjectList == null || subjectList.isEmpty() ? -1 : 0;
        for (int i = 0; subjectList != null && i < subjectList.size(); i++) {
            if (subjectList.get(i).getId() == appSubjectId()) {
                tempSubjectPos = i;
            }
        }
        tempGradePos = indexOfEnabled(DIALOG_ITEM_TERM, UserManager.getInstance().getHighSchoolGradeId());
        tempBookVersionPos = indexOfEnabled(DIALOG_ITEM_BOOK_VERSION, UserManager.getInstance().getHighSchoolBookVersion());
        setSelectedPositions();
        UserManager.getInstance().setHighSchoolGradeId(getSelectedGrade().getId());
        UserManager.getInstance().setHighSchoolBookVersion(getSelectedBookVersion().getId());
    }

    /** The subject id of the running app, from its Application's subject package; 0 when none. */
    private static int appSubjectId() {
        Package appPackage = XHApplication.getXHApplication() == null ? null
                : XHApplication.getXHApplication().getClass().getPackage();
        String[] parts = appPackage == null ? new String[0] : appPackage.getName().split("\\.");
        switch (parts.length > 3 ? parts[3] : "") {
            case "chinese":
            case "chinesebasic":
                return 1;
            case "math":
                return 2;
            case "english":
            case "englishword":
                return 3;
            case "physics":
                return 7;
            case "chemistry":
                return 8;
            case "biology":
                return 9;
            default:
                return 0;
        }
    }

    /** The position of the enabled item of that id, else of the first enabled item, else -1. */
    private int indexOfEnabled(int type, int id) {
        List<QuestionUserTypeBean> list = listOf(type);
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id && getFilterDialogItemEnable(type, i)) {
                return i;
            }
        }
        return firstEnabled(type);
    }

    private int firstEnabled(int type) {
        List<QuestionUserTypeBean> list = listOf(type);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (getFilterDialogItemEnable(type, i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private List<QuestionUserTypeBean> listOf(int type) {
        switch (type) {
            case DIALOG_ITEM_SUBJECT:
                return subjectList;
            case DIALOG_ITEM_TERM:
                return gradeList;
            case DIALOG_ITEM_BOOK_VERSION:
                return bookVersionList;
            default:
                return null;
        }
    }

    @Override
    public void updateUserInfo() {
        model.getUserInfo(userInfo -> {
            classId = userInfo.getClassId();
            if (mView != null) {
                mView.updateUserInfo(userInfo);
            }
            // a graph asked for before the class was known is stored under another class: ask again
            if (graphClassId != -1 && graphClassId != classId) {
                loadKnowledgeGraph();
            }
            return Unit.INSTANCE;
        });
    }

    /** Reloads the books and the knowledge graph of the selected subject, grade and version. */
    public void onRefreshData() {
        loadBook();
        loadKnowledgeGraph();
    }

    @Override
    public void loadBook() {
        QuestionUserTypeBean subject = getSelectedSubject();
        QuestionUserTypeBean grade = getSelectedGrade();
        QuestionUserTypeBean version = getSelectedBookVersion();
        if (mView != null) {
            StringBuilder tip = new StringBuilder();
            for (QuestionUserTypeBean bean : new QuestionUserTypeBean[]{subject, grade, version}) {
                if (!TextUtils.isEmpty(bean.getName())) {
                    tip.append(tip.length() == 0 ? "" : "·").append(bean.getName());
                }
            }
            mView.onStartLoadBook(tip.toString());
        }
        if (subject.getId() <= 0 || grade.getId() <= 0) {
            if (mView != null) {
                mView.onLoadBookSuccess(Collections.<BookResBean>emptyList());
            }
            return;
        }
        model.getBook(subject, grade.getId(), version.getId(), books -> {
            if (mView != null) {
                mView.onLoadBookSuccess(books);
            }
            return Unit.INSTANCE;
        }, bean -> {
            if (mView != null) {
                mView.httpFailed(bean);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void loadKnowledgeGraph() {
        QuestionUserTypeBean subject = getSelectedSubject();
        if (mView != null) {
            mView.onStartLoadKnowledgeGraph(subject);
        }
        if (subject.getId() <= 0) {
            nodeBeanList = null;
            if (mView != null) {
                mView.showKnowledgeGraph(false);
            }
            return;
        }
        KnowledgeGraphReqBean req = new KnowledgeGraphReqBean();
        req.setStudentName(UserManager.getInstance().getUserName());
        req.setStudentId((int) UserManager.getInstance().getLongUserId());
        req.setSubjectId(subject.getId());
        req.setGrade(getSelectedGrade().getId());
        req.setTerm(getSelectedGrade().getId());
        req.setBookVersion(getSelectedBookVersion().getId());
        graphClassId = classId;
        model.getKnowledgeGraphData(req, null, classId, nodes -> {
            nodeBeanList = new ArrayList<>(nodes);
            if (mView != null) {
                mView.bindKnowledgeGraph(nodeBeanList);
            }
            return Unit.INSTANCE;
        }, msg -> {
            nodeBeanList = null;
            if (mView != null) {
                mView.showKnowledgeGraph(false);
                mView.showKnowledgeGraphResponseMsg(msg);
            }
            return Unit.INSTANCE;
        }, bean -> {
            nodeBeanList = null;
            if (mView != null) {
                mView.showKnowledgeGraph(false);
                mView.httpFailed(bean);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * 去练习: the knowledge graph study screen of the selected subject, grade and version.
     */
    @Override
    public void clickOnPlayKnowledgeGraph(Activity activity) {
        if (activity == null || getSelectedSubject().getId() <= 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(), knowledgeScreen(activity, MY_STUDY_INFO)));
        putSelection(intent);
        activity.startActivity(intent);
    }

    /**
     * The knowledge graph of the first-level knowledge point at that position of the radar chart.
     */
    @Override
    public void startKnowledgeGraphActivity(int knowledgeGraphRvItemPosition, Activity activity) {
        if (activity == null || nodeBeanList == null || knowledgeGraphRvItemPosition < 0
                || knowledgeGraphRvItemPosition >= nodeBeanList.size()) {
            return;
        }
        KnowledgeGraphNodeBeanN node = nodeBeanList.get(knowledgeGraphRvItemPosition);
        if (node == null) {
            return;
        }
        // the graph screen reads its first-level node from the store, as after MyStudyInfo's choice
        PaperDBManager.updateFirstLevelNode(node);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(), knowledgeScreen(activity, KNOWLEDGE_GRAPH)));
        putSelection(intent);
        intent.putExtra("KEY_SUBJECT_NAME", getSelectedSubject().getName() + " > " + node.getName());
        intent.putExtra("KEY_NODE_ID", node.getId());
        activity.startActivity(intent);
    }

    /**
     * The screen of the hosting app's own subject (com.xh.abrustu.&lt;subject&gt;.main... hosts this
     * home): each subject's study screens offer only that subject.
     */
    private static String knowledgeScreen(Activity activity, String screen) {
        String host = activity.getClass().getName();
        int main = host.indexOf(".main.");
        return (main > 0 ? host.substring(0, main) : "com.xh.abrustu.chinese") + ".knowledgegraph.ui.impl." + screen;
    }

    private void putSelection(Intent intent) {
        intent.putExtra("KEY_STUDENT_ID", (int) UserManager.getInstance().getLongUserId());
        intent.putExtra("KEY_STUDENT_NAME", UserManager.getInstance().getUserName());
        intent.putExtra("KEY_SUBJECT_ID", getSelectedSubject().getId());
        intent.putExtra("KEY_TERM", getSelectedGrade().getId());
        intent.putExtra("KEY_BOOK_VERSION", getSelectedBookVersion().getId());
        intent.putExtra("KEY_CLASS_ID", classId);
    }

    /* ************************ filter dialog ************************ */

    public List<QuestionUserTypeBean> getSubjectList() {
        return subjectList;
    }

    public List<QuestionUserTypeBean> getGradeList() {
        return gradeList;
    }

    public List<QuestionUserTypeBean> getBookVersionList() {
        return bookVersionList;
    }

    public int getSelectedSubjectPos() {
        return selectedSubjectPos;
    }

    public int getSelectedGradePos() {
        return selectedGradePos;
    }

    public int getSelectedBookVersionPos() {
        return selectedBookVersionPos;
    }

    public int getTempBookVersionPos() {
        return tempBookVersionPos;
    }

    public QuestionUserTypeBean getSelectedSubject() {
        return itemAt(subjectList, selectedSubjectPos);
    }

    public QuestionUserTypeBean getSelectedGrade() {
        return itemAt(gradeList, selectedGradePos);
    }

    public QuestionUserTypeBean getSelectedBookVersion() {
        return itemAt(bookVersionList, selectedBookVersionPos);
    }

    public QuestionUserTypeBean getSelectedSubject(int position) {
        return itemAt(subjectList, position);
    }

    public QuestionUserTypeBean getSelectedGrade(int position) {
        return itemAt(gradeList, position);
    }

    public QuestionUserTypeBean getSelectedBookVersion(int position) {
        return itemAt(bookVersionList, position);
    }

    /** The item at that position, or an empty one (id 0, no name) out of range. */
    private static QuestionUserTypeBean itemAt(List<QuestionUserTypeBean> list, int position) {
        if (list != null && position >= 0 && position < list.size() && list.get(position) != null) {
            return list.get(position);
        }
        QuestionUserTypeBean empty = new QuestionUserTypeBean();
        empty.setName("");
        return empty;
    }

    public void setTempSubjectPos(int position) {
        tempSubjectPos = position;
    }

    public void setTempGradePos(int position) {
        tempGradePos = position;
    }

    public void setTmpBookVersion(int position) {
        tempBookVersionPos = position;
    }

    /**
     * Whether the item at that position can be chosen with the dialog's temporary choice: any
     * subject, a grade the temporary subject has, a version the temporary subject and grade have.
     */
    public boolean getFilterDialogItemEnable(int type, int position) {
        int subjectId = itemAt(subjectList, tempSubjectPos).getId();
        switch (type) {
            case DIALOG_ITEM_SUBJECT:
                return subjectList != null && position >= 0 && position < subjectList.size();
            case DIALOG_ITEM_TERM:
                if (gradeList == null || position < 0 || position >= gradeList.size()) {
                    return false;
                }
                return manager.isExistInRelative(subjectId, gradeList.get(position).getId());
            case DIALOG_ITEM_BOOK_VERSION:
                if (bookVersionList == null || position < 0 || position >= bookVersionList.size()) {
                    return false;
                }
                return manager.isExistInRelative(subjectId, itemAt(gradeList, tempGradePos).getId(),
                        bookVersionList.get(position).getId());
            default:
                return false;
        }
    }

    /**
     * As getFilterDialogItemEnable, for a dialog being drawn: its temporary choice starts from the
     * selected one (the subjects are drawn first).
     */
    public boolean getFilterDialogItemEnable2(int type, int position) {
        if (type == DIALOG_ITEM_SUBJECT && position == 0) {
            tempSubjectPos = selectedSubjectPos;
            tempGradePos = selectedGradePos;
            tempBookVersionPos = selectedBookVersionPos;
        }
        return getFilterDialogItemEnable(type, position);
    }

    /** The chosen item of that kind can no longer be chosen: nothing of that kind is chosen. */
    public void setFilterDialogItemUnEnable(int type) {
        switch (type) {
            case DIALOG_ITEM_SUBJECT:
                tempSubjectPos = -1;
                break;
            case DIALOG_ITEM_TERM:
                tempGradePos = -1;
                break;
            case DIALOG_ITEM_BOOK_VERSION:
                tempBookVersionPos = -1;
                break;
            default:
                break;
        }
    }

    /** Whether the temporary subject and grade have textbook versions to choose from. */
    public boolean showBookVersion() {
        List<Integer> versions = manager.getGradeTextbookVersionList(
                itemAt(subjectList, tempSubjectPos).getId(), itemAt(gradeList, tempGradePos).getId());
        return versions != null && !versions.isEmpty();
    }

    /**
     * Takes over the dialog's temporary choice; a version left unchosen (or no longer available)
     * becomes the first one the subject and grade have.
     */
    public void setSelectedPositions() {
        if (tempBookVersionPos < 0 || !getFilterDialogItemEnable(DIALOG_ITEM_BOOK_VERSION, tempBookVersionPos)) {
            tempBookVersionPos = firstEnabled(DIALOG_ITEM_BOOK_VERSION);
        }
        selectedSubjectPos = tempSubjectPos;
        selectedGradePos = tempGradePos;
        selectedBookVersionPos = tempBookVersionPos;
    }

    /** Whether a subject and a grade are chosen; says which is missing otherwise. */
    public boolean checkGradeAndSubject() {
        if (getSelectedSubject().getId() <= 0) {
            CustomToastUtil.showErrorToast("请选择学科");
            return false;
        }
        if (getSelectedGrade().getId() <= 0) {
            CustomToastUtil.showErrorToast("请选择年级");
            return false;
        }
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
        manager.clear();
    }
}
