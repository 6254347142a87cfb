/*
 * Holds one node result as six plain fields with getters and setters and no logic. id and gameId
 * are Long and start null; alertCode, mastery and oldMastery start at 0, and nothing here relates
 * mastery to oldMastery or limits their range.
 */
package com.xh.common.db.tableBean;

/**
 * The mastery of a knowledge node after a game: table STUDENT_NODE_BEAN.
 */
public class StudentNodeBean {
    private Long id;
    private Long gameId;
    private String nodeId;
    private int alertCode;
    private float mastery;
    private float oldMastery;

    public StudentNodeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public int getAlertCode() {
        return alertCode;
    }

    public void setAlertCode(int alertCode) {
        this.alertCode = alertCode;
    }

    public float getMastery() {
        return mastery;
    }

    public void setMastery(float mastery) {
        this.mastery = mastery;
    }

    public float getOldMastery() {
        return oldMastery;
    }

    public void setOldMastery(float oldMastery) {
        this.oldMastery = oldMastery;
    }

}
