/*
 * Picks the head-view factory for a homework summary from the book type and book id in the extras.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead

import android.os.Bundle

import com.xh.abrustu.english.homework.ui.homeworkhead.art.ArtHeadViewFactory
import com.xh.abrustu.english.homework.ui.homeworkhead.science.ScienceHeadViewFactory
import com.xh.abrustu.english.homework.ui.homeworkhead.spell.SpellHeadViewFactory
import com.xh.common.util.BookUtil

class HomeworkSumFacProducer {

    fun getHeadViewFactory(extras: Bundle): HeadViewFactory? {
        val bookType = extras.getInt("type")
        val bookId = extras.getString("bookId")
        // Branches are tried in order and the first match wins, so a book passing more than one
        // test gets the earliest factory. A type matching none returns null, which leaves the
        // caller with no head view.
        return when {
            BookUtil.isScience(bookType)
                    || BookUtil.isKnowledge(bookType)
                    || BookUtil.isWrongRepository(bookId) -> ScienceHeadViewFactory()//校园科学汇总
            BookUtil.isEnglish(bookType) -> ArtHeadViewFactory()//校园艺体汇总
            BookUtil.isSpellWords(bookType)
                    || BookUtil.isChineseBasic(bookType) -> SpellHeadViewFactory()//校园拼词汇总和语文夯实基础汇总
            else -> null
        }

    }
}
