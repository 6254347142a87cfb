package com.xh.common.conditionsSelect;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Locale;

/**
 * The filter groups of the wrong-question list and their options, and the header text that
 * sums up what a filter (a subject app's SelectionsBean) selects in one group.
 * <p>
 * A filter holds each group in the property named in {@link #GROUP_FIELDS}: either the chosen
 * option's value (a number of that group's {@link #GROUP_OPTIONS}, 0 for all, or a text), or a
 * list of options, each with a text ("notes" or "name") and, when it has one, a selected flag.
 */
public class SelectionsConstant {

    public static final int GROUP_SOURCE = 0;
    public static final int GROUP_PRACTICE_SCENE = 1;
    public static final int GROUP_WRONG_QUESTION_STATUS = 2;
    public static final int GROUP_OVERCOME_STATUS = 3;
    public static final int GROUP_NOTE_STATUS = 4;

    /** property of each group in a filter */
    public static final String[] GROUP_FIELDS = {
            "source", "practiceScene", "wrongQuestionStatus", "overcomeStatus", "noteStatus"};

    /** header of each group when nothing in particular is chosen */
    public static final String[] GROUP_TITLES = {"来源", "练习场景", "错题状态", "攻克状态", "笔记状态"};

    /** option names of each group; an option's value is its place in the array plus one */
    public static final String[][] GROUP_OPTIONS = {
            {"作业", "自主练习", "考试"},
            {"课堂", "课后"},
            {"未订正", "已订正"},
            {"未攻克", "已攻克"},
            {"有笔记", "无笔记"},
    };

    private SelectionsConstant() {
    }

    /**
     * The header text of a group: the names of the chosen options joined by "、", or the group's
     * title when all are shown.
     */
    public static String getHeadTitle(Object selectionsBean, int group) {
        if (group < 0 || group >= GROUP_FIELDS.length) {
            return "";
        }
        String title = GROUP_TITLES[group];
        if (selectionsBean == null) {
            return title;
        }
        Object value = readProperty(selectionsBean, GROUP_FIELDS[group]);
        String chosen = null;
        if (value instanceof Collection) {
            StringBuilder sb = new StringBuilder();
            for (Object item : (Collection<?>) value) {
                String name = optionName(group, item);
                if (!TextUtils.isEmpty(name)) {
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(name);
                }
            }
            chosen = sb.toString();
        } else if (value != null) {
            chosen = optionName(group, value);
        }
        return TextUtils.isEmpty(chosen) ? title : chosen;
    }

    /**
     * The name of one chosen option, null when the option is not chosen or means "all".
     */
    private static String optionName(int group, Object option) {
        if (option == null) {
            return null;
        }
        if (option instanceof Number) {
            int index = ((Number) option).intValue() - 1;
            String[] names = GROUP_OPTIONS[group];
            return index >= 0 && index < names.length ? names[index] : null;
        }
        if (option instanceof CharSequence) {
            return option.toString();
        }
        Object selected = readProperty(option, "selected");
        if (Boolean.FALSE.equals(selected)) {
            return null;
        }
        Object name = readProperty(option, "notes");
        if (name == null) {
            name = readProperty(option, "name");
        }
        return name == null ? null : name.toString();
    }

    /**
     * A property by its getter (getX / isX) or, failing that, its field; null when there is none.
     */
    private static Object readProperty(Object target, String name) {
        String cap = name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        for (String getter : new String[]{"get" + cap, "is" + cap, name}) {
            try {
                Method method = target.getClass().getMethod(getter);
                return method.invoke(target);
            } catch (Exception ignored) {
                // try the next form
            }
        }
        Class<?> type = target.getClass();
        while (type != null && type != Object.class) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (Exception ignored) {
                type = type.getSuperclass();
            }
        }
        return null;
    }
}
