package com.xh.abrustu.chinese.refereearea.utils;

import android.widget.ImageView;

import com.xh.abrustu.math.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers of the credit record screens: the icon of a record and its time text. This copy
 * stands for all subjects.
 */
public final class RefereeAreaUtils {

    /** Record kinds: judging a question, an appeal, a penalty for a wrong judgment, a reward. */
    public static final int TYPE_JUDGE = 1;
    public static final int TYPE_APPEAL = 2;
    public static final int TYPE_PENALTY = 3;
    public static final int TYPE_REWARD = 4;

    private RefereeAreaUtils() {
    }

    /**
     * Sets the icon of a credit record: by its kind, and for unknown kinds by whether it gained
     * (change above 0) or lost credit.
     */
    public static void setIcon(int type, int change, ImageView icon) {
        if (icon == null) {
            return;
        }
        int res;
        switch (type) {
            case TYPE_JUDGE:
                res = R.drawable.referee_credit_judge;
                break;
            case TYPE_APPEAL:
                res = R.drawable.referee_credit_appeal;
                break;
            case TYPE_PENALTY:
                res = R.drawable.referee_credit_minus;
                break;
            case TYPE_REWARD:
                res = R.drawable.referee_credit_plus;
                break;
            default:
                res = change > 0 ? R.drawable.referee_credit_plus : R.drawable.referee_credit_minus;
                break;
        }
        icon.setImageResource(res);
    }

    /**
     * The time of a record (milliseconds) as "yyyy-MM-dd HH:mm"; 0 or less gives "".
     */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
