package com.xh.abrustu.english.mine.model.impl;

import com.xh.abrustu.english.mine.model.IDevModel;

/**
 * Implements the empty IDevModel and adds no fields or methods.
 */
public class DevModel implements IDevModel {
}
