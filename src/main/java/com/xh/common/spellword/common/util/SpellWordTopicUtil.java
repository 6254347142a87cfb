package com.xh.common.spellword.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.math.spelling.bean.SpellingBean;

import java.util.List;

/**
 * Helpers for spell-word questions. A word's tag description is a JSON SpellingBean (Chinese
 * definition, audio files, phonetics); a tag name may hold several accepted answers joined by
 * "$$".
 */
public class SpellWordTopicUtil {

    /**
     * Separator between accepted answers in a tag name, e.g. "colour$$color".
     */
    public static final String MORE_ANSWER_SEPARATOR = "$$";
    /**
     * Shown between accepted answers.
     */
    public static final String MORE_ANSWER_DISPLAY = "/";

    /**
     * audioType / phoneticType of the British (1) and American (2) entries.
     */
    public static final int TYPE_ENGLISH = 1;
    public static final int TYPE_AMERICAN = 2;

    private static final Gson GSON = new Gson();

    private SpellWordTopicUtil() {
    }

    /**
     * Parses a tag description; null when it is empty or not a SpellingBean.
     */
    public static SpellingBean getSpellingBeanFromStr(String tagDescription) {
        if (TextUtils.isEmpty(tagDescription)) {
            return null;
        }
        try {
            return GSON.fromJson(tagDescription, SpellingBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "colour$$color" becomes "colour/color"; null stays null.
     */
    public static String replaceAllMoreAnswer(String answer) {
        if (answer == null) {
            return null;
        }
        return answer.replace(MORE_ANSWER_SEPARATOR, MORE_ANSWER_DISPLAY);
    }

    /**
     * The audio URL of a word: the question's own listening file when it has one, otherwise the
     * American (or else the first) audio of its tag description; "" when there is none.
     */
    public static String getAudioUrl(String fileListeningUrl, String tagDescription) {
        if (!TextUtils.isEmpty(fileListeningUrl)) {
            return fileListeningUrl;
        }
        String url = getAudioFileByPriorityAmerican(getSpellingBeanFromStr(tagDescription));
        return url == null ? "" : url;
    }

    /**
     * The URL of the American audio, else the British one, else the first non-empty one; null
     * when the bean has no audio.
     */
    public static String getAudioFileByPriorityAmerican(SpellingBean spellingBean) {
        if (spellingBean == null) {
            return null;
        }
        List<SpellingBean.AudioFileListBean> list = spellingBean.getAudioFileList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        String english = null;
        String first = null;
        for (SpellingBean.AudioFileListBean bean : list) {
            if (bean == null || TextUtils.isEmpty(bean.getAudioUrl())) {
                continue;
            }
            if (bean.getAudioType() == TYPE_AMERICAN) {
                return bean.getAudioUrl();
            }
            if (english == null && bean.getAudioType() == TYPE_ENGLISH) {
                english = bean.getAudioUrl();
            }
            if (first == null) {
                first = bean.getAudioUrl();
            }
        }
        return english != null ? english : first;
    }

    /**
     * The American phonetic, else the British one, else the first; "" when there is none.
     */
    public static String getPhonetic(SpellingBean spellingBean) {
        if (spellingBean == null || spellingBean.getPhoneticList() == null) {
            return "";
        }
        String english = null;
        String first = null;
        for (SpellingBean.PhoneticListBean bean : spellingBean.getPhoneticList()) {
            if (bean == null || TextUtils.isEmpty(bean.getPhonetic())) {
                continue;
            }
            if (bean.getPhoneticType() == TYPE_AMERICAN) {
                return bean.getPhonetic();
            }
            if (english == null && bean.getPhoneticType() == TYPE_ENGLISH) {
                english = bean.getPhonetic();
            }
            if (first == null) {
                first = bean.getPhonetic();
            }
        }
        if (english != null) {
            return english;
        }
        return first != null ? first : "";
    }

    /**
     * A phonetic is not shown when it holds no sound symbols: empty, or only brackets, slashes
     * and blanks (e.g. "[]" or "/ /").
     */
    public static boolean isHiddenPhonetic(String phonetic) {
        if (TextUtils.isEmpty(phonetic)) {
            return true;
        }
        String stripped = phonetic.replaceAll("[\\[\\]/\\s]", "");
        return stripped.isEmpty();
    }
}
