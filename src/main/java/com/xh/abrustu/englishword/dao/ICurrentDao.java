/*
 * Exposes a single lookup that returns a match id as a string.
 */
package com.xh.abrustu.englishword.dao;

public interface ICurrentDao {
   String getMatchId();
}
