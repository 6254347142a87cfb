/*
 * One popup option: its shown label, the int value sent, and its selected flag.
 */
package com.xh.abrustu.physics.competition.dialog

class SelectCalendarBean {
    var showText: String = ""  //显示文字，该属性实际需要业务方定义，所以定义成String
    var actualValue: Int = 0   //实际的int值，即入参请求接口的值 (若业务方要修改返回的类型，则showText和actualValue的类型不定，因此可考虑用 Object类型字段覆盖掉这两个字段)
    var isSelect: Boolean = false
}
