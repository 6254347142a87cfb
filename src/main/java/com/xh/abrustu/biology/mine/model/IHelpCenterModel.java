/*
 * Declares no methods; HelpCenterModel implements it as an empty class.
 */
package com.xh.abrustu.biology.mine.model;

public interface IHelpCenterModel {
}
