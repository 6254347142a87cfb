/*
 * Declares a single getter for the current match identifier string.
 */
package com.xh.abrustu.biology.dao;

public interface ICurrentDao {
    String getMatchId();
}
