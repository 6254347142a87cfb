/*
 * Empty interface; MineModel implements it and only holds a presenter.
 */
package com.xh.abrustu.biology.mine.model;

public interface IMineModel {
}
