/*
 * Picks which head view factory builds a homework's summary head, from the integer "type" and
 * string "bookId" in the extras. Classification is delegated to BookUtil, and a null result means
 * no factory covers the book.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead

import android.os.Bundle

import com.xh.abrustu.englishword.homework.ui.homeworkhead.art.ArtHeadViewFactory
import com.xh.abrustu.englishword.homework.ui.homeworkhead.science.ScienceHeadViewFactory
import com.xh.abrustu.englishword.homework.ui.homeworkhead.spell.SpellHeadViewFactory
import com.xh.common.util.BookUtil

class HomeworkSumFacProducer {

    fun getHeadViewFactory(extras: Bundle): HeadViewFactory? {
        val bookType = extras.getInt("type")
        val bookId = extras.getString("bookId")

        // First match wins: a bookId in the wrong repository gets the science factory whatever its
        // type, and unmatched types return null.
        return when {
            BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType) || BookUtil.isWrongRepository(
                bookId
            ) -> {
                ScienceHeadViewFactory()
            }
            BookUtil.isEnglish(bookType) -> {
                ArtHeadViewFactory()
            }
            BookUtil.isSpellWords(bookType) || BookUtil.isChineseBasic(bookType) -> {
                SpellHeadViewFactory()
            }
            else -> {
                null
            }
        }
    }
}
