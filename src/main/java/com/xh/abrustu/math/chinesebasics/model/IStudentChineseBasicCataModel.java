package com.xh.abrustu.math.chinesebasics.model;

/**
 * 读写字、词汇目录学生端接口
 */
public interface IStudentChineseBasicCataModel {
}
