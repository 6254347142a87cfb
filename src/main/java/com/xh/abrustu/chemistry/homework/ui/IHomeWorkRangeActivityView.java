/*
 * An empty class with no members in the homework UI package.
 */
package com.xh.abrustu.chemistry.homework.ui;

public class IHomeWorkRangeActivityView {
}
