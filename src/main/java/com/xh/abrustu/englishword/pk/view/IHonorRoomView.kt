/*
 * Screen contract for the honor room: a presenter supplies the head and badge images, the honor
 * list and the season choices for a filter popup.
 */
package com.xh.abrustu.englishword.pk.view

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView

interface IHonorRoomView : IBasicView {
    fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?)

    fun setBadge(badgeUrl: String?)

    fun refreshData(honorRoomDtoList: MutableList<HonorRoomDto>)
    fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?)
}
