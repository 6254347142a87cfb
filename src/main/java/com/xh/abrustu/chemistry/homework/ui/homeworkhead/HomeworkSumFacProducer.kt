/*
 * Chooses the head view factory from the Bundle's "type" and "bookId". Branches are checked in
 * order, so the science factory wins over any later match. Unrecognized types, including the
 * default 0 for a missing key, yield null, which callers must handle.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead

import android.os.Bundle

import com.xh.abrustu.chemistry.homework.ui.homeworkhead.art.ArtHeadViewFactory
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.science.ScienceHeadViewFactory
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.spell.SpellHeadViewFactory
import com.xh.common.util.BookUtil

class HomeworkSumFacProducer {
  fun getHeadViewFactory(extras: Bundle): HeadViewFactory? {
    val type = extras.getInt("type")
    val bookId = extras.getString("bookId")
    return when {
      // 所有理科具有相同的布局。
      BookUtil.isScience(type) || BookUtil.isKnowledge(type) || BookUtil.isWrongRepository(bookId) -> ScienceHeadViewFactory()
      // 英语 具有特殊的样式。
      BookUtil.isEnglish(type) -> ArtHeadViewFactory()

      BookUtil.isSpellWords(type) || BookUtil.isChineseBasic(type) -> SpellHeadViewFactory()

      else -> null
    }
  }
}
