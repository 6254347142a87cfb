/*
 * Lets a presenter set the title and a grade's fragment adapter.
 */
package com.xh.abrustu.chinesebasic.homepage.ui

import com.xh.common.base.IBasicView

interface ISubjectWrongCollectView : IBasicView {
    fun setTitle(subjectName: String)
    fun setFragmentAdapter(grade: Int)
}
