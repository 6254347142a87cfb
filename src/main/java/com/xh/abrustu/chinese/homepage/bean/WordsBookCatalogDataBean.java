package com.xh.abrustu.chinese.homepage.bean;

import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

import java.util.List;

/**
 * Answer of the book catalogue request: code (202 when the user is a teacher, 106 with a message
 * when the book can't be served), message and the body with the class's catalogue, the student's
 * own catalogue records and the word tags.
 */
public class WordsBookCatalogDataBean {
    private int code;
    private String message;
    private ResponseBody responseBody;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBody {
        private int classId;
        private List<WordsCatalogListBean> catalogList;
        private List<WordsCatalogListBean> studentCatalog;
        private List<TagListBean> tagList;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public List<WordsCatalogListBean> getCatalogList() {
            return catalogList;
        }

        public void setCatalogList(List<WordsCatalogListBean> catalogList) {
            this.catalogList = catalogList;
        }

        public List<WordsCatalogListBean> getStudentCatalog() {
            return studentCatalog;
        }

        public void setStudentCatalog(List<WordsCatalogListBean> studentCatalog) {
            this.studentCatalog = studentCatalog;
        }

        public List<TagListBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagListBean> tagList) {
            this.tagList = tagList;
        }
    }
}
