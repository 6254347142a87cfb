package com.xh.abrustu.chinese.homepage.bean;

import com.xh.common.db.questionBean.CatalogBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

/**
 * One row of a book's catalogue: the catalogue entry of the book's question database (id, name,
 * parent, level) paired with the student's record for it ({@link WordsCatalogListBean}: whether
 * the chapter is switched on, level, question counts).
 */
public class BookCatalogueBean {
    private String bookId;
    private String catalogId;
    private String catalogName;
    private String parentCatalogId;
    private int level;
    private int sort;
    private int deleteType;
    private WordsCatalogListBean studentCatalogBean;

    public BookCatalogueBean() {
    }

    /**
     * A row for the given entry of the book's question database, without the student's record.
     */
    public static BookCatalogueBean fromCatalogBean(CatalogBean catalogBean) {
        BookCatalogueBean bean = new BookCatalogueBean();
        bean.setBookId(catalogBean.getBookId());
        bean.setCatalogId(catalogBean.getCatalogId());
        bean.setCatalogName(catalogBean.getCatalogName());
        bean.setParentCatalogId(catalogBean.getParentCatalogId());
        bean.setLevel(catalogBean.getLevel());
        bean.setSort(catalogBean.getSort());
        bean.setDeleteType(catalogBean.getDeleteType());
        return bean;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getParentCatalogId() {
        return parentCatalogId;
    }

    public void setParentCatalogId(String parentCatalogId) {
        this.parentCatalogId = parentCatalogId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public WordsCatalogListBean getStudentCatalogBean() {
        return studentCatalogBean;
    }

    public void setStudentCatalogBean(WordsCatalogListBean studentCatalogBean) {
        this.studentCatalogBean = studentCatalogBean;
    }

    /**
     * Whether the student's record switches the chapter on (1); a row without a record is off.
     */
    public boolean isSwitchOn() {
        return studentCatalogBean != null && studentCatalogBean.getCatalogSwitch() == 1;
    }
}
