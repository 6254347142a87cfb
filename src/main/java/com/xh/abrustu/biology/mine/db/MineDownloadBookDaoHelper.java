/*
 * Wraps the downloaded-book table so callers can insert, list, look up by book id and update rows.
 * Each asynchronous method submits its work to the executorService inherited from BaseDaoHelper
 * and calls the IDaoCallBack on that worker thread, so callers must switch threads themselves
 * before touching views. The table object is fetched from DBUtil afresh on every call through
 * resBeanDao.
 */
package com.xh.abrustu.biology.mine.db;

import com.tencent.matrix.trace.core.AppMethodBeat;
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
        AppMethodBeat.i(6005);
        MineDownloadBookResBeanTable mineDownloadBookResBeanTable = DBUtil.getMineDownloadBookResBeanTable();
        AppMethodBeat.o(6005);
        return mineDownloadBookResBeanTable;
    }

    /**
     * insertOrReplaceInTx writes the whole list in one transaction, replacing rows that share a
     * key. The callback receives the same list object that was passed in, not rows read back from
     * the table.
     */
    public void insert(final List<MineDownloadBookResBean> list, final IDaoCallBack<List<MineDownloadBookResBean>> back) {
        AppMethodBeat.i(6006);
        executorService.execute(() -> {
            AppMethodBeat.i(6014);
            // the table stores the math module's bean type
            resBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.mine.bean.MineDownloadBookResBean>) (Iterable) list);
            back.onDataBaseBack(list);
            AppMethodBeat.o(6014);
        });
        AppMethodBeat.o(6006);
    }

    public void loadAll(final IDaoCallBack<List<MineDownloadBookResBean>> back) {
        AppMethodBeat.i(6007);
        executorService.execute(() -> {
            AppMethodBeat.i(6013);
            back.onDataBaseBack(resBeanDao().loadAll());
            AppMethodBeat.o(6013);
        });
        AppMethodBeat.o(6007);
    }

    /**
     * Queries every row whose BookId equals bookId and keeps only the first. ListUtils.firstItem
     * decides what the callback gets when no row matches.
     */
    public void load(final IDaoCallBack<MineDownloadBookResBean> back, final String bookId) {
        AppMethodBeat.i(6008);
        executorService.execute(() -> {
            AppMethodBeat.i(6012);
            MineDownloadBookResBean item = ListUtils.firstItem(resBeanDao().queryBuilder().where(MineDownloadBookResBeanDao.Properties.BookId.eq(bookId)).list());
            back.onDataBaseBack(item);
            AppMethodBeat.o(6012);
        });
        AppMethodBeat.o(6008);
    }

    /**
     * Runs on the caller's thread, unlike the overload below. MineDownloadBookModel calls it from
     * inside a load callback, which is already on the executor thread.
     */
    public void update(MineDownloadBookResBean bean) {
        AppMethodBeat.i(6009);
        resBeanDao().update(bean);
        AppMethodBeat.o(6009);
    }

    /**
     * Asynchronous variant: the callback receives the same bean instance once update has written
     * it.
     */
    public void update(final MineDownloadBookResBean bean, final IDaoCallBack<MineDownloadBookResBean> back) {
        AppMethodBeat.i(6010);
        executorService.execute(() -> {
            AppMethodBeat.i(6011);
            resBeanDao().update(bean);
            back.onDataBaseBack(bean);
            AppMethodBeat.o(6011);
        });
        AppMethodBeat.o(6010);
    }

}
