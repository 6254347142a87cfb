/*
 * Mutable data holder for one round's outcome: match and round ids, status codes, whether the
 * match is finished, the count of students still fighting, times for the next scene and for an
 * extension window, a promotion status, per-student rankings and a list of CompetitionQuestionBean
 * entries. Wrapper types such as Boolean, Long and Integer may be null when a value is absent,
 * while primitive fields default to 0.
 */
package com.xh.abrustu.networkapi.entity;

import com.xh.common.pk.CompetitionQuestionBean;
import java.util.List;

/**
 * Ranking of a match round with the state of the match and the next scene.
 */
public class RoundRankResponse {
    private String matchId;
    private int roundNumber;
    private int status;
    /**
     * Boolean, so it can be null; isFinish and getFinish both return it, and unboxing either into
     * a boolean throws NullPointerException when it was never set.
     */
    private Boolean finish;
    private String pkId;
    private int nowFightStudentCount;
    /**
     * Long rather than long, so an absent time stays null instead of 0; check it before doing time
     * arithmetic.
     */
    private Long nextSceneStartTime;
    /**
     * extendStartTime and extendEndTime are independent fields, and nothing here checks that the
     * start precedes the end.
     */
    private Long extendStartTime;
    private Long extendEndTime;
    private Integer promotionStatus;
    private Boolean extendPromotion;
    private List<MatchRankResponse> matchRankResponseList;
    /**
     * Despite its name this field is a List, not a Set, so it keeps order and duplicates exactly
     * as set.
     */
    private List<CompetitionQuestionBean> selectTagDtoSet;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    public void setRoundNumber(int roundNumber) {
        this.roundNumber = roundNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Boolean isFinish() {
        return finish;
    }

    public Boolean getFinish() {
        return finish;
    }

    public void setFinish(Boolean finish) {
        this.finish = finish;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public int getNowFightStudentCount() {
        return nowFightStudentCount;
    }

    public void setNowFightStudentCount(int nowFightStudentCount) {
        this.nowFightStudentCount = nowFightStudentCount;
    }

    public Long getNextSceneStartTime() {
        return nextSceneStartTime;
    }

    public void setNextSceneStartTime(Long nextSceneStartTime) {
        this.nextSceneStartTime = nextSceneStartTime;
    }

    public Long getExtendStartTime() {
        return extendStartTime;
    }

    public void setExtendStartTime(Long extendStartTime) {
        this.extendStartTime = extendStartTime;
    }

    public Long getExtendEndTime() {
        return extendEndTime;
    }

    public void setExtendEndTime(Long extendEndTime) {
        this.extendEndTime = extendEndTime;
    }

    public Integer getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(Integer promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    /**
     * Returns the same field as getExtendPromotion, and both give null when it is unset.
     */
    public Boolean isExtendPromotion() {
        return extendPromotion;
    }

    public Boolean getExtendPromotion() {
        return extendPromotion;
    }

    public void setExtendPromotion(Boolean extendPromotion) {
        this.extendPromotion = extendPromotion;
    }

    public List<MatchRankResponse> getMatchRankResponseList() {
        return matchRankResponseList;
    }

    public void setMatchRankResponseList(List<MatchRankResponse> matchRankResponseList) {
        this.matchRankResponseList = matchRankResponseList;
    }

    public List<CompetitionQuestionBean> getSelectTagDtoSet() {
        return selectTagDtoSet;
    }

    public void setSelectTagDtoSet(List<CompetitionQuestionBean> selectTagDtoSet) {
        this.selectTagDtoSet = selectTagDtoSet;
    }
}
