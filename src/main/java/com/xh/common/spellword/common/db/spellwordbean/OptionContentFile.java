/*
 * Holds one option's text, an optional file URL and whether it is the right choice, as a plain
 * mutable holder.
 */
package com.xh.common.spellword.common.db.spellwordbean;

/**
 * One option of a spell-word question.
 */
public class OptionContentFile {
    private String optionContent;
    private String fileUrl;
    /**
     * False by default, so an option counts as wrong until setRight(true) is called.
     */
    private boolean right;

    public OptionContentFile() {
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

}
