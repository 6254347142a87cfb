/*
 * Treats a subject code as non-science when it is absent from the subject ids listed by
 * DepthStudyManager.
 */
package com.xh.abrustu.physics.exam.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.knowledgegraph.manager.DepthStudyManager;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ExamUtils {

    public static boolean checkNotScience(int subjectCode) {
        AppMethodBeat.i(4053);
        DepthStudyManager manager = new DepthStudyManager();
        List<QuestionUserTypeBean> list = manager.getSubjectList();
        List<Integer> ids = new ArrayList<>();
        // A null list leaves ids empty, so every code is reported as non-science. With ids 3 and
        // 5, code 3 gives false and code 7 gives true.
        for (int i = 0; list != null && i < list.size(); i++) {
            ids.add(list.get(i).getId());
        }
        // 是否为文科
        boolean isNotScience = !ids.contains(subjectCode);

        AppMethodBeat.o(4053);
        return isNotScience;
    }
}
