/*
 * Stores and reads downloaded-book records through the table that DBUtil returns. Inserts, loads
 * and the callback form of update run as tasks on the executorService inherited from
 * BaseDaoHelper. Each task fetches the table, does one operation and hands the result to the
 * IDaoCallBack on that worker thread, so callers must switch threads themselves before touching
 * views. The one-argument update runs on the caller's thread instead.
 */
package com.xh.abrustu.chinese.mine.db;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.greendao.MineDownloadBookResBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.MineDownloadBookResBeanTable;
import com.xh.common.util.ListUtils;

import java.util.List;

public class MineDownloadBookDaoHelper extends BaseDaoHelper {

    /**
     * The table is looked up on every call rather than kept in a field, so each task gets it from
     * DBUtil when the task runs.
     */
    private MineDownloadBookResBeanTable resBeanDao() {
        return DBUtil.getMineDownloadBookResBeanTable();
    }

    public void insert(final List<MineDownloadBookResBean> list, final IDaoCallBack<List<MineDownloadBookResBean>> callBack) {
        executorService.execute(() -> {
            MineDownloadBookResBeanTable dao = resBeanDao();
            // insertOrReplaceInTx writes the whole list in one transaction and replaces any rows
            // whose key already exists; the same list object is then passed back to the callback.
            dao.insertOrReplaceInTx((Iterable) list);
            callBack.onDataBaseBack(list);
        });
    }

    public void loadAll(final IDaoCallBack<List<MineDownloadBookResBean>> callBack) {
        executorService.execute(() -> {
            MineDownloadBookResBeanTable dao = resBeanDao();
            List<MineDownloadBookResBean> list = (List) dao.loadAll();
            callBack.onDataBaseBack(list);
        });
    }

    public void load(final IDaoCallBack<MineDownloadBookResBean> callBack, final String bookId) {
        executorService.execute(() -> {
            MineDownloadBookResBeanTable dao = resBeanDao();
            List resBeanList = dao.queryBuilder().where(MineDownloadBookResBeanDao.Properties.BookId.eq(bookId)).list();
            // ListUtils.firstItem takes the first match, so if several rows share a bookId only
            // one of them reaches the callback.
            MineDownloadBookResBean bean = (MineDownloadBookResBean) ListUtils.firstItem(resBeanList);
            callBack.onDataBaseBack(bean);
        });
    }

    public void update(final MineDownloadBookResBean resBean){
        MineDownloadBookResBeanTable table = resBeanDao();
        table.update(resBean);
    }

    public void update(final MineDownloadBookResBean resBean, final IDaoCallBack<MineDownloadBookResBean> callBack) {
        executorService.execute(() -> {
            MineDownloadBookResBeanTable table = resBeanDao();
            table.update(resBean);
            callBack.onDataBaseBack(resBean);
        });
    }
}
