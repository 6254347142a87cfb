/*
 * Measures and deletes the app's clearable storage: the cache folder and the per-book handWrite
 * and lecture folders under the external files dir, the FileUtil file cache folder, and the
 * LocalLogManager log folder. calculateClearSpace adds up their sizes into two fields, which
 * getCanClearSpaceTxt and isCanClearSpace later return. clearCacheSpace deletes the same places
 * while the view shows progress. Those fields keep their last calculated values until
 * calculateClearSpace runs again.
 */
package com.xh.abrustu.biology.mine.presenter.impl;

import android.text.TextUtils;

import com.xh.abrustu.biology.mine.presenter.IClearPresenter;
import com.xh.abrustu.biology.mine.ui.IClearView;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.File;

public class ClearPresenter extends XhBasePresenter<IClearView> implements IClearPresenter {
    /**
     * Formatted total from the last calculateClearSpace run; empty until that method has run once.
     */
    private String canClearSpaceStr = "";
    /**
     * True when the last calculated total was above zero; false before any calculation.
     */
    private boolean canClearSpace = false;

    private static final String CACHE = "cache";//缓存文件夹
    //讲义 特指压缩包的文件夹 与 HandWrite 一起存放于 books/{resId}/目录下
    private static final String LECTURE = "lecture";
    // 手写 文件夹
    private static final String HAND_WRITE = "handWrite";

    /**
     * Null when the external files dir lookup in the constructor threw GetUserInfoException; both
     * calculate and clear then skip this folder.
     */
    private String pathBookCache;//图片，音频

    public ClearPresenter() {
        initCacheFilePath();
    }

