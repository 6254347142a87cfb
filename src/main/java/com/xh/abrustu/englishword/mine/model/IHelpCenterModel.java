/*
 * Empty interface with no methods, implemented by HelpCenterModel.
 */
package com.xh.abrustu.englishword.mine.model;

public interface IHelpCenterModel {
}
