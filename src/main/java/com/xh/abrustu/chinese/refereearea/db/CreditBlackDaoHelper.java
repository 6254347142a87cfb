/*
 * Wraps the credit blacklist table obtained from DBUtil with clear, bulk-insert and load
 * operations. Each call fetches the table afresh from DBUtil instead of keeping a reference.
 * clearAll and insert print and swallow any exception, while loadAll lets exceptions reach the
 * caller.
 */
package com.xh.abrustu.chinese.refereearea.db;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tables.CreditBlackResBeanTable;

import java.util.List;

public class CreditBlackDaoHelper {

    private CreditBlackResBeanTable creditBlackResBeanDao() {
        AppMethodBeat.i(6999);
        CreditBlackResBeanTable mCreditBlackResBeanTable = DBUtil.getCreditBlackResBeanTable();
        AppMethodBeat.o(6999);
        return mCreditBlackResBeanTable;
    }

    public void clearAll() {
        AppMethodBeat.i(7000);
        try {
            creditBlackResBeanDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(7000);
    }

    /**
     * insertInTx writes the whole list in one transaction. A failure is only printed, so the
     * caller gets no signal that nothing was stored.
     */
    public void insert(List<CreditBlackResBean> creditBlackResBeanList) {
        AppMethodBeat.i(7001);
        try {
            // the table stores the shared bean type, so the list is passed through unchecked
            creditBlackResBeanDao().insertInTx(
                    (List<com.xh.abrustu.math.refereearea.bean.CreditBlackResBean>) (List) creditBlackResBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(7001);
    }

    public List<CreditBlackResBean> loadAll() {
        AppMethodBeat.i(7002);
        // The table hands back a raw List, which is returned unchecked as the caller's element
        // type.
        List resBeanList = creditBlackResBeanDao().loadAll();
        AppMethodBeat.o(7002);
        return resBeanList;
    }

}
