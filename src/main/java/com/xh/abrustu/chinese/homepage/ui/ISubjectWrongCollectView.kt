/*
 * View contract that builds the fragment pages for a grade and sets the subject title.
 */
package com.xh.abrustu.chinese.homepage.ui

import com.xh.common.base.IBasicView

interface ISubjectWrongCollectView : IBasicView {

    fun setFragmentAdapter(grade: Int)

    fun setTitle(subjectName: String)
}
