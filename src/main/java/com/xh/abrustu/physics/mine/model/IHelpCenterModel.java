/*
 * Empty model interface with no methods, implemented by HelpCenterModel.
 */
package com.xh.abrustu.physics.mine.model;

public interface IHelpCenterModel {
}
