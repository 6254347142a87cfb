/*
 * Wraps an AudioMediaPlayerController to play word audio in a PK. It plays the cached local file
 * when one exists, and otherwise downloads the file first while a loader is shown. The static
 * getAudioUrl picks a URL from a spelling bean's audio list and, if any entry lacks a URL, reports
 * the word through the wrongTag API. onPause and onDestroy forward to the player after the base
 * lifecycle calls, so the owner must relay those events.
 */
package com.xh.abrustu.chinese.pk.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xh.abrustu.english.pk.media.AudioMediaPlayerConfig;
import com.xh.abrustu.english.pk.media.AudioMediaPlayerController;
import com.xh.abrustu.english.pk.media.OnAudioMediaPlayerListener;
import com.xh.abrustu.networkapi.CommonApiImpl;
import com.xh.abrustu.networkapi.entity.SpellWrongRequest;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.controller.BaseController;
import com.xh.common.db.FileUtil;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.pk.PkSpellingBean;
import com.xh.common.util.Utils;

import java.util.List;

public class PkAudioPlayerController extends BaseController {
    /**
     * Single player created in the constructor; every playback method delegates to it.
     */
    AudioMediaPlayerController audioMediaPlayerController;

    public PkAudioPlayerController(Context context) {
        super(context);
        audioMediaPlayerController = new AudioMediaPlayerController(context);
    }


    public void setOnAudioMediaPlayerListener(OnAudioMediaPlayerListener onAudioMediaPlayerListener) {
        audioMediaPlayerController.setOnAudioMediaPlayerListener(onAudioMediaPlayerListener);
    }

    public boolean isPlaying() {
        return audioMediaPlayerController.isPlaying();
    }

    /**
     * Walks every audio entry, so when several entries have URLs the last non-empty one wins. For
     * example, entries [a, empty, b] yield b and also set isMiss. Returns null if the bean is null
     * or no entry has a URL.
     */
    public static String getAudioUrl(PkSpellingBean pkSpellingBean, SpellWrongRequest spellWrongRequest) {
        boolean isMiss = false;
        String soundUrl = null;
        if (pkSpellingBean != null) {
            List<PkSpellingBean.AudioFileListBean> audioFileList = pkSpellingBean.getAudioFileList();
            for (PkSpellingBean.AudioFileListBean file : audioFileList) {
                if (!TextUtils.isEmpty(file.getAudioUrl())) {
                    soundUrl = file.getAudioUrl();
                } else {
                    isMiss = true;
                }

            }
        }
        // The report is fire-and-forget: the URL is returned without waiting, and both callbacks
        // only log.
        if (isMiss && spellWrongRequest != null) {
            CommonApiImpl.getCommonApi().wrongTag(spellWrongRequest, new AbstractOnApiListener<Boolean>() {
                @Override
                public void onSuccess(Boolean bean) {
                    Log.e("TAG", "单词报错成功");
                }

                @Override
                public void onError(RequestFailBean error) {
                    Log.e("TAG", "单词报错失败");
                }
            });
        }


        return soundUrl;

    }

    public void play(String audioUrl) {
        if (TextUtils.isEmpty(audioUrl)) return;
        // A fresh config is set before each play, whichever branch follows.
        AudioMediaPlayerConfig mediaPlayerConfig = new AudioMediaPlayerConfig(2, 1000L);
        audioMediaPlayerController.setAudioMediaPlayerConfig(mediaPlayerConfig);
        // The URL maps to a fixed local path that the download also writes to, so a later play of
        // the same URL finds the cached file.
        String localPathForSound = FileUtil.getLocalPathForSound(audioUrl);
        if (FileUtil.isFileExist(localPathForSound)) {
            audioMediaPlayerController.setPath(localPathForSound);
            audioMediaPlayerController.play();
        } else {
            downloadAudioFile(audioUrl);
        }
    }

    public boolean stop() {
        return audioMediaPlayerController.stop();
    }


    /**
     * Shows a loader only when the context is a BaseBrushActivity, and closes it in both callbacks
     * so it is not left open.
     */
    private void downloadAudioFile(String sound) {
        if (context instanceof BaseBrushActivity) {
            ((BaseBrushActivity) context).showLoader();
        }
        CommonApiImpl.getCommonApi().downloadFileWithBox(sound, FileUtil.getLocalPathForSound(sound), new AbstractOnApiListener<String>() {
            @Override
            public void onSuccess(String s) {
                if (context instanceof BaseBrushActivity) {
                    ((BaseBrushActivity) context).closeLoader();
                }
                // Plays the path passed to the download callback rather than recomputing it.
                audioMediaPlayerController.setPath(s);
                audioMediaPlayerController.play();

            }

            @Override
            public void onError(RequestFailBean bean) {
                if (context instanceof BaseBrushActivity) {
                    ((BaseBrushActivity) context).closeLoader();
                }
                // Error feedback needs an Activity context; with any other context nothing is
                // shown.
                if (context instanceof Activity) {
                    Utils.httpFailed(((Activity) context), bean);
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        audioMediaPlayerController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioMediaPlayerController.onDestroy();
    }
}
