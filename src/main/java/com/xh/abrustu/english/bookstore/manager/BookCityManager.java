/*
 * Singleton book-city variant of DepthStudyManager. init reads a stored JSON config and turns its
 * subject, grade and book-version id lists into dictionary beans loaded from the database. Ids
 * with no matching bean are dropped, and a missing or unparsable config leaves all three lists
 * empty instead of null. getSubjectList can replace the parsed subjects with a dictionary list
 * when the user is school-fabricated.
 */
package com.xh.abrustu.english.bookstore.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.math.spelling.bean.DepthStudyConfigResponseBean;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.rules.BookSubjectRule;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class BookCityManager extends DepthStudyManager {
    /**
     * Holds the lazily created singleton; see getInstance.
     */
    static BookCityManager instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private BookCityManager() {
    }

    /**
     * Rebuilds subjectList, gradeList and bookVersionList from the config saved by PaperDBManager
     * and assigns config.
     */
    @Override
    protected void init() {
        AppMethodBeat.i(3000);
        String bookCityConfig = PaperDBManager.getBookCityConfig();
        if (!TextUtils.isEmpty(bookCityConfig)) {
            Gson gson = new Gson();
            try {
                // If parsing fails, the three lists are set empty and the method returns early;
                // config is not reassigned in that path.
                config = gson.fromJson(bookCityConfig, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                AppMethodBeat.o(3000);
                return;
            }
            // One SparseArray serves as the id-to-bean lookup for each of the three lists. It is
            // cleared before each use so entries from one dictionary never match ids from another.
            SparseArray<QuestionUserTypeBean> tempHashMap = new SparseArray<>();
            ArrayList<Integer> bookSubjectList = BookSubjectRule.getInstance().getSubjectList();
            if (!Utils.isListEmpty(config.getSubjectId())) {
                tempHashMap.clear();
                subjectList = new ArrayList<>();
                List<QuestionUserTypeBean> types = getSubjectFromDb();
                for (int i = 0; i < types.size(); i++) {
                    QuestionUserTypeBean userTypeBean = types.get(i);
                    tempHashMap.append(userTypeBean.getId(), userTypeBean);
                }
                for (int i = 0; i < config.getSubjectId().size(); i++) {
                    QuestionUserTypeBean userTypeBean = tempHashMap.get(config.getSubjectId().get(i));
                    // Only subject id 3 survives, and only if BookSubjectRule does not already
                    // list it. For example, config subjects [1, 3] with both found in the database
                    // and 3 absent from the rule list give subjectList = [bean 3].
                    if (userTypeBean != null && userTypeBean.getId() == 3 && !bookSubjectList.contains(userTypeBean.getId())) {
                        subjectList.add(userTypeBean);
                    }
                }
            } else {
                this.subjectList = new ArrayList<>();
            }
            if (!Utils.isListEmpty(config.getGrade())) {
                tempHashMap.clear();
                gradeList = new ArrayList<>(config.getGrade().size());
                QuestionUserTypeBean userTypeBean;
                List<QuestionUserTypeBean> types = getGradeFromDb();
                for (int i = 0; i < types.size(); i++) {
                    QuestionUserTypeBean gradeTypeBean = types.get(i);
                    tempHashMap.append(gradeTypeBean.getId(), gradeTypeBean);
                }
                // The result follows the config's order rather than the database's, and config ids
                // with no database bean are skipped.
                for (int i = 0; i < config.getGrade().size(); i++) {
                    userTypeBean = tempHashMap.get(config.getGrade().get(i));
                    if (userTypeBean != null) {
                        gradeList.add(userTypeBean);
                    }
                }
            } else {
                this.gradeList = new ArrayList<>();
            }
            if (!Utils.isListEmpty(config.getBookVersion())) {
                tempHashMap.clear();
                bookVersionList = new ArrayList<>(config.getBookVersion().size());
                QuestionUserTypeBean userTypeBean;
                List<QuestionUserTypeBean> types = getBookVersionFromDb();
                for (int i = 0; i < types.size(); i++) {
                    QuestionUserTypeBean gradeTypeBean = types.get(i);
                    tempHashMap.append(gradeTypeBean.getId(), gradeTypeBean);
                }
                for (int i = 0; i < config.getBookVersion().size(); i++) {
                    userTypeBean = tempHashMap.get(config.getBookVersion().get(i));
                    if (userTypeBean != null) {
                        bookVersionList.add(userTypeBean);
                    }
                }
            } else {
                this.bookVersionList = new ArrayList<>();
            }
            AppMethodBeat.o(3000);
            return;
        }
        // Reached only when the stored config string is empty or null.
        this.subjectList = new ArrayList<>();
        this.gradeList = new ArrayList<>();
        this.bookVersionList = new ArrayList<>();
        AppMethodBeat.o(3000);
    }


    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        AppMethodBeat.i(3001);
        // For school-fabricated users the list is reloaded from QuestionTypeMap on every call, and
        // the init result is overwritten.
        if (UserManager.getInstance().isSchoolFabricated()) {
            this.subjectList = QuestionTypeMap.getDictionaryListByType("subject", 3);
        }
        List<QuestionUserTypeBean> list = subjectList;
        AppMethodBeat.o(3001);
        return list;
    }

    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        // Returns the list built by init with no override, unlike getSubjectList.
        return gradeList;
    }

    /**
     * Creates the instance on first call; init is not called here.
     */
    public static BookCityManager getInstance() {
        AppMethodBeat.i(3002);
        if (instance == null) {
            instance = new BookCityManager();
        }
        BookCityManager bookCityManager = instance;
        AppMethodBeat.o(3002);
        return bookCityManager;
    }
}
