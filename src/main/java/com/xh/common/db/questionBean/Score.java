/*
 * Holds one difficulty level and the score earned at it as a plain serializable bean that setters
 * fill field by field.
 */
package com.xh.common.db.questionBean;

import java.io.Serializable;

/**
 * The score of one difficulty in a match round.
 */
public class Score implements Serializable {
    private int difficulty;
    private float score;

    public Score() {
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

}
