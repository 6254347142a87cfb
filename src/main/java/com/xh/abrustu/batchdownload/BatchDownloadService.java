package com.xh.abrustu.batchdownload;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.beans.BookDownloadHelper;
import com.xh.common.user.UserManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads a queue of books one after the other, in the background of the screens that started
 * it. Screens bind to it and get a {@link BatchDownloadBinder}: they hand it books, read the state
 * of every book of the batch ({@link BatchDownloadResult}: -1 not started, 0 waiting, 1 downloading,
 * 2 finished, with success or the reason of the failure) and add a {@link BatchDownloadCallBack}
 * that hears of each step on the main thread. When the queue is empty the callbacks hear
 * onDownloadFinish, the screens are asked to unbind ("EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE") and
 * the service stops.
 */
public class BatchDownloadService extends Service {

    private static final String TAG = "BATCH_DOWNLOAD";
    public static final int STATUS_NOT_STARTED = -1;
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FINISHED = 2;

    /** Hears of the batch's steps; every call comes on the main thread. */
    public interface BatchDownloadCallBack {
        /** A book was added to the running batch. */
        void onNewTaskCreated(BatchDownloadResult result);

        /** A book's download began (its result has status 1). */
        void onTaskStart(String bookId);

        /** A book's package is coming in: the file being written and its progress in percent. */
        void onTaskDownloading(String bookId, String filePath, int progress);

        /** A book is done (its result has status 2): failReason is null on success. */
        void onTaskFinish(String bookId, String failReason);

        /** Every book of the batch is done. */
        void onDownloadFinish();
    }

    public class BatchDownloadBinder extends Binder {

        /** The state of every book of the batch, by book id. */
        public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
            return currentDownloadResult;
        }

        public void addDownloadCallback(BatchDownloadCallBack callBack) {
            if (callBack != null && !callBacks.contains(callBack)) {
                callBacks.add(callBack);
            }
        }

        public void removeDownloadCallback(BatchDownloadCallBack callBack) {
            callBacks.remove(callBack);
        }

        /**
         * Starts a batch of the given books; results holds their states and becomes the
         * service's state map, so the caller's map follows the batch.
         */
        public void startBatchDownload(List<String> bookIds, ConcurrentHashMap<String, BatchDownloadResult> results) {
            mainHandler.post(() -> {
                if (results != null) {
                    currentDownloadResult = results;
                }
                for (String bookId : bookIds) {
                    BatchDownloadResult result = currentDownloadResult.get(bookId);
                    if (result == null) {
                        result = new BatchDownloadResult(bookId, null, false, null, STATUS_WAITING);
                        currentDownloadResult.put(bookId, result);
                    } else {
                        result.setStatus(STATUS_WAITING);
                    }
                    enqueue(bookId);
                }
                next();
            });
        }

