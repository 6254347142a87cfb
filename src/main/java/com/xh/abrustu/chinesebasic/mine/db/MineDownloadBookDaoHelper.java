/*
 * Stores and reads the downloaded-book rows held in the greenDAO-backed
 * MineDownloadBookResBeanTable. Each method that takes a callback queues its work as a task on the
 * inherited executorService and hands the result to the IDaoCallBack from inside that task.
 * Callers must therefore switch threads themselves before touching UI. The one-argument update
 * instead writes on the caller's thread.
 */
package com.xh.abrustu.chinesebasic.mine.db;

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

    /**
     * Fetches the table from DBUtil on every call rather than caching it in a field.
     */
    private MineDownloadBookResBeanTable resBeanDao() {
        AppMethodBeat.i(6002);
        MineDownloadBookResBeanTable mineDownloadBookResBeanTable = DBUtil.getMineDownloadBookResBeanTable();
        AppMethodBeat.o(6002);
        return mineDownloadBookResBeanTable;
    }

    /**
     * Writes the whole list in one transaction, replacing rows whose keys already exist, then
     * returns the same list object to the callback.
     */
    public void insert(final List<MineDownloadBookResBean> list, final IDaoCallBack<List<MineDownloadBookResBean>> back) {
        AppMethodBeat.i(6003);
        executorService.execute(() -> {
            AppMethodBeat.i(6011);
            // The table is typed with the shared bean class, so the list is passed through unchecked
            resBeanDao().insertOrReplaceInTx((Iterable<com.xh.abrustu.math.mine.bean.MineDownloadBookResBean>) (Iterable) list);
            back.onDataBaseBack(list);
            AppMethodBeat.o(6011);
        });
        AppMethodBeat.o(6003);
    }

    public void loadAll(final IDaoCallBack<List<MineDownloadBookResBean>> back) {
        AppMethodBeat.i(6004);
        executorService.execute(() -> {
            AppMethodBeat.i(6010);
            back.onDataBaseBack(resBeanDao().loadAll());
            AppMethodBeat.o(6010);
        });
        AppMethodBeat.o(6004);
    }

    /**
     * Queries rows whose BookId equals bookId and passes only the first match, as chosen by
     * ListUtils.firstItem, to the callback.
     */
    public void load(final IDaoCallBack<MineDownloadBookResBean> back, String bookId) {
        AppMethodBeat.i(6005);
        executorService.execute(() -> {
            AppMethodBeat.i(6009);
            List list = resBeanDao().queryBuilder().where(MineDownloadBookResBeanDao.Properties.BookId.eq(bookId)).list();
            back.onDataBaseBack((MineDownloadBookResBean) ListUtils.firstItem(list));
            AppMethodBeat.o(6009);
        });
        AppMethodBeat.o(6005);
    }

    /**
     * Writes synchronously with no callback; MineDownloadBookModel calls it from inside a load
     * callback, which already runs in an executor task.
     */
    public void update(MineDownloadBookResBean bean) {
        AppMethodBeat.i(6006);
        resBeanDao().update(bean);
        AppMethodBeat.o(6006);
    }

    public void update(final MineDownloadBookResBean bean, final IDaoCallBack<MineDownloadBookResBean> back) {
        AppMethodBeat.i(6007);
        executorService.execute(() -> {
            AppMethodBeat.i(6008);
            resBeanDao().update(bean);
            back.onDataBaseBack(bean);
            AppMethodBeat.o(6008);
        });
        AppMethodBeat.o(6007);
    }
}
