/*
 * Empty interface; it declares no methods, so implementers gain no behaviour.
 */
package com.xh.abrustu.chinesebasic.mine.model;

public interface IDevModel {

}
