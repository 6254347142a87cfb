package com.xh.common.db.tables;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * One table of the local database, over its greenDAO DAO: the DAO's own calls, plus query by key
 * and insert-or-update.
 *
 * @param <T> the entity
 * @param <K> its key
 */
public class BaseTable<T, K> {

    protected final AbstractDao<T, K> dao;

    public BaseTable(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    public AbstractDao<T, K> getDao() {
        return dao;
    }

    public String getTablename() {
        return dao.getTablename();
    }

    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }

    /** The row with this key, or null. */
    public T query(K key) {
        return key == null ? null : dao.load(key);
    }

    public List<T> queryAll() {
        return dao.loadAll();
    }

    public T load(K key) {
        return dao.load(key);
    }

    public List<T> loadAll() {
        return dao.loadAll();
    }

    /** Inserts the row and returns its row id. */
    public long insert(T entity) {
        return dao.insert(entity);
    }

    public void insertInTx(Iterable<T> entities) {
        dao.insertInTx(entities);
    }

    @SafeVarargs
    public final void insertInTx(T... entities) {
        dao.insertInTx(entities);
    }

    public long insertOrReplace(T entity) {
        return dao.insertOrReplace(entity);
    }

    public void insertOrReplaceInTx(Iterable<T> entities) {
        dao.insertOrReplaceInTx(entities);
    }

    @SafeVarargs
    public final void insertOrReplaceInTx(T... entities) {
        dao.insertOrReplaceInTx(entities);
    }

    /** Inserts the row, or replaces the row with its key. */
    public long insertOrUpdate(T entity) {
        return dao.insertOrReplace(entity);
    }

    /** Inserts the rows, replacing those whose keys are stored, in one transaction. */
    public void insertOrUpdate(List<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        dao.insertOrReplaceInTx(entities);
    }

    public void update(T entity) {
        dao.update(entity);
    }

    public void updateInTx(Iterable<T> entities) {
        dao.updateInTx(entities);
    }

    @SafeVarargs
    public final void updateInTx(T... entities) {
        dao.updateInTx(entities);
    }

    public void save(T entity) {
        dao.save(entity);
    }

    public void delete(T entity) {
        dao.delete(entity);
    }

    public void deleteByKey(K key) {
        dao.deleteByKey(key);
    }

    public void deleteInTx(Iterable<T> entities) {
        dao.deleteInTx(entities);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public long count() {
        return dao.count();
    }

    public void detachAll() {
        dao.detachAll();
    }
}
