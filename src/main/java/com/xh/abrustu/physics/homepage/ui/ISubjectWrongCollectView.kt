package com.xh.abrustu.physics.homepage.ui

import com.xh.common.base.IBasicView

/**
 * Description： 错题收藏页面view
 */
interface ISubjectWrongCollectView : IBasicView {
    /**
     * 设置主标题
     *
     * @param subjectName
     */
    fun setTitle(subjectName: String)

    /**
     * 设置错题、收藏、历史记录页面
     * @param grade
     */
    fun setFragmentAdapter(grade: Int)

}
