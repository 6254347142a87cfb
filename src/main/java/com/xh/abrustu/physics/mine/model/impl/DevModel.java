package com.xh.abrustu.physics.mine.model.impl;

import com.xh.abrustu.physics.mine.model.IDevModel;

/**
 * Has no members.
 */
public class DevModel implements IDevModel {
}
