/*
 * Measures and deletes cached data for a clear-cache screen. calculateClearSpace adds up four
 * sources: the cache folder under the external files dir, the handWrite and lecture folders inside
 * each book folder under books, the FileUtil file cache path and the log folder. It stores a
 * formatted size string and a nonzero flag. clearCacheSpace removes the same sources while the
 * view shows progress, and the stored string changes only when calculateClearSpace runs again.
 */
package com.xh.abrustu.chemistry.mine.presenter.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.mine.presenter.IClearPresenter;
import com.xh.abrustu.chemistry.mine.ui.IClearView;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.File;

/**
 * @description: ClearPresenter
 */
public class ClearPresenter extends XhBasePresenter<IClearView> implements IClearPresenter {

    /**
     * Path of the cache folder under the external files dir, set once by the constructor. It stays
     * null when that lookup throws GetUserInfoException, and both the size pass and the delete
     * pass then skip it.
     */
    private String pathBookCache;
    private static final String CACHE = "cache";
    /**
     * Matched exactly, case-sensitively, against the names of entries inside each book folder
     * under books.
     */
    private static final String HAND_WRITE = "handWrite";
    private static final String LECTURE = "lecture";

    /**
     * Formatted total from the last calculateClearSpace run; empty until the first run.
     */
    private String canClearSpaceStr = "";
    private boolean canClearSpace = false;

    public ClearPresenter() {
        AppMethodBeat.i(6098);
        initCacheFilePath();
        AppMethodBeat.o(6098);
    }

