package com.xh.common.db.questionBean;

/**
 * The commitment letter of a match: the round from which it must be signed.
 */
public class Commitment {
    private int roundNumber;
    private String content;
    private boolean signed;

    public Commitment() {
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    public void setRoundNumber(int roundNumber) {
        this.roundNumber = roundNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

}
