/*
 * Mutable value holder whose three fields are all nullable and default to null.
 */
package com.xh.abrustu.english.competition.bean

data class MatchPosterResponse(var matchId:String? = null,var matchType:Int? = null,var url:String? = null)
