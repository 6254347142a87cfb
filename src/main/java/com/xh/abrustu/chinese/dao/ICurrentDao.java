/*
 * Supplies the id of the current competition to its callers.
 */
package com.xh.abrustu.chinese.dao;

public interface ICurrentDao {

    /**
     * 获取当前竞赛id
     */
    String getMatchId();
}
