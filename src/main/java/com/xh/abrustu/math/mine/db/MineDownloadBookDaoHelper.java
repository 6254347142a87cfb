/*
 * Wraps the downloaded-book table. Insert, loadAll, lookup by bookId and the callback form of
 * update run on the executorService inherited from BaseDaoHelper and hand their result to
 * IDaoCallBack on that worker thread. Callers such as MineDownloadBookModel must hop to the main
 * thread themselves. The one-argument update runs on whatever thread calls it.
 */
package com.xh.abrustu.math.mine.db;

import com.xh.abrustu.greendao.MineDownloadBookResBeanDao;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.MineDownloadBookResBeanTable;
import com.xh.common.util.ListUtils;

import java.util.List;

@SuppressWarnings("ALL")
public class MineDownloadBookDaoHelper extends BaseDaoHelper {
    /**
     * Fetched from DBUtil on every call rather than cached in a field.
     */
    private MineDownloadBookResBeanTable resBeanDao() {
        return DBUtil.getMineDownloadBookResBeanTable();
    }

    public void insert(List<MineDownloadBookResBean> downloadBookList, final IDaoCallBack<List<MineDownloadBookResBean>> callback) {
        executorService.execute(() -> {
            // A single transaction writes the whole list, replacing any existing row with the same
            // key. The callback then receives the same list that was passed in.
            resBeanDao().insertOrReplaceInTx(downloadBookList);
            callback.onDataBaseBack(downloadBookList);
        });
    }

    public void loadAll(final IDaoCallBack<List<MineDownloadBookResBean>> callback) {
        executorService.execute(() -> callback.onDataBaseBack(resBeanDao().loadAll()));
    }


    public void load(final IDaoCallBack<MineDownloadBookResBean> callback, String bookId) {
        executorService.execute(() -> {
            // Only the first row returned for the bookId is handed to the callback.
            MineDownloadBookResBean downloadBookResBean = ListUtils.firstItem(resBeanDao().queryBuilder().where(MineDownloadBookResBeanDao.Properties.BookId.eq(bookId)).list());
            callback.onDataBaseBack(downloadBookResBean);
        });
    }

    /**
     * Synchronous. MineDownloadBookModel calls it from inside load's callback, which is already on
     * the worker thread.
     */
    public void update(MineDownloadBookResBean downloadBookResBean) {
        resBeanDao().update(downloadBookResBean);
    }

    public void update(MineDownloadBookResBean downloadBookResBean, final IDaoCallBack<MineDownloadBookResBean> callback) {
        executorService.execute(() -> {
            resBeanDao().update(downloadBookResBean);
            callback.onDataBaseBack(downloadBookResBean);
        });
    }
}
