/*
 * An empty interface that gives implementers no methods to provide.
 */
package com.xh.abrustu.chemistry.homepage.model;

public interface ILookQuestionModel {
}
