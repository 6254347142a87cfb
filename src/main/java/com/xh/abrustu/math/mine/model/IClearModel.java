/*
 * Contract for deleting cached handwriting and voice files.
 */
package com.xh.abrustu.math.mine.model;

public interface IClearModel {
    void clearFolderQuestionHandWrite(String folder);

    void clearFolderVoice(String folder);

    void clearFolderHandWriteWhenGameFail(long gameId);
}
