/*
 * Lets a presenter show per-subject milestone data and build a season filter from a season list
 * that may be null.
 */
package com.xh.abrustu.chemistry.pk.view

import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView
import com.xh.common.pk.SubjectMilestoneDto

interface IPKMilestoneView : IBasicView {
    fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>)
    fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?)
}
