/*
 * Describes a spelling question's stem: a Chinese definition, a list of audio files and a list of
 * phonetic transcriptions. Question beans hold it as their tagDescription. Both lists are null
 * until set or deserialized. The nested classes describe one list element each, and their int type
 * codes default to 0 when JSON leaves them out.
 */
package com.xh.common.pk;

import java.util.List;

/**
 * 首页拼写训练题目的描述
 */
public class PkSpellingBean {

    private String cnDefinition; //中文题干

    /**
     * No default, so getAudioFileList returns null when no audio was supplied.
     */
    private List<AudioFileListBean> audioFileList; //题干音频文件

    /**
     * Also null until set, as with audioFileList.
     */
    private List<PhoneticListBean> phoneticList; //音标

    public String getCnDefinition() {
        return cnDefinition;
    }

    public void setCnDefinition(String cnDefinition) {
        this.cnDefinition = cnDefinition;
    }

    public List<AudioFileListBean> getAudioFileList() {
        return audioFileList;
    }

    public void setAudioFileList(List<AudioFileListBean> audioFileList) {
        this.audioFileList = audioFileList;
    }

    public List<PhoneticListBean> getPhoneticList() {
        return phoneticList;
    }

    public void setPhoneticList(List<PhoneticListBean> phoneticList) {
        this.phoneticList = phoneticList;
    }

    /**
     * One audio entry of the stem. The URL and name are strings, and audioType is a primitive int,
     * so a missing JSON value leaves it 0 rather than null.
     */
    public static class AudioFileListBean {
        private String audioUrl; //音频文件路径e音频、a音频
        private String audioName; //音频文件名
        private int audioType; //音频类型

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getAudioName() {
            return audioName;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        public int getAudioType() {
            return audioType;
        }

        public void setAudioType(int audioType) {
            this.audioType = audioType;
        }
    }

    /**
     * One phonetic entry. phoneticType is a primitive int and reads 0 when not supplied.
     */
    public static class PhoneticListBean {
        private String phonetic; //音标
        private int phoneticType; //音标类型

        public String getPhonetic() {
            return phonetic;
        }

        public void setPhonetic(String phonetic) {
            this.phonetic = phonetic;
        }

        public int getPhoneticType() {
            return phoneticType;
        }

        public void setPhoneticType(int phoneticType) {
            this.phoneticType = phoneticType;
        }
    }
}
