/*
 * Declares no methods; MineModel implements it and only keeps a presenter.
 */
package com.xh.abrustu.chinese.mine.model;

public interface IMineModel {
}
