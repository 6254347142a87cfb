/*
 * Empty interface with no methods; MineModel implements it while holding its presenter.
 */
package com.xh.abrustu.chinesebasic.mine.model;

public interface IMineModel {

}
