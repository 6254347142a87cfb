/*
 * Contract for deleting cached handwriting, voice and unsubmitted answer files.
 */
package com.xh.abrustu.chemistry.mine.model;

public interface IClearModel {

    void clearFolderQuestionHandWrite(String questionId);

    void clearFolderVoice(String folderName);

    void clearFolderHandWriteWhenGameFail(long gameId);
}
