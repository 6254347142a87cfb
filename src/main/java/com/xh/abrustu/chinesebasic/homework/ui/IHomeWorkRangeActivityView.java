/*
 * An empty class with no members and no supertype beyond Object.
 */
package com.xh.abrustu.chinesebasic.homework.ui;

public class IHomeWorkRangeActivityView {
}
