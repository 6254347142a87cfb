/*
 * Declares deletion of a book's temporary answer files and of a failed game's handwriting.
 */
package com.xh.abrustu.english.mine.model;

public interface IClearModel {
    void clearFolderQuestionHandWrite(String bookId);
    void clearFolderVoice(String bookId);
    void clearFolderHandWriteWhenGameFail(long gameId);
}
