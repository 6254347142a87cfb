/*
 * Empty interface with no methods; DevModel is its implementation.
 */
package com.xh.abrustu.biology.mine.model;

public interface IDevModel {
}
