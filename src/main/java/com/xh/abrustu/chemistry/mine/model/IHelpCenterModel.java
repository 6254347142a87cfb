/*
 * Marker contract implemented by HelpCenterModel, declaring no methods at all.
 */
package com.xh.abrustu.chemistry.mine.model;

public interface IHelpCenterModel {

}