    /**
     * 初始化缓存文件夹路径
     */
    private void initCacheFilePath() {
        AppMethodBeat.i(6099);
        try {
            pathBookCache = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + CACHE;
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(6099);
    }

    /**
     * Runs synchronously on the caller's thread and never touches the view; results are read back
     * through getCanClearSpaceTxt or isCanClearSpace.
     */
    @Override
    public void calculateClearSpace() {
        AppMethodBeat.i(6100);
        long start = System.currentTimeMillis();

        long cacheSize = 0L;
        long cacheBook = pathBookCache == null ? 0L : calculateFileLength(pathBookCache);
        cacheSize += cacheBook;

        cacheSize += getBookCacheFileLength();

        long imageCache = 0;
        // A GetUserInfoException from the path lookup leaves imageCache at 0 while the other
        // sources still count.
        try {
            String fileCachePath = FileUtil.getFileCachePath();
            File file = new File(fileCachePath);
            // If the path names a plain file or is missing, listFiles gives null and this counts
            // as 0.
            imageCache = calculateFolderSizeIml(file);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        cacheSize += imageCache;

        //日志文件
        try {
            File file = new File(LocalLogManager.getInstance().getDirPath());
            long folderSize = calculateFolderSizeIml(file);
            cacheSize += folderSize;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: 2097152 bytes in cache plus 1048576 bytes of logs and nothing elsewhere stores
        // the formatted form of 3145728 and sets the flag true.
        canClearSpaceStr = Utils.getFileFormatSize(cacheSize);
        canClearSpace = cacheSize > 0;

        long end = System.currentTimeMillis();
        AppMethodBeat.o(6100);
    }

    /**
     * Deletes in the same order calculateClearSpace counts; each view call is null-checked, so
     * this also runs with no attached view.
     */
    @Override
    public void clearCacheSpace() {
        AppMethodBeat.i(6101);
        if (mView != null) {
            mView.showProgress("正在删除文件");
        }
        if (pathBookCache != null) {
            deleteFile(pathBookCache);
        }

        deleteBookCacheFile();

        // Both deletions share one try, so if the file cache path lookup throws, the log folder is
        // left untouched as well.
        try {
            deleteFile(FileUtil.getFileCachePath());
            deleteFile(LocalLogManager.getInstance().getDirPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Delete results are not consulted; the view is refreshed whenever this point is reached.
        if (mView != null) {
            mView.hideProgress();
            mView.showCacheSpace();
        }
        AppMethodBeat.o(6101);
    }


    /**
     * 计算文件或文件夹大小
     *
     * @param path
     * @return
     */
    private long calculateFileLength(String path) {
        AppMethodBeat.i(6102);
        // A path that does not exist counts as 0; a folder is summed recursively and a file gives
        // its own length.
        File file = new File(path);
        if (!file.exists()) {
            AppMethodBeat.o(6102);
            return 0L;
        }
        if (file.isDirectory()) {
            long folderSize = calculateFolderSizeIml(file);
            AppMethodBeat.o(6102);
            return folderSize;
        } else {
            long fileSize = calculateFileSizeIml(file);
            AppMethodBeat.o(6102);
            return fileSize;
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param path 文件或文件夹路径
     */
    private boolean deleteFile(String path) {
        AppMethodBeat.i(6103);
        File file = new File(path);
        // A missing path already counts as deleted and returns true; folders go through
        // FileUtil.deleteDir, files through File.delete.
        if (!file.exists()) {
            AppMethodBeat.o(6103);
            return true;
        }

        if (file.isDirectory()) {
            boolean deleteDir = FileUtil.deleteDir(file);
            AppMethodBeat.o(6103);
            return deleteDir;
        } else {
            boolean delete = file.delete();
            AppMethodBeat.o(6103);
            return delete;
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param file
     */
    private boolean deleteFile(File file) {
        AppMethodBeat.i(6104);
        if (!file.exists()) {
            AppMethodBeat.o(6104);
            return true;
        }
        if (file.isDirectory()) {
            boolean deleteDir = FileUtil.deleteDir(file);
            AppMethodBeat.o(6104);
            return deleteDir;
        } else {
            boolean delete = file.delete();
            AppMethodBeat.o(6104);
            return delete;
        }
    }

    /**
     * 计算文件夹大小
     *
     * @param file 文件夹
     * @return
     */
    private long calculateFolderSizeIml(File file) {
        AppMethodBeat.i(6106);
        if (file == null) {
            AppMethodBeat.o(6106);
            return 0;
        }

        // listFiles returns null for a non-directory or unreadable folder, so both size as 0 here;
        // calculateFileLength handles a plain file before reaching this.
        File[] files = file.listFiles();
        if (files == null) {
            AppMethodBeat.o(6106);
            return 0;
        }
        long totalSize = 0;
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            // Recurses per subfolder; for example, a 100-byte file plus a subfolder holding a
            // 50-byte file totals 150.
            if (f.isDirectory()) {
                totalSize += calculateFolderSizeIml(f);
            } else {
                totalSize += calculateFileSizeIml(f);
            }
        }
        AppMethodBeat.o(6106);
        return totalSize;
    }

    /**
     * 计算文件大小
     *
     * @param file 文件
     * @return
     */
    private long calculateFileSizeIml(File file) {
        AppMethodBeat.i(6107);
        if (!file.exists()) {
            AppMethodBeat.o(6107);
            return 0;
        }
        //1. 文件名
        String name = file.getName();
        //2. 文件大小
        long length = file.length();
        AppMethodBeat.o(6107);
        return length;
    }

    /**
     * 获取存储在books下手写和讲义的大小
     *
     * @return
     */
    private long getBookCacheFileLength() {
        AppMethodBeat.i(6111);
        // Starts null so that a throwing directory lookup falls to the isEmpty check and yields 0.
        String books = null;
        try {
            books = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books";
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(books)) {
            AppMethodBeat.o(6111);
            return 0L;
        }

        long handWriteLength = 0L;
        long lectureLength = 0L;
        File booksFile = new File(books);
        // Scans books/<book>/handWrite and books/<book>/lecture only; other names and plain files
        // directly under books are ignored. So 10 KB plus 5 KB in one book and 1 KB in another
        // give 16 KB.
        if (booksFile != null && booksFile.exists() && booksFile.isDirectory()) {
            File[] files = booksFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file != null && file.exists() && file.isDirectory()) {
                    File[] bookFile = file.listFiles();
                    for (int j = 0; j < bookFile.length; j++) {
                        File file1 = bookFile[j];
                        if (HAND_WRITE.equals(file1.getName())) {
                            long fileSize = calculateFolderSizeIml(file1);
                            handWriteLength += fileSize;
                        } else if (LECTURE.equals(file1.getName())) {
                            long folderSize = calculateFolderSizeIml(file1);
                            lectureLength += folderSize;
                        }
                    }
                }
            }
            AppMethodBeat.o(6111);
            return handWriteLength + lectureLength;
        }
        AppMethodBeat.o(6111);
        return 0L;
    }

    /**
     * 获取服务器中手写的大小
     *
     * @return
     */
    private long getServerHandWriteFileLength() {
        AppMethodBeat.i(6112);
        String handWrite = null;
        try {
            handWrite = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "handWrite";
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        long length = calculateFileLength(handWrite);
        AppMethodBeat.o(6112);
        return length;
    }

    /**
     * 删除存储在books下手写和讲义
     */
    private boolean deleteBookCacheFile() {
        AppMethodBeat.i(6113);
        // Returns false only when the books path could not be built; otherwise true, whether or
        // not books existed or every delete succeeded.
        String books = null;
        try {
            books = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books";
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(books)) {
            AppMethodBeat.o(6113);
            return false;
        }

        File booksFile = new File(books);
        if (booksFile != null && booksFile.exists() && booksFile.isDirectory()) {
            File[] files = booksFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file != null && file.exists() && file.isDirectory()) {
                    File[] bookFile = file.listFiles();
                    for (int j = 0; j < bookFile.length; j++) {
                        File file1 = bookFile[j];
                        if (HAND_WRITE.equals(file1.getName())) {
                            // Only directories are deleted, matching the size pass, where a plain
                            // file with this name counts as 0.
                            boolean directory = file1.isDirectory();
                            if (directory) {
                                deleteFile(file1);
                            }
                        } else if (LECTURE.equals(file1.getName())) {
                            boolean directory = file1.isDirectory();
                            if (directory) {
                                deleteFile(file1);
                            }
                        }
                    }
                }
            }
            AppMethodBeat.o(6113);
            return true;
        }
        AppMethodBeat.o(6113);
        return true;
    }

    @Override
    public String getCanClearSpaceTxt() {
        // Not recomputed on read: after clearCacheSpace this still holds the old total until
        // calculateClearSpace runs again.
        return canClearSpaceStr;
    }

    public boolean isCanClearSpace() {
        return canClearSpace;
    }
}
