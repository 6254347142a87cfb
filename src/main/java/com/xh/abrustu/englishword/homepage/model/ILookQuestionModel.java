/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.xh.abrustu.englishword.homepage.model;

public interface ILookQuestionModel {
}
