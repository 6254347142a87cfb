/*
 * Measures and deletes four kinds of local cache: the book cache folder, the handWrite and lecture
 * folders inside each book folder under books, the FileUtil file cache folder and the local log
 * folder. calculateClearSpace stores a formatted total and a non-zero flag, which
 * getCanClearSpaceTxt and isCanClearSpace later return. clearCacheSpace deletes the same sources,
 * surrounding the work with progress calls on the view.
 */
package com.xh.abrustu.math.mine.presenter.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.mine.presenter.IClearPresenter;
import com.xh.abrustu.math.mine.ui.IClearView;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.File;

public class ClearPresenter extends XhBasePresenter<IClearView> implements IClearPresenter {

    /**
     * These names are appended to the app's external files directory; HAND_WRITE and LECTURE are
     * compared exactly with the names of each book folder's children.
     */
    private static final String CACHE = "cache";
    private static final String HAND_WRITE = "handWrite";
    private static final String LECTURE = "lecture";

    /**
     * Stays null when the external directory lookup throws, and each use checks for null first.
     */
    private String pathBookCache;

    /**
     * Both values come from the last calculateClearSpace run; before that run they are an empty
     * string and false.
     */
    private String canClearSpaceStr = "";
    private boolean canClearSpace = false;

    /**
     * The book cache path is resolved once here, while the books path is resolved again on each
     * call.
     */
    public ClearPresenter(){
        initCacheFilePath();
    }

