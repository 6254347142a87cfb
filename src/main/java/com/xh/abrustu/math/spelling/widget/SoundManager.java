/*
 * Plays one sound at a time through the shared MediaUtils player, which is always stopped before a
 * new request starts. startPlaySound sends web addresses to ResourceDownloadManager and plays the
 * downloaded copy from its callback. It resolves other values to a local file and plays that at
 * once. A counter guarded by the instance lock numbers each request; a download callback only
 * plays or reports an error while its number is still the newest, so a later call or stopAll makes
 * pending downloads silent. Every failure ends in the same toast.
 */
package com.xh.abrustu.math.spelling.widget;

import android.text.TextUtils;
import android.util.Log;

import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.managers.ResourceDownloadManager;
import com.xh.common.util.MediaUtils;
import com.xh.common.util.ToastUtil;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.File;

/**
 * 单词、字词的发音播放：一次只播放一个声音，新的播放会停掉正在播放的。
 * <p>
 * 声音可以是网络地址（先下载到本地缓存，下载期间通过监听显示进度）、本地文件的绝对路径，
 * 或书籍资源目录下的相对路径（相对于 bookId 对应的书籍目录）。
 */
public class SoundManager {

    private static final String TAG = "SoundManager";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile SoundManager instance;

    private final ResourceDownloadManager downloadManager = new ResourceDownloadManager();

    /**
     * 每次开始播放加一；下载完成时若已不是最新的请求（或已 stopAll），就不再播放
     */
    private int playToken;

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    instance = new SoundManager();
                }
            }
        }
        return instance;
    }

    /**
     * 播放声音
     *
     * @param bookId   书籍id，相对路径的声音在该书的目录下查找
     * @param sound    声音：网络地址、绝对路径或书内相对路径
     * @param listener 需要下载时的进度显示/隐藏
     */
    public void startPlaySound(String bookId, String sound, final OnJump2DoExercisePageListener listener) {
        final int token;
        synchronized (this) {
            // The number is taken first, so any download from an earlier call goes stale as soon
            // as this call begins, even when this call then returns early because the sound is
            // empty.
            token = ++playToken;
        }
        MediaUtils.getInstance().stop();
        if (TextUtils.isEmpty(sound)) {
            showError();
            return;
        }
        // Only these two prefixes count as web addresses; any other value, including other
        // schemes, goes to the local file lookup.
        if (sound.startsWith("http://") || sound.startsWith("https://")) {
            downloadManager.downLectureFile(sound, new ResourceDownloadManager.OnDownLectureFileListener() {
                @Override
                public void onShowProgress() {
                    if (listener != null) {
                        listener.onShowProgress();
                    }
                }

                @Override
                public void onHideProgress() {
                    if (listener != null) {
                        listener.onHideProgress();
                    }
                }

                @Override
                public void onDownloadFinish(String localPath) {
                    // Example: call A takes token 5 and starts a download, then call B takes token
                    // 6; when A's download finishes, 5 is not 6, so A's file is not played.
                    if (isLatest(token)) {
                        play(localPath);
                    }
                }

                @Override
                public void onDownloadFailure() {
                    if (isLatest(token)) {
                        showError();
                    }
                }
            });
            return;
        }
        File file = resolveLocalFile(bookId, sound);
        if (file == null) {
            Log.w(TAG, "sound not found: " + sound + " (book " + bookId + ")");
            showError();
            return;
        }
        play(file.getAbsolutePath());
    }

    /**
     * 停止所有播放，包括还在下载中、下载完成后才会播放的声音
     */
    public void stopAll() {
        synchronized (this) {
            // Bumping the counter makes every pending download fail isLatest, so neither its sound
            // nor its error toast appears later.
            playToken++;
        }
        MediaUtils.getInstance().stop();
    }

    private synchronized boolean isLatest(int token) {
        return token == playToken;
    }

    /**
     * An absolute path counts only if it names an existing regular file. A relative path is looked
     * up under the book's directory. A null result means the file was not found, the book id was
     * empty, or no user was signed in to look up the book.
     */
    private File resolveLocalFile(String bookId, String sound) {
        File file = new File(sound);
        if (file.isAbsolute()) {
            return file.isFile() ? file : null;
        }
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        try {
            File inBook = new File(DBForQuestionUtil.getBookDbPath(bookId), sound);
            return inBook.isFile() ? inBook : null;
        } catch (GetUserInfoException e) {
            Log.w(TAG, "no user to look up book " + bookId, e);
            return null;
        }
    }

    /**
     * Player errors are logged and shown as the same toast as a missing file.
     */
    private void play(String path) {
        MediaUtils.getInstance().startPlay(path, new MediaUtils.MediaCallback() {
            @Override
            public void onError(String errorMsg) {
                Log.w(TAG, errorMsg);
                showError();
            }
        });
    }

    private void showError() {
        ToastUtil.showToastMessage(XhBaseApplication.mContext, "音频播放失败");
    }
}
