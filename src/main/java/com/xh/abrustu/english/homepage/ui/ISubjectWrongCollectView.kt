/*
 * View contract that sets a subject title and builds a grade-based fragment adapter.
 */
package com.xh.abrustu.english.homepage.ui

import com.xh.common.base.IBasicView

interface ISubjectWrongCollectView : IBasicView {
    fun setFragmentAdapter(grade: Int)

    fun setTitle(subjectName: String)
}
