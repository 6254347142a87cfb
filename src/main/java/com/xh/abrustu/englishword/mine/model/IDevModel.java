/*
 * Empty interface with no methods, implemented by DevModel.
 */
package com.xh.abrustu.englishword.mine.model;

public interface IDevModel {
}
