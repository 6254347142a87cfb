package com.xh.abrustu.biology.mine.model;

/**
 * Deletes cached per-book or per-game files kept in app storage.
 */
public interface IClearModel {
    /**
     * 清除题目相关缓存手写文件
     *
     * @param bookId
     */
    void clearFolderQuestionHandWrite(String bookId);

    /**
     * 清除课本相关缓存录音文件
     *
     * @param bookId
     */
    void clearFolderVoice(String bookId);

    /**
     * 游戏失败后清除游戏中的手写文件
     *
     * @param gameId
     */
    void clearFolderHandWriteWhenGameFail(long gameId);
}
