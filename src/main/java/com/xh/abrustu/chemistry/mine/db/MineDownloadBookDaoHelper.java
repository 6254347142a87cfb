/*
 * Wraps the downloaded-book table in a small data-access helper: reads and writes run as tasks on
 * the inherited executorService, and each result is handed to an IDaoCallBack on that worker
 * thread, so callers must switch threads themselves before touching UI. The single-argument update
 * is the only operation that runs synchronously on the caller's thread. Each method fetches the
 * table through DBUtil on every call instead of keeping a reference.
 */
package com.xh.abrustu.chemistry.mine.db;

import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.greendao.MineDownloadBookResBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.MineDownloadBookResBeanTable;
import com.xh.common.util.ListUtils;

import java.util.List;

public class MineDownloadBookDaoHelper extends BaseDaoHelper {

    private MineDownloadBookResBeanTable resBeanDao() {
        return DBUtil.getMineDownloadBookResBeanTable();
    }


    public void insert(final List<MineDownloadBookResBean> list, final IDaoCallBack<List<MineDownloadBookResBean>> callBack) {
        executorService.execute(() -> {
            // The list is written in one call, and the same list object, not a reloaded copy, is
            // then passed to the callback.
            resBeanDao().insertOrReplaceInTx((Iterable) list);
            callBack.onDataBaseBack(list);
        });
    }


    public void loadAll(final IDaoCallBack<List<MineDownloadBookResBean>> callBack) {
        executorService.execute(() -> callBack.onDataBaseBack(resBeanDao().loadAll()));
    }


    public void load(final IDaoCallBack<MineDownloadBookResBean> callBack, String bookId) {
        executorService.execute(() -> {
            // If several rows share the bookId, only the first one from the query is passed on.
            MineDownloadBookResBean bean = ListUtils.firstItem(resBeanDao().queryBuilder().where(MineDownloadBookResBeanDao.Properties.BookId.eq(bookId)).list());
            callBack.onDataBaseBack(bean);
        });
    }


    /**
     * Runs on the calling thread with no callback; MineDownloadBookModel.updateBookStatus calls it
     * from inside a load callback, where it is already on the worker thread.
     */
    public void update(MineDownloadBookResBean bean) {
        resBeanDao().update(bean);
    }

    /**
     * 异步更新本地数据库，完成后回调
     */
    public void update(MineDownloadBookResBean bean, final IDaoCallBack<MineDownloadBookResBean> callBack) {

        executorService.execute(() -> {
            resBeanDao().update(bean);
            callBack.onDataBaseBack(bean);
        });
    }


}
