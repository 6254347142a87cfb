/*
 * Declares an empty model interface with no methods to implement.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.model;

public interface IStudentChineseBasicCataModel {

}
