package com.xh.common.constants;

import android.text.TextUtils;
import android.util.SparseArray;

import com.xh.abrustu.greendao.QuestionUserTypeBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * Names of the platform's dictionaries (subjects, grades, textbook versions, stages, question
 * types), read from the local dictionary table; an entry is keyed by its dictionary
 * ("paramType") and id, a question type by its code. Subject names have a built-in fallback for when the table lacks them.
 */
public class QuestionTypeMap {

    public static final String TABLE_SUBJECT = "subject";
    public static final String TABLE_GRADE = "grade";
    public static final String TABLE_TEXTBOOK = "textBookVersion";

    private static final SparseArray<String> SUBJECT_NAMES = new SparseArray<>();

    static {
        SUBJECT_NAMES.put(1, "语文");
        SUBJECT_NAMES.put(2, "数学");
        SUBJECT_NAMES.put(3, "英语");
        SUBJECT_NAMES.put(4, "政治");
        SUBJECT_NAMES.put(5, "历史");
        SUBJECT_NAMES.put(6, "地理");
        SUBJECT_NAMES.put(7, "物理");
        SUBJECT_NAMES.put(8, "化学");
        SUBJECT_NAMES.put(9, "生物");
    }

    private QuestionTypeMap() {
    }

    private static QuestionUserTypeBean query(String table, int id) {
        List<QuestionUserTypeBean> list = DBUtil.getQuestionUserTypeTable().queryBuilder()
                .where(QuestionUserTypeBeanDao.Properties.ParamType.eq(table),
                        QuestionUserTypeBeanDao.Properties.Id.eq(id))
                .limit(1)
                .list();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The entries of these ids by id; an id the table lacks as getDictionaryData gives it. */
    private static List<QuestionUserTypeBean> queryIds(String table, Collection<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        List<QuestionUserTypeBean> found = DBUtil.getQuestionUserTypeTable().queryBuilder()
                .where(QuestionUserTypeBeanDao.Properties.ParamType.eq(table),
                        QuestionUserTypeBeanDao.Properties.Id.in(ids))
                .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                .list();
        List<QuestionUserTypeBean> entries = new ArrayList<>();
        for (Integer id : new TreeSet<>(ids)) {
            QuestionUserTypeBean entry = null;
            for (QuestionUserTypeBean bean : found) {
                if (entry == null && bean.getId() == id) {
                    entry = bean;
                }
            }
            entries.add(entry != null ? entry : getDictionaryData(table, id));
        }
        return entries;
    }

    /**
     * The entry of a dictionary with this id; an entry with only the id (and an empty name)
     * when the table has none.
     */
    public static QuestionUserTypeBean getDictionaryData(String table, int id) {
        QuestionUserTypeBean bean = query(table, id);
        if (bean == null) {
            bean = new QuestionUserTypeBean();
            bean.setId(id);
            bean.setName(TABLE_SUBJECT.equals(table) && SUBJECT_NAMES.get(id) != null ? SUBJECT_NAMES.get(id) : "");
        }
        return bean;
    }

    /**
     * The entries of a dictionary with this id, as a list (empty when there is none).
     */
    public static List<QuestionUserTypeBean> getDictionaryListByType(String table, int id) {
        List<QuestionUserTypeBean> list = new ArrayList<>();
        QuestionUserTypeBean bean = query(table, id);
        if (bean != null) {
            list.add(bean);
        } else if (TABLE_SUBJECT.equals(table) && SUBJECT_NAMES.get(id) != null) {
            list.add(getDictionaryData(table, id));
        }
        return list;
    }

    /**
     * The name of a subject, "" when unknown (or null).
     */
    public static String getSubjectName(Integer subjectId) {
        if (subjectId == null) {
            return "";
        }
        QuestionUserTypeBean bean = query(TABLE_SUBJECT, subjectId);
        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
            return bean.getName();
        }
        String name = SUBJECT_NAMES.get(subjectId);
        return name == null ? "" : name;
    }

    /**
     * The name of a question type (the dictionary entry whose code is the type), "" when
     * unknown.
     */
    public static String getQuestionTypeName(int questionType) {
        List<QuestionUserTypeBean> list = DBUtil.getQuestionUserTypeTable().queryBuilder()
                .where(QuestionUserTypeBeanDao.Properties.Code.eq(String.valueOf(questionType)))
                .limit(1)
                .list();
        if (list == null || list.isEmpty() || list.get(0).getName() == null) {
            return "";
        }
        return list.get(0).getName();
    }

    public static List<QuestionUserTypeBean> getSubjectByIds(Collection<Integer> subjectIds) {
        return queryIds(TABLE_SUBJECT, subjectIds);
    }

    public static List<QuestionUserTypeBean> getGradeByIds(Collection<Integer> gradeIds) {
        return queryIds(TABLE_GRADE, gradeIds);
    }

    public static List<QuestionUserTypeBean> getTextbookByIds(Collection<Integer> textbookIds) {
        return queryIds(TABLE_TEXTBOOK, textbookIds);
    }

    /**
     * The names of the question types joined by "、" (unknown types left out).
     */
    public static String joinQuestionTypeNames(List<Integer> questionTypes) {
        StringBuilder sb = new StringBuilder();
        if (questionTypes == null) {
            return "";
        }
        for (Integer type : questionTypes) {
            if (type == null) {
                continue;
            }
            String name = getQuestionTypeName(type);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(name);
        }
        return sb.toString();
    }
}
