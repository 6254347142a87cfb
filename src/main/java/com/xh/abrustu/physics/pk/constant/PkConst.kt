/*
 * Holds the integer codes and string keys shared by the PK screens: match types, reward and
 * qualification types, server status codes, keys for passing data between screens, page-origin and
 * report-result codes, and ranking filters. It holds no state. Callers compare these values with
 * fields from server data or use the string keys as tags. Several groups reuse the same small
 * integers, so a value only has meaning next to the field it was read from.
 */
package com.xh.abrustu.physics.pk.constant

/**
 * Match types run from 1 to 5, and the reward types here also use 1 to 5 (portrait 1, school 2,
 * offline 3, class 4, custom 5). So a bare 1 could be INTEGRAL, QUALIFICATION_TYPE_CREDITS or
 * TYPE_PORTRAIT_REWARD.
 */
class PkConst {
  companion object {
    /** 积分赛_匹配类型 */
    const val INTEGRAL = 1

    /** 淘汰赛_匹配类型 */
    const val KNOCKOUT = 2

    /** 混合赛_匹配类型 */
    const val MIX = 3

    /** 争霸赛_匹配类型 */
    const val ROB = 4

    /** 全校争霸赛_匹配类型 */
    const val SEA_ELECTION = 5

    /** 积分_资格类型 */
    const val QUALIFICATION_TYPE_CREDITS = 1

    /** 学校部分颁发的海选赛头衔 */
    const val TYPE_SCHOOL_HP_REWARD = 2

    /** 学校颁发的班级头衔 */
    const val TYPE_CLASS_HP_REWARD = 4

    /** 用户自定义头衔 */
    const val TYPE_CUSTOM_REWARD = 5

    /** 排位赛结束后的称号领取实体 */
    const val TYPE_PORTRAIT_REWARD = 1

    /** 排位赛结束后的 称号&头像领取实体 */
    const val TYPE_OFFLINE_REWARD = 3
  }

  interface HttpStatusCode {
    companion object {
      // 您有作业未完成
      const val UN_FINISH_HOMEWORK = 20001

      // 请完成作业操作
      const val BAN_GAME = 20002
    }
  }

  interface PkConfig {
    companion object {
      const val PICTURE_CONFIG: String = "PICTURE_CONFIG"
      const val TITLE_CONFIG: String = "TITLE_CONFIG"
      const val SUBJECT_CONFIG: String = "SUBJECT_CONFIG"
      const val DAN_LEVEL_CONFIG: String = "DAN_LEVEL_CONFIG"

      const val KEY_PK_SUBJECT_BEAN: String = "KEY_PK_SUBJECT_BEAN"
      const val KEY_PK_ID: String = "KEY_PK_ID"
      const val KEY_PK_TYPE: String = "KEY_PK_TYPE" //段位赛  //普通赛

      const val KEY_PK_HISTORY = "KEY_PK_HISTORY"

      const val KEY_GAME_ID = "KEY_GAME_ID"

      const val KEY_MATCH_STATUS = "KEY_MATCH_STATUS"

      const val KEY_PK_USER_HEAD_IMG = "KEY_PK_USER_HEAD_IMG"

      /**
       *  Pk结束进来
       */
      const val PAGE_ORIGIN_DO_EXERCISE = 1

      /**
       *  排位赛战报进来
       */
      const val PAGE_ORIGIN_SCHOOL_REPORT_AGAIN = 2

      /**
       * Report results are win 1, fail 2 and draw 0, so a draw is the zero value.
       */
      const val SCHOOL_REPORT_WIN = 1
      const val SCHOOL_REPORT_FAIL = 2
      const val SCHOOL_REPORT_FLAT =0

      const val KEY_DO_EXERCISE = "KEY_DO_EXERCISE"
    }
  }

  /**
   * GRADE_RANK and WIN_RANK reuse 1 and 2 from the RANK_*_TYPE series, so each set must only be
   * checked against its own key.
   */
  interface RankConst {
    companion object {
      /**
       * 班级id
       */
      const val CLASS_ID_TYPE: String = "CLASS_ID_TYPE"

      /**
       * 赛季
       */
      const val SEASON_TYPE: String = "SEASON_TYPE"

      /**
       *  筛选
       */
      const val RANK_FILTER_TYPE: String = "RANK_FILTER_TYPE"

      /**
       * 排行榜类型
       */
      const val RANK_TYPE: String = "RANK_TYPE"

      /**班级段位排行榜*/
      const val RANK_CLASS_TYPE = 1

      /**学校花界排行*/
      const val RANK_SCHOOL_TYPE = 2

      /**学校百杀排行*/
      const val RANK_SCHOOL_ONE_HUNDRED_TYPE = 3

      /**平台花界排行*/
      const val RANK_PLATFORM_TYPE = 4

      /**平台百杀排行*/
      const val RANK_PLATFORM_ONE_HUNDRED_TYPE = 5

      /*
      积分赛+同学排行选择科目
       */
      const val CHOOSE_SUBJECT_BEAN_TYPE: String = "CHOOSE_SUBJECT_BEAN_TYPE"

      /**年级排行*/
      const val GRADE_RANK = 1

      /**胜利场数排行*/
      const val WIN_RANK = 2
    }
  }
}
