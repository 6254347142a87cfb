/*
 * Resolves a bookId to a BookProxyBean carrying its id, name, type and subject, and caches the
 * result in a 100-entry LRU cache owned by a lazily created singleton. A lookup first tries the
 * cache, then the BookBean table, then the downloaded-book table, whose row is converted into a
 * BookBean; a found bean is cached under the bookId. A failed lookup never returns null: it
 * returns a fresh, uncached bean whose name holds the reason. getBookType, getBookSubject and
 * getBookName read through get, while the put methods write into the cache directly. After clean
 * the cache is null, so lookups return a placeholder and puts do nothing.
 */
package com.xh.common.managers;

import android.text.TextUtils;
import android.util.LruCache;

import com.xh.abrustu.greendao.BookBeanDao;
import com.xh.abrustu.greendao.MineDownloadBookResBeanDao;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.interfaces.IClean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.Utils;

import java.util.List;

/**
 * desc: 通过BookId，快捷获取三个信息：bookType、gradeId和bookSubject
 *       并且把BookId和bookType、gradeId和bookSubject的关系缓存，提供影响效率
 */
public class BookProxyManager implements IClean {
    /**
     * 缓存的最大值
     */
    private final int MAX_SIZE = 100;

    /**
     * 题目最大数量，默认为5
     */
    private int questionMaxCount = 5;

    /**
     * 存放bookId和bookType、gradeId和bookSubject的关系
     * key:bookId value:BookProxyBean
     */
    private LruCache<String, BookProxyBean> dataHashMap;

