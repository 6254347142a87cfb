/*
 * Drives the judge application screen. The rules and oath text are fetched through the model and
 * handed to the view. The oath is recorded with a MediaRecorder into a private folder, while a
 * main-thread ticker reports elapsed seconds and ends the recording at the limit. The signature
 * bitmap is saved into the same folder. On apply, the two files are uploaded one after the other
 * and their URLs are posted through the model; the applying flag blocks a second submission until
 * that chain succeeds or fails. onDestroy must be called to stop the ticker and free the
 * microphone.
 */
package com.xh.abrustu.chemistry.refereearea.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.abrustu.chemistry.refereearea.model.JudgeApplyModel;
import com.xh.abrustu.chemistry.refereearea.ui.IJudgeApplyView;
import com.xh.abrustu.networkapi.CommonApiImpl;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.MediaUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Applying to be a judge: loads the rules and the oath, records the spoken oath (at most
 * {@link #MAX_RECORD_SECONDS} seconds), keeps the drawn signature as a PNG, and on apply uploads
 * both files and posts the application with their URLs.
 */
public class JudgeApplyPresenter extends XhBasePresenter<IJudgeApplyView> {

    /**
     * Upper bound for the oath recording, checked by the ticker against whole elapsed seconds.
     */
    private static final int MAX_RECORD_SECONDS = 60;
    private static final String DIR_NAME = "judge_apply";

    private final JudgeApplyModel model = new JudgeApplyModel();
    /**
     * Main-looper handler that runs the ticker and brings the apply request's results back onto
     * the main thread; onDestroy clears everything queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private boolean recording;
    private long recordStartTime;
    private String recordFilePath;
    private String signatureFilePath;
    /**
     * True from the start of the uploads until the posted application succeeds or any step fails;
     * while it is set, further apply taps return silently.
     */
    private boolean applying;

    /**
     * Posted once from startRecord and then rescheduled every 1000 ms. Elapsed time is truncated
     * to whole seconds, so 59999 ms shows 59; at 60000 ms it shows 60 and stops the recording
     * instead of rescheduling. The recording check lets a tick that is already queued when
     * recording ends return without effect.
     */
    private final Runnable recordTicker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long seconds = (SystemClock.elapsedRealtime() - recordStartTime) / 1000;
            if (mView != null) {
                mView.updateRecordTime(seconds);
            }
            if (seconds >= MAX_RECORD_SECONDS) {
                stopRecord();
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    private static Context context() {
        return XhBaseApplication.mContext;
    }

    /**
     * Folder under the app's files directory, or under the JVM temp directory when no application
     * context is set; it is created on first use, and both files of an application live here.
     */
    private File applyDir() {
        Context context = context();
        File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Removes the recording and signature of an earlier application. */
    public void clearJudgeApplyFiles() {
        // Deletes every file in the folder, including leftovers from earlier sessions, then
        // forgets both paths so that apply asks for new ones.
        File[] files = applyDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        recordFilePath = null;
        signatureFilePath = null;
    }

    /** Loads the rules and the oath text. */
    public void requestData() {
        model.requestData(new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                if (mView == null || TextUtils.isEmpty(body)) {
                    return;
                }
                // A body that is not a JSON object is ignored. A parse error, or a key holding an
                // object or array that cannot be read as a string, is caught here and only logged.
                try {
                    JsonElement element = JsonParser.parseString(body);
                    if (element.isJsonObject()) {
                        JsonObject obj = element.getAsJsonObject();
                        mView.bindTextData(text(obj, "rules"), text(obj, "swear"));
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    /**
     * A missing key or JSON null gives an empty string, so the view never receives null for these
     * texts.
     */
    private static String text(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts recording the oath.
     *
     * @return null when recording started, else the message to show
     */
    public String startRecord() {
        // A second start while recording returns this message and leaves the running recording
        // untouched.
        if (recording) {
            return "正在录制中";
        }
        MediaUtils.getInstance().stop();
        // Each attempt writes a fresh file named by the current time, so a failed start never
        // overwrites the last good recording.
        File file = new File(applyDir(), "swear_" + System.currentTimeMillis() + ".aac");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // The half-set recorder is released and the earlier recording path is kept, because
            // that path is replaced only below, after start has succeeded.
            recorder.release();
            return "录音启动失败，请检查麦克风权限";
        }
        // the previous recording is replaced by the new one
        if (recordFilePath != null) {
            new File(recordFilePath).delete();
        }
        mediaRecorder = recorder;
        recordFilePath = file.getAbsolutePath();
        recording = true;
        // Elapsed realtime is used rather than wall time, so clock changes do not affect the
        // count.
        recordStartTime = SystemClock.elapsedRealtime();
        handler.post(recordTicker);
        return null;
    }

    /** Ends the recording and tells the screen. */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        // The flag is cleared before the ticker is removed and the recorder is stopped, so any
        // tick that still runs returns at once.
        recording = false;
        handler.removeCallbacks(recordTicker);
        releaseRecorder();
        // Only an empty file is discarded; any file with content stands, however short it is.
        File file = recordFilePath == null ? null : new File(recordFilePath);
        // a recording too short to hold anything counts as none
        if (file != null && file.length() == 0) {
            file.delete();
            recordFilePath = null;
        }
        if (mView != null) {
            mView.stopRecord();
        }
    }

    /**
     * MediaRecorder.stop throws when no valid audio was captured. That exception is swallowed so
     * that release still runs and the field is cleared either way.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio arrived
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /** The recorded oath, null when none was recorded. */
    public String getRecordFilePath() {
        return recordFilePath;
    }

    /** Keeps the drawn signature as a PNG file. */
    public void saveSignatureBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(applyDir(), "signature_" + System.currentTimeMillis() + ".png");
        // The stream closes even on failure. The old signature is deleted only after the new one
        // is written, so on an IOException the earlier signature path stays in use.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            if (signatureFilePath != null) {
                new File(signatureFilePath).delete();
            }
            signatureFilePath = file.getAbsolutePath();
        } catch (IOException e) {
            CustomToastUtil.showErrorToast("签名保存失败");
        }
    }

    /**
     * Uploads the oath recording and the signature, then posts the application. Without either
     * file a message tells what is missing.
     */
    public void applyForJudge() {
        // Checks run in this order: still recording, no oath file on disk, no signature on disk,
        // already applying. Only the first three show a message, and a path whose file was deleted
        // counts as missing.
        if (recording) {
            CustomToastUtil.showInfoToast("正在录制中");
            return;
        }
        if (TextUtils.isEmpty(recordFilePath) || !new File(recordFilePath).exists()) {
            CustomToastUtil.showInfoToast("请先录制宣誓音频！");
            return;
        }
        if (TextUtils.isEmpty(signatureFilePath) || !new File(signatureFilePath).exists()) {
            CustomToastUtil.showInfoToast("请先签名！");
            return;
        }
        if (applying) {
            return;
        }
        // Set before the first upload starts, so taps made during the uploads are ignored.
        applying = true;
        if (mView != null) {
            mView.showProgress();
        }
        CommonApiImpl.getCommonApi().uploadFile(recordFilePath, new AbstractOnApiListener<String>() {
            @Override
            public void onSuccess(String recordUrl) {
                // The signature upload starts only after the recording upload has succeeded; a
                // failure in either step ends the chain in onApplyFailed.
                CommonApiImpl.getCommonApi().uploadFile(signatureFilePath, new AbstractOnApiListener<String>() {
                    @Override
                    public void onSuccess(String signatureUrl) {
                        postApply(recordUrl, signatureUrl);
                    }

                    @Override
                    public void onError(RequestFailBean requestFailBean) {
                        onApplyFailed(requestFailBean);
                    }
                });
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {
                onApplyFailed(requestFailBean);
            }
        });
    }

    private void postApply(String recordUrl, String signatureUrl) {
        model.requestApplyJudge(recordUrl, signatureUrl, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                // The result is handled on the main thread through the handler; a result already
                // queued when onDestroy clears the handler is dropped.
                handler.post(() -> {
                    applying = false;
                    if (mView != null) {
                        mView.hideProgress();
                        CustomToastUtil.showSuccessToast("申请已提交");
                        mView.exit();
                    }
                });
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                handler.post(() -> onApplyFailed(requestFailBean));
            }
        });
    }

    /**
     * Clears applying so the student can try again, and hands the failure to the view.
     */
    private void onApplyFailed(RequestFailBean requestFailBean) {
        applying = false;
        if (mView != null) {
            mView.hideProgress();
            mView.httpFailed(requestFailBean);
        }
    }

    public void onDestroy() {
        // The flag is cleared first. Then every queued runnable is removed, the recorder released
        // and playback stopped before the view is detached; the recording file stays on disk.
        recording = false;
        handler.removeCallbacksAndMessages(null);
        releaseRecorder();
        MediaUtils.getInstance().stop();
        detachView();
    }
}
