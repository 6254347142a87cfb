/*
 * Declares no methods; HelpCenterModel implements it with an empty body.
 */
package com.xh.abrustu.chinese.mine.model;

public interface IHelpCenterModel {
}
