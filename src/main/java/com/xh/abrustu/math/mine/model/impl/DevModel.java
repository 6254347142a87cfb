/*
 * Empty implementation of IDevModel; it holds no state or behavior.
 */
package com.xh.abrustu.math.mine.model.impl;

import com.xh.abrustu.math.mine.model.IDevModel;

public class DevModel implements IDevModel {
}
