/*
 * Declares an empty model contract with no methods.
 */
package com.xh.abrustu.englishword.homework.model;

public interface IHomeworkContainerModel {
}
