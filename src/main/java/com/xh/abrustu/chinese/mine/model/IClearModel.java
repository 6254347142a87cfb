/*
 * Contract for deleting per-book handwriting and voice files, and the handwriting left by a failed
 * game.
 */
package com.xh.abrustu.chinese.mine.model;

public interface IClearModel {

    void clearFolderQuestionHandWrite(String bookId);

    void clearFolderVoice(String bookId);

    void clearFolderHandWriteWhenGameFail(long gameId);
}
