/*
 * View contract: a fragment adapter built for a grade, and a title.
 */
package com.xh.abrustu.englishword.homepage.ui

import com.xh.common.base.IBasicView

interface ISubjectWrongCollectView : IBasicView {
   fun setFragmentAdapter(grade: Int)
   fun setTitle(subjectName: String)
}
