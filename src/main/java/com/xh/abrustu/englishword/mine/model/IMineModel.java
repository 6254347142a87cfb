/*
 * Empty interface with no methods, implemented by MineModel.
 */
package com.xh.abrustu.englishword.mine.model;

public interface IMineModel {
}
