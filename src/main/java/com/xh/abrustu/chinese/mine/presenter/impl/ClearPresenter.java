/*
 * Measures and clears four cached storage areas: the "cache" folder under the external files dir,
 * the handWrite and lecture subfolders of each book folder under "books", the folder from
 * FileUtil.getFileCachePath, and LocalLogManager's log folder. calculateClearSpace sums their
 * sizes into canClearSpaceStr and canClearSpace. clearCacheSpace deletes the same areas between
 * showProgress and hideProgress on the view. pathBookCache is resolved once in the constructor.
 * Every method pairs AppMethodBeat.i with AppMethodBeat.o using the same id on each return path.
 */
package com.xh.abrustu.chinese.mine.presenter.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.mine.presenter.IClearPresenter;
import com.xh.abrustu.chinese.mine.ui.IClearView;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.File;

public class ClearPresenter extends XhBasePresenter<IClearView> implements IClearPresenter {
    /**
     * Folder names matched one level inside each book folder; HAND_WRITE also names a folder
     * directly under the external files dir.
     */
    private static final String LECTURE = "lecture";
    private static final String CACHE = "cache";
    private static final String HAND_WRITE = "handWrite";

    /**
     * Stays null if resolving the external files dir throws, and both users of this field check
     * for null.
     */
    private String pathBookCache;
    /**
     * Holds "" until calculateClearSpace runs. clearCacheSpace does not change it, so after a
     * delete it keeps the old total until the next calculation.
     */
    private String canClearSpaceStr = "";

    @Override
    public String getCanClearSpaceTxt() {
        return canClearSpaceStr;
    }

    /**
     * False until calculateClearSpace runs; then true only when the summed size is above zero.
     */
    private boolean canClearSpace = false;

    /**
     * The cache path is computed once here, so later calls reuse this value.
     */
    public ClearPresenter() {
        AppMethodBeat.i(6103);
        initCacheFilePath();
        AppMethodBeat.o(6103);
    }

