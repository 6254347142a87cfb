/*
 * Reports whether a subject id is absent from the subject list that a new DepthStudyManager
 * provides.
 */
package com.xh.abrustu.chinese.exam.utils;

import com.xh.abrustu.chinese.knowledgegraph.manager.DepthStudyManager;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ExamUtils {
    public static boolean checkNotScience(int subject){
        DepthStudyManager depthStudyManager = new DepthStudyManager();
        List<QuestionUserTypeBean> subjectList = depthStudyManager.getSubjectList();
        List<Integer> notScienceList = new ArrayList<>();
        // A null list counts as empty, so every id returns true. With ids [1, 3], subject 2 gives
        // true and subject 3 gives false.
        for (int i = 0; subjectList != null && i < subjectList.size(); i++) {
            notScienceList.add(subjectList.get(i).getId());
        }
        return !notScienceList.contains(subject);
    }
}
