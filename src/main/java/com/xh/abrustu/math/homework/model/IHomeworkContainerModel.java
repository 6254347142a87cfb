/*
 * An interface with no members, so implementers take on no methods from it.
 */
package com.xh.abrustu.math.homework.model;

public interface IHomeworkContainerModel {
}
