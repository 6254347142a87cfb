/*
 * Builds the book city's subject, grade and book-version choice lists from a JSON config kept in
 * local storage, and serves them from one shared manager. init parses the stored config. For each
 * of the three id lists it looks the ids up in rows read from the database and keeps the matching
 * rows in config order. A missing, empty or unparsable config leaves all three lists empty. The
 * getters hand these lists out, except that getSubjectList swaps in a dictionary list when
 * UserManager's isSchoolFabricated check passes.
 */
package com.xh.abrustu.math.bookstore.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.math.knowledgegraph.manager.DepthStudyManager;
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
 * config, subjectList, gradeList and bookVersionList are fields inherited from DepthStudyManager;
 * this class only fills and returns them.
 */
public class BookCityManager extends DepthStudyManager {
    /**
     * Created by getInstance on its first call and returned by every later call.
     */
    static BookCityManager instance;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private BookCityManager() {
    }

    /**
     * Every path assigns new lists to all three fields, so calling it again replaces earlier
     * results instead of adding to them.
     */
    @Override
    protected void init() {
        String bookCityConfig = PaperDBManager.getBookCityConfig();
        if (!TextUtils.isEmpty(bookCityConfig)) {
            Gson gson = new Gson();
            // If the JSON is malformed, the exception is thrown before the assignment, so config
            // keeps its previous value while the three lists are reset to empty.
            try {
                config = gson.fromJson(bookCityConfig, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                return;
            }

            // One id-to-row lookup is reused for subjects, grades and versions; it is cleared
            // before each refill so ids of one kind cannot match rows of another.
            SparseArray<QuestionUserTypeBean> tempMap = new SparseArray<>();
            BookSubjectRule ins = BookSubjectRule.getInstance();
            // Subject ids in BookSubjectRule's list are excluded from the result below.
            ArrayList<Integer> subjectIntegers = ins.getSubjectList();
            List<Integer> subjectIds = config.getSubjectId();
            if (!Utils.isListEmpty(subjectIds)) {
                tempMap.clear();
                subjectList = new ArrayList<>();

                // This local shadows the subjectList field, which is why the field is written
                // through this.subjectList in the loop.
                List<QuestionUserTypeBean> subjectList = getSubjectFromDb();
                for (int i = 0; i < subjectList.size(); i++) {
                    QuestionUserTypeBean questionUserTypeBean = subjectList.get(i);
                    // If the database returns two rows with the same id, SparseArray.append
                    // replaces the earlier row, so the later one wins.
                    tempMap.append(questionUserTypeBean.getId(), questionUserTypeBean);

                }
                // Output follows the config's id order, not the database order. Example: config
                // ids [3, 2, 9], with rows for 2 and 3 and with 2 not in the rule list, give a
                // list with only the row for 2; a repeated 2 would add that row twice.
                for (int i = 0; i < subjectIds.size(); i++) {
                    Integer id = subjectIds.get(i);
                    QuestionUserTypeBean questionUserTypeBean = tempMap.get(id);
                    if (questionUserTypeBean == null) {
                        continue;
                    }
                    // 只保留科目 id 为 2 的配置
                    if (questionUserTypeBean.getId()!= 2) {
                        continue;
                    }
                    if (!subjectIntegers.contains(questionUserTypeBean.getId())) {
                        this.subjectList.add(questionUserTypeBean);
                    }
                }
            } else {
                subjectList = new ArrayList<>();
            }

            // Grades use the same lookup but no id filter: every config id that has a database row
            // is kept, in config order.
            List<Integer> grades = config.getGrade();
            if (!Utils.isListEmpty(grades)) {
                tempMap.clear();
                gradeList = new ArrayList<>(grades.size());

                List<QuestionUserTypeBean> gradeList = getGradeFromDb();
                for (int i = 0; i < gradeList.size(); i++) {
                    QuestionUserTypeBean questionUserTypeBean = gradeList.get(i);
                    tempMap.append(questionUserTypeBean.getId(), questionUserTypeBean);
                }
                for (int i = 0; i < grades.size(); i++) {
                    Integer id = grades.get(i);
                    QuestionUserTypeBean questionUserTypeBean = tempMap.get(id);
                    if (questionUserTypeBean != null) {
                        this.gradeList.add(questionUserTypeBean);
                    }
                }
            } else {
                gradeList = new ArrayList<>();
            }


            // Book versions are mapped exactly as grades are.
            List<Integer> bookVersions = config.getBookVersion();
            if (!Utils.isListEmpty(bookVersions)) {
                tempMap.clear();
                bookVersionList = new ArrayList<>(bookVersions.size());

                List<QuestionUserTypeBean> bookVersionList = getBookVersionFromDb();
                for (int i = 0; i < bookVersionList.size(); i++) {
                    QuestionUserTypeBean questionUserTypeBean = bookVersionList.get(i);
                    tempMap.append(questionUserTypeBean.getId(), questionUserTypeBean);
                }
                for (int i = 0; i < bookVersions.size(); i++) {
                    Integer id = bookVersions.get(i);
                    QuestionUserTypeBean questionUserTypeBean = tempMap.get(id);
                    if (questionUserTypeBean != null) {
                        this.bookVersionList.add(questionUserTypeBean);
                    }
                }
            } else {
                bookVersionList = new ArrayList<>();
            }
        } else {
            // With no stored config, callers get empty lists rather than null.
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
        }
    }

    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        // When this check passes, the list is rebuilt from the dictionary on every call and
        // overwrites the field, replacing what init built.
        if (UserManager.getInstance().isSchoolFabricated()){
            subjectList = QuestionTypeMap.getDictionaryListByType(
                    "subject",
                    2);
        }
        // Returns the field itself, so changes a caller makes show up in later calls.
        return subjectList;
    }


    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        return gradeList;
    }

    public static BookCityManager getInstance() {
        if (instance == null) {
            instance = new BookCityManager();
        }
        return instance;
    }

}
