/*
 * Screen contract for milestones: a presenter supplies per-subject milestone data and a season
 * list, which may be null, for a filter popup.
 */
package com.xh.abrustu.englishword.pk.view

import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView
import com.xh.common.pk.SubjectMilestoneDto

interface IPKMilestoneView : IBasicView {

    fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>)
    fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?)
}
