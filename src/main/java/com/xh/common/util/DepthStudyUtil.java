package com.xh.common.util;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Mastery figures of the knowledge graph. A node's mastery is kept as a fraction (0 to 1) and
 * shown as a percentage with one decimal.
 */
public class DepthStudyUtil {

    private DepthStudyUtil() {
    }

    /**
     * The mastery as a percentage, one decimal, within 0..100: 0.678 gives 67.8.
     */
    public static double getMasteryProgress(double mastery) {
        double percent = mastery * 100;
        if (Double.isNaN(percent) || percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        return new BigDecimal(String.valueOf(percent)).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public static double getMasteryProgress(float mastery) {
        return getMasteryProgress((double) mastery);
    }

    /**
     * How many percentage points the mastery changed.
     */
    public static double getChangeValue(double currentMastery, double oldMastery) {
        return getMasteryProgress(currentMastery) - getMasteryProgress(oldMastery);
    }

    /**
     * The change as text with its sign: "+15.0%", "-3.5%".
     */
    public static String getChangeRate(double currentMastery, double oldMastery) {
        double change = getChangeValue(currentMastery, oldMastery);
        return String.format(Locale.getDefault(), "%s%.1f%%", change >= 0 ? "+" : "-", Math.abs(change));
    }

    /**
     * Animates the bar's progress from one value to another.
     */
    public static void setAnimation(final ProgressBar progressBar, int from, int to, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> progressBar.setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
