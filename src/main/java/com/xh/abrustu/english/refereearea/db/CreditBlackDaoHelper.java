/*
 * Wraps the credit blacklist table that DBUtil supplies, for clearing, bulk insert and full load.
 * Clearing and inserting print any exception and swallow it. loadAll lets failures reach the
 * caller.
 */
package com.xh.abrustu.english.refereearea.db;

import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tables.CreditBlackResBeanTable;

import java.util.List;

/**
 * 信誉度黑名单
 */
public class CreditBlackDaoHelper {

    private CreditBlackResBeanTable creditBlackResBeanDao() {
        return DBUtil.getCreditBlackResBeanTable();
    }


    public void clearAll() {
        try {
            creditBlackResBeanDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insert(List<CreditBlackResBean> nodes) {

        try {
            // The raw List cast only satisfies the compiler about the element type. The list
            // object passed in is the same one handed to insertInTx.
            creditBlackResBeanDao().insertInTx((List<com.xh.abrustu.math.refereearea.bean.CreditBlackResBean>) (List) nodes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<CreditBlackResBean> loadAll() {
        // The raw cast returns the table's list typed as List<CreditBlackResBean>. The cast itself
        // creates no new list.
        return (List) creditBlackResBeanDao().loadAll();
    }
}
