/*
 * Keeps one download-status record per book id in step with the downloaded files on disk. load
 * resolves a record, creating and storing an empty one for an unknown id and reporting a finished
 * download as not downloaded when its book files are missing. Several operations reset a status to
 * 0 and delete the directory at the record's download path. Most methods print a failure and then
 * end the app through AppManager instead of returning an error.
 */
package com.xh.abrustu.math.bookstore.db;

import android.text.TextUtils;
import android.util.Log;

import com.xh.abrustu.greendao.FileDownloadStatusDao;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.common.base.AppManager;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.db.FileUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.FileDownloadStatusTable;
import com.xh.common.util.BookUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileDownloadStatusDaoHelper extends BaseDaoHelper{

    private FileDownloadStatusTable downloadStatusDao(){
        return DBUtil.getFileDownloadStatusTable();
    }

    /**
     * Writes a new row or overwrites the one with the same id.
     */
    public void insert(FileDownloadStatus fileDownloadStatus){
        downloadStatusDao().insertOrReplace(fileDownloadStatus);
    }

    public void load(String bookId, IDaoCallBack<FileDownloadStatus> callBack){
        // Runs the synchronous load on the executor's thread and passes its result, which may be
        // null, to the callback.
        executorService.execute(()->{
            callBack.onDataBaseBack(load(bookId));
        });
    }

    public FileDownloadStatus load(String bookId){
        FileDownloadStatus fileDownloadStatus;
        try {
            // An empty id yields a fresh record that is neither given an id nor saved.
            if (TextUtils.isEmpty(bookId)){
                fileDownloadStatus = new FileDownloadStatus();
            } else {
                FileDownloadStatus load = downloadStatusDao().load(bookId);
                if (load == null) {
                    fileDownloadStatus = new FileDownloadStatus();
                    fileDownloadStatus.setId(bookId);
                    // Stored immediately so later lookups for this id find a row.
                    insert(fileDownloadStatus);
                    //判断下载状态
                } else if (!DBForQuestionUtil.checkBookFileExist(bookId) && load.getDownloadStatus() == 2 && !BookUtil.isKnowledge(bookId)) {
                    load.setDownloadStatus(0);
                    load.setVersion(0L);
                    fileDownloadStatus = load;
                } else {
                    fileDownloadStatus = load;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
            // Any failure exits the app and returns null to the caller.
            return null;
        }

        return fileDownloadStatus;
    }

    public void update(FileDownloadStatus fileDownloadStatus){
        try {
            downloadStatusDao().update(fileDownloadStatus);
        } catch (Exception e) {
            AppManager.getAppManager().appExit();
            e.printStackTrace();
        }
    }

    public void update(List<FileDownloadStatus> list){
        try {
            downloadStatusDao().updateInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }
    }

    public void updateAllRemoveBooks(List<String> bookIds){
        try {
            // Selects every row whose id is not in the given list.
            List<FileDownloadStatus> list = downloadStatusDao().queryBuilder().where(FileDownloadStatusDao.Properties.Id.notIn(bookIds)).list();
            for (int i = 0; i < list.size(); i++){
                FileDownloadStatus downloadStatus = list.get(i);
                // Rows already at status 0 keep their version and files; others are reset and
                // their files deleted.
                if (downloadStatus.getDownloadStatus() != 0){
                    downloadStatus.setDownloadStatus(0);
                    downloadStatus.setVersion(0L);
                    deleteBookFile(downloadStatus);
                }
            }
            // Writes back the whole selection, including unchanged rows.
            downloadStatusDao().insertOrReplaceInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }
    }



    private void deleteBookFile(FileDownloadStatus fileDownloadStatus) {
        String downloadPath = fileDownloadStatus.getDownloadPath();
        Log.e("TAG", "deleteBookFile:" + downloadPath);
        if (!TextUtils.isEmpty(downloadPath)) {
            File file = new File(downloadPath);
            FileUtil.deleteDir(file);
        }
    }
    public void setBookUpdateStatus(String id){
        List<String> bookIds = new ArrayList<>();
        bookIds.add(id);
        setBookUpdateStatus(bookIds);
    }

    public void deleteBookDownload(String id){
        // Does nothing when no row exists; otherwise the row is removed before its files.
        FileDownloadStatus fileDownloadStatus = downloadStatusDao().load(id);
        if (fileDownloadStatus == null) {
            return;
        }
        downloadStatusDao().delete(fileDownloadStatus);
        deleteBookFile(fileDownloadStatus);
    }

    public void setBookUpdateStatus(List<String> bookIds){
        List<FileDownloadStatus> list = getBookListDownloadStatus(bookIds);
        for(FileDownloadStatus status : list){
            // Unlike updateAllRemoveBooks, the version is left as it was.
            status.setDownloadStatus(0);
            deleteBookFile(status);
        }
        downloadStatusDao().updateInTx(list);
    }

    public List<FileDownloadStatus> getBookListDownloadStatus(List<String> bookIds){
        try {
            List<String> ids = new ArrayList<>();
            for(String id : bookIds){
                // Null ids are dropped before building the in-clause.
                if (id != null){
                    ids.add(id);
                }
            }
            List<FileDownloadStatus> list = downloadStatusDao().queryBuilder().where(FileDownloadStatusDao.Properties.Id.in(ids)).list();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the app is told to exit and an empty list is returned.
            AppManager.getAppManager().appExit();
        }
        return new ArrayList<>();
    }

    public HashMap<String, FileDownloadStatus> getBookDownloadStatusMap(List<String> bookIds){
        HashMap<String, FileDownloadStatus> map = new HashMap<>();

        List<FileDownloadStatus> list = getBookListDownloadStatus(bookIds);
        for (int i = 0; i < list.size(); i++) {
            FileDownloadStatus fileDownloadStatus = list.get(i);
            // Keyed by record id; requested ids without a row are absent from the map.
            map.put(fileDownloadStatus.getId(), fileDownloadStatus);
        }
        return map;
    }

    public static boolean[] getBookDownloadStatus(FileDownloadStatus fileDownloadStatus){
        long version = fileDownloadStatus != null ? fileDownloadStatus.getVersion() : 0;
        // Element 0 is the result of DBForQuestionUtil.checkBookExist and element 1 whether the
        // version is above 0; a null record passes a null id and gives version 0, so element 1 is
        // false.
        boolean[] downloadStatus = {
                DBForQuestionUtil.checkBookExist(fileDownloadStatus != null ? fileDownloadStatus.getId() : null, fileDownloadStatus),
                version > 0
        };
        return downloadStatus;
    }

    public long loadBookVersion(String bookId){
        // Goes through load, so a missing row is created first and a finished download with
        // missing files reports version 0.
        return load(bookId).getVersion();
    }

    /** Callback of load(String, ...) named for the query it answers. */
    public interface DbQueryCallBack extends IDaoCallBack<FileDownloadStatus> {
        void onQuery(FileDownloadStatus fileDownloadStatus);

        @Override
        default void onDataBaseBack(FileDownloadStatus fileDownloadStatus) {
            // Forwards to onQuery so implementers supply only onQuery while the object still works
            // as an IDaoCallBack, e.g. for load(String, ...).
            onQuery(fileDownloadStatus);
        }
    }
}
