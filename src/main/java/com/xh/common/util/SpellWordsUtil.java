/*
 * Builds the display list of a words book's catalogue. loadBookCatalogueList reads the chapter
 * records and word tags from the database, and loadBookCatalogueListWithGivenData turns any such
 * lists into a flat, depth-first list. Chapters are indexed by id and linked to their parents, and
 * each root is walked by addCatalog. addCatalog writes a chapter, then its sub-chapters, then its
 * words, and fills in the chapter's word count once its children are known. Word content comes
 * from the downloaded book's tag table when a book id is given.
 */
package com.xh.common.util;

import android.text.TextUtils;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.greendao.TagListBeanDao;
import com.xh.abrustu.greendao.WordsCatalogListBeanDao;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daos.TCatalogTagHelper;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helpers of the word spelling books.
 */
public class SpellWordsUtil {

    /** The type of a word's tag in a book's T_CATALOG_TAG. */
    private static final int WORD_TAG_TYPE = 7;

    /**
     * The book used when a load call passes a null book id.
     */
    private final String bookId;

    private SpellWordsUtil() {
        this(null);
    }

    /**
     * Helper for the catalogue of one words book.
     */
    public SpellWordsUtil(String bookId) {
        this.bookId = bookId;
    }

    /**
     * The names of the question types joined by "、" (unknown types left out).
     */
    public static String getQuestionTypeString(List<Integer> questionTypes) {
        return QuestionTypeMap.joinQuestionTypeNames(questionTypes);
    }

    /**
     * The catalogue tree of the words book from the stored catalogue records and words: the
     * class's (or, for a student, any) records of the book and the words of its chapters.
     */
    public List<WordsBookCatalogBean> loadBookCatalogueList(String bookId, int classId, boolean isForStudent) {
        String id = bookId != null ? bookId : this.bookId;
        // In student mode the class id is ignored, so records of every class for this book are
        // read; otherwise only the given class's records are read.
        List<WordsCatalogListBean> catalogs = isForStudent
                ? DBUtil.getWordsCatalogListBeanTable().queryBuilder()
                .where(WordsCatalogListBeanDao.Properties.BookId.eq(id)).list()
                : DBUtil.getWordsCatalogListBeanTable().queryBuilder()
                .where(WordsCatalogListBeanDao.Properties.BookId.eq(id),
                        WordsCatalogListBeanDao.Properties.ClassId.eq(classId)).list();
        List<String> catalogIds = new ArrayList<>();
        for (WordsCatalogListBean catalog : catalogs) {
            catalogIds.add(catalog.getCatalogId());
        }
        // With no chapters there are no words to look up, so the tag query is skipped.
        List<TagListBean> tags = catalogIds.isEmpty() ? new ArrayList<>()
                : DBUtil.getWordsTaglistBeanTable().queryBuilder()
                .where(TagListBeanDao.Properties.CatalogId.in(catalogIds)).list();
        // Tags are fetched by chapter id alone, so outside student mode the tags of other classes
        // that share a chapter are dropped here.
        if (!isForStudent) {
            List<TagListBean> ofClass = new ArrayList<>();
            for (TagListBean tag : tags) {
                if (tag.getClassId() == classId) {
                    ofClass.add(tag);
                }
            }
            tags = ofClass;
        }
        return loadBookCatalogueListWithGivenData(id, catalogs, tags);
    }

