package com.xh.questiontype.utils;

import android.text.TextUtils;

import org.jsoup.Jsoup;

import java.util.regex.Pattern;

/**
 * Patterns and helpers for the html of question content.
 */
public final class QTRichTextUtils {

    private QTRichTextUtils() {
    }

    /**
     * The width attribute of an img, such as width="600".
     */
    public static final Pattern PATTERN_IMG_WIDTH = Pattern.compile("\\swidth\\s*=\\s*\"[^\"]*\"", Pattern.CASE_INSENSITIVE);
    /**
     * The height attribute of an img, such as height="400".
     */
    public static final Pattern PATTERN_IMG_HEIGHT = Pattern.compile("\\sheight\\s*=\\s*\"[^\"]*\"", Pattern.CASE_INSENSITIVE);
    /**
     * The style attribute of an img, such as style="width:600px;height:400px".
     */
    public static final Pattern PATTERN_IMG_STYLE = Pattern.compile("\\sstyle\\s*=\\s*\"[^\"]*\"", Pattern.CASE_INSENSITIVE);
    /**
     * Text between double quotes; group 1 is the text.
     */
    public static final Pattern PATTERN_TEXT = Pattern.compile("\"([^\"]*)\"");

    /**
     * The visible text of an html fragment, without tags.
     */
    public static String toPlainText(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Jsoup.parseBodyFragment(html).body().text();
    }
}
