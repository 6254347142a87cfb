/*
 * Empty class in the homework UI package with no fields or methods.
 */
package com.xh.abrustu.chinese.homework.ui;

public class IHomeWorkRangeActivityView {
}
