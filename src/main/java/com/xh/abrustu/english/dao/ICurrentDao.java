/*
 * Interface that supplies the current match id.
 */
package com.xh.abrustu.english.dao;

/**
 * 当前数据的dao层接口
 */
public interface ICurrentDao {

    String getMatchId();
}
