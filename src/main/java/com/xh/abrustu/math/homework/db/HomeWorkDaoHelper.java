package com.xh.abrustu.math.homework.db;

import android.text.TextUtils;

import com.xh.abrustu.greendao.CatalogsBeanDao;
import com.xh.abrustu.greendao.HomeWorkResBeanDao;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.AppManager;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.BaseDaoHelper;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tables.BaseTable;
import com.xh.common.util.Utils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The local homework table and the catalogs each homework covers. List pages are read newest
 * first (by create time), PAGE_SIZE rows at a time, for the unfinished or the finished page.
 * This copy stands for all subjects.
 */
public class HomeWorkDaoHelper extends BaseDaoHelper {
    public static final int PAGE_SIZE = 30;

    private BaseTable<HomeWorkResBean, String> homeWorkDao() {
        return DBUtil.getHomeWorkResBeanTable();
    }

    private BaseTable<CatalogsBean, String> catalogsDao() {
        return DBUtil.getCatalogsBeanTable();
    }

    /**
     * Rows of the finished page (isFinish 1) or of the unfinished page (any other value).
     */
    private QueryBuilder<HomeWorkResBean> pageQuery(boolean isFinished) {
        QueryBuilder<HomeWorkResBean> builder = homeWorkDao().queryBuilder();
        if (isFinished) {
            builder.where(HomeWorkResBeanDao.Properties.IsFinish.eq(1));
        } else {
            builder.where(HomeWorkResBeanDao.Properties.IsFinish.notEq(1));
        }
        return builder;
    }

    /**
     * The first page: rows created at or after createTime, or changed at or after updateTime
     * (0 and 0 give the newest rows).
     */
    public void loadHomeWorkListAfterTime(long createTime, long updateTime, boolean isFinished,
                                          IDaoCallBack<List<HomeWorkResBean>> callBack) {
        executorService.execute(() -> {
            List<HomeWorkResBean> list;
            try {
                QueryBuilder<HomeWorkResBean> builder = pageQuery(isFinished);
                builder.whereOr(HomeWorkResBeanDao.Properties.CreateTime.ge(createTime),
                        HomeWorkResBeanDao.Properties.UpdateTime.ge(updateTime));
                list = builder.orderDesc(HomeWorkResBeanDao.Properties.CreateTime).limit(PAGE_SIZE).list();
                fillCatalogs(list);
            } catch (Exception e) {
                e.printStackTrace();
                list = new ArrayList<>();
            }
            callBack.onDataBaseBack(list);
        });
    }

    /**
     * The next page: rows created before createTime, newest first. updateTime is not a bound
     * here: an older homework changed lately still belongs to its place in the history.
     */
    public void loadHomeWorkListBeforeTime(long createTime, long updateTime, boolean isFinished,
                                           IDaoCallBack<List<HomeWorkResBean>> callBack) {
        executorService.execute(() -> {
            List<HomeWorkResBean> list;
            try {
                QueryBuilder<HomeWorkResBean> builder = pageQuery(isFinished);
                if (createTime > 0) {
                    builder.where(HomeWorkResBeanDao.Properties.CreateTime.lt(createTime));
                }
                list = builder.orderDesc(HomeWorkResBeanDao.Properties.CreateTime).limit(PAGE_SIZE).list();
                fillCatalogs(list);
            } catch (Exception e) {
                e.printStackTrace();
                list = new ArrayList<>();
            }
            callBack.onDataBaseBack(list);
        });
    }

    private void fillCatalogs(List<HomeWorkResBean> list) {
        for (HomeWorkResBean bean : list) {
            bean.setCatalogs(loadCatalogsByHomeWorkId(bean.getId()));
        }
    }

    /** The row of the newest create time on that page, null when the page has none. */
    public HomeWorkResBean getLatestCreateTime(boolean isFinished) {
        return first(pageQuery(isFinished).orderDesc(HomeWorkResBeanDao.Properties.CreateTime));
    }

    /** The row changed last on that page, null when the page has none. */
    public HomeWorkResBean getLatestUpdateTime(boolean isFinished) {
        return first(pageQuery(isFinished).orderDesc(HomeWorkResBeanDao.Properties.UpdateTime));
    }

