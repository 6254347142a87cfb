/*
 * Declares view callbacks for installing the fragment adapter for a grade and for setting the
 * subject title.
 */
package com.xh.abrustu.biology.homepage.ui

import com.xh.common.base.IBasicView

interface ISubjectWrongCollectView : IBasicView {
    /**
     * 设置碎片适配器
     */
    fun setFragmentAdapter(grade: Int)

    /**
     * 设置Activity Title
     */
    fun setTitle(subjectName: String)
}
