/*
 * View contract for the honor room: header badge and portrait, the season filter choices, and the
 * list of honor room data to show.
 */
package com.xh.abrustu.physics.pk.view

import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.common.base.IBasicView

interface IHonorRoomView : IBasicView {

    fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?)

    fun setBadge(badgeUrl: String?)

    fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?)

    fun refreshData(honorRoomDtoList: MutableList<HonorRoomDto>)

}
