package com.xh.abrustu.math.refereearea.bean;

import java.util.List;

/**
 * The types of books, as answered for a list of book ids: one config per book with its id, type,
 * name and subject. This copy stands for all subjects.
 */
public class BookTypeRespBean {

    private List<BookType> configs;

    public List<BookType> getConfigs() {
        return configs;
    }

    public void setConfigs(List<BookType> configs) {
        this.configs = configs;
    }

    /**
     * One book's type config.
     */
    public static class BookType {
        private String bookId;
        private int type;
        private String bookName;
        private int subjectId;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }
    }
}
