/*
 * Empty model contract with no methods; MineModel implements it.
 */
package com.xh.abrustu.math.mine.model;

public interface IMineModel {
}
