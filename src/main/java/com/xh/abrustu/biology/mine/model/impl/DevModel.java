/*
 * Empty implementation of IDevModel, with no fields or methods.
 */
package com.xh.abrustu.biology.mine.model.impl;

import com.xh.abrustu.biology.mine.model.IDevModel;

public class DevModel implements IDevModel {
}
