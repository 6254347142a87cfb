/*
 * Callbacks a presenter uses to push honor room data, season filter options, a badge image and
 * head portrait info to the screen.
 */
package com.xh.abrustu.chemistry.pk.view

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView

interface IHonorRoomView : IBasicView {
    fun refreshData(honorRoomDtoList: List<HonorRoomDto>)
    fun initSeasonFilterPopupWindow(seasonList: List<PkHomeEntity.SeasonDtoList>?)
    fun setBadge(badgeUrl: String?)
    fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?)
}
