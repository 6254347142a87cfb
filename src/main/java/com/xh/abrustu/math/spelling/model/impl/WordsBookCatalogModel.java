/*
 * Loads, fetches and stores one textbook's word catalog and tag lists, with the isForStudent flag
 * fixed at construction choosing the path. In student mode the catalog request carries the current
 * user's id, and saved rows keep their own classId. Otherwise the request carries the classId, and
 * every saved catalog and tag row is stamped with that classId before the upsert. Every request
 * reads the locally stored library book version from FileDownloadStatusDaoHelper.
 * patchBookCatalogReq turns a tree of Node objects into one patch request listing catalog switches
 * and tag switches.
 */
package com.xh.abrustu.math.spelling.model.impl;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.homepage.bean.TagListBeanForSwitch;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.spelling.model.IWordsBookCatalogModel;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookVersionReqBean;
import com.xh.common.http.requestBean.PatchBookCatalogReqBean;
import com.xh.common.http.requestBean.WordsCatologReqBean;
import com.xh.common.http.requests.BookManagerRequest;
import com.xh.common.http.requests.SpellWordsRequestManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.SpellWordsUtil;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.ArrayList;
import java.util.List;

public class WordsBookCatalogModel implements IWordsBookCatalogModel {
    /**
     * Book id used only by requestCatalogData; the other methods take their own bookId argument.
     */
    private String bookId;
    /**
     * Chooses between the student request and the class request, and decides whether save methods
     * overwrite classId.
     */
    private boolean isForStudent;

    public WordsBookCatalogModel(String bookId, boolean isForStudent) {
        this.bookId = bookId;
        this.isForStudent = isForStudent;
    }

    @Override
    public List<WordsBookCatalogBean> loadBookCatalogueList(String bookId, int classId) {
        AppMethodBeat.i(128516);
        SpellWordsUtil wordsUtil = new SpellWordsUtil(bookId);
        // Uses the bookId argument, not the field, and passes isForStudent through so
        // SpellWordsUtil can pick the student variant.
        List<WordsBookCatalogBean> wordsBookCatalogBeans = wordsUtil.loadBookCatalogueList(bookId, classId, isForStudent);
        AppMethodBeat.o(128516);
        return wordsBookCatalogBeans;
    }

    @Override
    public void requestCatalogData(int classId, RequestCallBack.HttpCallBack callBack) {
        AppMethodBeat.i(128518);
        // The student branch ignores classId; the request holds the local book version and the
        // user id cast to int.
        if (isForStudent) {
            BookVersionReqBean bookVersionReqBean = new BookVersionReqBean();
            FileDownloadStatusDaoHelper statusDaoHelper = new FileDownloadStatusDaoHelper();
            bookVersionReqBean.setLibraryBookVersion(statusDaoHelper.loadBookVersion(bookId));
            bookVersionReqBean.setStudentId((int) UserManager.getInstance().getLongUserId());
            SpellWordsRequestManager.requestStudentCatalogData(bookId, bookVersionReqBean, callBack);
        } else {
            // The class branch sends the classId together with the local library book version.
            WordsCatologReqBean catologReqBean = new WordsCatologReqBean();
            catologReqBean.setClassId(classId);
            FileDownloadStatusDaoHelper statusDaoHelper = new FileDownloadStatusDaoHelper();
            catologReqBean.setLibraryBookVersion(statusDaoHelper.loadBookVersion(bookId));
            SpellWordsRequestManager.requestCatalogData(bookId, catologReqBean, callBack);
        }
        AppMethodBeat.o(128518);
    }

    @Override
    public void saveWordsCatalogList(List<WordsCatalogListBean> wordsCatalogListBeans, int classId) {
        AppMethodBeat.i(128521);
        // Rows are stamped with classId only outside student mode; student rows are stored as
        // given.
        if (!isForStudent) {
            for (WordsCatalogListBean listBean : wordsCatalogListBeans) {
                listBean.setClassId(classId);
            }
        }
        DBUtil.getWordsCatalogListBeanTable().insertOrUpdate(wordsCatalogListBeans);
        AppMethodBeat.o(128521);
    }

