/*
 * Marker contract implemented by DevModel, declaring no methods at all.
 */
package com.xh.abrustu.chemistry.mine.model;

public interface IDevModel {
}