    private void initCacheFilePath(){
        try {
            pathBookCache = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + CACHE;
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each source that fails is printed and counts as zero, so the total covers only what could be
     * read; for example, 2048 bytes of book cache and nothing else gives canClearSpace true.
     */
    @Override
    public void calculateClearSpace(){
        long temStartTime = System.currentTimeMillis();
        long temCanClearSpace = 0;
        // 书本缓存目录
        if (pathBookCache != null) {
            temCanClearSpace += calculateFileLength(pathBookCache);
        }
        // 书本手写和讲解文件
        temCanClearSpace += getBookCacheFileLength();

        long tempFileCacheFileSpace = 0;
        try {
            // 文件缓存
            String dirPath = FileUtil.getFileCachePath();
            File dirFile = new File(dirPath);
            // A missing folder gives 0 here because listFiles returns null.
            tempFileCacheFileSpace = calculateFolderSizeIml(dirFile);
        } catch (GetUserInfoException e1) {
            e1.printStackTrace();
        }
        temCanClearSpace += tempFileCacheFileSpace;

        // 日志缓存
        try {
            // The broad catch means any failure from the log manager only leaves the log size out.
            temCanClearSpace += calculateFolderSizeIml(new File(LocalLogManager.getInstance().getDirPath()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Stored for getCanClearSpaceTxt and isCanClearSpace; the view reads them after this call.
        canClearSpaceStr = Utils.getFileFormatSize(temCanClearSpace);
        canClearSpace = temCanClearSpace > 0;
        long temEndTime = System.currentTimeMillis();

    }

    /**
     * The stored size fields are not reset, so calculateClearSpace must run again before the text
     * is read. Because both paths share one try, a failure getting the file cache path also skips
     * the log folder.
     */
    @Override
    public void clearCacheSpace() {
        if (mView != null) {
            mView.showProgress("正在删除文件");
        }
        if (pathBookCache != null) {
            deleteFile(pathBookCache);
        }
        deleteBookCacheFile();
        try {
            deleteFile(FileUtil.getFileCachePath());
            deleteFile(LocalLogManager.getInstance().getDirPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mView != null) {
            mView.hideProgress();
            mView.showCacheSpace();
        }
    }

    /**
     * 计算文件大小
     */
    private long calculateFileLength(String filePath) {
        // A missing path counts as 0; a folder is summed recursively, and a plain file gives its
        // own length.
        File curFile = new File(filePath);
        if (!curFile.exists()) {
            return 0;
        }
        // 如果是文件夹
        if (curFile.isDirectory()) {
            return calculateFolderSizeIml(curFile);
        } else {
            return calculateFileSizeIml(curFile);
        }
    }

    /**
     * 删除文件
     */
    private boolean deleteFile(String dirPath) {
        // A missing path counts as success; folders go through FileUtil.deleteDir and plain files
        // through File.delete.
        File deleteFile = new File(dirPath);
        if (!deleteFile.exists()) {
            return true;
        }
        if (deleteFile.isDirectory()) {
            return FileUtil.deleteDir(deleteFile);
        } else {
            return deleteFile.delete();
        }
    }


    /**
     * 删除文件
     */
    private boolean deleteFile(File deleteFile) {
        // Follows the same rule as the String overload and is used for the per-book subfolders.
        if (!deleteFile.exists()) {
            return true;
        }
        if (deleteFile.isDirectory()) {
            return FileUtil.deleteDir(deleteFile);
        } else {
            return deleteFile.delete();
        }
    }


    /**
     * Only plain files add bytes; a null folder or a null listing gives 0. For example, a 100-byte
     * file plus a subfolder holding 50 bytes returns 150.
     */
    private long calculateFolderSizeIml(File folderDir) {
        if (folderDir == null) {
            return 0;
        }
        long sumSize = 0;
        File[] filesList = folderDir.listFiles();
        if (filesList == null) {
            return 0;
        }
        File tempFile;
        for (int index = 0; index < filesList.length; ++index) {
            tempFile = filesList[index];
            if (tempFile.isDirectory()) {
                sumSize += calculateFolderSizeIml(tempFile);
            } else {
                sumSize += calculateFileSizeIml(tempFile);
            }
        }
        return sumSize;
    }

    private long calculateFileSizeIml(File tempFile) {
        // A file removed between listing and measuring counts as 0.
        if (!tempFile.exists()) {
            return 0;
        }
        String name = tempFile.getName();
        long size = tempFile.length();
        return size;
    }


    /**
     * 获取书本手写和讲解缓存大小
     */
    private long getBookCacheFileLength() {
        // Only the handWrite and lecture folders inside each book folder are counted. For example,
        // books with 10 and 20 bytes of handWrite and 5 of lecture give 35.
        String target = null;
        try {
            target = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books";
        } catch (GetUserInfoException e1) {
            e1.printStackTrace();
        }
        // The target is null when the directory lookup threw, which counts as 0.
        if (TextUtils.isEmpty(target)) {
            return 0;
        }
        File targetFile = new File(target);
        if (!targetFile.exists() || !targetFile.isDirectory()) {
            return 0;
        }
        long sumSize = 0;
        long lectureLength = 0;
        long handWriteLength = 0;
        File[] targetFiles = targetFile.listFiles();
        for (int index = 0; index < targetFiles.length; ++index) {
            File tempBookFile = targetFiles[index];
            // 书本文件夹
            if (tempBookFile == null || !tempBookFile.exists() || !tempBookFile.isDirectory()) {
                continue;
            }
            File[] childFileArray = tempBookFile.listFiles();
            for (int i = 0; i < childFileArray.length; i++) {
                File childFile = childFileArray[i];
                if (HAND_WRITE.equals(childFile.getName())) {
                    handWriteLength += calculateFolderSizeIml(childFile);
                } else if (LECTURE.equals(childFile.getName())) {
                    lectureLength += calculateFolderSizeIml(childFile);
                }
            }
        }
        sumSize = handWriteLength + lectureLength;
        return sumSize;
    }


    /**
     * 获取手写文件缓存大小
     */
    private long getServerHandWriteFileLength() {
        // Measures a handWrite folder directly under the external files directory, not the
        // per-book ones.
        String target = null;
        try {
            target = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + HAND_WRITE;
        } catch (GetUserInfoException e1) {
            e1.printStackTrace();
        }
        return calculateFileLength(target);
    }


    /**
     * 删除手写文件和讲解
     */
    private boolean deleteBookCacheFile() {
        // Returns false only when the directory lookup fails; a missing books folder returns true,
        // and the results of individual deletes are ignored.
        String target = null;
        try {
            target = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books";
        } catch (GetUserInfoException e1) {
            e1.printStackTrace();
        }
        if (TextUtils.isEmpty(target)) {
            return false;
        }

        File targetFile = new File(target);
        if (!targetFile.exists() || !targetFile.isDirectory()) {
            return true;
        }
        File[] targetFiles = targetFile.listFiles();
        for (int index = 0; index < targetFiles.length; ++index) {
            File tempBookFile = targetFiles[index];
            // 书本文件夹
            if (tempBookFile == null || !tempBookFile.exists() || !tempBookFile.isDirectory()) {
                continue;
            }
            File[] childFileArray = tempBookFile.listFiles();
            for (int i = 0; i < childFileArray.length; i++) {
                File childFile = childFileArray[i];
                if (HAND_WRITE.equals(childFile.getName())) {
                    // A plain file named handWrite or lecture is left in place; only folders are
                    // deleted.
                    if (childFile.isDirectory()) {
                        deleteFile(childFile);
                    }
                } else if (LECTURE.equals(childFile.getName())) {
                    if (childFile.isDirectory()) {
                        deleteFile(childFile);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the text from the last calculation, or an empty string if none has run.
     */
    @Override
    public String getCanClearSpaceTxt() {
        return canClearSpaceStr;
    }

    /**
     * True when the last calculation found more than zero bytes.
     */
    public boolean isCanClearSpace() {
        return canClearSpace;
    }
}
