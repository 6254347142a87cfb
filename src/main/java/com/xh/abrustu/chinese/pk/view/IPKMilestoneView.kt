/*
 * Describes the PK milestone screen: it receives per-subject milestone data for a season and a
 * season list, which may be null, for its filter popup.
 */
package com.xh.abrustu.chinese.pk.view

import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView
import com.xh.common.pk.SubjectMilestoneDto

interface IPKMilestoneView : IBasicView {
    fun refreshSeasonData(subjectMilestoneDtoList: List<SubjectMilestoneDto>)
    fun initSeasonFilterPopupWindow(seasonList: List<PkHomeEntity.SeasonDtoList?>?)
}
