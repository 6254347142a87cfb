/*
 * Fetches one homework for the current user from the API and, when the response carries a
 * non-empty id, caches it locally before passing it to the callback. If the user manager reports
 * empty, no request is made and the callback is never called. A null response, an empty id or a
 * request error each end in callback.onSkip(). Caching runs before callback.onSuccess and rewrites
 * the bean's wordQuestionType and its catalog and tag ids in place, so the callback receives the
 * already adjusted object.
 */
package com.xh.abrustu.math.homework.model;

import android.text.TextUtils;

import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.networkapi.BaseBrushApiImpl;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.http.RequestFailBean;
import com.xh.common.interfaces.GetHomeworkCallback;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeworkCommonModel {

    public void getHomeworkById(String homewordId, GetHomeworkCallback callback){
        if (UserManager.getInstance().isNotEmpty()) {
            String url = String.format(Locale.getDefault(), "/api/v1/homeWorks/user/%s/info", UserManager.getInstance().getUserId());
            Map<String, String> map = new HashMap<>(1);
            map.put("homeWorkId", homewordId);
            new BaseBrushApiImpl().getRequest("SA101010", url, map, new AbstractOnApiListener() {
                @Override
                public void onSuccess(Object o) {
                    // The generic callback casts the response to HomeWorkResBean and forwards it
                    // to the typed overload below; a response of any other type would throw
                    // ClassCastException here.
                    onSuccess((HomeWorkResBean) o);
                }

                public void onSuccess(HomeWorkResBean homeWorkResBean) {
                    if (null != homeWorkResBean && !TextUtils.isEmpty(homeWorkResBean.getId())) {
                        insertHomeWork2Db(homeWorkResBean);
                        callback.onSuccess(homeWorkResBean);
                    } else {
                        callback.onSkip();
                    }
                }

                @Override
                public void onError(RequestFailBean rb) {
                    callback.onSkip();
                }
            });
        }
    }

    // 缓存作业到本地
    private void insertHomeWork2Db(HomeWorkResBean result) {
        // The DAO methods take lists, so the single homework is wrapped in a one-element list for
        // both the delete and the insert paths.
        HomeWorkDaoHelper homeWorkDao = new HomeWorkDaoHelper();
        List<CatalogsBean> catalogsBeans = new ArrayList<>();
        List<TagListBean> tagListBeans = new ArrayList<>();
        List<HomeWorkResBean> homeWorkResBeans = new ArrayList<>();
        homeWorkResBeans.add(result);
        if (result.getStatus() == 1 && result.getFinishCount() == 0) {
            // status 1 with nothing finished: remove it from the database instead of caching
            homeWorkDao.deleteHomeWorkByTeacherHomeWorkId(homeWorkResBeans);
            return;
        }
        // Joins the question types with commas and drops the trailing one, e.g. [1, 3, 5] builds
        // "1,3,5," and stores "1,3,5"; a null or empty list leaves wordQuestionType untouched.
        StringBuilder sb = new StringBuilder();
        List<Integer> questionTypeList = result.getQuestionTypeList();
        if (!Utils.isListEmpty(questionTypeList)) {
            for (Integer questionType : questionTypeList) {
                sb.append(questionType).append(",");
            }
            if (!TextUtils.isEmpty(sb)) {
                result.setWordQuestionType(sb.substring(0, sb.length() - 1));
            }
        }
        final String workId = result.getId();
        List<CatalogsBean> catalogList = result.getCatalogs();
        if (null != catalogList) {
            for (int i = 0; i < catalogList.size(); i++) {
                CatalogsBean bean = catalogList.get(i);
                bean.setHomeWorkId(workId);
                // Catalog row ids combine homework id and catalog id, e.g. "hw9" and 12 give
                // "hw9_12", so the same catalog under two homeworks yields two distinct rows.
                bean.setId(workId + "_" + bean.getCatalogId());
                catalogsBeans.add(bean);
            }
        }

        List<TagListBean> tagLists = result.getBookTagDtoList();
        if (!Utils.isListEmpty(tagLists)) {
            for (TagListBean bean : tagLists) {
                // Tag codes are prefixed with the homework id in the same way, mutating the beans
                // owned by result before they are copied into tagListBeans.
                bean.setTagCode(workId + "_" + bean.getTagCode());
                bean.setHomeworkId(workId);
            }
            tagListBeans.addAll(tagLists);
        }


        // The homework row is written first, then its catalogs (possibly an empty list); tags are
        // written only when at least one exists.
        homeWorkDao.insertHomeWork(homeWorkResBeans);
        homeWorkDao.insertCatalogs(catalogsBeans);
        if (!Utils.isListEmpty(tagListBeans)) {
            DBUtil.getWordsTaglistBeanTable().insertOrUpdate(tagListBeans);
        }
    }
}
