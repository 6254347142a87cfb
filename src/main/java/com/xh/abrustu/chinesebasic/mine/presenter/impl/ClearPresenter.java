/*
 * Measures and deletes the app's disposable files for the clear screen. calculateClearSpace sums
 * sizes from the cache folder under the external files dir, the handWrite and lecture folders
 * inside each books/<bookId> folder, FileUtil's cache path and the local log directory. It stores
 * a formatted total and a nonzero flag. clearCacheSpace deletes the same places while the view
 * shows progress. calculateClearSpace must run before getCanClearSpaceTxt or isCanClearSpace
 * return anything but their initial values. Methods that call AppMethodBeat.i call the matching o
 * before each return, so any new early return needs one too.
 */
package com.xh.abrustu.chinesebasic.mine.presenter.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.mine.presenter.IClearPresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IClearView;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.File;

public class ClearPresenter extends XhBasePresenter<IClearView> implements IClearPresenter {

	/**
	 * Names of the per-book subfolders under books/<bookId> that count as clearable; other
	 * subfolders there are left alone.
	 */
	private static final String HAND_WRITE = "handWrite";
	private static final String LECTURE = "lecture";
	/**
	 * Folder name appended to the external files dir to form pathBookCache.
	 */
	private static final String CACHE = "cache";
	/**
	 * Built once in the constructor, so measuring and deleting use the same folder.
	 */
	private String pathBookCache;
	/**
	 * Formatted total from the last calculateClearSpace; it is empty until that runs and
	 * clearCacheSpace doesn't update it.
	 */
	private String canClearSpaceStr = "";
	/**
	 * True when the last measured total was above zero.
	 */
	private boolean canClearSpace = false;

	public ClearPresenter() {
		AppMethodBeat.i(6041);
		initCacheFilePath();
		AppMethodBeat.o(6041);
	}

	private void initCacheFilePath() {
		AppMethodBeat.i(6042);
		try {
			// If this throws, pathBookCache stays null, and the cache folder is then neither
			// counted nor deleted.
			pathBookCache = Utils.getExternalFilesDir(XhBaseApplication.mContext)
					+ File.separator + CACHE;
		} catch (GetUserInfoException e) {
			e.printStackTrace();
		}

		AppMethodBeat.o(6042);
	}

