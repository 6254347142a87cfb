package com.xh.common.doexercise.ui.impl;

/**
 * Exercise screen of ancient-prose books; runs the game like DoExerciseActivity.
 */
public class DoAncientExerciseActivity extends DoExerciseActivity {

    @Override
    protected String getDefaultTitle() {
        return "古文练习";
    }
}
