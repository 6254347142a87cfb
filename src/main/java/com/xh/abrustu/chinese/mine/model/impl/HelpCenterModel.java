/*
 * An empty implementation of IHelpCenterModel, with no state or behaviour.
 */
package com.xh.abrustu.chinese.mine.model.impl;

import com.xh.abrustu.chinese.mine.model.IHelpCenterModel;

public class HelpCenterModel implements IHelpCenterModel{
}
