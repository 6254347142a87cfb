/*
 * Operations that delete locally stored handwriting and voice answer files.
 */
package com.xh.abrustu.physics.mine.model;

public interface IClearModel {

    void clearFolderQuestionHandWrite(String folderName);

    void clearFolderVoice(String folderName);

    void clearFolderHandWriteWhenGameFail(long gameId);
}
