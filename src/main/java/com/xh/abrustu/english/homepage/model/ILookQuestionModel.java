/*
 * Declares a model interface with no methods, so it constrains nothing.
 */
package com.xh.abrustu.english.homepage.model;

public interface ILookQuestionModel {
}
