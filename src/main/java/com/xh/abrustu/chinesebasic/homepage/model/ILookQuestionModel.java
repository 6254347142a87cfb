/*
 * Declares no methods, so any class can implement it as it stands.
 */
package com.xh.abrustu.chinesebasic.homepage.model;

public interface ILookQuestionModel {

}
