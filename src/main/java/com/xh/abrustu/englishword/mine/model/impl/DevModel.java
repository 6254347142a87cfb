/*
 * Implements IDevModel, which declares no methods, so the class is empty.
 */
package com.xh.abrustu.englishword.mine.model.impl;

import com.xh.abrustu.englishword.mine.model.IDevModel;

public class DevModel implements IDevModel {
}
