/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package com.xh.abrustu.english.homework.model;

public interface IHomeworkContainerModel {

}
