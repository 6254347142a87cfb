/*
 * Holds a week number and the pop-up's title and content in the nested PopupsContentDto, which
 * stays null until set, so reading the title needs a null check on the outer getter first.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * The sign-in pop-up of a week.
 */
public class SignPopResponse {
    /**
     * An int, so an unset week reads as 0.
     */
    private int week;
    private PopupsContentDto popupsContentDto;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public PopupsContentDto getPopupsContentDto() {
        return popupsContentDto;
    }

    public void setPopupsContentDto(PopupsContentDto popupsContentDto) {
        this.popupsContentDto = popupsContentDto;
    }

    /**
     * Text of the pop-up.
     */
    public static class PopupsContentDto {
        /**
         * Both strings stay null until their setters run.
         */
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
