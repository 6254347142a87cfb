package com.xh.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.user.UserManager;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The app's settings and one-time prompts, kept in a private preferences file: module switches,
 * the question text size, and which tips and dialogs were already shown.
 */
public class PreferenceUtil {

    private static final String FILE_NAME = "xh_preference";

    private static final String KEY_MODULE_PREFIX = "module_config_";
    private static final String KEY_SHOW_NEWS = "show_news";
    private static final String KEY_PK_SCENE_PROMPT = "pk_scene_prompt";
    private static final String KEY_TEXT_SIZE_TYPE = "question_view_text_size_type";
    private static final String KEY_VERSION_TIPS = "version_tips_";
    private static final String KEY_SHOW_SCRIBBLE_DIALOG = "show_scribble_dialog";
    private static final String KEY_SIGN_IN_DAY = "sign_in_day";
    private static final String KEY_IMAGES_TIPS = "show_images_tips";
    private static final String KEY_RECRUITED_STATUS_DIALOG = "recruited_status_dialog";
    private static final String KEY_RECRUITED_DIALOG = "recruited_dialog_";
    private static final String KEY_USER_ID = "user_id_";
    private static final String KEY_CPT_RANK_DIALOG = "cpt_rank_dialog";
    private static final String KEY_NOTE_TIPS = "note_tips_";
    private static final String KEY_RED_DOT = "referee_red_dot";

    /** config response sections stored in {@link PaperDBManager} as they come */
    private static final String[] CONFIG_SECTIONS = {
            PaperDBManager.KEY_BOOK_CITY_CONFIG,
            PaperDBManager.KEY_KNOWLEDGE_TREE_CONFIG,
            PaperDBManager.KEY_DATA_VERSION_CONFIG,
            PaperDBManager.KEY_JUDGE_REASON_REPORT_CONFIG,
            PaperDBManager.KEY_JUSTICE_CONFIG,
            PaperDBManager.KEY_PK_CONFIG,
            PaperDBManager.KEY_MATCH_CONFIG,
            PaperDBManager.KEY_CANDIDATE_WORD_CONFIG,
            PaperDBManager.KEY_STUDENT_ALL_CLASS,
            PaperDBManager.KEY_FORCE_UPDATE_VERSION_CODE,
            PaperDBManager.KEY_USABLE_TIME_PERIODS,
            PaperDBManager.KEY_BOOK_SUBJECT_RULE,
            PaperDBManager.KEY_HAS_EPA,
            PaperDBManager.KEY_WRONG_QUESTION_NEW_FLOW,
            PaperDBManager.KEY_DEBUG_USER_IDS,
            "schoolAddressDto", // the school's region, read by the book stores' personal selectors
    };
    /** config response: object of module switch key to true/false */
    private static final String CONFIG_MODULES = "moduleConfig";
    /** config response: whether the scribble hint dialog is offered */
    private static final String CONFIG_SHOW_SCRIBBLE = "showScribbleDialog";

    /** question text sizes: 19 normal, 23 big, 26 biggest */
    private static final int DEFAULT_TEXT_SIZE_TYPE = 19;

    private PreferenceUtil() {
    }

    private static SharedPreferences sp() {
        return XhBaseApplication.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // ---------------------------------------------------------------- configuration

    /**
     * Stores the configuration response (a JSON object): its known sections go to
     * {@link PaperDBManager}, each of studentBookConfigs under its book id, the module switches and
     * the scribble flag here. A malformed
     * response throws, and nothing of it is stored.
     */
    public static void exeNetGetConfigInfoIml(String json, JsonParser parser) {
        JsonObject config = parser.parse(json).getAsJsonObject();
        for (String section : CONFIG_SECTIONS) {
            if (config.has(section)) {
                PaperDBManager.updateConfigSection(section, config.get(section));
            }
        }
        JsonElement modules = config.get(CONFIG_MODULES);
        if (modules != null && modules.isJsonObject()) {
            SharedPreferences.Editor editor = sp().edit();
            for (Map.Entry<String, JsonElement> entry : modules.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value != null && value.isJsonPrimitive()) {
                    editor.putBoolean(KEY_MODULE_PREFIX + entry.getKey(), value.getAsBoolean());
                }
            }
            editor.apply();
        }
        // The student's book configurations, each kept under its book id (ScoreLevelRule reads them).
        JsonElement books = config.get("studentBookConfigs");
        if (books != null && books.isJsonArray()) {
            for (JsonElement book : books.getAsJsonArray()) {
                if (book.isJsonObject() && book.getAsJsonObject().has("bookId")) {
                    PaperDBManager.updateConfigSection(com.xh.common.rules.ScoreLevelRule.KEY_STUDENT_BOOK_CONFIG
                            + book.getAsJsonObject().get("bookId").getAsString(), book);
                }
            }
        }
        JsonElement scribble = config.get(CONFIG_SHOW_SCRIBBLE);
        if (scribble != null && scribble.isJsonPrimitive()) {
            sp().edit().putBoolean(KEY_SHOW_SCRIBBLE_DIALOG, scribble.getAsBoolean()).apply();
        }
    }

