/*
 * Chooses which header view factory to use from the book type and book id stored in the Bundle.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead

import android.os.Bundle

import com.xh.abrustu.chinese.homework.ui.homeworkhead.art.ArtHeadViewFactory
import com.xh.abrustu.chinese.homework.ui.homeworkhead.science.ScienceHeadViewFactory
import com.xh.abrustu.chinese.homework.ui.homeworkhead.spell.SpellHeadViewFactory
import com.xh.common.util.BookUtil

class HomeworkSumFacProducer {

    fun getHeadViewFactory(extras: Bundle): HeadViewFactory? {
        val type = extras.getInt("type")
        val bookId = extras.getString("bookId")
        // The checks run in order and the first match wins. The wrong-question repository check
        // uses bookId, so it takes precedence over the type-based branches below.
        if (BookUtil.isScience(type)
                || BookUtil.isKnowledge(type)
                || BookUtil.isWrongRepository(bookId)
        ) {
            return ScienceHeadViewFactory()
        } else if (BookUtil.isEnglish(type)) {
            return ArtHeadViewFactory()
        } else if (BookUtil.isSpellWords(type) || BookUtil.isChineseBasic(type)) {
            return SpellHeadViewFactory()
        }
        // Any other book type has no header factory, and callers must handle null.
        return null
    }
}
