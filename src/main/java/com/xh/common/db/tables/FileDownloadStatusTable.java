/*
 * Binds FileDownloadStatus rows, keyed by String, to the shared BaseTable operations through their
 * generated DAO.
 */
package com.xh.common.db.tables;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.greendao.FileDownloadStatusDao;

/**
 * The table of FileDownloadStatus rows.
 */
public class FileDownloadStatusTable extends BaseTable<FileDownloadStatus, String> {

    public FileDownloadStatusTable(FileDownloadStatusDao dao) {
        super(dao);
    }
}
