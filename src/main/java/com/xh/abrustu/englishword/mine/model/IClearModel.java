/*
 * Declares cleanup of local handwriting and voice folders, keyed by game id or book id.
 */
package com.xh.abrustu.englishword.mine.model;

public interface IClearModel {

    //清理题目中手写内容的本地存储文件
    void clearFolderQuestionHandWrite(String gameId);

    //清理语音题根目录
    void clearFolderVoice(String bookId);

    //游戏失败时，清空手写的文件
    void clearFolderHandWriteWhenGameFail(long gameId);

}
