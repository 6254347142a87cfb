/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.xh.abrustu.physics.homework.model;

public interface IHomeworkContainerModel {
}
