package com.xh.common.chinesebasics.ui.impl;

import com.xh.common.doexercise.ui.impl.DoExerciseActivity;

/**
 * Exercise screen of chinese-basics books; runs the recorded game like DoExerciseActivity.
 */
public class DoChineseBasicExerciseActivity extends DoExerciseActivity {

    @Override
    protected String getDefaultTitle() {
        return "语文基础练习";
    }
}
