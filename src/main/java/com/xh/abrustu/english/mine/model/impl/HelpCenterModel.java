package com.xh.abrustu.english.mine.model.impl;

import com.xh.abrustu.english.mine.model.IHelpCenterModel;

/**
 * Implements the empty IHelpCenterModel and adds no fields or methods.
 */
public class HelpCenterModel implements IHelpCenterModel {
}
