/*
 * Student catalog model contract that declares no methods at all.
 */
package com.xh.abrustu.biology.chinesebasics.model;

public interface IStudentChineseBasicCataModel {
}
