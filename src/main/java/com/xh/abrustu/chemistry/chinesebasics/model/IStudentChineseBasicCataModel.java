/*
 * Empty model contract for the student Chinese-basics catalog.
 */
package com.xh.abrustu.chemistry.chinesebasics.model;

public interface IStudentChineseBasicCataModel {
}
