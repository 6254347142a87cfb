/*
 * Singleton that builds the book-city subject, grade and textbook-version choices from a JSON
 * config stored by PaperDBManager. init parses the config into DepthStudyConfigResponseBean and,
 * for each id list in it, loads the matching dictionary entries from the database into an id-keyed
 * SparseArray. It then looks up each config id, keeping config order and skipping ids with no
 * entry. A missing or unparsable config makes all three lists empty. The lists are fields
 * inherited from DepthStudyManager, and getSubjectList may replace subjectList when it is read.
 */
package com.xh.abrustu.chinesebasic.bookstore.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.chinesebasic.knowledgegraph.manager.DepthStudyManager;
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
    static BookCityManager instance;
    
    /**
     * Private, so the only instance comes from getInstance.
     */
    private BookCityManager() {
    }
    
    @Override
    protected void init() {
        String config = PaperDBManager.getBookCityConfig();
        if (!TextUtils.isEmpty(config)) {
            Gson gson = new Gson();
            try {
                this.config = gson.fromJson(config, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // On a parse error all three lists are set empty and init returns before any
                // database lookup.
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                return;
            }
            SparseArray<QuestionUserTypeBean> array = new SparseArray<>();
            // This local list shadows the field of the same name; the contains check below tests
            // this list, not this.subjectList.
            ArrayList<Integer> subjectList = BookSubjectRule.getInstance().getSubjectList();
            
            List<Integer> subjectIdList = this.config.getSubjectId();
            if (!Utils.isListEmpty(subjectIdList)) {
                // One SparseArray is cleared and refilled for each dictionary so entries from one
                // lookup never answer the next.
                array.clear();
                this.subjectList = new ArrayList<>();
                List<QuestionUserTypeBean> dbList = getSubjectFromDb();
                for (int i = 0; i < dbList.size(); i++) {
                    array.append(dbList.get(i).getId(), dbList.get(i));
                }
                for (int i = 0; i < subjectIdList.size(); i++) {
                    QuestionUserTypeBean data = array.get(subjectIdList.get(i));
                    // Keeps only the entry whose id is 1, and only when BookSubjectRule's list
                    // lacks that id. For example, config ids [1, 2] yield at most the id-1
                    // subject.
                    if (data != null && data.getId() == 1) {
                        if (!subjectList.contains(data.getId())) {
                            this.subjectList.add(data);
                        }
                    }
                }
            } else {
                this.subjectList = new ArrayList<>();
            }
            List<Integer> integerList = this.config.getGrade();
            if (!Utils.isListEmpty(integerList)) {
                array.clear();
                gradeList = new ArrayList<>(integerList.size());
                List<QuestionUserTypeBean> dbList = getGradeFromDb();
                for (int i = 0; i < dbList.size(); i++) {
                    array.append(dbList.get(i).getId(), dbList.get(i));
                }
                // Walks the config ids rather than the database list, so the order follows the
                // config and unknown ids drop out. For example, grades [3, 9] with only 3 in the
                // database give one entry.
                for (int i = 0; i < integerList.size(); i++) {
                    QuestionUserTypeBean data = array.get(integerList.get(i));
                    if (data != null) {
                        gradeList.add(data);
                    }
                }
            } else {
                gradeList = new ArrayList<>();
            }
            
            
            List<Integer> versionList = this.config.getBookVersion();
            // Same lookup as for grades, applied to textbook versions.
            if (!Utils.isListEmpty(versionList)) {
                array.clear();
                bookVersionList = new ArrayList<>(versionList.size());
                List<QuestionUserTypeBean> dbList = getBookVersionFromDb();
                for (int i = 0; i < dbList.size(); i++) {
                    array.append(dbList.get(i).getId(), dbList.get(i));
                }
                for (int i = 0; i < versionList.size(); i++) {
                    QuestionUserTypeBean data = array.get(versionList.get(i));
                    if (data != null) {
                        bookVersionList.add(data);
                    }
                }
            } else {
                bookVersionList = new ArrayList<>();
            }
        } else {
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
            
        }
        
    }
    
    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        // For a school-fabricated user the field is overwritten from the dictionary with "subject"
        // and 1 on every call, replacing what init built.
        if (UserManager.getInstance().isSchoolFabricated()) {
            subjectList = QuestionTypeMap.getDictionaryListByType("subject", 1);
        }
        return subjectList;
    }
    
    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        return gradeList;
    }
    
    /**
     * Returns the one shared instance, constructing it on the first call.
     */
    public static BookCityManager getInstance() {
        if (instance == null) {
            instance = new BookCityManager();
        }
        return instance;
    }
    
}
