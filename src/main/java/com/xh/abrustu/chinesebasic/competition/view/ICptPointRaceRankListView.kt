/*
 * Declares no members, so implementers need only what IBasicView requires.
 */
package com.xh.abrustu.chinesebasic.competition.view

import com.xh.common.base.IBasicView

interface ICptPointRaceRankListView : IBasicView