    /**
     * The catalogue tree, flattened in display order (each chapter, then its sub-chapters, then
     * its words), from the given chapter records and words. A chapter's level is its depth (0 for
     * a top chapter) and its count the words under it, sub-chapters included.
     */
    public List<WordsBookCatalogBean> loadBookCatalogueListWithGivenData(String bookId,
                                                                        List<WordsCatalogListBean> catalogs,
                                                                        List<TagListBean> tags) {
        List<WordsBookCatalogBean> result = new ArrayList<>();
        if (catalogs == null || catalogs.isEmpty()) {
            return result;
        }
        // A LinkedHashMap keeps the query order, which becomes the order of roots and of siblings.
        // A later record with the same catalogue id replaces the earlier one but keeps its
        // position.
        Map<String, WordsCatalogListBean> byId = new LinkedHashMap<>();
        for (WordsCatalogListBean catalog : catalogs) {
            // Records without an id are dropped, as are records of another book when both book ids
            // are known.
            if (catalog != null && catalog.getCatalogId() != null
                    && (bookId == null || catalog.getBookId() == null || bookId.equals(catalog.getBookId()))) {
                byId.put(catalog.getCatalogId(), catalog);
            }
        }
        Map<String, List<String>> children = new HashMap<>();
        List<String> roots = new ArrayList<>();
        for (WordsCatalogListBean catalog : byId.values()) {
            String parent = catalog.getParentCatalogId();
            // A chapter whose parent is blank or not among the kept records becomes a top chapter,
            // so its subtree is still shown.
            if (TextUtils.isEmpty(parent) || !byId.containsKey(parent)) {
                roots.add(catalog.getCatalogId());
            } else {
                List<String> list = children.get(parent);
                if (list == null) {
                    list = new ArrayList<>();
                    children.put(parent, list);
                }
                list.add(catalog.getCatalogId());
            }
        }
        Map<String, List<TagListBean>> words = new HashMap<>();
        if (tags != null) {
            for (TagListBean tag : tags) {
                // Words of chapters that were dropped or never listed are left out.
                if (tag == null || !byId.containsKey(tag.getCatalogId())) {
                    continue;
                }
                List<TagListBean> list = words.get(tag.getCatalogId());
                if (list == null) {
                    list = new ArrayList<>();
                    words.put(tag.getCatalogId(), list);
                }
                list.add(tag);
            }
        }
        // visited stops a chapter from being emitted twice. Chapters that only point at each other
        // in a cycle never become roots, so they are not shown.
        Set<String> visited = new HashSet<>();
        // a word's content (name, description) is its tag in the downloaded book, if it is there
        TCatalogTagHelper tagHelper = bookId == null ? null : DBForQuestionUtil.getTCatalogTagHelper(bookId);
        for (String root : roots) {
            addCatalog(root, 0, byId, children, words, visited, result, tagHelper);
        }
        return result;
    }

    private static int addCatalog(String catalogId, int level, Map<String, WordsCatalogListBean> byId,
                                  Map<String, List<String>> children, Map<String, List<TagListBean>> words,
                                  Set<String> visited, List<WordsBookCatalogBean> out, TCatalogTagHelper tagHelper) {
        // Returning 0 for an already visited chapter keeps it out of its parent's count.
        if (!visited.add(catalogId)) {
            return 0;
        }
        WordsCatalogListBean record = byId.get(catalogId);
        WordsBookCatalogBean.CatalogBean catalog = new WordsBookCatalogBean.CatalogBean();
        catalog.setCatalogId(catalogId);
        catalog.setCatalogName(record.getCatalogName());
        catalog.setParentCatalogId(record.getParentCatalogId());
        catalog.setLevel(level);
        int position = out.size();
        // A null placeholder holds the chapter's slot ahead of its descendants. It is replaced
        // once the count is known, so the chapter appears before its contents.
        out.add(null);
        int count = 0;
        List<String> subs = children.get(catalogId);
        if (subs != null) {
            for (String sub : subs) {
                // Sub-chapter counts add up: a chapter with two words of its own and a sub-chapter
                // of three gets 5.
                count += addCatalog(sub, level + 1, byId, children, words, visited, out, tagHelper);
            }
        }
        List<TagListBean> tags = words.get(catalogId);
        if (tags != null) {
            for (TagListBean tag : tags) {
                // Without a helper the word is built from the tag alone. Otherwise, the stored tag
                // content of type WORD_TAG_TYPE is looked up by the tag code.
                WordsBookCatalogBean word = WordsBookCatalogBean.ofWord(tag, tagHelper == null ? null
                        : tagHelper.queryTopicInfoByTopicId(tag.getTagCode(), WORD_TAG_TYPE));
                // Words sit one level below their chapter, the same level as its sub-chapters.
                word.setLevel(level + 1);
                out.add(word);
                count++;
            }
        }
        catalog.setCount(count);
        out.set(position, WordsBookCatalogBean.ofCatalog(catalog, record));
        return count;
    }
}
