/*
 * Picks the header factory for a homework from the extras' "type" subject id and "bookId".
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead

import android.os.Bundle

import com.xh.abrustu.biology.homework.ui.homeworkhead.art.ArtHeadViewFactory
import com.xh.abrustu.biology.homework.ui.homeworkhead.science.ScienceHeadViewFactory
import com.xh.abrustu.biology.homework.ui.homeworkhead.spell.SpellHeadViewFactory
import com.xh.common.util.BookUtil

class HomeworkSumFacProducer {

    fun getHeadViewFactory(extras: Bundle): HeadViewFactory? {
        val subjectId = extras.getInt("type")
        val bookId = extras.getString("bookId")
        // Branches are tried in order, so a wrong-repository bookId selects the science factory
        // whatever the subject; unmatched subjects give null, which callers must handle.
        return when {
            BookUtil.isScience(subjectId) || BookUtil.isKnowledge(subjectId) || BookUtil.isWrongRepository(bookId) -> ScienceHeadViewFactory()
            BookUtil.isEnglish(subjectId) -> ArtHeadViewFactory() // 英语
            BookUtil.isSpellWords(subjectId) || BookUtil.isChineseBasic(subjectId) -> SpellHeadViewFactory()
            else -> null
        }
    }
}
