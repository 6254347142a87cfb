/*
 * Empty model contract with no methods; HelpCenterModel implements it.
 */
package com.xh.abrustu.math.mine.model;

public interface IHelpCenterModel {
}