    private void initCacheFilePath() {
        try {
            String externalCacheDir = Utils.getExternalFilesDir(XhBaseApplication.mContext);
            pathBookCache = externalCacheDir+File.separator+CACHE;
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void calculateClearSpace() {
        long timeS = System.currentTimeMillis();
        // A null path counts as 0 bytes; calculateFileLength also gives 0 for a missing folder,
        // and a single file's length if the path is a plain file.
        long bookCacheFileLength = pathBookCache == null ? 0 : calculateFileLength(pathBookCache);

        bookCacheFileLength += getBookCacheFileLength();// 讲义、手写 包

        // If the file cache path lookup throws, this part stays 0 and the other parts are still
        // counted.
        long resForcePathLen = 0;
        try {
            String fileCachePath = FileUtil.getFileCachePath();
            resForcePathLen = calculateFolderSizeIml(new File(fileCachePath));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        bookCacheFileLength += resForcePathLen;

        // Any exception from the log folder lookup is caught here, so the sum built so far is
        // kept.
        try {
            bookCacheFileLength += calculateFolderSizeIml(new File(LocalLogManager.getInstance().getDirPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: 3,000,000 bytes of cache, 500,000 of handWrite and lecture folders, 0 of file
        // cache and 20,000 of logs give 3,520,000, which is formatted here and makes canClearSpace
        // true.
        canClearSpaceStr = Utils.getFileFormatSize(bookCacheFileLength);
        canClearSpace = bookCacheFileLength > 0;
        long timeE = System.currentTimeMillis();
    }

    @Override
    public void clearCacheSpace() {
        // Progress is shown before the deletions, which run synchronously in this call, and hidden
        // once they finish.
        if (mView != null) {
            mView.showProgress("正在删除文件");
        }
        if (pathBookCache != null) {
            deleteFile(pathBookCache);
        }
        deleteBookCacheFile();

        // Both deletions share one try, so if getFileCachePath throws, the log folder is not
        // deleted either.
        try {
            String fileCachePath = FileUtil.getFileCachePath();
            deleteFile(fileCachePath);// 删除文件缓存路径
            deleteFile(LocalLogManager.getInstance().getDirPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing is recalculated here; canClearSpaceStr still holds the size from before the
        // clear until calculateClearSpace runs again.
        if (mView != null) {
            mView.hideProgress();
            mView.showCacheSpace();
        }
    }

    /**
     * Size in bytes of a path: 0 if it does not exist, a recursive sum for a folder, or the file's
     * own length.
     */
    private long calculateFileLength(String dirFilePath) {
        File file = new File(dirFilePath);
        if (!file.exists()) {
            return 0;
        }
        if (file.isDirectory()) {
            return calculateFolderSizeIml(file);
        } else {
            return calculateFileSizeIml(file);
        }
    }

    /**
     * A missing path counts as already deleted and returns true; folders go through
     * FileUtil.deleteDir and plain files through File.delete.
     */
    private boolean deleteFile(String dirFilePath) {
        File file = new File(dirFilePath);
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            return FileUtil.deleteDir(file);
        } else {
            return file.delete();
        }
    }

    private boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            return FileUtil.deleteDir(file);
        } else {
            return file.delete();
        }
    }

    //计算整个文件夹的总大小
    private long calculateFolderSizeIml(File file) {
        // Recursive byte total of every regular file beneath a folder; folder entries add nothing
        // themselves. Example: a.txt of 100 bytes plus sub/b.txt of 50 bytes gives 150.
        if (file == null) {
            return 0;
        }
        long totalSize = 0;
        //获取当前目录下所有的文件和文件夹
        File[] fors = file.listFiles();
        // listFiles returns null for a path that is not a folder or on an I/O error, so such a
        // path counts as 0.
        if (fors == null) {
            return 0;
        }
        for (File file1 : fors) {
            if (file1.isDirectory()) {
                totalSize += calculateFolderSizeIml(file1);//是文件夹就再得到文件夹中的大小
            } else {
                totalSize += calculateFileSizeIml(file1);//是文件就直接加
            }
        }
        return totalSize;
    }

    //文件的大小
    private long calculateFileSizeIml(File file) {
        if (file.exists()) {
            String fileName = file.getName();
            long fileSize = file.length();
            return fileSize;
        }
        return 0;
    }

    /**
     * Adds only the entries named exactly handWrite or lecture one level inside each folder of
     * books under the external files dir; all other entries are ignored.
     */
    private long getBookCacheFileLength() {
        String bookFilePath = null;
        try {
            bookFilePath = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books";
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        // The path is empty only when the lookup threw and left it null, because the concatenation
        // always produces text.
        if (TextUtils.isEmpty(bookFilePath)) {
            return 0;
        }
        File fileBook = new File(bookFilePath);
        if (!fileBook.exists() || !fileBook.isDirectory()) {
            return 0;
        }

        long handWriteTotalLength = 0;

        long lectureTotalLength = 0;

        File[] fileBookChildFile = fileBook.listFiles();
        for (int i = 0; i < fileBookChildFile.length; i++) {
            File childFile = fileBookChildFile[i];// {resId}
            if (!childFile.exists()||!childFile.isDirectory()) {
                continue;
            }

            File[] fileResChilds = childFile.listFiles();
            for (int j = 0; j < fileResChilds.length; j++) {
                File childChild = fileResChilds[j];
                if (HAND_WRITE.equals(childChild.getName())) {
                    long currentHandWrite = calculateFolderSizeIml(childChild);
                    handWriteTotalLength += currentHandWrite;
                } else if (LECTURE.equals(childChild.getName())) {
                    long currentLecture = calculateFolderSizeIml(childChild);
                    lectureTotalLength += currentLecture;
                }
            }
        }
        return handWriteTotalLength + lectureTotalLength;
    }

    /**
     * Measures the handWrite folder directly under the external files dir, not the per-book ones
     * inside books.
     */
    private long getServerHandWriteFileLength() {
        String handWritePath = null;
        try {
            handWritePath = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "handWrite";//服务器下载的笔记路径
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        long length = calculateFileLength(handWritePath);
        return length;
    }

    /**
     * Deletes the same handWrite and lecture entries that getBookCacheFileLength counts, but only
     * those that are folders.
     */
    private boolean deleteBookCacheFile() {
        String bookFilePath = null;
        try {
            bookFilePath = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books";
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        // False means the external files dir could not be read; true is returned when there is no
        // books folder, and after the loop whatever each deletion returned.
        if (TextUtils.isEmpty(bookFilePath)) {
            return false;
        }
        File fileBook = new File(bookFilePath);
        if (!fileBook.exists() || !fileBook.isDirectory()) {
            return true;
        }

        File[] fileBookChildFile = fileBook.listFiles();
        for (int i = 0; i < fileBookChildFile.length; i++) {
            File childFile = fileBookChildFile[i];// {resId}
            if (!childFile.exists()||!childFile.isDirectory()) {
                continue;
            }

            File[] fileResChilds = childFile.listFiles();
            for (int j = 0; j < fileResChilds.length; j++) {
                File childChild = fileResChilds[j];
                if (HAND_WRITE.equals(childChild.getName())) {
                    if (childChild.isDirectory()) {
                        File pathHandWrite = new File(childChild.getAbsolutePath());
                        deleteFile(pathHandWrite);
                    }
                } else if (LECTURE.equals(childChild.getName())) {
                    if (childChild.isDirectory()) {
                        File pathTestBook = new File(childChild.getAbsolutePath());
                        deleteFile(pathTestBook);
                    }
                }

            }

        }
        return true;
    }

    @Override
    public String getCanClearSpaceTxt() {
        return canClearSpaceStr;
    }

    /**
     * Exposed only on the concrete class, not through IClearPresenter.
     */
    public boolean isCanClearSpace() {
        return canClearSpace;
    }
}
