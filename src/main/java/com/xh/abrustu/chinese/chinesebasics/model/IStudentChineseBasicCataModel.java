/*
 * Student catalog model contract that declares no methods.
 */
package com.xh.abrustu.chinese.chinesebasics.model;

public interface IStudentChineseBasicCataModel {
}
