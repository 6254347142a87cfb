/*
 * Contract for any source that supplies the current match id.
 */
package com.xh.abrustu.chinesebasic.dao;

public interface ICurrentDao {
    String getMatchId();
}
