/*
 * Model contract for the student catalog, which declares no methods.
 */
package com.xh.abrustu.physics.chinesebasics.model;

public interface IStudentChineseBasicCataModel {

}