    @Override
    public void saveWordsTaglist(List<TagListBean> tagListBeanList, int classId) {
        AppMethodBeat.i(128524);
        Gson gson = new Gson();
        for (TagListBean tagListBean : tagListBeanList) {
            if (!isForStudent) {
                tagListBean.setClassId(classId);
            }
            //序列化对象为json字符串
            List<TagListBean.WordQuestionTypeListBean> typeListBeans = tagListBean.getWordQuestionTypeList();
            // Stays empty if serialisation throws JsonIOException, so the tag row is still saved
            // with an empty question-type string; a null list is written as the JSON text null.
            String json = "";
            try {
                // The TypeToken captures the generic list type, so Gson serialises the elements by
                // their declared element type.
                java.lang.reflect.Type type = new TypeToken<List<TagListBean.WordQuestionTypeListBean>>() {
                }.getType();
                json = gson.toJson(typeListBeans, type);
            } catch (JsonIOException e) {
                e.printStackTrace();
            }
            tagListBean.setWordQuestionTypeListJson(json);
        }
        // Upserts the whole list once every element has its classId and question-type JSON set.
        DBUtil.getWordsTaglistBeanTable().insertOrUpdate(tagListBeanList);
        AppMethodBeat.o(128524);
    }

    @Override
    public void patchBookCatalogReq(String bookId, int classId, List<Node> nodeList, RequestCallBack.HttpCallBack httpCallBack) {
        AppMethodBeat.i(128525);
        // The request body is built first, then BookManagerRequest sends it, and the outcome goes
        // to httpCallBack.
        BookManagerRequest.patchBookCatalogReq(getPatchCatalogReqBean(bookId, classId, nodeList), httpCallBack);
        AppMethodBeat.o(128525);
    }

    /**
     * Puts book id, class id, user type and local book version in the request, then walks nodeList
     * in order. Nodes with a null tag are skipped, and any other tag is cast to
     * WordsBookCatalogBean. A bean holding a catalog becomes a catalog entry keyed by the node id,
     * cast to String, with word set to false. A bean holding only a TagListBean becomes a tag
     * entry with tag code, catalog id and switch state. Beans holding neither are dropped. For
     * example, the nodes [untagged, catalog, tag] yield one catalog entry and one tag entry.
     */
    private PatchBookCatalogReqBean getPatchCatalogReqBean(String bookId, int classId, List<Node> nodeList) {
        AppMethodBeat.i(128526);
        PatchBookCatalogReqBean patchBookCatalogReqBean = new PatchBookCatalogReqBean();
        FileDownloadStatusDaoHelper statusDaoHelper = new FileDownloadStatusDaoHelper();
        patchBookCatalogReqBean.setLibraryBookVersion(statusDaoHelper.loadBookVersion(bookId));
        patchBookCatalogReqBean.setBookId(bookId);
        patchBookCatalogReqBean.setClassId(classId);
        patchBookCatalogReqBean.setType(UserManager.getInstance().getUserType());

        List<PatchBookCatalogReqBean.CatalogListBean> catalogListBeans = new ArrayList<>();
        List<TagListBeanForSwitch> tagListBeans = new ArrayList<>();
        WordsBookCatalogBean catalogBean;
        for (Node node : nodeList) {
            if (node.getTag() == null) {
                continue;
            }
            catalogBean = (WordsBookCatalogBean) node.getTag();
            if (catalogBean.getCatalogBean() != null) {
                PatchBookCatalogReqBean.CatalogListBean catalogListBean = new PatchBookCatalogReqBean.CatalogListBean((String) node.getId(), catalogBean.getItemSwitch());
                catalogListBean.setWord(false);
                catalogListBeans.add(catalogListBean);
            } else {
                TagListBean tagListBean = catalogBean.getTagListBean();
                if (tagListBean != null) {
                    tagListBeans.add(new TagListBeanForSwitch(tagListBean.getTagCode(), tagListBean.getCatalogId(), catalogBean.getItemSwitch()));
                }
            }
        }
        patchBookCatalogReqBean.setCatalogList(catalogListBeans);
        patchBookCatalogReqBean.setTagList(tagListBeans);
        AppMethodBeat.o(128526);
        return patchBookCatalogReqBean;

    }
}
