/*
 * Declares an empty class with no members and no state.
 */
package com.xh.abrustu.biology.homework.ui;

public class IHomeWorkRangeActivityView {
}
