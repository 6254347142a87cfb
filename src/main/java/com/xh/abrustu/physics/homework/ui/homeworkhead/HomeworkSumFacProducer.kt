/*
 * Selects a header factory from the homework type and book id in the extras.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead

import android.os.Bundle

import com.xh.abrustu.physics.homework.ui.homeworkhead.art.ArtHeadViewFactory
import com.xh.abrustu.physics.homework.ui.homeworkhead.science.ScienceHeadViewFactory
import com.xh.abrustu.physics.homework.ui.homeworkhead.spell.SpellHeadViewFactory
import com.xh.common.util.BookUtil

/**
 * 按作业类型提供作业摘要头部工厂
 */
class HomeworkSumFacProducer {

    fun getHeadViewFactory(extras: Bundle): HeadViewFactory? {
        val type = extras.getInt("type")
        val bookId = extras.getString("bookId")
        // Branches are tried in order, so science, knowledge or wrong repository wins over later
        // checks; a missing type reads as 0, and an unmatched case yields null.
        return when {
            BookUtil.isScience(type) || BookUtil.isKnowledge(type) || BookUtil.isWrongRepository(bookId) -> {
                ScienceHeadViewFactory()
            }
            BookUtil.isEnglish(type) -> {
                ArtHeadViewFactory()
            }
            BookUtil.isSpellWords(type) || BookUtil.isChineseBasic(type) -> {
                SpellHeadViewFactory()
            }
            else -> null
        }
    }
}
