/*
 * Empty implementation of IHelpCenterModel; it holds no state or behavior.
 */
package com.xh.abrustu.math.mine.model.impl;

import com.xh.abrustu.math.mine.model.IHelpCenterModel;

public class HelpCenterModel implements IHelpCenterModel {
}
