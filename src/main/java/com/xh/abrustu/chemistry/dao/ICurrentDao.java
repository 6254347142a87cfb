/*
 * Contract for supplying the current match id as a string.
 */
package com.xh.abrustu.chemistry.dao;

public interface ICurrentDao {

     String getMatchId();

}
