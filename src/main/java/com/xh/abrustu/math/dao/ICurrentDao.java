/*
 * Supplies the current match id as a String.
 */
package com.xh.abrustu.math.dao;

public interface ICurrentDao {

    String getMatchId();
}
