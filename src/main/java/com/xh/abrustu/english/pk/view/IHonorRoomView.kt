/*
 * View contract for the honor room screen. Through it the view receives honor room lists, season
 * filter options, the badge URL and head portrait details.
 */
package com.xh.abrustu.english.pk.view

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView

interface IHonorRoomView : IBasicView {
    fun refreshData(honorRoomDtoList: MutableList<HonorRoomDto>)
    fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?)
    fun setBadge(badgeUrl: String?)
    fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?)
}
