/*
 * Empty model interface with no methods, implemented by MineModel.
 */
package com.xh.abrustu.physics.mine.model;

public interface IMineModel {
}
