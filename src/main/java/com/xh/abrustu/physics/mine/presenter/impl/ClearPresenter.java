/*
 * Measures and deletes reclaimable storage in four places: the external cache directory, the
 * handWrite and lecture folders inside each book directory under books, the FileUtil file cache
 * directory, and the local log directory. calculateClearSpace sums their sizes into a formatted
 * string and a flag, which getCanClearSpaceTxt and isCanClearSpace read back. clearCacheSpace
 * deletes the same places while the view shows a progress message. The cache path is resolved once
 * in the constructor, the others on each call. The getters return the initial empty string and
 * false until calculateClearSpace has run.
 */
package com.xh.abrustu.physics.mine.presenter.impl;

import android.text.TextUtils;

import com.xh.abrustu.physics.mine.presenter.IClearPresenter;
import com.xh.abrustu.physics.mine.ui.IClearView;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.File;

public class ClearPresenter extends XhBasePresenter<IClearView> implements IClearPresenter {

    private static final String CACHE = "cache";
    /**
     * Folder names matched exactly inside each book directory; only entries with these two names
     * are counted and deleted there.
     */
    private static final String HAND_WRITE = "handWrite";
    private static final String LECTURE = "lecture";

    /**
     * Stays null when resolving the external files directory throws, and both measuring and
     * clearing then skip the cache part.
     */
    private String pathBookCache;
    /**
     * Formatted total from the most recent calculateClearSpace call; clearCacheSpace does not
     * reset it.
     */
    private String canClearSpaceStr = "";
    private boolean canClearSpace = false;

    public ClearPresenter() {
         initCacheFilePath();
    }

