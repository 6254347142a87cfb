package com.xh.abrustu.biology.pk.view

import com.xh.abrustu.biology.pk.bean.HonorRoomDto
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView

interface IHonorRoomView : IBasicView {

    /**
     * Either URL may be null, so implementations must handle a missing image.
     */
    fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?)

    fun setBadge(badgeUrl: String?)

    fun refreshData(honorRoomDtoList: List<HonorRoomDto>)

    fun initSeasonFilterPopupWindow(seasonList: List<PkHomeEntity.SeasonDtoList>)

}