    /**
     * Whether a module switch is on; a switch never set is on.
     */
    public static boolean isModuleConfigOpen(String moduleKey) {
        return sp().getBoolean(KEY_MODULE_PREFIX + moduleKey, true);
    }

    public static void moduleConfigOpen(String moduleKey, boolean open) {
        sp().edit().putBoolean(KEY_MODULE_PREFIX + moduleKey, open).apply();
    }

    public static boolean isShowScribbleDialog() {
        return sp().getBoolean(KEY_SHOW_SCRIBBLE_DIALOG, true);
    }

    // ---------------------------------------------------------------- question text size

    public static int getQuestionViewTextSizeType() {
        return sp().getInt(KEY_TEXT_SIZE_TYPE, DEFAULT_TEXT_SIZE_TYPE);
    }

    public static void setQuestionViewTextSizeType(int textSizeType) {
        sp().edit().putInt(KEY_TEXT_SIZE_TYPE, textSizeType).apply();
    }

    // ---------------------------------------------------------------- prompts

    /** the growth list's news dot: shown until the list was opened once */
    public static boolean isShowNews() {
        return sp().getBoolean(KEY_SHOW_NEWS, true);
    }

    public static void updateShowNews() {
        sp().edit().putBoolean(KEY_SHOW_NEWS, false).apply();
    }

    /** the PK scene prompt: shown until cleared */
    public static boolean hasPKScenePrompt() {
        return sp().getBoolean(KEY_PK_SCENE_PROMPT, true);
    }

    public static void updatePKScenePrompt(boolean prompt) {
        sp().edit().putBoolean(KEY_PK_SCENE_PROMPT, prompt).apply();
    }

    /** true while the update notes of this app version have not been shown */
    public static boolean hasVersionTips() {
        return !sp().getBoolean(KEY_VERSION_TIPS + Utils.getVersionName(XhBaseApplication.mContext), false);
    }

    public static void putVersionTips() {
        sp().edit().putBoolean(KEY_VERSION_TIPS + Utils.getVersionName(XhBaseApplication.mContext), true).apply();
    }

    /** true while the sign-in dialog was not shown today */
    public static boolean isShowSignIn() {
        return !today().equals(sp().getString(KEY_SIGN_IN_DAY, null));
    }

    public static void updateShowSignIn() {
        sp().edit().putString(KEY_SIGN_IN_DAY, today()).apply();
    }

    /** true while the image viewer's tips have not been shown */
    public static boolean hasShowImgesTips() {
        return !sp().getBoolean(KEY_IMAGES_TIPS, false);
    }

    public static void putShowImgesTips() {
        sp().edit().putBoolean(KEY_IMAGES_TIPS, true).apply();
    }

    /** whether the referee recruiting result was already shown */
    public static boolean hasShownRecruitedStatusDialog() {
        return sp().getBoolean(KEY_RECRUITED_STATUS_DIALOG, false);
    }

    public static void updateHasShownRecruitedStatusDialog(boolean shown) {
        sp().edit().putBoolean(KEY_RECRUITED_STATUS_DIALOG, shown).apply();
    }

    /** true while the recruiting poster at this address has not been shown */
    public static boolean hasShownRecruitedDialog(String postUrl) {
        if (TextUtils.isEmpty(postUrl)) {
            return false;
        }
        return !sp().getBoolean(KEY_RECRUITED_DIALOG + postUrl, false);
    }

    public static void updateHasShownRecruitedDialog(String postUrl) {
        if (!TextUtils.isEmpty(postUrl)) {
            sp().edit().putBoolean(KEY_RECRUITED_DIALOG + postUrl, true).apply();
        }
    }

    /** whether the signed-in user has already seen the first-login explanation */
    public static boolean hasUserId() {
        return sp().getBoolean(KEY_USER_ID + UserManager.getInstance().getUserId(), false);
    }

    public static void putUserId() {
        sp().edit().putBoolean(KEY_USER_ID + UserManager.getInstance().getUserId(), true).apply();
    }

    /** true while the competition rank dialog has not been shown */
    public static boolean isCptRankDialog() {
        return !sp().getBoolean(KEY_CPT_RANK_DIALOG, false);
    }

    public static void updateCptRankDialog() {
        sp().edit().putBoolean(KEY_CPT_RANK_DIALOG, true).apply();
    }

    /** true while the note tips of this screen have not been shown */
    public static boolean hasShowNoteTips(String key) {
        return !sp().getBoolean(KEY_NOTE_TIPS + key, false);
    }

    public static void putShowNoteTips(String key) {
        sp().edit().putBoolean(KEY_NOTE_TIPS + key, true).apply();
    }

    /** the referee area's red dot: shown until cleared */
    public static boolean isShowRedDot() {
        return sp().getBoolean(KEY_RED_DOT, true);
    }

    public static void setShowRedDot(boolean show) {
        sp().edit().putBoolean(KEY_RED_DOT, show).apply();
    }
}
