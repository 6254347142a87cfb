package com.xh.abrustu.chemistry.mine.model.impl;

import com.xh.abrustu.chemistry.mine.model.IDevModel;

public class DevModel implements IDevModel {
}
