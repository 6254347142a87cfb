/*
 * View contract for the milestone screen. It receives per-subject milestone data and the season
 * list for the filter popup.
 */
package com.xh.abrustu.biology.pk.view

import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView
import com.xh.common.pk.SubjectMilestoneDto

interface IPKMilestoneView : IBasicView {

    fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>)

    fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?)
}
