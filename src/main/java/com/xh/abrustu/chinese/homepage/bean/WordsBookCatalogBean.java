package com.xh.abrustu.chinese.homepage.bean;

import com.xh.common.db.questionBean.CatalogTagBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

/**
 * A node of a word book's catalogue tree: a chapter ({@link #getCatalogBean()}, with the class's
 * record of it) or a word of a chapter ({@link #getTagListBean()} with the word's content in
 * {@link #getCatalogTagBean()}). It carries its switch (on when the chapter or word is to be
 * practised), whether the words' meanings are asked too, and the number of words under it.
 */
public class WordsBookCatalogBean {

    /** The chapter of a words catalogue node: its id, name, parent and how many words it holds. */
    public static class CatalogBean {
        private String catalogId;
        private String catalogName;
        private String parentCatalogId;
        private int level;
        private int count;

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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    private String id;
    private String parentId;
    private String name;
    private int level;
    /** 1 on, 0 off. */
    private int itemSwitch;
    private boolean wordMeaningSwitch;
    private int wordsCount;
    /** The words counted while the tree is being switched (scratch count of the adapter). */
    private int tmpCount;
    /** Whether only some of the words under the node are switched on. */
    private boolean notSelectAll;
    private CatalogBean catalogBean;
    private WordsCatalogListBean wordsCatalogListBean;
    private TagListBean tagListBean;
    private CatalogTagBean catalogTagBean;

    public WordsBookCatalogBean() {
    }

    /** A chapter node. */
    public static WordsBookCatalogBean ofCatalog(CatalogBean catalog, WordsCatalogListBean record) {
        WordsBookCatalogBean bean = new WordsBookCatalogBean();
        bean.catalogBean = catalog;
        bean.wordsCatalogListBean = record;
        bean.id = catalog.getCatalogId();
        bean.parentId = catalog.getParentCatalogId();
        bean.name = catalog.getCatalogName();
        bean.level = catalog.getLevel();
        bean.wordsCount = catalog.getCount();
        bean.itemSwitch = record == null ? 0 : record.getCatalogSwitch();
        return bean;
    }

    /** A word node under its chapter. */
    public static WordsBookCatalogBean ofWord(TagListBean tag, CatalogTagBean content) {
        WordsBookCatalogBean bean = new WordsBookCatalogBean();
        bean.tagListBean = tag;
        bean.catalogTagBean = content;
        bean.id = tag.getTagCode();
        bean.parentId = tag.getCatalogId();
        bean.name = content != null && content.getTagName() != null ? content.getTagName() : tag.getTagCode();
        bean.itemSwitch = tag.getTagSwitch() ? 1 : 0;
        bean.wordsCount = 1;
        return bean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getItemSwitch() {
        return itemSwitch;
    }

    public void setItemSwitch(int itemSwitch) {
        this.itemSwitch = itemSwitch;
        if (wordsCatalogListBean != null) {
            wordsCatalogListBean.setCatalogSwitch(itemSwitch);
        }
        if (tagListBean != null) {
            tagListBean.setTagSwitch(itemSwitch == 1);
        }
    }

    public boolean isWordMeaningSwitch() {
        return wordMeaningSwitch;
    }

    public void setWordMeaningSwitch(boolean wordMeaningSwitch) {
        this.wordMeaningSwitch = wordMeaningSwitch;
    }

    public int getWordsCount() {
        return wordsCount;
    }

    public void setWordsCount(int wordsCount) {
        this.wordsCount = wordsCount;
    }

    public int getTmpCount() {
        return tmpCount;
    }

    public void setTmpCount(int tmpCount) {
        this.tmpCount = tmpCount;
    }

    public boolean isNotSelectAll() {
        return notSelectAll;
    }

    public void setNotSelectAll(boolean notSelectAll) {
        this.notSelectAll = notSelectAll;
    }

    public CatalogBean getCatalogBean() {
        return catalogBean;
    }

    public void setCatalogBean(CatalogBean catalogBean) {
        this.catalogBean = catalogBean;
    }

    public WordsCatalogListBean getWordsCatalogListBean() {
        return wordsCatalogListBean;
    }

    public void setWordsCatalogListBean(WordsCatalogListBean wordsCatalogListBean) {
        this.wordsCatalogListBean = wordsCatalogListBean;
    }

    public TagListBean getTagListBean() {
        return tagListBean;
    }

    public void setTagListBean(TagListBean tagListBean) {
        this.tagListBean = tagListBean;
    }

    public CatalogTagBean getCatalogTagBean() {
        return catalogTagBean;
    }

    public void setCatalogTagBean(CatalogTagBean catalogTagBean) {
        this.catalogTagBean = catalogTagBean;
    }
}
