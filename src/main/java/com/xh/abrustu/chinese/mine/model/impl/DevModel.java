/*
 * An empty implementation of IDevModel, with no state or behaviour.
 */
package com.xh.abrustu.chinese.mine.model.impl;

import com.xh.abrustu.chinese.mine.model.IDevModel;

public class DevModel implements IDevModel{
}
