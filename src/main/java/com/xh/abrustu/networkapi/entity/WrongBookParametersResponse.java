/*
 * Holds four lists of IndexDto choices, for grades, subjects, text book versions and stages. Each
 * IndexDto also serves as an item of an options popup, which shows its notes text as the option
 * name. The lists start null and are stored by reference.
 */
package com.xh.abrustu.networkapi.entity;

import com.xh.common.widget.OptionsPopupWindow;

import java.util.List;

/**
 * Choices of the wrong-question book filters (grades, subjects, text book versions, stages).
 */
public class WrongBookParametersResponse {
    private List<IndexDto> gradeDtoList;
    private List<IndexDto> subjectDtoList;
    private List<IndexDto> textBookVersionDtoList;
    private List<IndexDto> stageDtoList;

    public List<IndexDto> getGradeDtoList() {
        return gradeDtoList;
    }

    public void setGradeDtoList(List<IndexDto> gradeDtoList) {
        this.gradeDtoList = gradeDtoList;
    }

    public List<IndexDto> getSubjectDtoList() {
        return subjectDtoList;
    }

    public void setSubjectDtoList(List<IndexDto> subjectDtoList) {
        this.subjectDtoList = subjectDtoList;
    }

    public List<IndexDto> getTextBookVersionDtoList() {
        return textBookVersionDtoList;
    }

    public void setTextBookVersionDtoList(List<IndexDto> textBookVersionDtoList) {
        this.textBookVersionDtoList = textBookVersionDtoList;
    }

    public List<IndexDto> getStageDtoList() {
        return stageDtoList;
    }

    public void setStageDtoList(List<IndexDto> stageDtoList) {
        this.stageDtoList = stageDtoList;
    }

    /**
     * One choice: its id (index), its text (notes) and whether it is chosen.
     */
    public static class IndexDto implements OptionsPopupWindow.OptionData {
        /**
         * This is the choice's id, not its position in the list, and nothing here makes the values
         * unique within a list or across lists.
         */
        private int index;
        private String notes;
        /**
         * The chosen state lives in each item, so a choice persists in this response object;
         * several items may be true at once, because nothing here clears the others.
         */
        private boolean selected;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /** The text shown for the choice in an options popup. */
        @Override
        public String getOptionName() {
            // Returns notes unchanged, so an item whose notes is null gives the popup a null name.
            return notes;
        }
    }
}
