/*
 * Wraps the downloaded-book table in calls that run on the inherited executorService and report
 * through IDaoCallBack. Insert, load-all, load-by-book-id and the callback form of update each run
 * their query on that executor, then hand the result to the callback on the same worker thread.
 * The single-argument update runs on the caller's thread.
 */
package com.xh.abrustu.physics.mine.db;

import com.xh.abrustu.greendao.MineDownloadBookResBeanDao;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.MineDownloadBookResBeanTable;
import com.xh.common.util.ListUtils;

import java.util.List;

public class MineDownloadBookDaoHelper extends BaseDaoHelper {

    /**
     * Fetches the table from DBUtil on every call instead of caching it.
     */
    private MineDownloadBookResBeanTable resBeanDao(){
        return DBUtil.getMineDownloadBookResBeanTable();
    }

    public void insert(final List<MineDownloadBookResBean> data, final IDaoCallBack<List<MineDownloadBookResBean>> callBack){
        executorService.execute(() -> {
            // Rows whose key already exists are replaced, so writing a refreshed list again
            // overwrites rows rather than adding copies. The whole list is written in one
            // transaction before the callback receives it.
            resBeanDao().insertOrReplaceInTx((Iterable) data);
            callBack.onDataBaseBack(data);
        });
    }

    public void loadAll(final IDaoCallBack<List<MineDownloadBookResBean>> callBack){
        executorService.execute(() -> {
            List<MineDownloadBookResBean> data = (List) resBeanDao().loadAll();
            callBack.onDataBaseBack(data);
        });
    }

    public void load(final IDaoCallBack<MineDownloadBookResBean> callBack, String bookId){
        executorService.execute(() -> {
            List data = resBeanDao().queryBuilder().where(MineDownloadBookResBeanDao.Properties.BookId.eq(bookId)).list();
            // Only the first matching row is handed on, so any further rows with the same book id
            // are ignored.
            MineDownloadBookResBean resBean = (MineDownloadBookResBean) ListUtils.firstItem(data);
            callBack.onDataBaseBack(resBean);
        });
    }

    /**
     * just for one
     */
    public void update(MineDownloadBookResBean bean){
        // Runs at once on the calling thread, unlike the other operations here, which go through
        // the executor.
        resBeanDao().update(bean);
    }

    /**
     * just for one
     */
    public void update(MineDownloadBookResBean bean,IDaoCallBack<MineDownloadBookResBean> callBack){
        executorService.execute(() -> {
            resBeanDao().update(bean);
            callBack.onDataBaseBack(bean);
        });
    }

}
