/*
 * Null-tolerant emptiness checks for text and collections, where null counts as empty. isStrEmpty
 * checks only for length zero, so a string of spaces is not empty.
 */
package com.synevia.format.impl;

import java.util.Collection;

/**
 * Small checks used while validating question formats.
 */
public final class QTQuestionFormatUtils {

  private QTQuestionFormatUtils() {
  }

  public static boolean isStrEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

  public static boolean isStrNotEmpty(CharSequence str) {
    return !isStrEmpty(str);
  }

  public static boolean isListEmpty(Collection<?> list) {
    return list == null || list.isEmpty();
  }

  public static boolean isListNotEmpty(Collection<?> list) {
    return !isListEmpty(list);
  }
}
