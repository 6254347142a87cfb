/*
 * Marker contract implemented by MineModel, declaring no methods at all.
 */
package com.xh.abrustu.chemistry.mine.model;

public interface IMineModel {
}
