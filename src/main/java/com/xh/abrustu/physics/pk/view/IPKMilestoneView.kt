/*
 * View contract that refreshes per-subject milestone data and builds a season filter from a season
 * list that may be null.
 */
package com.xh.abrustu.physics.pk.view

import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView
import com.xh.common.pk.SubjectMilestoneDto

interface IPKMilestoneView : IBasicView {

    fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>)

    fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?)

}
