/*
 * Lets the milestone page receive per-subject milestone data and an optional season list for
 * building its filter popup.
 */
package com.xh.abrustu.chinesebasic.pk.view

import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.IBasicView
import com.xh.common.pk.SubjectMilestoneDto

public interface IPKMilestoneView : IBasicView {
    fun refreshSeasonData(subjectMilestoneDtoList: MutableList<SubjectMilestoneDto>)

    fun initSeasonFilterPopupWindow(seasonList: MutableList<PkHomeEntity.SeasonDtoList>?)
}
