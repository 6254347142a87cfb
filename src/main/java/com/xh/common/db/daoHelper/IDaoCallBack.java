package com.xh.common.db.daoHelper;

/**
 * Receives the result of a database call that a {@link BaseDaoHelper} ran on its worker thread.
 */
public interface IDaoCallBack<T> {

    void onDataBaseBack(T t);
}
