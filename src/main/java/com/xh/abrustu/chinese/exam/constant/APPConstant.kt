/*
 * Holds compile-time constants in companion objects so callers read them as
 * APPConstant.ExamConst.X or APPConstant.BookStoreConst.X. ExamConst mixes Int click codes with
 * string keys, and BookStoreConst holds the text labels for book download states.
 */
package com.xh.abrustu.chinese.exam.constant

/**
 * FileName: APPConstant
 */
class APPConstant {
    interface ExamConst {
        companion object {
            const val CLICK_TEACHER_NOTES = 1  // 查看老师笔记
            const val CLICK_STUDENT_NOTES = 2  // 学生笔记
            const val CLICK_CAPTURE = 3  // 抓拍
            const val CLICK_LECTURE = 4  // 讲评
            const val CLICK_NOTE_PIC = 5  // 笔记图片
            const val SUB_QUESTION_STATUS = "SUB_QUESTION_STATUS" // 小题状态
            const val SUB_QUESTION_WRONG = "SUB_QUESTION_WRONG" // 小题错误状态
            const val NOTE_MSG_ACTION = "NOTE_MSG_ACTION" // 笔记消息
            /**
             * The Int click codes run from 1 to 8 with no repeats, so one handler can switch on a
             * single Int; the string keys do not share that number space.
             */
            const val CLICK_PIC_FLEX = 6  // 图片伸缩
            const val CLICK_EXCELLENT_ANSWER = 7  // 查看优质答案
            const val CLICK_MORE = 8  // 更多
        }

    }
    interface BookStoreConst {
        companion object {
            const val DOWNLOAD = "下载"
            const val DOWNLOADING = "下载中"
            const val DOWNLOADED = "已下载"
            const val UPDATE = "更新"
            const val CANSEL = "取消"
        }
    }
}
