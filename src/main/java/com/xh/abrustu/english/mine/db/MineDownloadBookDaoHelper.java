/*
 * Wraps the downloaded-book table so reads and writes run as tasks on the executorService
 * inherited from BaseDaoHelper, each handing its result to an IDaoCallBack. The callback runs on
 * that executor's thread, not the main thread, so callers that touch the UI must post back
 * themselves, as MineDownloadBookModel does. The one-argument update is the exception: it writes
 * synchronously on the caller's thread.
 */
package com.xh.abrustu.english.mine.db;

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
     * Looks the table up through DBUtil on every call instead of keeping it in a field, so each
     * task uses whatever table DBUtil returns when it runs.
     */
    private MineDownloadBookResBeanTable resBeanDao() {
        AppMethodBeat.i(6060);
        MineDownloadBookResBeanTable mineDownloadBookResBeanTable = DBUtil.getMineDownloadBookResBeanTable();
        AppMethodBeat.o(6060);
        return mineDownloadBookResBeanTable;
    }

    public void insert(List<MineDownloadBookResBean> list, IDaoCallBack<List<MineDownloadBookResBean>> callBack) {
        AppMethodBeat.i(6061);
        executorService.execute(() -> {
            AppMethodBeat.i(6072);
            resBeanDao().insertOrReplaceInTx(list);
            // The callback receives the same list object that was passed in, not rows read back
            // from the table.
            callBack.onDataBaseBack(list);
            AppMethodBeat.o(6072);
        });
        AppMethodBeat.o(6061);
    }

    public void loadAll(IDaoCallBack<List<MineDownloadBookResBean>> dataBaseCallBack) {
        AppMethodBeat.i(6062);
        executorService.execute(() -> {
            AppMethodBeat.i(6070);
            List<MineDownloadBookResBean> list = resBeanDao().loadAll();
            dataBaseCallBack.onDataBaseBack(list);
            AppMethodBeat.o(6070);
        });
        AppMethodBeat.o(6062);
    }

    public void load(IDaoCallBack<MineDownloadBookResBean> callBack, String bookId) {
        AppMethodBeat.i(6063);
        executorService.execute(() -> {
            AppMethodBeat.i(6068);
            List<MineDownloadBookResBean> resBeans = resBeanDao().queryBuilder().where(MineDownloadBookResBeanDao.Properties.BookId.eq(bookId)).list();
            // Only the first matching row is reported, so several rows with one bookId collapse to
            // whichever the query lists first.
            MineDownloadBookResBean mineDownloadBookResBean = ListUtils.firstItem(resBeans);
            callBack.onDataBaseBack(mineDownloadBookResBean);
            AppMethodBeat.o(6068);
        });
        AppMethodBeat.o(6063);
    }

    public void update(MineDownloadBookResBean mineDownloadBookResBean) {
        AppMethodBeat.i(6064);
        // Runs on the calling thread; MineDownloadBookModel calls it from inside a load callback,
        // which is already on the executor.
        resBeanDao().update(mineDownloadBookResBean);
        AppMethodBeat.o(6064);
    }

    public void update(MineDownloadBookResBean resBean, IDaoCallBack<MineDownloadBookResBean> callBack) {
        AppMethodBeat.i(6066);
        executorService.execute(() -> {
            AppMethodBeat.i(6067);
            resBeanDao().update(resBean);
            callBack.onDataBaseBack(resBean);
            AppMethodBeat.o(6067);
        });
        AppMethodBeat.o(6066);
    }
}