        /** Adds one book to the running batch (or starts a batch with it). */
        public void addBookToDownloadQueue(BatchDownloadResult result) {
            if (result == null || result.getBookId() == null) {
                return;
            }
            mainHandler.post(() -> {
                result.setStatus(STATUS_WAITING);
                currentDownloadResult.put(result.getBookId(), result);
                enqueue(result.getBookId());
                for (BatchDownloadCallBack callBack : callBacks) {
                    callBack.onNewTaskCreated(result);
                }
                next();
            });
        }
    }

    private final BatchDownloadBinder binder = new BatchDownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BatchDownloadCallBack> callBacks = new CopyOnWriteArrayList<>();
    private final LinkedList<String> queue = new LinkedList<>();
    private volatile ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = new ConcurrentHashMap<>();
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    private CommonBookDownloadModel commonModel;
    private BookDownloadHelper helper;
    /** The book being downloaded, or null when idle. */
    private String runningBookId;

    @Override
    public void onCreate() {
        super.onCreate();
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (helper != null) {
            helper.stop();
            helper = null;
        }
        if (runningBookId != null) {
            commonModel.resetBookDownloadStatus(runningBookId);
            runningBookId = null;
        }
        queue.clear();
        callBacks.clear();
        super.onDestroy();
    }

    private void enqueue(String bookId) {
        if (!queue.contains(bookId) && !bookId.equals(runningBookId)) {
            queue.add(bookId);
        }
    }

    /** Starts the next waiting book when none is running; ends the batch when none waits. */
    private void next() {
        if (runningBookId != null) {
            return;
        }
        String bookId = queue.poll();
        if (bookId == null) {
            finishBatch();
            return;
        }
        // keeps the service alive while screens come and go
        startService(new Intent(this, BatchDownloadService.class));
        runningBookId = bookId;
        BatchDownloadResult result = currentDownloadResult.get(bookId);
        if (result != null) {
            result.setStatus(STATUS_DOWNLOADING);
        }
        for (BatchDownloadCallBack callBack : callBacks) {
            callBack.onTaskStart(bookId);
        }
        commonModel.executeActionsBeforeDownloadBook(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long version) {
                if (BookUtil.isKnowledge(bookId)) {
                    // a knowledge book has no package: it is read online
                    commonModel.onBookDownloadSuccess(bookId, "", version, 0);
                    finishTask(bookId, true, null);
                } else {
                    download(bookId, version);
                }
            }

            @Override
            public void onNoPermission() {
                finishTask(bookId, false, "抱歉，这本书学校没有开放哦");
            }

            @Override
            public void onNetWorkFailed(RequestFailBean bean) {
                finishTask(bookId, false, bean != null && bean.getErrorMsg() != null ? bean.getErrorMsg() : "网络异常");
            }
        });
    }

    private void download(String bookId, long version) {
        FileDownloadStatus status = fileDownloadStatusDaoHelper.load(bookId);
        long fromVersion = 0;
        if (status != null) {
            fromVersion = DBForQuestionUtil.checkBookFileExist(bookId) ? status.getVersion() : 0;
            status.setDownloadStatus(1);
            fileDownloadStatusDaoHelper.update(status);
        }
        String bookDbPath;
        String cachePath;
        try {
            bookDbPath = DBForQuestionUtil.getBookDbPath(bookId);
            cachePath = com.xh.common.util.Utils.createBookDownLoadCachePath(bookId);
        } catch (GetUserInfoException e) {
            Log.e(TAG, "no user for " + bookId, e);
            commonModel.resetBookDownloadStatus(bookId);
            finishTask(bookId, false, "未获取到用户信息");
            return;
        }
        int userId = (int) UserManager.getInstance().getLongUserId();
        helper = new BookDownloadHelper(bookId, cachePath, bookDbPath, userId, version, new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String id, String filePath, long versionId) {
                commonModel.onBookDownloadSuccess(bookId, filePath, versionId, 0);
                FileDownloadStatus done = fileDownloadStatusDaoHelper.load(bookId);
                boolean installed = done != null && done.getDownloadStatus() == DBForQuestionUtil.DOWNLOAD_STATUS_DONE;
                finishTask(bookId, installed, installed ? null : "书籍安装失败");
            }

            @Override
            public void onProgress(String id, String filePath, int progress) {
                for (BatchDownloadCallBack callBack : callBacks) {
                    callBack.onTaskDownloading(bookId, filePath, progress);
                }
            }

            @Override
            public void onFailed(String id, RequestFailBean bean, String filePath) {
                commonModel.resetBookDownloadStatus(bookId);
                finishTask(bookId, false, bean != null && bean.getErrorMsg() != null ? bean.getErrorMsg() : "下载失败");
            }

            @Override
            public void onDownloadRetry(String id, String filePath) {
                commonModel.resetBookDownloadStatus(bookId);
                finishTask(bookId, false, "下载中断，请重试");
            }

            @Override
            public void onDiskSpaceNotEnough(String fileName) {
                commonModel.resetBookDownloadStatus(bookId);
                finishTask(bookId, false, StringUtils.loadStringRes(R.string.disk_space_not_enough));
            }
        });
        helper.startDownload(fromVersion);
    }

    /** Records the book's end in its result, tells the callbacks and goes on with the queue. */
    private void finishTask(String bookId, boolean success, String failReason) {
        mainHandler.post(() -> {
            BatchDownloadResult old = currentDownloadResult.get(bookId);
            BatchDownloadResult result = new BatchDownloadResult(bookId, old != null ? old.getBookName() : null,
                    success, success ? null : failReason, STATUS_FINISHED);
            if (old != null) {
                result.isFrequent = old.isFrequent;
            }
            currentDownloadResult.put(bookId, result);
            if (bookId.equals(runningBookId)) {
                runningBookId = null;
                helper = null;
            }
            for (BatchDownloadCallBack callBack : callBacks) {
                callBack.onTaskFinish(bookId, result.getFailReason());
            }
            next();
        });
    }

    private void finishBatch() {
        List<BatchDownloadCallBack> toTell = new ArrayList<>(callBacks);
        for (BatchDownloadCallBack callBack : toTell) {
            callBack.onDownloadFinish();
        }
        EventBusUtil.sendMsg(new EventMsg("EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE"));
        stopSelf();
    }
}