    /** The row of the oldest create time on that page, null when the page has none. */
    public HomeWorkResBean getEarliestCreateTime(boolean isFinished) {
        return first(pageQuery(isFinished).orderAsc(HomeWorkResBeanDao.Properties.CreateTime));
    }

    private HomeWorkResBean first(QueryBuilder<HomeWorkResBean> builder) {
        try {
            List<HomeWorkResBean> list = builder.limit(1).list();
            return Utils.isListEmpty(list) ? null : list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * New homework, with the catalogs it carries.
     */
    public void insertHomeWork(List<HomeWorkResBean> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        try {
            homeWorkDao().insertOrReplaceInTx(list);
            insertCatalogsOf(list);
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }
    }

    /**
     * Changed homework: written over the stored rows (a row not stored yet is added), with the
     * catalogs they carry.
     */
    public void updateHomeworkList(List<HomeWorkResBean> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        try {
            homeWorkDao().insertOrReplaceInTx(list);
            insertCatalogsOf(list);
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }
    }

    public void updateHomeWork(HomeWorkResBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            return;
        }
        try {
            homeWorkDao().insertOrReplace(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A homework's catalogs are stored under "homeworkId_catalogId", so the same catalog in two
     * homeworks keeps two rows. A homework that carries no catalog list keeps the stored ones.
     */
    private void insertCatalogsOf(List<HomeWorkResBean> list) {
        List<CatalogsBean> catalogs = new ArrayList<>();
        for (HomeWorkResBean bean : list) {
            List<CatalogsBean> beanCatalogs = bean.getCatalogs();
            if (beanCatalogs == null) {
                continue;
            }
            deleteCatalogsByHomeWorkId(bean.getId());
            for (CatalogsBean catalog : beanCatalogs) {
                catalog.setHomeWorkId(bean.getId());
                catalog.setId(bean.getId() + "_" + catalog.getCatalogId());
                catalogs.add(catalog);
            }
        }
        insertCatalogs(catalogs);
    }

    public void insertCatalogs(List<CatalogsBean> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        try {
            catalogsDao().insertOrReplaceInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteCatalogsByHomeWorkId(String homeWorkId) {
        List<CatalogsBean> old = loadCatalogsByHomeWorkId(homeWorkId);
        if (!Utils.isListEmpty(old)) {
            catalogsDao().deleteInTx(old);
        }
    }

    /**
     * The catalogs of one homework; an empty list when it has none stored.
     */
    public List<CatalogsBean> loadCatalogsByHomeWorkId(String homeWorkId) {
        if (TextUtils.isEmpty(homeWorkId)) {
            return new ArrayList<>();
        }
        try {
            return catalogsDao().queryBuilder()
                    .where(CatalogsBeanDao.Properties.HomeWorkId.eq(homeWorkId)).list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * One homework with its catalogs, read on the database thread; null when it is not stored.
     */
    public void loadHomeWorkById(String homeWorkId, IDaoCallBack<HomeWorkResBean> callBack) {
        executorService.execute(() -> callBack.onDataBaseBack(syncLoadHomeworkById(homeWorkId)));
    }

    public HomeWorkResBean syncLoadHomeworkById(String homeWorkId) {
        if (TextUtils.isEmpty(homeWorkId)) {
            return null;
        }
        try {
            HomeWorkResBean bean = homeWorkDao().load(homeWorkId);
            if (bean != null) {
                bean.setCatalogs(loadCatalogsByHomeWorkId(homeWorkId));
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes these homework (by id) and their catalogs from the local tables.
     */
    public void deleteHomeWorkByTeacherHomeWorkId(List<HomeWorkResBean> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        try {
            List<String> ids = new ArrayList<>();
            for (HomeWorkResBean bean : list) {
                if (!TextUtils.isEmpty(bean.getId())) {
                    ids.add(bean.getId());
                    deleteCatalogsByHomeWorkId(bean.getId());
                }
            }
            homeWorkDao().getDao().deleteByKeyInTx(ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full refresh from the server: drops every stored homework and catalog.
     */
    public void deleteAllHomeworkData() {
        try {
            homeWorkDao().deleteAll();
            catalogsDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
