/*
 * Builds the book city's subject, grade and textbook-version option lists from a JSON config read
 * through PaperDBManager.getBookCityConfig(). Each id listed in the config is resolved against
 * entries loaded by getSubjectFromDb, getGradeFromDb and getBookVersionFromDb. The fields config,
 * subjectList, gradeList and bookVersionList are inherited from DepthStudyManager, and init
 * overrides its hook to fill them. When the response is empty or is not valid JSON, all three
 * lists are set to empty lists.
 */
package com.xh.abrustu.chinese.bookstore.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.chinese.knowledgegraph.manager.DepthStudyManager;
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
     * Shared instance, created on the first getInstance call and reused after that.
     */
    static BookCityManager instance=null;

    private BookCityManager(){}

    @Override
    protected void init(){
        String response = PaperDBManager.getBookCityConfig();
        // An empty or null response skips parsing and goes to the else branch, which sets all
        // three lists to empty.
        if(!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            try {
                // On malformed JSON this call never assigns config, sets the three lists to empty
                // and returns before any lookup.
                config = gson.fromJson(response, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                return;
            }
            // One SparseArray serves as the id-to-entry lookup for all three lists; it is cleared
            // before each list is built so entries from one dictionary cannot match ids of
            // another.
            SparseArray<QuestionUserTypeBean> contentArray = new SparseArray<>();
            // Subject ids in this list are kept out of subjectList even when the config names
            // them.
            ArrayList<Integer> notStudentSubjectTypeList = BookSubjectRule.getInstance().getSubjectList();
            List<Integer> subjectIdList = config.getSubjectId();
            if (!Utils.isListEmpty(subjectIdList)) {
                contentArray.clear();
                subjectList = new ArrayList<>();
                // This local subjectList hides the field, which is why the loop below adds through
                // BookCityManager.this.subjectList.
                List<QuestionUserTypeBean> subjectList = getSubjectFromDb();
                for (int i=0; i<subjectList.size(); i++) {
                    QuestionUserTypeBean item = subjectList.get(i);
                    contentArray.append(item.getId(), item);
                }
                for(int i=0;i<subjectIdList.size();i++){
                    QuestionUserTypeBean tempType = contentArray.get(subjectIdList.get(i));
                    // A subject is kept only if the dictionary has it, its id is 1 and it is not
                    // in the excluded list. For config ids [1, 2] with both entries in the
                    // database and none excluded, the result is just entry 1.
                    if(tempType != null && tempType.getId() == 1&& !notStudentSubjectTypeList.contains(tempType.getId())) {
                        BookCityManager.this.subjectList.add(tempType);
                    }
                }
            } else {
                subjectList = new ArrayList<>();
            }

            List<Integer> gradeIdList = config.getGrade();
            if (!Utils.isListEmpty(gradeIdList)) {
                contentArray.clear();
                // Presized to the config's id count; ids with no dictionary entry are skipped, so
                // the list can end up shorter.
                gradeList = new ArrayList<>(gradeIdList.size());
                List<QuestionUserTypeBean> gradeList = getGradeFromDb();
                for (int i=0; i<gradeList.size(); i++) {
                    QuestionUserTypeBean item = gradeList.get(i);
                    contentArray.append(item.getId(), item);
                }
                // Output follows the config's id order, not the database order; an id repeated in
                // the config adds the same entry twice.
                for(int i=0;i<gradeIdList.size();i++){
                    QuestionUserTypeBean tempType = contentArray.get(gradeIdList.get(i));
                    if(tempType != null){
                        BookCityManager.this.gradeList.add(tempType);
                    }
                }
            } else {
                gradeList = new ArrayList<>();
            }

            List<Integer> bookVersionIdList = config.getBookVersion();
            if (!Utils.isListEmpty(bookVersionIdList)) {
                contentArray.clear();
                // Same resolution as grades: config order is kept, unknown ids are dropped, and
                // the local bookVersionList below hides the field.
                bookVersionList = new ArrayList<>(bookVersionIdList.size());
                List<QuestionUserTypeBean> bookVersionList = getBookVersionFromDb();
                for (int i=0; i<bookVersionList.size(); i++) {
                    QuestionUserTypeBean item = bookVersionList.get(i);
                    contentArray.append(item.getId(), item);
                }
                for(int i=0;i<bookVersionIdList.size();i++){
                    QuestionUserTypeBean tempType = contentArray.get(bookVersionIdList.get(i));
                    if(tempType != null){
                        BookCityManager.this.bookVersionList.add(tempType);
                    }
                }
            } else {
                bookVersionList = new ArrayList<>();
            }
        }else{
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
        }
    }

    @Override
    public List<QuestionUserTypeBean> getSubjectList() {
        // For a school-fabricated user, each call replaces the field with the dictionary's
        // "subject" list, so the config-derived subjects are discarded until init runs again.
        if(UserManager.getInstance().isSchoolFabricated()){
            subjectList = QuestionTypeMap.getDictionaryListByType("subject", 1);
        }
        return subjectList;
    }

    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        return gradeList;
    }

    public static BookCityManager getInstance() {
        if(instance==null){
            instance = new BookCityManager();
        }
        return instance;
    }
}
