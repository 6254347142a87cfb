package com.xh.common.doexercise.ui.impl;

/**
 * Report of an exam practice (KEY_EXAM_ID); shown like the practice report.
 */
public class ExamSchoolReportActivity extends KnowledgeGraphSchoolReportActivity {

    @Override
    protected String getReportTitle() {
        return "测验报告";
    }
}
