/*
 * Lets the honor-room page receive fetched honor records, nullable badge and portrait URLs, and an
 * optional season list for building its season filter popup.
 */
package com.xh.abrustu.chinesebasic.pk.view

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView

/**
 * PK荣誉室页
 */
public interface IHonorRoomView : IBasicView {
    /**
     * 刷新获取到的数据
     */
    fun refreshData(honorRoomDtoList: List<HonorRoomDto>)

    /**
     * 设置头像
     */
    fun setHeadInfos(badgeUrl: String?, headPortraitUrl: String?)

    fun setBadge(badgeUrl: String?)

    fun initSeasonFilterPopupWindow(seasonList: List<PkHomeEntity.SeasonDtoList>?)
}
