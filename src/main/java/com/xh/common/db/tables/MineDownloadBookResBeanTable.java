/*
 * Binds MineDownloadBookResBean rows, keyed by String, to the shared BaseTable operations through
 * their generated DAO.
 */
package com.xh.common.db.tables;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.greendao.MineDownloadBookResBeanDao;

/**
 * The table of MineDownloadBookResBean rows.
 */
public class MineDownloadBookResBeanTable extends BaseTable<MineDownloadBookResBean, String> {

    public MineDownloadBookResBeanTable(MineDownloadBookResBeanDao dao) {
        super(dao);
    }
}
