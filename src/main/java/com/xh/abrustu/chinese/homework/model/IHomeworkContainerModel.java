/*
 * Declares no methods, so implementers take on no required behavior.
 */
package com.xh.abrustu.chinese.homework.model;

public interface IHomeworkContainerModel {
}
