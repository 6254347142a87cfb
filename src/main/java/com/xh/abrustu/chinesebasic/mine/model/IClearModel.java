/*
 * Contract for removing locally stored handwriting and voice files by question, voice or game id.
 */
package com.xh.abrustu.chinesebasic.mine.model;

public interface IClearModel {
    void clearFolderQuestionHandWrite(String questionId);

    void clearFolderVoice(String voiceId);

    void clearFolderHandWriteWhenGameFail(long gameId);
}
