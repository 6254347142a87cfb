/*
 * Decides whether the judge entry is open for the current user and reports the outcome to
 * registered listeners as well as through return values. One shared instance holds the listener
 * list and a config bean loaded lazily from PaperDBManager. checkCanApply first rejects the
 * enrollment window (status 4), then requires the term window (status 3), and only then forwards
 * the judge flag as the status. isRecruitedSuccess and inRecruitmentTime are standalone queries
 * that notify no one.
 */
package com.xh.abrustu.physics.judge;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.bean.JusticeConfigBean;
import com.xh.common.managers.PaperDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 裁判入口控制
 *
 * 统一判断用户是不是有裁判身份，调用方注册监听即可收到状态回调。
 *
 * 判断顺序： 先判断当前是否在竞选期内（在竞选期内则不开放），再判断是否在任期内（不在任期内则不开放），
 *           最后按裁判身份回调状态。
 */
public class JudgeHelper {
    /**
     *  状态
     */
    public static final int STATUS_NOT_JUSTICE = 0;
    /**
     * Values 0 to 2 match the config's judge flag, which checkJustice passes on unchanged as the
     * status; 3 and 4 are sent only by the term and enrollment checks.
     */
    public static final int STATUS_IS_JUSTICE = 1;
    public static final int STATUS_FORBID_JUSTICE = 2;
    public static final int STATUS_NOT_TERM_PERIOD = 3;
    public static final int STATUS_RECRUIT_PERIOD = 4;



    /**
     * Results of isRecruitedSuccess: SUCCESS only when enrolled and flagged as judge inside the
     * term, FAIL when enrolled but not flagged, DEFAULT in every other case, including a missing
     * config.
     */
    public static final int RECRUITED_SUCCESS = 1;
    public static final int RECRUITED_DEFAULT = 0;
    public static final int RECRUITED_FAIL = -1;


    private List<OnStatusChangedListener> listenerList = new ArrayList<>();
    /**
     * Cached by initCheck on first use and never reread, so checkCanApply keeps using the first
     * loaded copy.
     */
    private JusticeConfigBean justiceConfigBean;
    OnStatusChangedListener onStatusChangedListener;


    public interface OnStatusChangedListener{
        void onStatusChanged(int status, String msg);
    }

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile JudgeHelper sInstance;
    private JudgeHelper() {
        // Each method pairs AppMethodBeat.i and .o with one id, and every early return calls .o
        // first.
        AppMethodBeat.i(5672);
        AppMethodBeat.o(5672);
    }
    public static JudgeHelper getInstance() {
        AppMethodBeat.i(5675);
        if (sInstance == null) {
            synchronized (JudgeHelper.class) {
                if (sInstance == null) {
                    sInstance = new JudgeHelper();
                }
            }
        }
        AppMethodBeat.o(5675);
        return sInstance;
    }


    /**
     * @描述 当前任期内的竞选结果
     */
    public int isRecruitedSuccess() {
        // Reads the config fresh, not the cached field. Both bounds are strict: with start 1000,
        // end 2000 and now 2000 the term test fails and DEFAULT is returned even for an enrolled
        // judge.
        AppMethodBeat.i(5677);
        JusticeConfigBean justiceConfigResponse = PaperDBManager.getJusticeConfigResponse();
        if (justiceConfigResponse == null) {
            AppMethodBeat.o(5677);
            return RECRUITED_DEFAULT;
        }

        long nowTime = System.currentTimeMillis();
        boolean isInTimeGap = justiceConfigResponse.getStartTime() < nowTime && nowTime < justiceConfigResponse.getEndTime();

        if (isInTimeGap) {
            boolean isEnroll =  justiceConfigResponse.getEnroll();
            boolean isJustice = justiceConfigResponse.getJustice() == 1 ;
            if (isEnroll) {
                if (isJustice) {
                    // 竞选成功，当前任期可以成为裁判
                    AppMethodBeat.o(5677);
                    return RECRUITED_SUCCESS;

                }else {
                    // 参与了竞选，但当前任期不是裁判
                    AppMethodBeat.o(5677);
                    return RECRUITED_FAIL;

                }
            }else {
                // 未参与竞选
                AppMethodBeat.o(5677);
                return RECRUITED_DEFAULT;

            }
        }else {
            // 时间不在当前任期内
            AppMethodBeat.o(5677);
            return RECRUITED_DEFAULT;
        }

    }


    /**
     * @描述 今天是否在竞选期内
     *
     */
    public boolean inRecruitmentTime(JusticeConfigBean justiceConfigBean) {
        // Same strict window test as checkRecruitPeriod but without callbacks; a null config
        // counts as outside.
        AppMethodBeat.i(5680);
        if (justiceConfigBean == null) {
            AppMethodBeat.o(5680);
            return false;
        }

        long nowTime = System.currentTimeMillis();
        boolean isInTimeGap = justiceConfigBean.getEnrollStartTime() < nowTime && nowTime < justiceConfigBean.getEnrollEndTime();

        AppMethodBeat.o(5680);
        return isInTimeGap;
    }


