/*
 * Measures and deletes four cache areas: the cache folder under the external files dir, the
 * handWrite and lecture folders inside each book code folder under books, the file cache path, and
 * the local log directory. calculateClearSpace sums their sizes into a formatted string and a
 * flag, which getCanClearSpaceTxt and isCanClearSpace then return. clearCacheSpace deletes the
 * same areas and asks the view to show the cache space. Both do all their file work synchronously
 * in the caller, and the getters only reflect the most recent calculateClearSpace call.
 */
package com.xh.abrustu.englishword.mine.presenter.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.mine.presenter.IClearPresenter;
import com.xh.abrustu.englishword.mine.ui.IClearView;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.File;

/**
 * presenter for ClearActivity
 */

public class ClearPresenter extends XhBasePresenter<IClearView> implements IClearPresenter {

  /**
   * CACHE is appended to the external files dir. HAND_WRITE and LECTURE are matched against child
   * names inside each book code folder.
   */
  private static final String CACHE = "cache";
  private static final String HAND_WRITE = "handWrite";
  private static final String LECTURE = "lecture";

  /**
   * Resolved once in the constructor. It stays null when the files dir lookup throws, and then
   * both measuring and clearing skip this area.
   */
  private String pathBookCache;
  /**
   * Formatted total from the last calculateClearSpace call; it is the empty string until that
   * runs.
   */
  private String canClearSpaceStr = "";
  /**
   * True only when the last measured total was above zero.
   */
  private boolean canClearSpace = false;


  public ClearPresenter() {
    AppMethodBeat.i(6103);
    initCacheFilePath();
    AppMethodBeat.o(6103);
  }

  /**
   * init all cache path
   */
  private void initCacheFilePath() {
    AppMethodBeat.i(6104);
    try {
      // A GetUserInfoException is printed, not rethrown, so construction always succeeds.
      pathBookCache = Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + CACHE;

    } catch (GetUserInfoException e) {
      e.printStackTrace();
    }
    AppMethodBeat.o(6104);
  }

  @Override
  public void calculateClearSpace() {
    AppMethodBeat.i(6105);
    long start = System.currentTimeMillis();

    long canClearLength = 0;

    // cache目录
    long wordQuestionsCacheLength = pathBookCache == null ? 0 : calculateFileLength(pathBookCache);
    canClearLength += wordQuestionsCacheLength;

    // 已下载story的手写和讲解
    long bookCacheLength = getBookCacheFileLength();
    canClearLength += bookCacheLength;

    // 文件缓存
    long filesLength = 0;
    // A GetUserInfoException leaves filesLength at 0, so the other areas still count toward the
    // total.
    try {
      String fileCachePath = FileUtil.getFileCachePath();
      File file = new File(fileCachePath);
      filesLength = calculateFolderSizeIml(file);
    } catch (GetUserInfoException e) {
      e.printStackTrace();
    }
    canClearLength += filesLength;

    // 日志
    try {
      File file = new File(LocalLogManager.getInstance().getDirPath());
      long logLength = calculateFolderSizeIml(file);
      canClearLength += logLength;
    } catch (Exception e) {
      e.printStackTrace();
    }

    // For example, 3000 bytes in cache and nothing elsewhere gives a total of 3000: the text
    // becomes Utils.getFileFormatSize(3000) and canClearSpace becomes true.
    canClearSpaceStr = Utils.getFileFormatSize(canClearLength);
    canClearSpace = canClearLength > 0;
    long end = System.currentTimeMillis();
    long spend = end - start;
    AppMethodBeat.o(6105);
  }

