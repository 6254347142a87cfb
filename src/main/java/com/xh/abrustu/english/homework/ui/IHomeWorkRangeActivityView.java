/*
 * Declares a public class in the homework UI package that has no fields or methods.
 */
package com.xh.abrustu.english.homework.ui;

public  class IHomeWorkRangeActivityView {
}
