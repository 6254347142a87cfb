package com.xh.abrustu.chinese.bookstore.ui.selector

import com.xh.abrustu.chinese.bookstore.ui.selector.bean.PersonalBean

/*
 * Setters of the chosen subject, grade and text book version names of a PersonalBean, by the
 * names PersonalSelector calls them (a missing name is stored as empty, the bean's default).
 */

fun PersonalBean.setSubjectName(name: String?) {
    subjectName = name ?: ""
}

fun PersonalBean.setGradeName(name: String?) {
    gradeName = name ?: ""
}

fun PersonalBean.setBookVersionName(name: String?) {
    bookVersionName = name ?: ""
}
