/*
 * Declares no methods, so any class can implement it without adding members.
 */
package com.xh.abrustu.chemistry.homework.model;

public interface IHomeworkContainerModel {
}
