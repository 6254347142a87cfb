/*
 * Decides, from the justice config loaded through PaperDBManager and the current clock, whether
 * the user may act as a judge right now, and reports the outcome to registered status listeners.
 * checkCanApply runs initCheck, which loads and keeps the config, rejects the enrollment window
 * and requires the term window; checkJustice then broadcasts the justice status, while each failed
 * check broadcasts its own status instead. isRecruitedSuccess and inRecruitmentTime answer on
 * their own without notifying anyone. One shared instance holds both the cached config and the
 * listener list.
 */
package com.xh.abrustu.chinese.judge;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.bean.JusticeConfigBean;
import com.xh.common.managers.PaperDBManager;

import java.util.ArrayList;
import java.util.List;

public class JudgeHelper {
    /**
     * Status codes passed to listeners: showJustice treats 1 and 2 as displayable, and 3 and 4 are
     * sent by the term and enrollment checks.
     */
    public static final int STATUS_NOT_JUSTICE = 0;
    public static final int STATUS_IS_JUSTICE = 1;
    public static final int STATUS_FORBID_JUSTICE = 2;
    public static final int STATUS_NOT_TERM_PERIOD = 3;
    public static final int STATUS_RECRUIT_PERIOD = 4;

    /**
     * Results of isRecruitedSuccess: -1 means enrolled but not passed, 0 means no answer or not
     * enrolled, and 1 means enrolled and passed.
     */
    public static final int RECRUITED_FAIL = -1;
    public static final int RECRUITED_DEFAULT = 0;
    public static final int RECRUITED_SUCCESS = 1;

    private static final String[] WEEK_NAMES = {
            "\u4e00", // 一
            "\u4e8c", // 二
            "\u4e09", // 三
            "\u56db", // 四
            "\u4e94", // 五
            "\u516d", // 六
            "\u65e5", // 日
    };

    /**
     * volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * constructed instance.
     */
    private static volatile JudgeHelper sInstance;
    /**
     * Filled lazily by initCheck and, once non-null, reused on later calls rather than reloaded
     * from PaperDBManager.
     */
    private JusticeConfigBean justiceConfigBean;

