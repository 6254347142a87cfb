/*
 * View contract for the milestone screen. It receives season filter options, which may be null,
 * and the per-subject milestone list.
 */
package com.xh.abrustu.english.pk.view

import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView
import com.xh.common.pk.SubjectMilestoneDto

interface IPKMilestoneView : IBasicView {
    fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?)
    fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>)
}
