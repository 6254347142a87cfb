package com.xh.common.spellword.ui.impl;

import com.xh.common.doexercise.ui.impl.DoExerciseActivity;

/**
 * Exercise screen of spell-word books; runs the recorded game like DoExerciseActivity.
 */
public class DoSpellWordExerciseActivity extends DoExerciseActivity {

    @Override
    protected String getDefaultTitle() {
        return "单词练习";
    }
}
