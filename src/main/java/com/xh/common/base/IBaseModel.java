package com.xh.common.base;

/**
 * Marker of a model: the data side of a screen (database and requests), which its presenter
 * holds.
 */
public interface IBaseModel {
}
