/*
 * Builds the book city filter lists for subjects, grades and textbook versions from a JSON config
 * that PaperDBManager stores. It reuses the config field, the list fields and the database lookups
 * it inherits from DepthStudyManager. init parses the config, then turns each configured id list
 * into dictionary beans read from the local database. It keeps the config order and drops any id
 * that has no local entry. A missing or unparsable config leaves all three lists empty rather than
 * null, and the one instance comes from getInstance.
 */
package com.xh.abrustu.englishword.bookstore.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.math.spelling.bean.DepthStudyConfigResponseBean;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.rules.BookSubjectRule;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class BookCityManager extends DepthStudyManager{
    static BookCityManager instance;
    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private BookCityManager(){

    }

    @Override
    protected void init() {
        AppMethodBeat.i(2995);
        String bookCityConfig = PaperDBManager.getBookCityConfig();
        if (!TextUtils.isEmpty(bookCityConfig)) {
            Gson gson = new Gson();
            try {
                // If parsing fails, config keeps whatever value it had before, all three lists are
                // reset to empty, and init returns early.
                config = gson.fromJson(bookCityConfig, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                AppMethodBeat.o(2995);
                return;
            }
            // A single map is reused for all three lookups and cleared before each, so ids from
            // one dictionary cannot match the next list.
            SparseArray<QuestionUserTypeBean> dictionaryMap =  new SparseArray<>();

            //学科
            ArrayList<Integer> acceptSubjectList = BookSubjectRule.getInstance().getSubjectList();
            List<Integer> subjects = config.getSubjectId();
            if(!Utils.isListEmpty(subjects)) {
                dictionaryMap.clear();
                subjectList = new ArrayList<>();
                List<QuestionUserTypeBean> localSubjects = getSubjectFromDb();
                for (int i = 0; i < localSubjects.size(); i++){
                    QuestionUserTypeBean questionUserTypeBean = localSubjects.get(i);
                    // Keyed by dictionary id; if the database returns the same id twice, the later
                    // bean replaces the earlier one.
                    dictionaryMap.append(questionUserTypeBean.getId(), questionUserTypeBean);
                }
                for (int i = 0; i < subjects.size(); i++) {
                    QuestionUserTypeBean questionUserTypeBean = dictionaryMap.get(subjects.get(i));
                    // Keeps only the subject whose id is 3, and only when the accepted subject
                    // list does not already contain it. Example: config subjects [2, 3, 5], all
                    // found locally, and accepted subjects [1, 2] give subjectList = [subject 3].
                    // If the accepted subjects included 3, the list would be empty.
                    if (questionUserTypeBean != null && questionUserTypeBean.getId() == 3) {
                        if (!acceptSubjectList.contains(questionUserTypeBean.getId())) {
                            subjectList.add(questionUserTypeBean);
                        }
                    }
                }
            } else {
                subjectList = new ArrayList<>();
            }

            //年级
            List<Integer> grades = config.getGrade();
            if(!Utils.isListEmpty(grades)) {
                dictionaryMap.clear();
                // The capacity matches the config, but the list can end up shorter. Example:
                // config grades [1, 2, 9] with only 1 and 2 stored locally give gradeList = [grade
                // 1, grade 2].
                gradeList = new ArrayList<>(grades.size());
                List<QuestionUserTypeBean> localGrades = getGradeFromDb();
                for (int i = 0; i < localGrades.size(); i++){
                    QuestionUserTypeBean questionUserTypeBean = localGrades.get(i);
                    dictionaryMap.append(questionUserTypeBean.getId(), questionUserTypeBean);
                }
                for (int i = 0; i < grades.size(); i++) {
                    QuestionUserTypeBean questionUserTypeBean = dictionaryMap.get(grades.get(i));
                    if (questionUserTypeBean != null) {
                        gradeList.add(questionUserTypeBean);
                    }
                }
            } else {
                gradeList = new ArrayList<>();
            }

            //教材版本
            List<Integer> bookVersions = config.getBookVersion();
            // Textbook versions follow the same lookup as grades, with no extra filter.
            if(!Utils.isListEmpty(bookVersions)) {
                dictionaryMap.clear();
                bookVersionList = new ArrayList<>(bookVersions.size());
                List<QuestionUserTypeBean> bookVersionsFromDb = getBookVersionFromDb();
                for (int i = 0; i < bookVersionsFromDb.size(); i++){
                    QuestionUserTypeBean questionUserTypeBean = bookVersionsFromDb.get(i);
                    dictionaryMap.append(questionUserTypeBean.getId(), questionUserTypeBean);
                }
                for (int i = 0; i < bookVersions.size(); i++) {
                    QuestionUserTypeBean questionUserTypeBean = dictionaryMap.get(bookVersions.get(i));
                    if (questionUserTypeBean != null) {
                        bookVersionList.add(questionUserTypeBean);
                    }
                }
            } else {
                bookVersionList = new ArrayList<>();
            }
        } else {
            // An empty or missing stored config gives three empty lists.
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
        }
        AppMethodBeat.o(2995);
    }

    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        AppMethodBeat.i(2996);
        // For school-fabricated users, the list built by init is replaced with dictionary entries
        // of type "subject" fetched with argument 3. The new list is stored in the field, so later
        // reads see it as well.
        if(UserManager.getInstance().isSchoolFabricated()){
            subjectList = QuestionTypeMap.getDictionaryListByType("subject", 3);
        }
        AppMethodBeat.o(2996);
        return subjectList;
    }

    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        // Unlike subjects, grades get no per-user replacement; this returns whatever init built.
        return gradeList;
    }


    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static BookCityManager getInstance() {
        AppMethodBeat.i(2998);
        if (instance == null) {
            instance = new BookCityManager();
        }
        AppMethodBeat.o(2998);
        return instance;
    }
}
