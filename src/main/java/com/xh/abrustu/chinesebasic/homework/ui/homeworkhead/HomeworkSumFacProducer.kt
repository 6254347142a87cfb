/*
 * Chooses a header factory from the homework type and book id in the extras. Science, knowledge or
 * wrong-repository books are tested first, so a wrong-repository book id gets the science factory
 * whatever its type. English maps to the art factory, spell-words and Chinese basic to the spell
 * factory, and anything else returns null.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead

import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.art.ArtHeadViewFactory
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.science.ScienceHeadViewFactory
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.spell.SpellHeadViewFactory
import com.xh.common.util.BookUtil

class HomeworkSumFacProducer {

    fun getHeadViewFactory(extras: Bundle): HeadViewFactory? {
        AppMethodBeat.i(2039)
        val type = extras.getInt("type")  //作业类型
        val bookId = extras.getString("bookId") //书本ID

        if ((BookUtil.isScience(type) || BookUtil.isKnowledge(type) || BookUtil.isWrongRepository(bookId))) {
            AppMethodBeat.o(2039)
            return ScienceHeadViewFactory()
        } else if (BookUtil.isEnglish(type)) {
            AppMethodBeat.o(2039)
            return ArtHeadViewFactory()
        } else if (BookUtil.isSpellWords(type) || BookUtil.isChineseBasic(type)) {
            AppMethodBeat.o(2039)
            return SpellHeadViewFactory()
        }

        AppMethodBeat.o(2039)
        return null
    }

}
