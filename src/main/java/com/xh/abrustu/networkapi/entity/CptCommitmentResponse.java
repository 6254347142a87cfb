package com.xh.abrustu.networkapi.entity;

/**
 * The commitment letter the student signed for a match round.
 */
public class CptCommitmentResponse {
    private String commitmentWord;
    private String url;
    /** When it was signed (ms); null while the letter is not signed. */
    private Long createTime;
    private String matchId;
    private int round;

    public String getCommitmentWord() {
        return commitmentWord;
    }

    public void setCommitmentWord(String commitmentWord) {
        this.commitmentWord = commitmentWord;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }
}
