/*
 * Models one spelling entry as a definition string plus lists of audio files and phonetic
 * spellings, where each list element is a small nested bean. The doc comments show the JSON shape
 * these fields map to. Unlike the depth-study beans, these setters return void, so calls on this
 * bean cannot be chained.
 */
package com.xh.abrustu.math.spelling.bean;

import java.util.List;

public class SpellingBean {
    /**
     * cnDefinition : 词典和GRE项目--接受，使生效，开课，开始，实行， 准备接受，接受，采取，采纳，同意，打招呼
     * audioFileList : [{"audioUrl":"","audioName":"","audioType":1}]
     * phoneticList : [{"phonetic":"","phoneticType":1}]
     */

    private String cnDefinition;
    /**
     * Null until set, because no empty list is supplied by default, so callers must check before
     * iterating.
     */
    private List<AudioFileListBean> audioFileList;
    private List<PhoneticListBean> phoneticList;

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
     * Plain holder for one audio entry, with two strings and an int type.
     */
    public static class AudioFileListBean {
        /**
         * audioUrl :
         * audioName :
         * audioType : 1
         */

        private String audioUrl;
        private String audioName;
        /**
         * A plain int that reads 0 until set, while the sample above shows 1.
         */
        private int audioType;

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
     * Plain holder for one phonetic spelling and its int type.
     */
    public static class PhoneticListBean {
        /**
         * phonetic :
         * phoneticType : 1
         */

        private String phonetic;
        /**
         * A plain int that reads 0 until set, while the sample above shows 1.
         */
        private int phoneticType;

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
