/*
 * Shows a downloaded book's catalogue as an indented list and, when a catalog is chosen, that
 * catalog's questions beside it. initView reads the book id, builds the ordered catalog list once
 * through loadCatalogs and addInOrder, fills the left list from it and opens the first catalog.
 * The catalogs field is shared by the left list and showCatalog: row i of the list is always
 * catalogs.get(i), so the two must stay in step. onDestroy closes the book's database when a book
 * id was given.
 */
package com.xh.abrustu.chinese.exam;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.abrustu.chinese.exam.adapter.CatalogueQuestionListAdapter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.DefPresenter;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.daos.TCatalogHelper;
import com.xh.common.db.daos.TQuestionHelper;
import com.xh.common.db.questionBean.CatalogBean;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 目录做题: the catalogue of a downloaded book (KEY_BOOK_ID) on the left, in book order and
 * indented by level; the questions of the chosen catalogue on the right, as the teacher sees them.
 * A book that is not downloaded, or a catalogue without questions, shows the empty text.
 */
public class CatalogueQuestionActivity extends BaseActivity {

    /**
     * A full-width space; one is added per level below the first.
     */
    private static final String INDENT = "　";

    private String bookId;
    private final List<CatalogBean> catalogs = new ArrayList<>();
    private ListView catalogueList;
    private ListView questionList;
    private TextView emptyText;
    private CatalogueQuestionListAdapter questionAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_catalogue_question;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new DefPresenter<>();
    }

    @Override
    public void initView() {
        if (mHeadWidget != null) {
            mHeadWidget.setTitleText(getString(com.xh.common.R.string.home_page_book_catalogue));
        }
        bookId = getIntent().getStringExtra("KEY_BOOK_ID");
        catalogueList = findViewById(R.id.lv_catalogue);
        questionList = findViewById(R.id.lv_catalogue_question);
        emptyText = findViewById(R.id.tv_catalogue_question_empty);
        questionAdapter = new CatalogueQuestionListAdapter(this);
        questionList.setAdapter(questionAdapter);
        questionList.setEmptyView(emptyText);

        // Filled once, before the names are built, so each list position indexes the same catalog
        // in showCatalog.
        catalogs.addAll(loadCatalogs());
        List<String> names = new ArrayList<>();
        for (CatalogBean catalog : catalogs) {
            StringBuilder name = new StringBuilder();
            // Level 1 gets no indent and level 3 gets two INDENTs; a level of 0 or less also gets
            // none.
            for (int i = 1; i < catalog.getLevel(); i++) {
                name.append(INDENT);
            }
            // A null name shows as an empty row rather than the text "null".
            names.add(name.append(catalog.getCatalogName() == null ? "" : catalog.getCatalogName()).toString());
        }
        catalogueList.setAdapter(new ArrayAdapter<>(this, R.layout.item_catalogue_question_catalog,
                R.id.tv_catalogue_name, names));
        catalogueList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        catalogueList.setOnItemClickListener((parent, view, position, id) -> showCatalog(position));
        // With no catalogs the question list stays empty, so its empty view shows the no-book
        // text; otherwise showCatalog(0) opens the first catalog.
        if (catalogs.isEmpty()) {
            emptyText.setText(R.string.exam_catalogue_no_book);
        } else {
            showCatalog(0);
        }
    }

    /** The book's catalogs in book order: each followed by its children, siblings by sort. */
    private List<CatalogBean> loadCatalogs() {
        // A missing id or a book that is not on the device gives an empty list, which initView
        // shows as the no-book text.
        if (TextUtils.isEmpty(bookId) || !DBForQuestionUtil.checkBookExist(bookId)) {
            return Collections.emptyList();
        }
        TCatalogHelper helper = DBForQuestionUtil.getTCatalogHelper(bookId);
        List<CatalogBean> all = helper == null ? null : helper.queryAll();
        if (all == null || all.isEmpty()) {
            return Collections.emptyList();
        }
        Map<String, List<CatalogBean>> children = new HashMap<>();
        List<CatalogBean> roots = new ArrayList<>();
        // Every id is collected first, so a child can find its parent wherever the parent appears
        // in the query result.
        Map<String, CatalogBean> byId = new HashMap<>();
        for (CatalogBean catalog : all) {
            byId.put(catalog.getCatalogId(), catalog);
        }
        for (CatalogBean catalog : all) {
            String parent = catalog.getParentCatalogId();
            // A catalog whose parent id is empty or is not among the book's catalogs becomes a
            // root, so it still appears at the top level.
            if (TextUtils.isEmpty(parent) || !byId.containsKey(parent)) {
                roots.add(catalog);
            } else {
                List<CatalogBean> list = children.get(parent);
                if (list == null) {
                    list = new ArrayList<>();
                    children.put(parent, list);
                }
                list.add(catalog);
            }
        }
        List<CatalogBean> ordered = new ArrayList<>();
        addInOrder(roots, children, ordered);
        return ordered;
    }

    /**
     * Depth first: each level is sorted in place by sort, ascending, and each catalog is followed
     * by its whole subtree. Example: roots A (sort 2) and B (sort 1), with C under B, give B, C,
     * A.
     */
    private static void addInOrder(List<CatalogBean> level, Map<String, List<CatalogBean>> children, List<CatalogBean> out) {
        Collections.sort(level, new Comparator<CatalogBean>() {
            @Override
            public int compare(CatalogBean a, CatalogBean b) {
                return Integer.compare(a.getSort(), b.getSort());
            }
        });
        for (CatalogBean catalog : level) {
            out.add(catalog);
            List<CatalogBean> sub = children.get(catalog.getCatalogId());
            if (sub != null) {
                addInOrder(sub, children, out);
            }
        }
    }

    private void showCatalog(int position) {
        // Positions outside the catalogs list are ignored.
        if (position < 0 || position >= catalogs.size()) {
            return;
        }
        // Keeps the highlight right when showCatalog(0) is called from initView and not from a
        // click.
        catalogueList.setItemChecked(position, true);
        TQuestionHelper helper = DBForQuestionUtil.getTQuestionHelper(bookId);
        // Without a helper, an empty list is shown.
        List<QuestionBean> questions = helper == null ? new ArrayList<QuestionBean>()
                : helper.queryByCatalogId(catalogs.get(position).getCatalogId());
        // Questions are numbered from 1 in the order the query returned them.
        for (int i = 0; i < questions.size(); i++) {
            questions.get(i).setIndex(i + 1);
        }
        // Switches the empty view to the no-question text, replacing the no-book text used while
        // the book was missing.
        emptyText.setText(R.string.exam_catalogue_no_question);
        questionAdapter.setList(questions);
        questionAdapter.notifyDataSetChanged();
        // Each newly chosen catalog starts at its first question.
        questionList.setSelection(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(bookId)) {
            DBForQuestionUtil.closeBookDatabase(bookId);
        }
    }
}