    /**
     * Joins the external files dir's string form, the platform separator and "cache". On
     * GetUserInfoException the field keeps its null default.
     */
    private void initCacheFilePath() {
        AppMethodBeat.i(6104);
        try {
            pathBookCache = Utils.getExternalFilesDir(XhBaseApplication.mContext)+ File.separator+ CACHE;
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(6104);
    }

    /**
     * Example: cache 1000 bytes, book subfolders 500, analytic folder 0 and logs 200 give 1700,
     * formatted by Utils.getFileFormatSize, with canClearSpace true. If the log step throws, the
     * total is 1500.
     */
    @Override
    public void calculateClearSpace() {
        AppMethodBeat.i(6105);
        long start = System.currentTimeMillis();
        long bookCacheLength = pathBookCache == null ? 0 : calculateFileLength(pathBookCache);
        long bookLength = getBookCacheFileLength();

        long analyticLength = 0;
        String analyticFileCachePath = null;
        // If getFileCachePath throws GetUserInfoException, analyticLength stays 0 and the sum goes
        // on.
        try {
            analyticFileCachePath = FileUtil.getFileCachePath();
            analyticLength = calculateFolderSizeIml(new File(analyticFileCachePath));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }

        final long length = bookCacheLength + bookLength + analyticLength;
        long finalLength;
        // Catches any Exception, so a failure reading the log folder only drops its size from the
        // total.
        try {
            LocalLogManager localLogManager = LocalLogManager.getInstance();
            String dirPath = localLogManager.getDirPath();
            String globalLogDirPath = dirPath;
            File file = new File(globalLogDirPath);
            long totalSize = calculateFolderSizeIml(file);
            finalLength  = (length + totalSize);
        } catch (Exception e) {
            e.printStackTrace();
            finalLength  = (length );
        }
        canClearSpaceStr =  Utils.getFileFormatSize(finalLength);
        canClearSpace = finalLength > 0;
        long end = System.currentTimeMillis();
        AppMethodBeat.o(6105);
    }

    /**
     * Deletion runs inline on the caller's thread before hideProgress. Because the analytic and
     * log deletions share one try, an exception from getFileCachePath also skips deleting the log
     * folder.
     */
    @Override
    public void clearCacheSpace() {
        AppMethodBeat.i(6106);
        if (mView != null) {
            mView.showProgress("正在删除文件");
        }
        if (pathBookCache != null) {
            deleteFile(pathBookCache);
        }
        boolean deleteBookCacheFile = deleteBookCacheFile();
        try {
            deleteFile(FileUtil.getFileCachePath());
            deleteFile(LocalLogManager.getInstance().getDirPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mView != null) {
            mView.hideProgress();
            // canClearSpaceStr is not recalculated here.
            mView.showCacheSpace();
        }
        AppMethodBeat.o(6106);
    }


    /**
     * A missing path counts as 0 bytes. A directory is summed recursively, and a plain file
     * returns its own length.
     */
    private long calculateFileLength(String path) {
        AppMethodBeat.i(6107);
        File file = new File(path);
        if (!file.exists()) {
            AppMethodBeat.o(6107);
            return 0;
        }
        if (file.isDirectory()) {
            long folderSize = calculateFolderSizeIml(file);
            AppMethodBeat.o(6107);
            return folderSize;
        }
        long fileSize = calculateFileSizeIml(file);
        AppMethodBeat.o(6107);
        return fileSize;
    }

    /**
     * A missing path counts as success. Directories go through FileUtil.deleteDir and plain files
     * through File.delete, whose result is returned.
     */
    private boolean deleteFile(String path) {
        AppMethodBeat.i(6108);
        File file = new File(path);

        if (!file.exists()) {
            AppMethodBeat.o(6108);
            return true;
        }
        if (file.isDirectory()) {
            boolean b = FileUtil.deleteDir(file);
            AppMethodBeat.o(6108);
            return b;
        }
        boolean delete = file.delete();
        AppMethodBeat.o(6108);
        return delete;
    }

    /**
     * Same rules as the String overload, for a File already in hand.
     */
    private boolean deleteFile(File file) {
        AppMethodBeat.i(6109);
        if (!file.exists()) {
            AppMethodBeat.o(6109);
            return true;
        }
        if (file.isDirectory()) {
            boolean b = FileUtil.deleteDir(file);
            AppMethodBeat.o(6109);
            return b;
        }
        boolean delete = file.delete();
        AppMethodBeat.o(6109);
        return delete;
    }

    /**
     * Sums the lengths of the regular files at any depth, not counting the directory entries
     * themselves. For example, a.txt (10 bytes) and sub/b.txt (5 bytes) give 15. A null file, or a
     * listFiles result of null (not a directory or unreadable), gives 0.
     */
    private long calculateFolderSizeIml(File file) {
        AppMethodBeat.i(6110);
        long folderSize = 0l;
        if (file == null) {
            AppMethodBeat.o(6110);
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            AppMethodBeat.o(6110);
            return 0;
        }
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isDirectory()) {
                folderSize += calculateFolderSizeIml(f);
            } else {
                folderSize += calculateFileSizeIml(f);
            }
        }
        AppMethodBeat.o(6110);
        return folderSize;
    }

    /**
     * A file that no longer exists counts as 0, which covers entries removed between listing and
     * measuring.
     */
    private long calculateFileSizeIml(File file) {
        AppMethodBeat.i(6111);
        if (!file.exists()) {
            AppMethodBeat.o(6111);
            return 0;
        }
        String name = file.getName();
        long length = file.length();
        AppMethodBeat.o(6111);
        return length;
    }

