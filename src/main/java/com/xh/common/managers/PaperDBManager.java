/*
 * Wraps one private SharedPreferences file with typed accessors that use three storage forms.
 * Plain text goes through writeString, where a null value removes the key. JSON is read back with
 * Gson through readJson, against a fixed class or a TypeToken. writeObject and readObject wrap a
 * value together with its class name so it can be rebuilt without the caller naming a type.
 * Configuration getters read sections stored by updateConfigSection and fall back to null, 0,
 * empty collections or built-in defaults when the text is missing or malformed. Booleans and the
 * analysis subject are kept as native preference types rather than text.
 */
package com.xh.common.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.networkapi.entity.ChooseSubjectBean;
import com.xh.common.bean.JusticeConfigBean;
import com.xh.common.bean.MatchContinuousMistakeRecord;
import com.xh.common.bean.PkConfigBean;
import com.xh.common.bean.StudentClassInfoDtoEntity;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local key-value book: server configuration sections (written by
 * {@link com.xh.common.util.PreferenceUtil#exeNetGetConfigInfoIml}), cached selections and
 * "already shown" records. Values are kept as JSON in a private preferences file; objects are
 * stored with their class name, so they come back as the class they were written as.
 */
public class PaperDBManager {

    private static final String BOOK_NAME = "paper_db";
    /**
     * One Gson instance is shared by every method; Gson instances may be reused across threads.
     */
    private static final Gson GSON = new Gson();

    // configuration sections (the keys of the config response)
    public static final String KEY_BOOK_CITY_CONFIG = "bookCityConfig";
    /**
     * The constant name and the stored key differ because the key is the config response's field
     * name; changing the string would orphan the data already stored.
     */
    public static final String KEY_KNOWLEDGE_TREE_CONFIG = "dynamicConfigResponse";
    public static final String KEY_DATA_VERSION_CONFIG = "dataVersionConfig";
    public static final String KEY_JUDGE_REASON_REPORT_CONFIG = "judgeReasonReportConfig";
    public static final String KEY_JUSTICE_CONFIG = "justiceConfigResponse";
    public static final String KEY_PK_CONFIG = "pkConfigResponse";
    public static final String KEY_MATCH_CONFIG = "matchConfig";
    public static final String KEY_CANDIDATE_WORD_CONFIG = "candidateWordConfig";
    public static final String KEY_STUDENT_ALL_CLASS = "studentAllClass";
    public static final String KEY_FORCE_UPDATE_VERSION_CODE = "forceUpdateVersionCode";
    public static final String KEY_USABLE_TIME_PERIODS = "usableTimePeriods";
    public static final String KEY_BOOK_SUBJECT_RULE = "bookSubjectRule";
    public static final String KEY_HAS_EPA = "hasEpa";
    public static final String KEY_WRONG_QUESTION_NEW_FLOW = "wrongQuestionNewFlow";
    public static final String KEY_DEBUG_USER_IDS = "debugUserIds";

    // keys inside the match configuration
    private static final String MATCH_INTO_TIME_BEFORE = "intoTimeBefore";
    /**
     * These names are looked up inside the JSON object stored under KEY_MATCH_CONFIG by
     * getMatchConfigText, not used as preference keys.
     */
    private static final String MATCH_SUBMIT_WAIT_TIME = "submitWaitTime";
    private static final String MATCH_PLAY_TYPE_LIST = "playTypeList";
    private static final String MATCH_TEAM_TYPE_LIST = "teamTypeList";
    private static final String MATCH_QUALIFICATION_LIST = "matchQualificationList";
    private static final String MATCH_REWARD_DTO_LIST = "matchRewardDtoList";
    private static final String MATCH_RED_REWARD_DTO_LIST = "matchRedRewardDtoList";

    /** seconds before a match's start from which it can be entered, when not configured */
    private static final int DEFAULT_INTO_TIME_BEFORE = 300;
    /** seconds to wait for a submitted scene's result, when not configured */
    private static final int DEFAULT_SUBMIT_WAIT_TIME = 30;

    // local records
    private static final String KEY_MATCH_CONGRATULATIONS = "match_congratulations_dialog_";
    private static final String KEY_BOOK_STORE_OPTIONS = "book_store_options";
    private static final String KEY_SEA_ELECTION_BOOK_SELECTED = "sea_election_book_selected";
    private static final String KEY_KNOWLEDGE_TREE_DEFAULT_SELECT = "knowledge_tree_config_default_select";
    /**
     * Keys ending in an underscore are prefixes: the caller's value is appended, so saveKey "abc"
     * is stored under "selections_bean_abc".
     */
    private static final String KEY_SELECTIONS_BEAN = "selections_bean_";
    private static final String KEY_PK_SUBJECT = "pk_subject_bean";
    private static final String KEY_MATCH_CONTINUOUS_MISTAKE = "match_continuous_mistake";
    private static final String KEY_FIRST_LEVEL_NODE = "knowledge_first_level_node";
    private static final String KEY_DEV_BASE_URL = "dev_base_url";
    private static final String KEY_SCRIBBLE_DIALOG = "has_shown_scribble_dialog";
    private static final String KEY_SAVE_REASON_MAP = "save_reason_map_";
    private static final String KEY_MICRO_LIST = "micro_list";
    /**
     * Prefix completed as bookId + "_" + homeWorkId, giving one key per book and homework pair.
     */
    private static final String KEY_SELECT_QUESTION = "select_question_";
    private static final String KEY_ANALYSIS_SUBJECT = "analysis_subject_id";

    /**
     * Only static calls are meant to be used, so instances cannot be made.
     */
    private PaperDBManager() {
    }

    /**
     * The file is looked up on each call and needs XhBaseApplication.mContext to be set first.
     */
    private static SharedPreferences book() {
        return XhBaseApplication.mContext.getSharedPreferences(BOOK_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored text of a key, null when absent.
     */
    public static String read(String key) {
        // Every text getter goes through here. getString throws ClassCastException if the same key
        // holds a boolean or int, so text keys must not share names with the putBoolean or putInt
        // keys.
        return book().getString(key, null);
    }

    public static void writeString(String key, String value) {
        // A null value removes the key, so read then returns null rather than an empty string; the
        // setters that accept a null bean rely on this to clear their value.
        if (value == null) {
            book().edit().remove(key).apply();
        } else {
            book().edit().putString(key, value).apply();
        }
    }

    private static void delete(String key) {
        book().edit().remove(key).apply();
    }

    /**
     * A null value removes the key instead of storing a wrapper.
     */
    private static void writeObject(String key, Object value) {
        if (value == null) {
            delete(key);
            return;
        }
        JsonObject holder = new JsonObject();
        // Records the runtime class, so a subclass instance is read back as that subclass rather
        // than as the declared type.
        holder.addProperty("class", value.getClass().getName());
        holder.add("value", GSON.toJsonTree(value));
        writeString(key, holder.toString());
    }

    /**
     * T is inferred from the call site and the cast is unchecked, so a type mismatch appears as a
     * ClassCastException where the caller assigns the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private static <T> T readObject(String key) {
        String text = read(key);
        // TextUtils.isEmpty covers both an absent key (null) and an empty string.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JsonObject holder = JsonParser.parseString(text).getAsJsonObject();
            // If the recorded class no longer exists, forName throws, and the catch below turns
            // that into null.
            Class<?> clazz = Class.forName(holder.get("class").getAsString());
            return (T) GSON.fromJson(holder.get("value"), clazz);
        } catch (Exception e) {
            // Every failure ends here, so a caller cannot tell corrupt text from an absent key:
            // both give null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike readObject, the target type comes from the caller, and the stored text is plain JSON
     * with no class wrapper; malformed text gives null.
     */
    private static <T> T readJson(String key, Type type) {
        String text = read(key);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return GSON.fromJson(text, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- configuration

    /**
     * Stores one section of the config response: a string value as it is, any other JSON as
     * its text; JSON null removes the section.
     */
    public static void updateConfigSection(String key, JsonElement value) {
        // Java null and JSON null both delete the section, so a later read returns null.
        if (value == null || value.isJsonNull()) {
            delete(key);
        } else if (value.isJsonPrimitive()) {
            // getAsString drops JSON quotes, so the string "abc" is stored as abc and the number
            // 12 as 12, which getForceUpdateVersionCode can then parse directly.
            writeString(key, value.getAsString());
        } else {
            // Objects and arrays are stored as their JSON text and parsed again by each reader.
            writeString(key, value.toString());
        }
    }

    /**
     * The section text is returned unparsed, so parsing and error handling are left to the caller.
     */
    public static String getBookCityConfig() {
        return read(KEY_BOOK_CITY_CONFIG);
    }

    public static String getKnowledgeTreeConfig() {
        return read(KEY_KNOWLEDGE_TREE_CONFIG);
    }

    public static String getDataVersionConfig() {
        return read(KEY_DATA_VERSION_CONFIG);
    }

    public static String getJudgeReasonReportConfig() {
        return read(KEY_JUDGE_REASON_REPORT_CONFIG);
    }

    /** The stored justice config; null until the config has been fetched. */
    public static JusticeConfigBean getJusticeConfigResponse() {
        // Text that does not parse as JusticeConfigBean also gives null.
        return readJson(KEY_JUSTICE_CONFIG, JusticeConfigBean.class);
    }

    public static PkConfigBean getPkConfigResponse() {
        return readJson(KEY_PK_CONFIG, PkConfigBean.class);
    }

    /**
     * Writes the section text directly without going through updateConfigSection; a null json
     * removes it.
     */
    public static void updatePkConfigResponse(String json) {
        writeString(KEY_PK_CONFIG, json);
    }

    /**
     * Never returns null: an absent or unparsable section gives an empty list. The list is parsed
     * afresh on each call, so changing it does not change what is stored.
     */
    public static List<StudentClassInfoDtoEntity> getStudentAllClass() {
        List<StudentClassInfoDtoEntity> list = readJson(KEY_STUDENT_ALL_CLASS,
                new TypeToken<List<StudentClassInfoDtoEntity>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The input method's candidate word count configured for a question type, 0 when none.
     * The config is an object from question type to count, e.g. {"4":6}.
     */
    public static int getCandidateWordConfig(int questionUserType) {
        // Example: with {"4":6} stored, type 4 looks up key "4" and returns 6. Type 5 finds no key
        // and returns 0. A value such as "x" makes getAsInt throw, and the catch returns 0.
        JsonObject config = readJsonObject(KEY_CANDIDATE_WORD_CONFIG);
        if (config == null) {
            return 0;
        }
        JsonElement count = config.get(String.valueOf(questionUserType));
        try {
            return count == null || count.isJsonNull() ? 0 : count.getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns null for empty text, malformed text or JSON that is not an object, such as an array;
     * unlike readJson, it prints nothing on failure.
     */
    private static JsonObject readJsonObject(String key) {
        String text = read(key);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Primitives come back as bare text, and nested arrays or objects as JSON text. For example,
     * {"submitWaitTime":45,"playTypeList":[1,2]} gives "45" for submitWaitTime and "[1,2]" for
     * playTypeList.
     */
    private static String getMatchConfigText(String name) {
        JsonObject config = readJsonObject(KEY_MATCH_CONFIG);
        if (config == null) {
            return null;
        }
        JsonElement element = config.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * Falls back to defaultValue when the match config, the name or a numeric value is missing, or
     * the value does not parse.
     */
    private static int getMatchConfigInt(String name, int defaultValue) {
        String text = getMatchConfigText(name);
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            // The value is parsed as a double so that "45.0" is accepted. The cast truncates
            // toward zero, so "45.7" gives 45, and a value beyond the int range clamps to
            // Integer.MAX_VALUE or MIN_VALUE.
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Seconds before a match starts from which it may be entered.
     */
    public static long getIntoTimeBefore() {
        // Returns the int result widened to long; with no configured value it is 300.
        return getMatchConfigInt(MATCH_INTO_TIME_BEFORE, DEFAULT_INTO_TIME_BEFORE);
    }

    /**
     * Seconds to wait for the settlement of a finished scene.
     */
    public static int getSubmitWaitTime() {
        // With no configured value, or one that does not parse, this is 30.
        return getMatchConfigInt(MATCH_SUBMIT_WAIT_TIME, DEFAULT_SUBMIT_WAIT_TIME);
    }

    /** JSON array of the match play types */
    public static String getPlayTypeList() {
        // Returns null when the match config or this entry is absent; otherwise the JSON text is
        // returned as stored.
        return getMatchConfigText(MATCH_PLAY_TYPE_LIST);
    }

    /** JSON array of the match team types */
    public static String getTeamTypeList() {
        return getMatchConfigText(MATCH_TEAM_TYPE_LIST);
    }

    /** JSON array of the match qualification kinds */
    public static String getMatchQualificationList() {
        return getMatchConfigText(MATCH_QUALIFICATION_LIST);
    }

    /** JSON array of the match reward kinds */
    public static String getMatchRewardDtoList() {
        return getMatchConfigText(MATCH_REWARD_DTO_LIST);
    }

    /** JSON array of the red (credit) rewards */
    public static String getMatchRedRewardDtoList() {
        return getMatchConfigText(MATCH_RED_REWARD_DTO_LIST);
    }

    /**
     * The lowest version code the server still accepts, 0 when not configured.
     */
    public static int getForceUpdateVersionCode() {
        // The value is trimmed first, so " 120 " parses as 120. Unlike the match values, it is
        // parsed as an int, so "1.5" or "12a" gives 0.
        String text = read(KEY_FORCE_UPDATE_VERSION_CODE);
        try {
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The periods of the day in which the app may be used, each {start, end} as "HH:mm"; from a
     * configured array like [{"startTime":"07:00","endTime":"22:00"}]. Empty when none.
     */
    public static List<String[]> getUsableTimePeriods() {
        // Entries that are not objects, or that lack either time, are skipped. If a later entry
        // throws, for example a time given as an object, the periods collected so far are still
        // returned. Example: [{"startTime":"07:00","endTime":"22:00"},{"startTime":"08:00"}] gives
        // one period.
        List<String[]> periods = new ArrayList<>();
        String text = read(KEY_USABLE_TIME_PERIODS);
        if (TextUtils.isEmpty(text)) {
            return periods;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        JsonObject o = item.getAsJsonObject();
                        if (o.has("startTime") && o.has("endTime")) {
                            periods.add(new String[]{o.get("startTime").getAsString(), o.get("endTime").getAsString()});
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return periods;
    }

    // ---------------------------------------------------------------- micro services

    /**
     * Keeps the list of micro services (their addresses allow pages in the web views).
     */
    public static void updateMicroList(List<?> microList) {
        // A null list is stored as "[]", so the key always exists after this call.
        writeString(KEY_MICRO_LIST, GSON.toJson(microList == null ? new ArrayList<>() : microList));
    }

    /**
     * The addresses of the kept micro services: every "domain", "url", "host" or "address"
     * text of the list's entries.
     */
    public static List<String> getMicroDomainList() {
        // Each entry can add up to four strings, in the order domain, url, host, address. For
        // example, {"domain":"a","url":"b"} adds "a" then "b". Empty strings are skipped,
        // duplicates are kept, and numbers or booleans are taken as their text.
        List<String> domains = new ArrayList<>();
        String text = read(KEY_MICRO_LIST);
        if (TextUtils.isEmpty(text)) {
            return domains;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonArray()) {
                return domains;
            }
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                if (!item.isJsonObject()) {
                    continue;
                }
                JsonObject o = item.getAsJsonObject();
                for (String field : new String[]{"domain", "url", "host", "address"}) {
                    JsonElement value = o.get(field);
                    if (value != null && value.isJsonPrimitive() && !TextUtils.isEmpty(value.getAsString())) {
                        domains.add(value.getAsString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domains;
    }

    // ---------------------------------------------------------------- local records

    public static boolean isMatchCongratulationsDialogShowed(String matchId) {
        // Stored as a native boolean under "match_congratulations_dialog_" + matchId, so it is
        // false for any match not yet saved.
        return book().getBoolean(KEY_MATCH_CONGRATULATIONS + matchId, false);
    }

    /**
     * Only ever writes true; nothing in this class clears the record again.
     */
    public static void saveMatchCongratulationsDialogRecord(String matchId) {
        book().edit().putBoolean(KEY_MATCH_CONGRATULATIONS + matchId, true).apply();
    }

    /**
     * The book store's last choice: {subject id, grade id}, or null when none was made.
     */
    public static int[] getBookStoreOptionsCache() {
        // Read back from the JSON array written below; index 0 is the subject and index 1 the
        // grade.
        return readJson(KEY_BOOK_STORE_OPTIONS, int[].class);
    }

    /**
     * For example, subject 3 and grade 7 are stored as the text [3,7].
     */
    public static void updateBookStoreOptionsCache(int subjectId, int gradeId) {
        writeString(KEY_BOOK_STORE_OPTIONS, GSON.toJson(new int[]{subjectId, gradeId}));
    }

    public static String getSeaElectionBookSelectedJson() {
        return read(KEY_SEA_ELECTION_BOOK_SELECTED);
    }

    /**
     * The text is stored as given; null removes it.
     */
    public static void saveSeaElectionBookSelectedJson(String json) {
        writeString(KEY_SEA_ELECTION_BOOK_SELECTED, json);
    }

    /**
     * The class is taken from the stored wrapper, and the caller's expected type is only checked
     * on assignment.
     */
    public static <T> T getKnowledgeTreeConfigDefaultSelect() {
        return readObject(KEY_KNOWLEDGE_TREE_DEFAULT_SELECT);
    }

    /**
     * A null selectBean removes the stored value.
     */
    public static void updateKnowledgeTreeConfigDefaultSelect(Object selectBean) {
        writeObject(KEY_KNOWLEDGE_TREE_DEFAULT_SELECT, selectBean);
    }

    public static String getSelectionsBeanJson(String saveKey) {
        return read(KEY_SELECTIONS_BEAN + saveKey);
    }

    /**
     * Each saveKey gets its own preference key, so selections for different keys do not overwrite
     * each other.
     */
    public static void saveSelectionsBean(String saveKey, String json) {
        writeString(KEY_SELECTIONS_BEAN + saveKey, json);
    }

    public static ChooseSubjectBean getPkSubjectBean() {
        return readJson(KEY_PK_SUBJECT, ChooseSubjectBean.class);
    }

    /**
     * A null bean removes the key instead of storing the JSON text null.
     */
    public static void updatePkSubjectBean(ChooseSubjectBean subjectBean) {
        writeString(KEY_PK_SUBJECT, subjectBean == null ? null : GSON.toJson(subjectBean));
    }

    /**
     * The continuous-mistake records of matches, keyed "matchId_subjectId".
     */
    public static HashMap<String, MatchContinuousMistakeRecord> getMatchContinuousMistake() {
        // Never null: an absent or unparsable value gives an empty map. The map is parsed afresh
        // each time, so changes to it are not stored.
        HashMap<String, MatchContinuousMistakeRecord> map = readJson(KEY_MATCH_CONTINUOUS_MISTAKE,
                new TypeToken<HashMap<String, MatchContinuousMistakeRecord>>() {
                }.getType());
        return map == null ? new HashMap<>() : map;
    }

    public static KnowledgeGraphNodeBeanN getFirstLevelNode() {
        return readJson(KEY_FIRST_LEVEL_NODE, KnowledgeGraphNodeBeanN.class);
    }

    /**
     * A null node removes the stored node, so getFirstLevelNode then returns null.
     */
    public static void updateFirstLevelNode(KnowledgeGraphNodeBeanN node) {
        writeString(KEY_FIRST_LEVEL_NODE, node == null ? null : GSON.toJson(node));
    }

    /**
     * The server address chosen on the developer screen ("http://host:port"), null when none.
     */
    public static String getDevBaseUrl() {
        return read(KEY_DEV_BASE_URL);
    }

    /**
     * Passing null removes the saved address, so getDevBaseUrl returns null again.
     */
    public static void updateDevBaseUrl(String baseUrl) {
        writeString(KEY_DEV_BASE_URL, baseUrl);
    }

    /**
     * A native boolean that is false until updateHasShownScribbleDialog stores true.
     */
    public static boolean hasShownScribbleDialog() {
        return book().getBoolean(KEY_SCRIBBLE_DIALOG, false);
    }

    /**
     * Accepts false as well, so the dialog can be marked as not yet shown again.
     */
    public static void updateHasShownScribbleDialog(boolean shown) {
        book().edit().putBoolean(KEY_SCRIBBLE_DIALOG, shown).apply();
    }

    /**
     * Each key is stored under its own prefixed preference key. An absent or unparsable map gives
     * a new empty HashMap, and changing it does not change what is stored.
     */
    public static HashMap<String, String> getSaveReasonMap(String key) {
        HashMap<String, String> map = readJson(KEY_SAVE_REASON_MAP + key,
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        return map == null ? new HashMap<>() : map;
    }

    /**
     * A null map is stored as "{}", so a later read gives an empty map.
     */
    public static void updateSaveReasonMap(String key, Map<String, String> reasonMap) {
        writeString(KEY_SAVE_REASON_MAP + key, GSON.toJson(reasonMap == null ? new HashMap<>() : reasonMap));
    }

    /**
     * Drops the questions picked for a homework of a book.
     */
    public static void deleteSelectQuestionData(String bookId, String homeWorkId) {
        // For example, book b1 and homework h2 remove the key "select_question_b1_h2".
        delete(KEY_SELECT_QUESTION + bookId + "_" + homeWorkId);
    }

    /**
     * The contains check makes null mean no subject was ever saved; when the key exists, the
     * stored int is returned, so callers do not see the -1 default.
     */
    public static Integer getAnalysisSubjectCache() {
        SharedPreferences book = book();
        return book.contains(KEY_ANALYSIS_SUBJECT) ? book.getInt(KEY_ANALYSIS_SUBJECT, -1) : null;
    }

    /**
     * Stored as a native int, so it must be read with getAnalysisSubjectCache and not through
     * read.
     */
    public static void saveAnalysisSubjectId(int subjectId) {
        book().edit().putInt(KEY_ANALYSIS_SUBJECT, subjectId).apply();
    }
}
