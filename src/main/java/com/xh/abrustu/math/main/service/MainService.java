package com.xh.abrustu.math.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.xh.abrustu.math.main.model.impl.MainServerModel;
import com.xh.common.base.XHApplication;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;

/**
 * The app's main service, started by the main screen. While it runs it is the application's main
 * server ({@link XHApplication#getMainServer()}), through which the history screens upload a
 * local game that has not reached the server. This copy stands for all subjects.
 */
public class MainService extends Service {

    /** The upload went through. */
    public static final int UPLOAD_SUCCESS = 1;
    /** The upload failed; the data is the {@link RequestFailBean}. */
    public static final int UPLOAD_FAILED = 2;

    /**
     * Hears how an upload ended: {@link #UPLOAD_SUCCESS} with the server's answer text, or
     * {@link #UPLOAD_FAILED} with the {@link RequestFailBean}.
     */
    public interface OnUploadListener {
        void onResult(int code, Object data);
    }

    private final MainServerModel model = new MainServerModel();

    @Override
    public void onCreate() {
        super.onCreate();
        XHApplication application = XHApplication.getXHApplication();
        if (application != null) {
            application.setMainServer(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        XHApplication application = XHApplication.getXHApplication();
        if (application != null && application.getMainServer() == this) {
            application.setMainServer(null);
        }
        super.onDestroy();
    }

    /**
     * Uploads the local game kId of the book; the listener hears the outcome on the main thread.
     */
    public void exeNetForUploadOneGame(String bookId, Long kId, int bookType, OnUploadListener listener) {
        model.uploadOneGame(bookId, kId, bookType, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                if (listener != null) {
                    listener.onResult(UPLOAD_SUCCESS, body);
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (listener != null) {
                    listener.onResult(UPLOAD_FAILED, requestFailBean);
                }
            }
        });
    }
}
