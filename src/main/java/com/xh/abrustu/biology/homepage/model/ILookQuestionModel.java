/*
 * Declares no methods, so any class implements it without code.
 */
package com.xh.abrustu.biology.homepage.model;

public interface ILookQuestionModel {
}