    /**
     * 构造函数
     */
    private BookProxyManager() {
        // LruCache counts each entry as size 1 by default, so MAX_SIZE caps the cache at 100
        // books; putting a 101st evicts the least recently used one.
        dataHashMap = new LruCache<>(MAX_SIZE);
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static BookProxyManager getInstance() {
        // The holder class is initialised on the first call here, and the JVM's class
        // initialisation makes that creation happen once even across threads.
        return SingletonHolder.instance;
    }

    /**
     * 获取书籍所有信息
     *
     * @param bookId 书籍Id
     * @return BookProxyBean
     */
    public BookProxyBean get(String bookId) {
        // A null or empty id yields a placeholder with bookType 0 and bookSubject 0; it is not
        // cached.
        if (TextUtils.isEmpty(bookId)) {
            return new BookProxyBean().setBookName("bookId为空");
        }
        // Reached only after clean has nulled the cache.
        if (dataHashMap == null) {
            return new BookProxyBean().setBookName("dataHashMap为空");
        }

        // A hit also marks the entry as most recently used; the returned object is the cached
        // instance itself, so changing it changes what later callers see.
        BookProxyBean result = dataHashMap.get(bookId);//记载bookId对应的id、type、gradeId
        if (result != null) {
            return result;
        }

        /***记载bookId对应的id、type、gradeId***/
        //获取bookId对应的BookBean对象
        BookBean bookBean = getBookBeanFromBookBeanTableByBookId(bookId);

        // Books missing from the BookBean table may still exist as downloaded books, so that table
        // is the fallback.
        if (bookBean == null) {
            //获取bookId对应的BookBean对象
            bookBean = getBookBeanFromMineDownLoadBookBeanTableByBookId(bookId);
        }

        // This placeholder is not cached, so every later call for the same unknown id queries both
        // tables again.
        if (bookBean == null) {
            return new BookProxyBean().setBookName("BookBeanTable查询为空");
        }

        result = new BookProxyBean(bookBean);

        // gradeId stays 0 here because neither source fills it.
        dataHashMap.put(bookId, result);

        return result;
    }

    /**
     * 获取书籍所有信息
     *
     * @param bookId 书籍Id
     * @return BookProxyBean
     */
    public BookProxyBean newGet(String bookId) {
        // Follows the same steps as get and shares the same cache, so an entry stored by either is
        // returned by both.
        if (TextUtils.isEmpty(bookId)) {
            return new BookProxyBean().setBookName("bookId为空");
        }
        if (dataHashMap == null) {
            return new BookProxyBean().setBookName("dataHashMap为空");
        }

        BookProxyBean result = dataHashMap.get(bookId);//记载bookId对应的id、type、gradeId
        if (result != null) {
            return result;
        }

        /***记载bookId对应的id、type、gradeId***/
        //获取bookId对应的BookBean对象
        BookBean bookBean = getBookBeanFromBookBeanTableByBookId(bookId);

        if (bookBean == null) {
            //获取bookId对应的BookBean对象
            bookBean = getBookBeanFromMineDownLoadBookBeanTableByBookId(bookId);
        }

        if (bookBean == null) {
            return new BookProxyBean().setBookName("BookBeanTable查询为空");
        }

        result = new BookProxyBean(bookBean);

        dataHashMap.put(bookId, result);

        return result;
    }

    /**
     * 获取书籍类型
     *
     * @param bookId 书籍Id
     * @return 书籍类型
     */
    public int getBookType(String bookId) {
        // These fixed ids are answered without touching the cache or database; for example
        // "DEFAULT_ENGLISH" gives 2 and "ANCIENT_SERVICE" gives 8.
        if ("DEFAULT_SCIENCE".equals(bookId) || "EXAM_SCIENCE".equals(bookId)
                || BookUtil.isWrongRepository(bookId)) {
            return 1;
        }else if("DEFAULT_ENGLISH".equals(bookId)){
            return 2;
        }else if("DEFAULT_SPELL_WORDS".equals(bookId)){
            return 4;
        }else if("ANCIENT_SERVICE".equals(bookId)){
            return 8;
        }

        // For an id found nowhere, get returns a placeholder whose bookType is 0, so the result is
        // 0.
        BookProxyBean bookProxyBean = get(bookId);
        //查询不到时返回0
        if (bookProxyBean == null) {
            return 0;
        }

        return bookProxyBean.getBookType();
    }

    /**
     * 获取BookBean
     *
     * @param bookId 书籍Id
     * @return BookBean
     */
    private BookBean getBookBeanFromMineDownLoadBookBeanTableByBookId(String bookId) {
        // limit(1) keeps only the first matching row when several rows share the bookId.
        List<MineDownloadBookResBean> mineDownloadBook = DBUtil.getMineDownloadBookResBeanTable().queryBuilder()
                .where(MineDownloadBookResBeanDao.Properties.BookId.eq(bookId))
                .limit(1)
                .list();
        if (Utils.isListEmpty(mineDownloadBook)) {
            return null;
        }
        return toBookBean(mineDownloadBook.get(0));
    }

    /**
     * 把MineDownloadBookResBean对象，转换成BookBean对象
     *
     * @param bean MineDownloadBookResBean对象
     * @return BookBean对象
     */
    private BookBean toBookBean(MineDownloadBookResBean bean) {
        // Only id, name, type and subject are copied, which is all BookProxyBean reads from a
        // BookBean.
        BookBean bookBean = new BookBean();
        bookBean.setBookId(bean.getBookId());
        bookBean.setBookName(bean.getBookName());
        bookBean.setType(bean.getType());
        bookBean.setSubject(bean.getSubject());
        return bookBean;
    }

    /**
     * 获取书籍学科
     *
     * @param bookId 书籍Id
     * @return 书籍学科
     */
    public int getBookSubject(String bookId) {
        // An unknown or empty id gives subject 0 through the placeholder bean.
        BookProxyBean bookProxyBean = get(bookId);
        if (bookProxyBean == null) {
            return 0;
        }
        return bookProxyBean.getBookSubject();
    }

    /**
     * 从BookBean表查询bookId对应的书籍
     */
    private BookBean getBookBeanFromBookBeanTableByBookId(String bookId) {
        // Returns the first matching row, or null when there is none, so get can fall back to the
        // download table.
        List<BookBean> bookBeans = DBUtil.getBookBeanTable().queryBuilder()
                .where(BookBeanDao.Properties.BookId.eq(bookId))
                .limit(1).list();

        if (Utils.isListEmpty(bookBeans)) {
            return null;
        }
        return bookBeans.get(0);
    }

    /**
     * 通过 bookId 获取本地数据库试题库名字
     *
     * @param bookId BookId
     * @return 试题库名字
     */
    public String getBookName(String bookId) {
        // When nothing is found, the name returned is the reason text set on the placeholder, such
        // as "bookId为空", not the text below.
        BookProxyBean bookProxyBean = get(bookId);
        if (bookProxyBean == null) {
            return "本地数据库书籍不存在";
        }
        return bookProxyBean.getBookName();
    }

    /**
     * 更新BookId和bookType的关系
     *
     * @param bookId   书籍Id
     * @param bookType 书籍类型
     */
    public void putBookType(String bookId, int bookType) {
        // An existing entry is changed in place; otherwise a bean with only the type set is
        // cached, so later get calls return it with a null id and empty name instead of querying
        // the database.
        if (dataHashMap != null) {
            BookProxyBean bookProxyBean = dataHashMap.get(bookId);
            if (bookProxyBean != null) {
                bookProxyBean.setBookType(bookType);
            } else {
                bookProxyBean = new BookProxyBean();
                bookProxyBean.setBookType(bookType);
                dataHashMap.put(bookId, bookProxyBean);
            }
        }
    }

    /**
     * 更新BookId和bookType的关系
     * 如果缓存没有，则新建BookProxyBean对象
     *
     * @param bookResBean 书籍
     */
    public void putBookType(BookResBean bookResBean) {
        // bookResBean must not be null; an existing entry has four fields overwritten and keeps
        // its gradeId.
        if (dataHashMap != null) {
            String bookId = bookResBean.getBookId();
            BookProxyBean bookProxyBean = dataHashMap.get(bookId);
            if (bookProxyBean != null) {
                bookProxyBean.setBookId(bookResBean.getBookId())
                        .setBookName(bookResBean.getBookName())
                        .setBookType(bookResBean.getBookType())
                        .setBookSubject(bookResBean.getSubjectId());
            } else {
                bookProxyBean = new BookProxyBean(bookResBean);
                dataHashMap.put(bookResBean.getBookId(), bookProxyBean);
            }
        }

    }

    /**
     * 新增/更新书籍所有信息
     *
     * @param bookProxyBean BookProxyBean
     */
    public void putBook(BookProxyBean bookProxyBean) {
        // Android's LruCache throws NullPointerException on a null key or value, so the bean and
        // its bookId must not be null.
        if (dataHashMap != null) {//dataHashMap满了，会删除最开始的key,填补新key
            dataHashMap.put(bookProxyBean.getBookId(), bookProxyBean);
        }
    }

    /**
     * 题目最大数量 设置
     * @param questionMaxCount
     */
    public void setQuestionMaxCount(int questionMaxCount) {
        this.questionMaxCount = questionMaxCount;
    }

    /**
     * 题目最大数量 获取
     */
    public int getQuestionMaxCount() {
        return questionMaxCount;
    }

    /**
     * 清理单例持有的集合
     */
    @Override
    public void clean() {
        // Nothing recreates the cache afterwards, so this singleton stays without one for the rest
        // of the process.
        dataHashMap.evictAll();
        dataHashMap = null;
    }

    /************************************************************************/

    public static class BookProxyBean {
        /**
         * mGradeId
         */
        private int gradeId;

        /**
         * 标识
         */
        private String bookId;

        /**
         * bookType
         */
        private int bookType;

        /**
         * 学科
         */
        private int bookSubject;

        /**
         * bookName
         */
        private String bookName;

        /**
         * An empty bean has null id and name and zero type, subject and gradeId; get uses it for
         * failure placeholders.
         */
        public BookProxyBean() {

        }

        /**
         * gradeId is left at 0.
         */
        public BookProxyBean(BookBean bookBean) {
            this.bookId = bookBean.getBookId();
            this.bookType = bookBean.getType();
            this.bookSubject = bookBean.getSubject();
            this.bookName = bookBean.getBookName();
        }

        public BookProxyBean(BookResBean bookResBean) {
            this.bookId = bookResBean.getBookId();
            this.bookType = bookResBean.getBookType();
            this.bookSubject = bookResBean.getSubjectId();
            this.bookName = bookResBean.getBookName();
        }

        public int getGradeId() {
            return gradeId;
        }

        public BookProxyBean setGradeId(int gradeId) {
            this.gradeId = gradeId;
            return this;
        }

        public String getBookId() {
            return bookId;
        }

        public BookProxyBean setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }

        public int getBookType() {
            return bookType;
        }

        public BookProxyBean setBookType(int bookType) {
            this.bookType = bookType;
            return this;
        }

        public int getBookSubject() {
            return bookSubject;
        }

        public BookProxyBean setBookSubject(int bookSubject) {
            this.bookSubject = bookSubject;
            return this;
        }

        public String getBookName() {
            // Never returns null, so callers can use the name directly.
            return bookName == null ? "" : bookName;
        }

        public BookProxyBean setBookName(String bookName) {
            this.bookName = bookName;
            return this;
        }
    }

    /**
     * Holder不会初始化只会加载，调用getInstance()方法才会初始化instance
     */
    private static class SingletonHolder {
        private static BookProxyManager instance = new BookProxyManager();
    }
}
