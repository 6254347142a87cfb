/*
 * Empty contract that declares no methods.
 */
package com.xh.abrustu.chinese.homepage.model;

public interface ILookQuestionModel {
}
