/*
 * Holds exam click codes, exam message keys and bookstore label strings as compile-time constants
 * inside companion objects. Callers reach them through the nested interface names, such as
 * APPConstant.ExamConst.CLICK_MORE.
 */
package com.xh.abrustu.english.exam.constant

class APPConstant{
    /**
     * The click codes run from 0x01 to 0x08 with no repeats, so a new code needs an unused value
     * to stay distinct.
     */
    interface ExamConst {
        companion object {
            const val CLICK_TEACHER_NOTES = 0x01  //老师笔记
            const val CLICK_STUDENT_NOTES = 0x02  //学生笔记
            const val CLICK_CAPTURE = 0x03  //截图
            const val CLICK_LECTURE = 0x04  //讲课
            const val CLICK_NOTE_PIC = 0x05  //题目笔记图片
            const val CLICK_PIC_FLEX = 0x06
            const val CLICK_EXCELLENT_ANSWER = 0x07
            const val CLICK_MORE = 0x08
            const val NOTE_MSG_ACTION = "NOTE_MSG_ACTION"
            const val SUB_QUESTION_STATUS = "SUB_QUESTION_STATUS"
            const val SUB_QUESTION_WRONG = "SUB_QUESTION_WRONG"
        }
    }
    /**
     * Each value is a fixed Chinese label for a download state, such as 已下载 for downloaded.
     */
    interface BookStoreConst {
        companion object {
            const val DOWNLOAD = "下载"
            const val UPDATE = "更新"
            const val CANSEL = "取消"
            const val DOWNLOADED = "已下载"
            const val DOWNLOADING = "下载中"
        }
    }
}
