/*
 * Empty interface with no methods, implemented by HelpCenterModel.
 */
package com.xh.abrustu.chinesebasic.mine.model;

public interface IHelpCenterModel {

}
