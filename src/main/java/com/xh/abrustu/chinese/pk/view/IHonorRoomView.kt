/*
 * Describes the honor room screen: it receives the honor lists, the season choices for its filter
 * popup, and the head portrait and badge image URLs, any of which may be null.
 */
package com.xh.abrustu.chinese.pk.view

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView

interface IHonorRoomView : IBasicView {
    fun refreshData(honorRoomDtoList: List<HonorRoomDto>)
    fun initSeasonFilterPopupWindow(seasonList: List<PkHomeEntity.SeasonDtoList>?)

    //设置“头像”信息
    fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?)

    fun setBadge(badgeUrl: String?)
}