    private void initCacheFilePath() {
        try {
            // Builds the path to the cache folder under the external files directory; on failure
            // the exception is printed and the field stays null.
            pathBookCache =  Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "cache";
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void calculateClearSpace() {
        long startTime = System.currentTimeMillis();
        // 计算cache
        long cacheCanClearSpace = pathBookCache == null ? 0 : calculateFileLength(pathBookCache);
        // 计算下载书籍可清理空间(书籍cache下的手写和讲义，不清理整本书的内容)
        long downloadBookCanClearSpace = getBookCacheFileLength();

        // A failure to resolve the file cache path leaves this part at 0 instead of aborting the
        // whole sum.
        long pdfCacheCanClearSpace = 0;
        try {
            String fileCachePath = FileUtil.getFileCachePath();
            File file = new File(fileCachePath);
            // A missing or unlistable folder yields null from listFiles, so it adds 0.
            pdfCacheCanClearSpace = calculateFolderSizeIml(file);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }


        // 计算日志的可清理空间
        long badLogSpace = 0;
        // Any exception from the log manager is caught, so the log size then counts as 0.
        try{
            File badLogFile = new File(LocalLogManager.getInstance().getDirPath());
            badLogSpace =  calculateFolderSizeIml(badLogFile);
        }catch (Exception e){
            e.printStackTrace();
        }

        // For example, 3 MB of cache, 1 MB of handWrite and lecture data, no file cache and no
        // logs give 4 MB, which is formatted by Utils.getFileFormatSize; an all-zero sum sets the
        // flag to false.
        long total = cacheCanClearSpace+downloadBookCanClearSpace + pdfCacheCanClearSpace + badLogSpace;
        canClearSpaceStr = Utils.getFileFormatSize(total);
        canClearSpace = total > 0 ;


        long endTime = System.currentTimeMillis();
    }

    @Override
    public String getCanClearSpaceTxt() {
        return canClearSpaceStr;
    }

    @Override
    public void clearCacheSpace() {
        if(mView != null) {
            // Progress is shown before any deletion and hidden after all of it; the deletions run
            // inside this call, between the two view calls.
            mView.showProgress("正在删除文件");
        }
        // 删除缓存只需要把缓存整个目录删掉、下载书籍需要删除所有label为讲义和手写两种的文件

        if (pathBookCache != null) {
            // Removes the whole cache directory; a path that no longer exists counts as done.
            deleteFile(pathBookCache);
        }
        // Only handWrite and lecture folders are removed, so the rest of each downloaded book
        // stays.
        deleteBookCacheFile();
        try {
            // Both deletions share one try, so if the file cache path throws, the log directory is
            // not deleted either.
            deleteFile(FileUtil.getFileCachePath());
            deleteFile(LocalLogManager.getInstance().getDirPath());
        }catch (Exception e){
            e.printStackTrace();
        }

        // 重置可清理空间数
        if(mView != null) {
            mView.hideProgress();
            // canClearSpaceStr is not recomputed here and still holds the earlier total until
            // calculateClearSpace runs again.
            mView.showCacheSpace();
        }
    }

    /**
     * Returns 0 for a missing path, a recursive sum for a directory, and otherwise the single
     * file's length.
     */
    private long calculateFileLength(String path) {
        File file = new File(path);
        if(!file.exists()) {
            return 0;
        }

        if(file.isDirectory()) {
            return calculateFolderSizeIml(file);
        }

        return calculateFileSizeIml(file);
    }

    /**
     * A missing path counts as already deleted and returns true; directories go through
     * FileUtil.deleteDir, files through File.delete.
     */
    private boolean deleteFile(String path) {
        File file = new File(path);
        if(!file.exists()) {
            return true;
        }
        if(file.isDirectory()) {
            return FileUtil.deleteDir(file);
        }
        return file.delete();
    }

    /**
     * Same rules as the String overload, for a File already in hand.
     */
    private boolean deleteFile(File file) {
        if(!file.exists()) {
            return true;
        }
        if(file.isDirectory()) {
            return FileUtil.deleteDir(file);
        }
        return file.delete();
    }

    /**
     * Sums file lengths depth first; a null File, a plain file, or a directory that cannot be
     * listed yields 0.
     */
    private long calculateFolderSizeIml(File file) {
        if(file == null) {
            return 0;
        }

        File[] files = file.listFiles();
        if(files == null) {
            return 0;
        }

        long folderSize = 0;
        for(File item : files) {
            folderSize += item.isDirectory() ? calculateFolderSizeIml(item) : calculateFileSizeIml(item);
        }
        return folderSize;
    }

    /**
     * Returns the length of an existing entry and 0 otherwise.
     */
    private long calculateFileSizeIml(File file) {
        if(!file.exists()) {
            return 0;
        }
        String name = file.getName();

        return file.length();
    }

    /**
     * 获取所有下载书籍的可清理空间:手写和讲义
     */
    private long getBookCacheFileLength() {

        // If resolving the external files directory throws, the path stays null, TextUtils.isEmpty
        // catches it and the result is 0.
        String pathBook = null;
        try {
            pathBook = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books";
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(pathBook)) {
            return 0;
        }
        File file = new File(pathBook);
        if(!file.exists() || !file.isDirectory()) {
            return 0;
        }
        File[] files = file.listFiles();

        // 获取所有bookId目录下的手写和讲义
        long writeSize = 0;
        long lectureSize = 0;
        // Each direct child directory of books is treated as one book; plain files at this level
        // are skipped.
        for(int i = 0; i < files.length; i ++) {
            File child = files[i];
            if(!child.exists() || !child.isDirectory()) {
                continue;
            }
            File[] childFiles = child.listFiles();
            // Only immediate children named handWrite or lecture count. For example, a book with
            // 200 KB of handWrite and 50 KB of lecture adds 250 KB, and its other folders add
            // nothing.
            for(int j = 0; j < childFiles.length; j ++) {

                File item = childFiles[j];
                if(HAND_WRITE.equals(item.getName())) {
                    writeSize += calculateFolderSizeIml(item);
                }else if(LECTURE.equals(item.getName())) {
                    lectureSize += calculateFolderSizeIml(item);
                }
            }
        }
        return writeSize + lectureSize;
    }

    private long getServerHandWriteFileLength() {
        String pathHandWrite = null;
        try {
            pathHandWrite = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + HAND_WRITE;
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        return calculateFileLength(pathHandWrite);
    }

    /**
     * 删除下载书籍的缓存目录下的手写和讲义目录
     */
    private boolean deleteBookCacheFile() {
        // Returns false only when the books path cannot be built; a missing books directory means
        // nothing to delete and returns true.
        String pathBook = null;
        try {
            pathBook = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books";
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(pathBook)) {
            return false;
        }
        File file = new File(pathBook);
        if(!file.exists() || !file.isDirectory()) {
            return true;
        }
        File[] files = file.listFiles();

        // 获取所有bookId目录下的手写和讲义
        for(int i = 0; i < files.length; i ++) {
            // dir: book book cache
            File child = files[i];
            // Walks books the same way getBookCacheFileLength does, so it removes what that method
            // counts.
            if(!child.exists() || !child.isDirectory()) {
                continue;
            }
            File[] childFiles = child.listFiles();
            for(int j = 0; j < childFiles.length; j ++) {
                //handWrite lecture
                File item = childFiles[j];
                if(HAND_WRITE.equals(item.getName())) {
                    // A handWrite or lecture entry that is a plain file is kept here, and it also
                    // counts as 0 in the size sum.
                    if(item.isDirectory()) {
                        deleteFile(item);
                    }
                }else if(LECTURE.equals(item.getName())) {
                    if(item.isDirectory()) {
                        deleteFile(item);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reflects the most recent calculateClearSpace result and is false before that method has run.
     */
    public boolean isCanClearSpace() {
        return canClearSpace;
    }
}
