/*
 * Empty model contract with no methods; DevModel implements it.
 */
package com.xh.abrustu.math.mine.model;

public interface IDevModel {
}
