/*
 * Describes one match: id, name, texts and pictures, type and team type, round counters, the
 * student's sign-up, rank and commitment state, several times, and lists of rounds, qualifications
 * and reward numbers. Boxed fields can be null to mean absent: the promotion status, sign, rank,
 * right-answer count, commitment flag, and start, end and actual end times. The int counters and
 * nowTime read 0 until set. Lists and the commitment object are kept by reference as given, with
 * no copying or checks.
 */
package com.xh.common.db.tableBean;

import com.xh.common.db.questionBean.Commitment;
import com.xh.common.db.questionBean.PKRound;
import com.xh.common.db.questionBean.Qualification;

import java.util.List;

/**
 * A competition (match) as the server sends it; its rounds, qualifications and rewards are
 * stored as JSON text.
 */
public class PKMatch {
    private String matchId;
    private String matchName;
    private String matchDescribe;
    private String matchPoster;
    private String imgUrl;
    private String matchRule;
    /**
     * Free text, separate from matchRewardList; setting one leaves the other unchanged.
     */
    private String matchReward;
    private int matchType;
    private int teamType;
    /**
     * roundCount, nowRound and the two status numbers are independent ints. Nothing keeps nowRound
     * within roundCount or ties it to the size of matchRoundResponseList.
     */
    private int roundCount;
    private int nowRound;
    private int statusRoundNumber;
    private int statusSceneNumber;
    /**
     * Boxed, so null stands for no value. Unbox it only after a null test, or a
     * NullPointerException follows.
     */
    private Integer promotionStatus;
    /**
     * A three-state flag: true, false, or null when not set.
     */
    private Boolean sign;
    private Integer rank;
    private Integer questionRightCount;
    /**
     * Only a flag; the details sit in commitmentInfo. The two are set separately, so the flag can
     * be true while commitmentInfo is null.
     */
    private Boolean commitment;
    /**
     * Start, end and actual end times are boxed longs that may each be null. actualEndTime is
     * stored apart from endTime and can differ from it.
     */
    private Long startTime;
    private Long endTime;
    private Long actualEndTime;
    /**
     * A primitive long that is 0 until set. Comparing it with the boxed times needs a null check
     * on them first.
     */
    private long nowTime;
    /**
     * Round beans, null until set. The getter returns this same list, so edits through it change
     * the match.
     */
    private List<PKRound> matchRoundResponseList;
    private List<Qualification> matchQualificationDtoList;
    /**
     * Reward values as boxed Integers; unboxing an element to int throws NullPointerException if
     * that element is null.
     */
    private List<Integer> matchRewardList;
    private Commitment commitmentInfo;

    public PKMatch() {
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getMatchDescribe() {
        return matchDescribe;
    }

    public void setMatchDescribe(String matchDescribe) {
        this.matchDescribe = matchDescribe;
    }

    public String getMatchPoster() {
        return matchPoster;
    }

    public void setMatchPoster(String matchPoster) {
        this.matchPoster = matchPoster;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMatchRule() {
        return matchRule;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }

    public String getMatchReward() {
        return matchReward;
    }

    public void setMatchReward(String matchReward) {
        this.matchReward = matchReward;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getTeamType() {
        return teamType;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public int getNowRound() {
        return nowRound;
    }

    public void setNowRound(int nowRound) {
        this.nowRound = nowRound;
    }

    public int getStatusRoundNumber() {
        return statusRoundNumber;
    }

    public void setStatusRoundNumber(int statusRoundNumber) {
        this.statusRoundNumber = statusRoundNumber;
    }

    public int getStatusSceneNumber() {
        return statusSceneNumber;
    }

    public void setStatusSceneNumber(int statusSceneNumber) {
        this.statusSceneNumber = statusSceneNumber;
    }

    public Integer getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(Integer promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public Boolean getSign() {
        return sign;
    }

    public void setSign(Boolean sign) {
        this.sign = sign;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getQuestionRightCount() {
        return questionRightCount;
    }

    public void setQuestionRightCount(Integer questionRightCount) {
        this.questionRightCount = questionRightCount;
    }

    public Boolean getCommitment() {
        return commitment;
    }

    public void setCommitment(Boolean commitment) {
        this.commitment = commitment;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(Long actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public List<PKRound> getMatchRoundResponseList() {
        return matchRoundResponseList;
    }

    public void setMatchRoundResponseList(List<PKRound> matchRoundResponseList) {
        this.matchRoundResponseList = matchRoundResponseList;
    }

    public List<Qualification> getMatchQualificationDtoList() {
        return matchQualificationDtoList;
    }

    public void setMatchQualificationDtoList(List<Qualification> matchQualificationDtoList) {
        this.matchQualificationDtoList = matchQualificationDtoList;
    }

    public List<Integer> getMatchRewardList() {
        return matchRewardList;
    }

    public void setMatchRewardList(List<Integer> matchRewardList) {
        this.matchRewardList = matchRewardList;
    }

    public Commitment getCommitmentInfo() {
        return commitmentInfo;
    }

    public void setCommitmentInfo(Commitment commitmentInfo) {
        this.commitmentInfo = commitmentInfo;
    }

}