    private JudgeHelper() {
        AppMethodBeat.i(5683);
        listenerList = new ArrayList<>();
        AppMethodBeat.o(5683);
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static JudgeHelper getInstance() {
        AppMethodBeat.i(5684);
        if (sInstance == null) {
            synchronized (JudgeHelper.class) {
                if (sInstance == null) {
                    sInstance = new JudgeHelper();
                }
            }
        }
        JudgeHelper instance = sInstance;
        AppMethodBeat.o(5684);
        return instance;
    }

    /**
     * Unlike checkCanApply, this reads the config from the store on every call and sends no
     * notification. Outside the term window, with both ends exclusive, it returns
     * RECRUITED_DEFAULT. For example, enroll true and justice 1 gives 1, enroll true and justice 0
     * gives -1, and enroll false gives 0.
     */
    public int isRecruitedSuccess() {
        AppMethodBeat.i(5685);
        JusticeConfigBean bean = PaperDBManager.getJusticeConfigResponse();
        if (bean == null) {
            // Every exit closes the trace with the same id passed to AppMethodBeat.i on entry.
            AppMethodBeat.o(5685);
            return RECRUITED_DEFAULT;
        }

        long currentTimeMillis = System.currentTimeMillis();
        boolean inRange = bean.getStartTime() < currentTimeMillis && currentTimeMillis < bean.getEndTime();
        if (!inRange) {
            AppMethodBeat.o(5685);
            return RECRUITED_DEFAULT;
        }

        boolean isEnroll = bean.getEnroll();
        boolean isPassed = bean.getJustice() == 1;
        if (isEnroll) {
            if (isPassed) {
                AppMethodBeat.o(5685);
                return RECRUITED_SUCCESS;
            } else {
                AppMethodBeat.o(5685);
                return RECRUITED_FAIL;
            }
        } else {
            AppMethodBeat.o(5685);
            return RECRUITED_DEFAULT;
        }
    }

    /**
     * 报名时间范围判断
     *
     * @return true:在报名时间范围内  false:不在报名时间范围内
     */
    public boolean inRecruitmentTime(JusticeConfigBean bean) {
        AppMethodBeat.i(5686);

        if (null == bean) {
            AppMethodBeat.o(5686);
            return false;
        }

        boolean inRange = false;

        long currentTimeMillis = System.currentTimeMillis();
        // Both bounds are exclusive, so a time exactly equal to getEnrollStartTime or
        // getEnrollEndTime counts as outside.
        if (bean.getEnrollStartTime() < currentTimeMillis && currentTimeMillis < bean.getEnrollEndTime()) {
            inRange = true;
        }

        AppMethodBeat.o(5686);
        return inRange;

    }

    /**
     * Synchronized on the instance so concurrent callers don't race on the lazy load of
     * justiceConfigBean. It uses the stored justice value; the overload below takes that value
     * from the caller instead.
     */
    public synchronized boolean checkCanApply() {
        AppMethodBeat.i(5687);
        if (!initCheck()) {
            AppMethodBeat.o(5687);
            return false;
        }

        boolean result = checkJustice(justiceConfigBean.getJustice());
        AppMethodBeat.o(5687);
        return result;
    }

    public synchronized boolean checkCanApply(int justice) {
        AppMethodBeat.i(5689);
        if (!initCheck()) {
            AppMethodBeat.o(5689);
            return false;
        }

        boolean result = checkJustice(justice);
        AppMethodBeat.o(5689);
        return result;
    }

    /**
     * Order matters: the enrollment check runs first, so during enrollment listeners get only
     * STATUS_RECRUIT_PERIOD and the term check is skipped. It passes only when now is outside the
     * enrollment window and inside the term window.
     */
    private boolean initCheck() {
        AppMethodBeat.i(5690);
        if (null == justiceConfigBean) {
            justiceConfigBean = PaperDBManager.getJusticeConfigResponse();
        }
        if (null == justiceConfigBean) {
            AppMethodBeat.o(5690);
            return false;
        }

        // 报名期判断
        if (!checkRecruitPeriod(justiceConfigBean)) {
            AppMethodBeat.o(5690);
            return false;
        }

        // 任期判断
        if (!checkTermPeriod(justiceConfigBean)) {
            AppMethodBeat.o(5690);
            return false;
        }
        AppMethodBeat.o(5690);
        return true;
    }

    /**
     * Always returns true, since its work is the notification. Weekday text is sent only for
     * STATUS_IS_JUSTICE, so weekDay 3 gives "3"; any other status sends an empty string.
     */
    private boolean checkJustice(int justice) {
        AppMethodBeat.i(5691);
        String dec = "";
        if (justice == JudgeHelper.STATUS_IS_JUSTICE && null != justiceConfigBean) {
            dec = "" + justiceConfigBean.getWeekDay();
        }

        notifyStatusChanged(justice, dec);
        AppMethodBeat.o(5691);
        return true;
    }


    /**
     * 任期判断
     */
    private boolean checkTermPeriod(JusticeConfigBean justiceConfigBean) {
        AppMethodBeat.i(5692);
        long currentTimeMillis = System.currentTimeMillis();
        // Bounds are exclusive; outside them listeners receive STATUS_NOT_TERM_PERIOD with the
        // fixed message.
        boolean inRange = justiceConfigBean.getStartTime() < currentTimeMillis && currentTimeMillis < justiceConfigBean.getEndTime();
        if (!inRange) {
            notifyStatusChanged(STATUS_NOT_TERM_PERIOD, "暂未开启");
            AppMethodBeat.o(5692);
            return false;
        }
        AppMethodBeat.o(5692);
        return true;
    }


    /**
     * 报名期判断
     */
    private boolean checkRecruitPeriod(JusticeConfigBean justiceConfigBean) {
        AppMethodBeat.i(5693);
        long currentTimeMillis = System.currentTimeMillis();
        boolean inRange = justiceConfigBean.getEnrollStartTime() < currentTimeMillis && currentTimeMillis < justiceConfigBean.getEnrollEndTime();
        if (inRange) {
            notifyStatusChanged(STATUS_RECRUIT_PERIOD, "暂未开启");
            AppMethodBeat.o(5693);
            return false;
        }
        AppMethodBeat.o(5693);
        return true;
    }

    /**
     * Runs synchronously on the caller's thread, calling listeners in registration order. Null
     * entries are skipped, though addStatusChangedListener never stores one.
     */
    public void notifyStatusChanged(int status, String msg) {
        AppMethodBeat.i(5694);
        for (int i = 0; i < listenerList.size(); i++) {
            OnStatusChangedListener listener = listenerList.get(i);
            if (null != listener) {
                listener.onStatusChanged(status, msg);
            }
        }
        AppMethodBeat.o(5694);
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(int status, String msg);
    }

    OnStatusChangedListener onStatusChangedListener;
    private List<OnStatusChangedListener> listenerList;

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice for each status.
     */
    public void addStatusChangedListener(OnStatusChangedListener listener) {
        AppMethodBeat.i(5695);
        if (null != listener) {
            listenerList.add(listener);
        }
        AppMethodBeat.o(5695);
    }

    /**
     * Removes one matching entry per call, so a listener added twice needs two calls.
     */
    public void removeStatusChangedListener(OnStatusChangedListener listener) {
        AppMethodBeat.i(5696);
        if (listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
        AppMethodBeat.o(5696);
    }

    public boolean showJustice(int status) {
        return status == JudgeHelper.STATUS_IS_JUSTICE || status == JudgeHelper.STATUS_FORBID_JUSTICE;
    }

}
