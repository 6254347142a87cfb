/*
 * Empty class with no fields or methods.
 */
package com.xh.abrustu.physics.homework.ui;

public class IHomeWorkRangeActivityView {

}
