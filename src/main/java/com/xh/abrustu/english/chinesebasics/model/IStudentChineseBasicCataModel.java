/*
 * An empty marker interface for the student Chinese basics catalog model.
 */
package com.xh.abrustu.english.chinesebasics.model;

public interface IStudentChineseBasicCataModel {
}
