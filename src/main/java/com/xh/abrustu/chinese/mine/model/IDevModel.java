/*
 * Declares no methods; DevModel implements it with an empty body.
 */
package com.xh.abrustu.chinese.mine.model;

public interface IDevModel {
}