  @Override
  public void clearCacheSpace() {
    AppMethodBeat.i(6106);
    // A detached view only loses the progress UI; deletion still runs.
    if (null != mView) {
      mView.showProgress("正在删除文件");
    }

    if (pathBookCache != null) {
      deleteFile(pathBookCache);
    }
    deleteBookCacheFile();
    // File cache and logs share one try, so if getFileCachePath throws, the log folder is not
    // deleted either.
    try {
      deleteFile(FileUtil.getFileCachePath());
      deleteFile(LocalLogManager.getInstance().getDirPath());
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (null != mView) {
      mView.hideProgress();
      // The cached text is not recomputed here; it changes only when calculateClearSpace runs
      // again.
      mView.showCacheSpace();
    }
    AppMethodBeat.o(6106);
  }

  /**
   * Returns 0 for a missing path, a recursive sum for a folder and the file length for a plain
   * file.
   */
  private long calculateFileLength(String path) {
    AppMethodBeat.i(6107);
    File file = new File(path);
    if (!file.exists()) {
      AppMethodBeat.o(6107);
      return 0;
    }

    if (file.isDirectory()) {
      long size = calculateFolderSizeIml(file);
      AppMethodBeat.o(6107);
      return size;
    } else {

      long size = calculateFileSizeIml(file);
      AppMethodBeat.o(6107);
      return size;
    }
  }

  /**
   * @param path 文件路径
   * @return 是否删除成功
   */
  private boolean deleteFile(String path) {
    AppMethodBeat.i(6108);
    boolean result = true;
    File file = new File(path);
    if (!file.exists()) {
      AppMethodBeat.o(6108);
      return result;
    }

    if (file.isDirectory()) {
      result = FileUtil.deleteDir(file);
    } else {
      result = file.delete();
    }
    AppMethodBeat.o(6108);
    return result;
  }

  /**
   * 删除文件/文件夹
   *
   * @param file 文件
   * @return 是否删除成功
   */
  private boolean deleteFile(File file) {
    AppMethodBeat.i(6109);
    boolean result = true;
    if (!file.exists()) {
      AppMethodBeat.o(6109);
      return result;
    }

    if (file.isDirectory()) {
      result = FileUtil.deleteDir(file);
    } else {
      result = file.delete();
    }
    AppMethodBeat.o(6109);
    return result;
  }

  /**
   * Sums lengths recursively. For example, a folder holding a.txt of 100 bytes and sub/b.txt of 50
   * bytes gives 150. listFiles returns null for a non-directory or an I/O error, which counts as
   * 0.
   */
  private long calculateFolderSizeIml(File file) {
    AppMethodBeat.i(6110);
    if (null == file) {
      AppMethodBeat.o(6110);
      return 0;
    }
    long size = 0;
    File[] files = file.listFiles();
    if (null == files) {
      AppMethodBeat.o(6110);
      return 0;
    }
    for (File getFile : files) { // 遍历
      if (getFile.isDirectory()) {
        size += calculateFolderSizeIml(getFile);
      } else {
        size += calculateFileSizeIml(getFile);
      }
    }
    AppMethodBeat.o(6110);
    return size;
  }

  /**
   * Returns File.length for an existing file and 0 otherwise.
   */
  private long calculateFileSizeIml(File file) {
    AppMethodBeat.i(6112);
    if (!file.exists()) {
      AppMethodBeat.o(6112);
      return 0;
    }

    String name = file.getName();
    long length = file.length();
    AppMethodBeat.o(6112);
    return length;
  }

  /**
   * Walks books/<bookCode>/ and counts only children named handWrite or lecture; all other entries
   * are ignored. For example, book A with handWrite 200 and lecture 300, plus book B with lecture
   * 100, gives 600.
   */
  private long getBookCacheFileLength() {
    AppMethodBeat.i(6114);
    // bookCode > handWrite & lecture
    long serverBookCacheLength = 0;
    long handWriteFileLength = 0;
    long lectureFileLength = 0;
    String bookCacheParentPath = null;
    try {
      bookCacheParentPath =
              Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books";
    } catch (GetUserInfoException e) {
      e.printStackTrace();
    }
    // An empty path, left when the files dir lookup throws, means there is nothing to measure.
    if (TextUtils.isEmpty(bookCacheParentPath)) {
      AppMethodBeat.o(6114);
      return 0;
    }
    File file = new File(bookCacheParentPath);
    if (file.exists() && file.isDirectory()) {
      // 遍历每个bookCode目录
      File[] filesBookCode = file.listFiles();
      for (int m = 0; m < filesBookCode.length; m++) {
        File singleBookCodefFile = filesBookCode[m];
        if (singleBookCodefFile.exists() && singleBookCodefFile.isDirectory()) {
          // 遍历bookCode目录下的handWrite和lecture文件夹
          File[] fileHandWritesAndLectures = singleBookCodefFile.listFiles();
          for (int n = 0; n < fileHandWritesAndLectures.length; n++) {
            File singleFileHandWriteOrLecture = fileHandWritesAndLectures[n];
            // Children are matched by name only. A plain file named handWrite adds 0, because
            // calculateFolderSizeIml gets a null listing for it.
            if (HAND_WRITE.equals(singleFileHandWriteOrLecture.getName())) {
              handWriteFileLength += calculateFolderSizeIml(singleFileHandWriteOrLecture);
            } else if (LECTURE.equals(singleFileHandWriteOrLecture.getName())) {
              lectureFileLength += calculateFolderSizeIml(singleFileHandWriteOrLecture);
            }
          }
        }
      }
      serverBookCacheLength = handWriteFileLength + lectureFileLength;
    }
    AppMethodBeat.o(6114);
    return serverBookCacheLength;
  }

  @SuppressWarnings("unused")
  private long getServerHandWriteFileLength() {
    AppMethodBeat.i(6115);
    long length = 0;
    String handWritePath = null;
    try {
      handWritePath =
              Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + HAND_WRITE;
    } catch (GetUserInfoException e) {
      e.printStackTrace();
    }
    length = calculateFileLength(handWritePath);

    AppMethodBeat.o(6115);
    return length;
  }

  /**
   * Uses the same books/<bookCode> walk as getBookCacheFileLength, so it deletes the folders that
   * were measured. Entries with these names that are plain files are left in place; they measured
   * 0 anyway.
   */
  @SuppressWarnings("all")
  private boolean deleteBookCacheFile() {
    AppMethodBeat.i(6118);
    boolean isSuccess = false;
    String bookCacheParentPath = null;
    try {
      bookCacheParentPath =
              Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books";
    } catch (GetUserInfoException e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(bookCacheParentPath)) {
      AppMethodBeat.o(6118);
      return isSuccess;
    }
    File file = new File(bookCacheParentPath);
    if (file.exists() && file.isDirectory()) {
      // 遍历每个bookCode目录
      File[] filesBookCode = file.listFiles();
      for (int m = 0; m < filesBookCode.length; m++) {
        File singleBookCodefFile = filesBookCode[m];
        if (singleBookCodefFile.exists() && singleBookCodefFile.isDirectory()) {
          // 遍历bookCode目录下的handWrite和lecture文件夹
          File[] fileHandWritesAndLectures = singleBookCodefFile.listFiles();
          for (int n = 0; n < fileHandWritesAndLectures.length; n++) {
            File singleFileHandWritesOrLectures = fileHandWritesAndLectures[n];
            if (HAND_WRITE.equals(singleFileHandWritesOrLectures.getName())) {
              if (singleFileHandWritesOrLectures.isDirectory()) {
                isSuccess = deleteFile(singleFileHandWritesOrLectures);
              }
            } else if (LECTURE.equals(singleFileHandWritesOrLectures.getName())) {
              if (singleFileHandWritesOrLectures.isDirectory()) {
                isSuccess = deleteFile(singleFileHandWritesOrLectures);
              }
            }
          }
        }
      }
    }
    isSuccess = true;
    AppMethodBeat.o(6118);
    return isSuccess;
  }

  /**
   * Returns an empty string before the first calculateClearSpace call.
   */
  @Override
  public String getCanClearSpaceTxt() {
    return canClearSpaceStr;
  }

  /**
   * Reflects the last calculateClearSpace result and is false before any calculation.
   */
  public boolean isCanClearSpace() {
    return canClearSpace;
  }
}
