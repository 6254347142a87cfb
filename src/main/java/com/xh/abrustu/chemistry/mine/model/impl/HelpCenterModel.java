package com.xh.abrustu.chemistry.mine.model.impl;

import com.xh.abrustu.chemistry.mine.model.IHelpCenterModel;

public class HelpCenterModel implements IHelpCenterModel {
}
