/*
 * Declares an empty class with no fields or methods.
 */
package com.xh.abrustu.englishword.homework.ui;

public class IHomeWorkRangeActivityView {
}
