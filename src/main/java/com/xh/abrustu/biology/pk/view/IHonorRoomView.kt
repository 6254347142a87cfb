/*
 * View contract for the honor room screen. It receives head and badge images, the honor record
 * list, and the season list used by the filter popup.
 */
package com.xh.abrustu.biology.pk.view

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView

interface IHonorRoomView : IBasicView {

    fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?)

    fun setBadge(badgeUrl: String?)

    fun refreshData(honorRoomDtoList: MutableList<HonorRoomDto>)

    fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?)

}
