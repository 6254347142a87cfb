/*
 * Marker interface with no methods; DevModel is its implementation here.
 */
package com.xh.abrustu.english.mine.model;

public interface IDevModel {
}
