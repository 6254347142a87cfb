/*
 * Implements IHelpCenterModel with only a no-argument constructor and no state.
 */
package com.xh.abrustu.biology.mine.model.impl;

import com.xh.abrustu.biology.mine.model.IHelpCenterModel;

public class HelpCenterModel implements IHelpCenterModel {

    public HelpCenterModel() {
    }
}
