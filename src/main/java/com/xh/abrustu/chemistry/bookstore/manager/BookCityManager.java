/*
 * Turns the book city filter config stored by PaperDBManager into the subject, grade and
 * textbook-version lists the book city offers. init parses the stored JSON with Gson into the
 * inherited config field. It then maps each allowed id list onto dictionary beans read through
 * getSubjectFromDb, getGradeFromDb and getBookVersionFromDb, and stores the results in the
 * inherited list fields. The getters return those fields. The single instance is created lazily on
 * the first getInstance call.
 */
package com.xh.abrustu.chemistry.bookstore.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.math.spelling.bean.DepthStudyConfigResponseBean;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.rules.BookSubjectRule;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 与服务器端配置下发的筛选条件-> 书城数据相关
 */
public class BookCityManager extends DepthStudyManager {

    /**
     * Lazily created single instance. The constructor is private, so getInstance is the only way
     * to obtain one.
     */
    static BookCityManager instance;

    private BookCityManager() {
    }

    /**
     * On every path that returns normally, all three lists end up non-null. A missing config, a
     * parse failure or an empty allow-list each leave the matching list empty.
     */
    @Override
    protected void init() {
        AppMethodBeat.i(2995);
        String configStr = PaperDBManager.getBookCityConfig();
        if (!TextUtils.isEmpty(configStr)) {
            Gson gson = new Gson();
            try {
                config = gson.fromJson(configStr, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                // The AppMethodBeat.o call has to come before this early return so that the i/o
                // pair stays matched.
                AppMethodBeat.o(2995);

                return;
            }
            // A single id-to-bean index is reused for subjects, grades and versions. It is cleared
            // before each pass so ids from the previous table cannot match.
            SparseArray<QuestionUserTypeBean> subjectSparseArray = new SparseArray<>();
            // Subjects whose ids appear in this rule list are left out of subjectList.
            ArrayList<Integer> subjectIds = BookSubjectRule.getInstance().getSubjectList();

            List<Integer> allowSubjects = config.getSubjectId();
            if (!Utils.isListEmpty(allowSubjects)) {
                subjectSparseArray.clear();
                subjectList = new ArrayList<>();
                List<QuestionUserTypeBean> list = getSubjectFromDb();
                for (int i = 0; i < list.size(); i++) {
                    QuestionUserTypeBean subject = list.get(i);
                    subjectSparseArray.append(subject.getId(), subject);
                }
                // Output follows the config's order, not the database's. For example, with
                // allowSubjects [8, 2, 99], a table holding 2 and 8, and 8 absent from subjectIds,
                // the result is [subject 8]. Subject 2 fails the id check, and 99 has no
                // dictionary entry.
                for (int i = 0; i < allowSubjects.size(); i++) {
                    QuestionUserTypeBean subject = subjectSparseArray.get(allowSubjects.get(i));
                    if (subject == null) {
                        continue;
                    }
                    // 只保留 id 为 8 的科目
                    if (subject.getId() != 8) {
                        continue;
                    }
                    // This check comes after the id-8 filter, so when the rule list contains 8,
                    // subjectList comes out empty.
                    if (subjectIds.contains(subject.getId())) {
                        continue;
                    }
                    subjectList.add(subject);
                }
            } else {
                subjectList = new ArrayList<>();
            }
            List<Integer> allowGrades = config.getGrade();
            if (!Utils.isListEmpty(allowGrades)) {
                subjectSparseArray.clear();
                // Presized to the allow-list length. Grade ids missing from the dictionary are
                // skipped, so the list can end up shorter.
                gradeList = new ArrayList<>(allowGrades.size());

                List<QuestionUserTypeBean> list = getGradeFromDb();
                for (int i = 0; i < list.size(); i++) {
                    QuestionUserTypeBean subject = list.get(i);
                    subjectSparseArray.append(subject.getId(), subject);
                }
                // Grades get no filter beyond existing in the dictionary, and they keep the
                // config's order.
                for (int i = 0; i < allowGrades.size(); i++) {
                    QuestionUserTypeBean subject = subjectSparseArray.get(allowGrades.get(i));
                    if (subject == null) {
                        continue;
                    }
                    gradeList.add(subject);
                }
            } else {
                gradeList = new ArrayList<>();
            }

            List<Integer> allowVersion = config.getBookVersion();
            if (!Utils.isListEmpty(allowVersion)) {
                subjectSparseArray.clear();
                // Versions follow the same pattern as grades: config order, with unknown ids
                // dropped.
                bookVersionList = new ArrayList<>(allowVersion.size());

                List<QuestionUserTypeBean> list = getBookVersionFromDb();
                for (int i = 0; i < list.size(); i++) {
                    QuestionUserTypeBean subject = list.get(i);
                    subjectSparseArray.append(subject.getId(), subject);
                }
                for (int i = 0; i < allowVersion.size(); i++) {
                    QuestionUserTypeBean subject = subjectSparseArray.get(allowVersion.get(i));
                    if (subject == null) {
                        continue;
                    }
                    bookVersionList.add(subject);
                }
            } else {
                bookVersionList = new ArrayList<>();
            }
        } else {
            // No stored config leaves all three lists empty instead of null.
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
        }
        AppMethodBeat.o(2995);
    }

    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        AppMethodBeat.i(2996);
        // For school-fabricated users, every call overwrites the field with the dictionary list
        // for type "subject" and 8. This replaces what init computed, and the change stays in the
        // field.
        if (UserManager.getInstance().isSchoolFabricated()) {
            subjectList = QuestionTypeMap.getDictionaryListByType("subject", 8);
        }
        List<QuestionUserTypeBean> subjectList = this.subjectList;
        AppMethodBeat.o(2996);
        return subjectList;
    }

    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        // Returns the field itself, so callers share and can modify the same list instance.
        return gradeList;
    }

    public static BookCityManager getInstance() {
        AppMethodBeat.i(2998);
        // The constructor does nothing, so creating the instance here does not load any lists.
        if (instance == null) {
            instance = new BookCityManager();
        }
        BookCityManager bookCityManager = instance;
        AppMethodBeat.o(2998);
        return bookCityManager;
    }
}