	/**
	 * Each source is guarded on its own, so a failed lookup drops only that source as 0 and the
	 * rest still add up. Example: 4 MB of cache, 6 MB of handwriting and lecture folders, 2 MB in
	 * FileUtil's cache path and no logs give 12 MB, and canClearSpace becomes true.
	 */
	@Override
	public void calculateClearSpace() {
		AppMethodBeat.i(6043);
		System.currentTimeMillis();
		long fileLength = pathBookCache == null ? 0 : calculateFileLength(pathBookCache);
		fileLength += getBookCacheFileLength();

		long fileRootLength = 0;
		try {
			String fileCachePath = FileUtil.getFileCachePath();
			fileRootLength += calculateFolderSizeIml(new File(fileCachePath));
		} catch (GetUserInfoException e) {
			e.printStackTrace();
		}
		fileLength += fileRootLength;
		try {
			long logLength = 0;
			// Any exception from the log manager is caught, so a problem with the log directory
			// adds nothing instead of aborting the total.
			logLength += calculateFolderSizeIml(new File(LocalLogManager.getInstance().getDirPath()));
			fileLength += logLength;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The stored text and flag are the only outputs; callers read them through the getters
		// afterwards.
		canClearSpaceStr = Utils.getFileFormatSize(fileLength);
		canClearSpace = fileLength > 0;
		System.currentTimeMillis();
		AppMethodBeat.o(6043);
	}


	/**
	 * Deletes the same sources that calculateClearSpace sums, between showProgress and
	 * hideProgress, then asks the view to show the cache space; canClearSpaceStr keeps the old
	 * total until calculateClearSpace runs again.
	 */
	@Override
	public void clearCacheSpace() {
		AppMethodBeat.i(6044);
		if (mView != null) mView.showProgress("正在删除文件");
		//  删除离线教材缓存文件
		if (pathBookCache != null) {
			deleteFile(pathBookCache);
		}
		deleteBookCacheFile();

		//  删除根目录缓存
		try {
			// The root cache and log deletions share one try, so a failure resolving the cache
			// path also skips deleting the logs.
			String fileCachePath = FileUtil.getFileCachePath();
			deleteFile(fileCachePath);

			deleteFile(LocalLogManager.getInstance().getDirPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mView != null) {
			mView.hideProgress();
			mView.showCacheSpace();

		}
		AppMethodBeat.o(6044);
	}

	/**
	 * Returns 0 for a missing path, the recursive total for a directory, and the file's own length
	 * otherwise.
	 */
	private long calculateFileLength(String file_path) {
		AppMethodBeat.i(6045);
		File file = new File(file_path);
		if (!file.exists()) {
			AppMethodBeat.o(6045);
			return 0;
		}
		//判断是否为文件夹
		if (file.isDirectory()) {
			long folderSize = calculateFolderSizeIml(file);
			AppMethodBeat.o(6045);
			return folderSize;
		} else {
			long fileSize = calculateFileSizeIml(file);
			AppMethodBeat.o(6045);
			return fileSize;
		}
	}

	/**
	 * A path that doesn't exist counts as deleted and returns true; directories go through
	 * FileUtil.deleteDir and single files through File.delete.
	 */
	private boolean deleteFile(String file_path) {
		AppMethodBeat.i(6046);
		File file = new File(file_path);
		if (!file.exists()) {
			AppMethodBeat.o(6046);
			return true;
		}
		//判断是否为文件夹
		if (file.isDirectory()) {
			boolean delete = FileUtil.deleteDir(file);
			AppMethodBeat.o(6046);
			return delete;
		} else {
			boolean delete = file.delete();
			AppMethodBeat.o(6046);
			return delete;
		}
	}

	/**
	 * Same rules as the String overload, for a File already in hand while walking book folders.
	 */
	private boolean deleteFile(File file) {
		AppMethodBeat.i(6047);
		if (!file.exists()) {
			AppMethodBeat.o(6047);
			return true;
		}
		//判断是否为文件夹
		if (file.isDirectory()) {
			boolean delete = FileUtil.deleteDir(file);
			AppMethodBeat.o(6047);
			return delete;
		} else {
			boolean delete = file.delete();
			AppMethodBeat.o(6047);
			return delete;
		}
	}


	/**
	 * Recursively sums the lengths of all regular files below folder; a null folder or a null
	 * listFiles result (not a directory, or unreadable) gives 0. Example: a.txt of 100 bytes plus
	 * sub/b.txt of 50 bytes gives 150.
	 */
	private long calculateFolderSizeIml(File folder) {
		AppMethodBeat.i(6048);
		long folderSize = 0;
		if (folder == null) {
			AppMethodBeat.o(6048);
			return 0;
		}
		File[] childFiles = folder.listFiles();
		if (childFiles == null) {
			AppMethodBeat.o(6048);
			return 0;
		}
		for (File childFile : childFiles) {
			if (childFile.isDirectory()) {
				folderSize += calculateFolderSizeIml(childFile);
			} else {
				folderSize += calculateFileSizeIml(childFile);
			}
		}
		AppMethodBeat.o(6048);
		return folderSize;
	}

	/**
	 * Gives 0 if the file is gone by the time it is measured.
	 */
	private long calculateFileSizeIml(File file) {
		AppMethodBeat.i(6049);
		if (!file.exists()) {
			AppMethodBeat.o(6049);
			return 0L;
		}
		file.getName();
		long length = file.length();
		AppMethodBeat.o(6049);
		return length;
	}

	/**
	 * 获取离线教材手写及讲解缓存文件大小
	 */
	private long getBookCacheFileLength() {
		AppMethodBeat.i(6050);
		long hwLength = 0, lecLength = 0;
		String hwLectDir = null;
		try {
			hwLectDir = Utils.getExternalFilesDir(XhBaseApplication.mContext)
					+ File.separator + "books";
		} catch (GetUserInfoException e) {
			e.printStackTrace();
		}

		// The path can only be empty here when the external dir lookup threw and left it null.
		if (TextUtils.isEmpty(hwLectDir)) {
			AppMethodBeat.o(6050);
			return 0;
		}

		File hwLectDirFile = new File(hwLectDir);
		if (hwLectDirFile.exists() && hwLectDirFile.isDirectory()) {
			File[] bookIds = hwLectDirFile.listFiles();
			// Walks one level into each books/<bookId> folder and sizes only the handWrite and
			// lecture folders. Example: b1/handWrite 2 MB, b1/lecture 1 MB, b2/handWrite 3 MB and
			// b2/notes 5 MB give 6 MB.
			for (int i = 0; i < bookIds.length; i++) {
				File bookId = bookIds[i];
				if (bookId.exists() && bookId.isDirectory()) {
					File[] hwLectDirs = bookId.listFiles();
					for (int j = 0; j < hwLectDirs.length; j++) {
						File type = hwLectDirs[j];
						if (HAND_WRITE.equals(type.getName())) {
							hwLength += calculateFolderSizeIml(type);
						} else if (LECTURE.equals(type.getName())) {
							lecLength += calculateFolderSizeIml(type);
						}
					}
				}
			}
		} else {
			AppMethodBeat.o(6050);
			return 0;
		}
		AppMethodBeat.o(6050);
		return (hwLength + lecLength);
	}

	/**
	 * 获取服务器下载教材文件缓存文件大小
	 */
	private long getServerHandWriteFileLength() {
		// Sizes the handWrite folder directly under the external files dir, not the per-book ones,
		// through calculateFileLength.
		AppMethodBeat.i(6051);
		String hwLectDir = null;
		try {
			hwLectDir = Utils.getExternalFilesDir(XhBaseApplication.mContext)
					+ File.separator + HAND_WRITE;
		} catch (GetUserInfoException e) {
			e.printStackTrace();
		}
		long fileLength = calculateFileLength(hwLectDir);
		AppMethodBeat.o(6051);
		return fileLength;
	}
	
	/**
	 * Walks the same folders as getBookCacheFileLength but deletes each handWrite or lecture entry
	 * that is a directory. It returns false only when the books path couldn't be built, and true
	 * otherwise, whatever the individual deletions return.
	 */
	private boolean deleteBookCacheFile() {
		AppMethodBeat.i(6052);
		String hwLectDir = null;
		try {
			hwLectDir = Utils.getExternalFilesDir(XhBaseApplication.mContext)
					+ File.separator + "books";
		} catch (GetUserInfoException e) {
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(hwLectDir)) {
			AppMethodBeat.o(6052);
			return false;
		}

		File hwLectDirFile = new File(hwLectDir);
		if (hwLectDirFile.exists() && hwLectDirFile.isDirectory()) {
			File[] bookIds = hwLectDirFile.listFiles();
			for (int i = 0; i < bookIds.length; i++) {
				File bookId = bookIds[i];
				if (bookId.exists() && bookId.isDirectory()) {
					File[] hwLectDirs = bookId.listFiles();
					for (int j = 0; j < hwLectDirs.length; j++) {
						File type = hwLectDirs[j];
						if (HAND_WRITE.equals(type.getName())) {
							if (type.isDirectory()) {
								deleteFile(type);
							}
						} else if (LECTURE.equals(type.getName())) {
							if (type.isDirectory()) {
								deleteFile(type);
							}
						}
					}
				}
			}
		} else {
			AppMethodBeat.o(6052);
			return true;
		}
		AppMethodBeat.o(6052);
		return true;
	}

	/**
	 * Returns the text from the last calculateClearSpace, or the empty initial value before one
	 * has run.
	 */
	@Override
	public String getCanClearSpaceTxt() {
		return canClearSpaceStr;
	}

	/**
	 * Exposes the nonzero flag; it isn't in IClearPresenter, so callers need the concrete type.
	 */
	public boolean isCanClearSpace() {
		return canClearSpace;
	}
}