    /**
     * @描述  判断现在是否不在竞选期内且在任期内，
     *         满足时再按裁判身份回调状态。
     *
     */
    public synchronized boolean checkCanApply() {
        // With a config present, listeners get exactly one status per call; with none they get
        // nothing and false is returned.
        AppMethodBeat.i(5682);
        if (!initCheck()) {
            AppMethodBeat.o(5682);
            return false;
        }else {
            boolean result = checkJustice(justiceConfigBean.getJustice());
            AppMethodBeat.o(5682);
            return result;
        }
    }
    /**
     * Reports the caller's flag instead of the stored one, but still needs the config for both
     * time windows.
     */
    public synchronized boolean checkCanApply(int isJustice) {
        AppMethodBeat.i(5684);
        if (!initCheck()) {
            AppMethodBeat.o(5684);
            return false;
        }else {
            boolean result = checkJustice(isJustice);
            AppMethodBeat.o(5684);
            return result;
        }
    }
    /**
     * The enrollment check runs first, so a moment inside both windows reports status 4, not a
     * term result.
     */
    private boolean initCheck() {
        AppMethodBeat.i(5686);
        if (justiceConfigBean == null)
            justiceConfigBean = PaperDBManager.getJusticeConfigResponse();

        if (justiceConfigBean == null) {
            AppMethodBeat.o(5686);
            return false;
        }

        // This is false while inside the enrollment window, and the term check is then skipped.
        boolean notInRecruitPeriod = checkRecruitPeriod(justiceConfigBean);
        if (!notInRecruitPeriod) {
            AppMethodBeat.o(5686);
            return false;
        }

        boolean result = checkTermPeriod(justiceConfigBean); //任期时间
        AppMethodBeat.o(5686);
        return result;
    }


    /**
     * @描述  按裁判身份通知监听者。
     *  isJustice
     *    0：不是
     *    1：已经是
     *    2：任期内禁止申请
     */
    private boolean checkJustice(int isJustice) {
        // Always returns true, so checkCanApply's result reflects only the window checks. Only
        // status 1 carries a message, the config's week day; other values send an empty string.
        AppMethodBeat.i(5689);
        String msg = "";
        if (isJustice == STATUS_IS_JUSTICE && justiceConfigBean != null) {
            msg += justiceConfigBean.getWeekDay();
        }
        notifyStatusChanged(isJustice, msg);

        AppMethodBeat.o(5689);
        return true;
    }

    /**
     * @描述 检查任期时间
     */
    private boolean checkTermPeriod(JusticeConfigBean justiceConfigBean) {
        AppMethodBeat.i(5692);
        long nowTime = System.currentTimeMillis();
        boolean isInTimeGap = justiceConfigBean.getStartTime() < nowTime && nowTime < justiceConfigBean.getEndTime();
        if (!isInTimeGap) {
            notifyStatusChanged(STATUS_NOT_TERM_PERIOD, "暂未开启");

            AppMethodBeat.o(5692);
            return false;
        }
        AppMethodBeat.o(5692);
        return true;
    }

    /**
     * @描述 检查当前竞选时间
     */
    private boolean checkRecruitPeriod(JusticeConfigBean justiceConfigBean) {
        // Returns true when now is outside the enrollment window; inside it, status 4 is sent and
        // false stops initCheck.
        AppMethodBeat.i(5694);
        long nowTime = System.currentTimeMillis();
        boolean isInTimeGap = justiceConfigBean.getEnrollStartTime() < nowTime && nowTime < justiceConfigBean.getEnrollEndTime();

        if (isInTimeGap) {
            notifyStatusChanged(STATUS_RECRUIT_PERIOD, "暂未开启");
            AppMethodBeat.o(5694);
            return false;

        }
        AppMethodBeat.o(5694);
        return true;
    }

    /**
     * Calls listeners on the caller's thread in the order they were added.
     */
    public void notifyStatusChanged(int status, String msg) {
        AppMethodBeat.i(5696);
        for (int i = 0; i < listenerList.size(); i++) {
            OnStatusChangedListener onStatusChangedListener = listenerList.get(i);
            if (onStatusChangedListener != null) {
                onStatusChangedListener.onStatusChanged(status, msg);
            }
        }
        AppMethodBeat.o(5696);
    }

    /**
     * Null is ignored, duplicates are not: a listener added twice gets each status twice.
     */
    public void addStatusChangedListener(OnStatusChangedListener listener) {
        AppMethodBeat.i(5697);
        if (listener != null) {
            listenerList.add(listener);
        }
        AppMethodBeat.o(5697);
    }

    /**
     * remove drops only the first match, so one call undoes one add.
     */
    public void removeStatusChangedListener(OnStatusChangedListener listener) {
        AppMethodBeat.i(5698);
        if (listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
        AppMethodBeat.o(5698);
    }

    /**
     * True for flag 1 and 2, false for 0 and any other value.
     */
    public boolean showJustice(int isJustice) {
        return isJustice == STATUS_IS_JUSTICE || isJustice == STATUS_FORBID_JUSTICE;
    }


    private static final String[] WEEK_NAMES = {"一","二","三","四","五","六","日"};

}