    /**
     * Counts only folders named handWrite or lecture one level inside each book folder under
     * "books"; any other entry is ignored. Example: books/123/handWrite 300 bytes,
     * books/123/lecture 200 and books/123/other 999 give 500.
     */
    private long getBookCacheFileLength() {
        AppMethodBeat.i(6112);
        String bookCachePath =null;
        try {
            bookCachePath = Utils.getExternalFilesDir(XhBaseApplication.mContext)+File.separator+ "books";
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        // Catches the null left when building the path threw, so no File is built from it.
        if (TextUtils.isEmpty(bookCachePath)) {
            AppMethodBeat.o(6112);
            return 0;
        }
        File bookCacheDir = new File(bookCachePath);
        if(!bookCacheDir.exists() || !bookCacheDir.isDirectory()){
            AppMethodBeat.o(6112);
            return 0;
        }
        long bookNumLecturesAllLength = 0;
        long bookNumHandWritesAllLength = 0;
        File[] files = bookCacheDir.listFiles();
        for (int i = 0; i < files.length; i++) {
            File bookNumdir = files[i];
            if(bookNumdir.exists() && bookNumdir.isDirectory()){
                File[] booknumdirs = bookNumdir.listFiles();
                for (int j = 0; j < booknumdirs.length; j++) {
                    File bookNumSonDir = booknumdirs[j];
                    String name = bookNumSonDir.getName();
                    if (HAND_WRITE.equals(name)) {
                        long folderSizeIml = calculateFolderSizeIml(bookNumSonDir);
                        bookNumHandWritesAllLength +=folderSizeIml;
                    }else if(LECTURE.equals(name)){
                        long folderSizeIml = calculateFolderSizeIml(bookNumSonDir);
                        bookNumLecturesAllLength +=folderSizeIml;
                    }
                }
            }

        }
        AppMethodBeat.o(6112);
        return bookNumHandWritesAllLength+bookNumLecturesAllLength;
    }

    /**
     * Measures a handWrite entry directly under the external files dir, apart from the per-book
     * handWrite folders.
     */
    private long getServerHandWriteFileLength() {
        AppMethodBeat.i(6113);
        String handWritePath = null;
        try {
            handWritePath = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + HAND_WRITE;
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        long handWriteFileLength = calculateFileLength(handWritePath);
        AppMethodBeat.o(6113);
        return handWriteFileLength;
    }

    /**
     * Removes only the handWrite and lecture folders inside each book folder and keeps the book
     * folders and their other content. Returns false only when the books path could not be built;
     * a missing books dir returns true, and the result of each single delete is not reflected.
     */
    private boolean deleteBookCacheFile() {
        AppMethodBeat.i(6114);
        String bookCachePath = null;
        try {
            bookCachePath = Utils.getExternalFilesDir(XhBaseApplication.mContext)+File.separator+ "books";
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(bookCachePath)) {
            AppMethodBeat.o(6114);
            return false;
        }
        File bookCacheDir = new File(bookCachePath);
        if(!bookCacheDir.exists() || !bookCacheDir.isDirectory()){
            AppMethodBeat.o(6114);
            return true;
        }
        File[] files = bookCacheDir.listFiles();
        for (int i = 0; i < files.length; i++) {
            File bookNumdir = files[i];
            if(bookNumdir.exists() && bookNumdir.isDirectory()){
                File[] booknumdirs = bookNumdir.listFiles();
                for (int j = 0; j < booknumdirs.length; j++) {
                    File bookNumSonDir = booknumdirs[j];
                    String name = bookNumSonDir.getName();
                    if (HAND_WRITE.equals(name)) {
                        // A plain file named handWrite or lecture is left in place; only
                        // directories are deleted.
                        if (bookNumSonDir.isDirectory()) {
                            deleteFile(bookNumSonDir);
                        }
                    }else if(LECTURE.equals(name)){
                        if (bookNumSonDir.isDirectory()) {
                            deleteFile(bookNumSonDir);
                        }
                    }
                }
            }

        }
        AppMethodBeat.o(6114);
        return true;
    }

    /**
     * Meaningful only after calculateClearSpace.
     */
    public boolean isCanClearSpace() {
        return canClearSpace;
    }
}
