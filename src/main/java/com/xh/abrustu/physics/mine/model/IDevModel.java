/*
 * Empty model interface with no methods, implemented by DevModel.
 */
package com.xh.abrustu.physics.mine.model;

public interface IDevModel {
}
