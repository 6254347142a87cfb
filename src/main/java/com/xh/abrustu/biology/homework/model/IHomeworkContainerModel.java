/*
 * An empty interface: it declares no methods, so implementing it adds no obligations.
 */
package com.xh.abrustu.biology.homework.model;

public interface IHomeworkContainerModel {
}
