/*
 * Interface with no methods; MineModel implements it and only keeps its presenter.
 */
package com.xh.abrustu.english.mine.model;

public interface IMineModel {
}
