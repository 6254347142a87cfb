/*
 * Wraps the downloaded-book table with insert, load and update calls. Most of these calls run on
 * the inherited executorService and pass their result to an IDaoCallBack on that worker thread,
 * not on the main thread. Callers that touch views must switch threads themselves. The
 * one-argument update is the exception and runs on the caller's own thread.
 */
package com.xh.abrustu.englishword.mine.db;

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
     * The table is fetched from DBUtil on every call rather than being held in a field.
     */
    private MineDownloadBookResBeanTable resBeanDao(){
        return DBUtil.getMineDownloadBookResBeanTable();
    }

    public void insert(List<MineDownloadBookResBean> beans, IDaoCallBack<List<MineDownloadBookResBean>> callback){
        executorService.execute(()->{
            // A row whose key already exists is replaced, so inserting a full server list again
            // overwrites older entries. The callback receives the same list that was passed in.
            resBeanDao().insertOrReplaceInTx(beans);
            callback.onDataBaseBack(beans);
        });
    }

    public void loadAll(IDaoCallBack<List<MineDownloadBookResBean>> callback){
        executorService.execute(()->{
            List<MineDownloadBookResBean> mineDownloadBookResBeans = resBeanDao().loadAll();
            callback.onDataBaseBack(mineDownloadBookResBeans);
        });
    }

    public void load(IDaoCallBack<MineDownloadBookResBean> callback, String bookId){
        executorService.execute(()->{
            List<MineDownloadBookResBean> mineDownloadBookResBeans = resBeanDao().queryBuilder().where(MineDownloadBookResBeanDao.Properties.BookId.eq(bookId)).list();
            // Only the first row matching bookId is handed to the callback.
            MineDownloadBookResBean bean = ListUtils.firstItem(mineDownloadBookResBeans);
            callback.onDataBaseBack(bean);
        });
    }

    public void update(MineDownloadBookResBean resBean){
         // Runs on the calling thread with no callback. MineDownloadBookModel calls it from inside
         // a load callback, which is already on the executor.
         this.resBeanDao().update(resBean);
    }

    public void update(MineDownloadBookResBean resBean, IDaoCallBack<MineDownloadBookResBean> callback){
        executorService.execute(()->{
            this.resBeanDao().update(resBean);
            callback.onDataBaseBack(resBean);
        });
    }
}
