/*
 * Binds CreditBlackResBean rows, keyed by a Long, to the shared BaseTable operations through their
 * generated DAO.
 */
package com.xh.common.db.tables;

import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.abrustu.greendao.CreditBlackResBeanDao;

/**
 * The table of CreditBlackResBean rows.
 */
public class CreditBlackResBeanTable extends BaseTable<CreditBlackResBean, Long> {

    public CreditBlackResBeanTable(CreditBlackResBeanDao dao) {
        super(dao);
    }
}
