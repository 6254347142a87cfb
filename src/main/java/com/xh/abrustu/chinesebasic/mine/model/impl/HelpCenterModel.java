package com.xh.abrustu.chinesebasic.mine.model.impl;

import com.xh.abrustu.chinesebasic.mine.model.IHelpCenterModel;

public class HelpCenterModel implements IHelpCenterModel {

}
