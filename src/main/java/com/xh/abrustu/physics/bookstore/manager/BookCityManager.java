/*
 * Singleton that fills the inherited subject, grade and book-version lists from a JSON config kept
 * by PaperDBManager. init parses the config. For each of the three id lists, it turns database
 * dictionary entries into a lookup by id and keeps the beans that match the configured ids, in
 * config order. An empty or unparseable config leaves all three lists empty rather than null.
 * getSubjectList may replace the stored subject list for schools flagged as fabricated, and that
 * replacement stays in the field.
 */
package com.xh.abrustu.physics.bookstore.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.physics.knowledgegraph.manager.DepthStudyManager;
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

    private BookCityManager() {
    }

    @Override
    protected void init() {
        String bookCityConfig = PaperDBManager.getBookCityConfig();
        if (!TextUtils.isEmpty(bookCityConfig)) {
            Gson gson = new Gson();
            try {
                // On a parse failure config is not reassigned, and init returns after emptying the
                // three lists, skipping all lookups.
                config = gson.fromJson(bookCityConfig, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                return;
            }
            // One sparse array is reused for all three sections, which is why each section clears
            // it before filling it.
            SparseArray<QuestionUserTypeBean> infoBeanSparseArray = new SparseArray<>();
            ArrayList<Integer> bookSubjectList = BookSubjectRule.getInstance().getSubjectList();
            List<Integer> subjectIdList = config.getSubjectId();//应该显示的学科
            if (!Utils.isListEmpty(subjectIdList)) {
                infoBeanSparseArray.clear();
                subjectList = new ArrayList<>();
                List<QuestionUserTypeBean> subjectListFromDb = getSubjectFromDb();
                for (int i = 0; i < subjectListFromDb.size(); i++) {
                    QuestionUserTypeBean bean = subjectListFromDb.get(i);
                    // If the database returns the same id twice, the later bean replaces the
                    // earlier one in the lookup.
                    infoBeanSparseArray.append(bean.getId(), bean);
                }
                for (int i = 0; i < subjectIdList.size(); i++) {
                    QuestionUserTypeBean infoBean = infoBeanSparseArray.get(subjectIdList.get(i));
                    // Only the subject whose id equals 7 can be kept, and only when
                    // BookSubjectRule does not already list it; configured ids missing from the
                    // database are dropped.
                    if (infoBean != null && (infoBean.getId() == 7) && !bookSubjectList.contains(infoBean.getId())) {
                        subjectList.add(infoBean);
                    }
                }
            } else {
                subjectList = new ArrayList<>();
            }
            List<Integer> gradeIds = config.getGrade();
            if (!Utils.isListEmpty(gradeIds)) {
                infoBeanSparseArray.clear();
                gradeList = new ArrayList<>(gradeIds.size());
                List<QuestionUserTypeBean> gradeListFromDb = getGradeFromDb();
                for (int i = 0; i < gradeListFromDb.size(); i++) {
                    QuestionUserTypeBean bean = gradeListFromDb.get(i);
                    infoBeanSparseArray.append(bean.getId(), bean);
                }
                // Output follows the config's order, not the database's: config grades [3, 5, 9]
                // with only 3 and 5 in the database give a two-entry list of those beans.
                for (int i = 0; i < gradeIds.size(); i++) {
                    QuestionUserTypeBean infoBean = infoBeanSparseArray.get(gradeIds.get(i));
                    if (infoBean != null) {
                        gradeList.add(infoBean);
                    }
                }
            } else {
                gradeList = new ArrayList<>();
            }
            List<Integer> bookVersionId = config.getBookVersion();
            if (!Utils.isListEmpty(bookVersionId)) {
                infoBeanSparseArray.clear();
                bookVersionList = new ArrayList<>(bookVersionId.size());
                List<QuestionUserTypeBean> bookVersionFromDb = getBookVersionFromDb();
                for (int i = 0; i < bookVersionFromDb.size(); i++) {
                    QuestionUserTypeBean bean = bookVersionFromDb.get(i);
                    infoBeanSparseArray.append(bean.getId(), bean);
                }
                for (int i = 0; i < bookVersionId.size(); i++) {
                    QuestionUserTypeBean infoBean = infoBeanSparseArray.get(bookVersionId.get(i));
                    if (infoBean != null) {
                        bookVersionList.add(infoBean);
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
        // 特殊处理一下自定义学校
        if (UserManager.getInstance().isSchoolFabricated()) {
            // The dictionary list overwrites the field, so later calls keep returning it even if
            // the flag is no longer set.
            subjectList = QuestionTypeMap.getDictionaryListByType("subject", 7);
        }
        return subjectList;
    }

    @Override
    public List<QuestionUserTypeBean> getGradeList() {
        return gradeList;
    }

    public static BookCityManager getInstance() {
        // Created lazily on the first call; the private constructor makes this the only way to
        // obtain one from outside the class.
        if (null == instance) {
            instance = new BookCityManager();
        }
        return instance;
    }
}
