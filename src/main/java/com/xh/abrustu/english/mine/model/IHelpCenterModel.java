/*
 * Marker interface with no methods; HelpCenterModel is its implementation here.
 */
package com.xh.abrustu.english.mine.model;

public interface IHelpCenterModel {
}
