package com.xh.abrustu.physics.mine.model.impl;

import com.xh.abrustu.physics.mine.model.IHelpCenterModel;

/**
 * Has no members.
 */
public class HelpCenterModel implements IHelpCenterModel {
}
