/*
 * Screen contract that sets the subject title and builds the fragment adapter for a grade.
 */
package com.xh.abrustu.chemistry.homepage.ui

import com.xh.common.base.IBasicView

interface ISubjectWrongCollectView : IBasicView {

    fun setTitle(subjectName: String)

    fun setFragmentAdapter(grade: Int)
}
