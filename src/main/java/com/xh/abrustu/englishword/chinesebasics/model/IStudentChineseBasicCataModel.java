/*
 * Empty interface that declares no methods for the student catalog model.
 */
package com.xh.abrustu.englishword.chinesebasics.model;

public interface IStudentChineseBasicCataModel {
}
