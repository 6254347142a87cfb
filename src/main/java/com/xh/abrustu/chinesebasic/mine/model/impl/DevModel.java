package com.xh.abrustu.chinesebasic.mine.model.impl;

import com.xh.abrustu.chinesebasic.mine.model.IDevModel;

public class DevModel implements IDevModel {

}
