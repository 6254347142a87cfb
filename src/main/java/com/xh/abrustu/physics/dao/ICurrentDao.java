/*
 * Provides the identifier of the current competition as a string.
 */
package com.xh.abrustu.physics.dao;

public interface ICurrentDao {
        /**
         * 获取当前竞赛id
         *
         * @return 当前竞赛id
         */
        String getMatchId();
}
