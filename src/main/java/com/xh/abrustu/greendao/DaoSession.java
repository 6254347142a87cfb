/*
 * Holds one set of the 28 table DAOs, each with its own configuration and entity cache. The
 * constructor takes the config map that DaoMaster built and works on a clone of each entry. It
 * gives each clone an identity scope of the requested type and builds every DAO from its clone and
 * this session. Last, it registers each DAO under its entity class so the base session's generic
 * calls can find it. The getters hand out those same DAO objects for the life of the session, and
 * clear empties every cache at once.
 */
package com.xh.abrustu.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.xh.abrustu.math.bookstore.bean.BookGradeRelation;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.math.main.beans.WrongTranscript;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.LogBean;
import com.xh.common.db.tableBean.PKMatch;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.db.tableBean.StudentChineseBasicGameBean;
import com.xh.common.db.tableBean.StudentChineseBasicQuestionBean;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.db.tableBean.StudentEnglishQuestionBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentNodeBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.db.tableBean.StudentSpellWordGameBean;
import com.xh.common.db.tableBean.StudentSpellWordQuestionBean;
import com.xh.common.db.tableBean.StudentTagBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;

// Written in the shape that the greenDAO 3 generator gives.
/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * There is one config per DAO, kept after construction so that clear can reach each identity
     * scope; each is the clone made in the constructor, not the entry held in DaoMaster's map.
     */
    private final DaoConfig studentGameBeanDaoConfig;
    private final DaoConfig studentEnglishGameBeanDaoConfig;
    private final DaoConfig studentSpellWordGameBeanDaoConfig;
    private final DaoConfig studentChineseBasicGameBeanDaoConfig;
    private final DaoConfig studentQuestionBeanDaoConfig;
    private final DaoConfig studentEnglishQuestionBeanDaoConfig;
    private final DaoConfig studentSpellWordQuestionBeanDaoConfig;
    private final DaoConfig studentChineseBasicQuestionBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig bookBeanDaoConfig;
    private final DaoConfig questionUserTypeBeanDaoConfig;
    private final DaoConfig knowledgeGraphNodeBeanNDaoConfig;
    private final DaoConfig studentNodeBeanDaoConfig;
    private final DaoConfig studentTagBeanDaoConfig;
    private final DaoConfig judgeQuestionDaoConfig;
    private final DaoConfig judgeStudentBeanDaoConfig;
    private final DaoConfig pKMatchDaoConfig;
    private final DaoConfig logBeanDaoConfig;
    private final DaoConfig tagListBeanDaoConfig;
    private final DaoConfig wordsCatalogListBeanDaoConfig;
    private final DaoConfig mineDownloadBookResBeanDaoConfig;
    private final DaoConfig bookResBeanDaoConfig;
    private final DaoConfig bookGradeRelationDaoConfig;
    private final DaoConfig fileDownloadStatusDaoConfig;
    private final DaoConfig homeWorkResBeanDaoConfig;
    private final DaoConfig catalogsBeanDaoConfig;
    private final DaoConfig wrongTranscriptDaoConfig;
    private final DaoConfig creditBlackResBeanDaoConfig;

    /**
     * Each DAO is made once in the constructor and kept for the life of the session; its type
     * fixes the table and entity class it works on.
     */
    private final StudentGameBeanDao studentGameBeanDao;
    private final StudentEnglishGameBeanDao studentEnglishGameBeanDao;
    private final StudentSpellWordGameBeanDao studentSpellWordGameBeanDao;
    private final StudentChineseBasicGameBeanDao studentChineseBasicGameBeanDao;
    private final StudentQuestionBeanDao studentQuestionBeanDao;
    private final StudentEnglishQuestionBeanDao studentEnglishQuestionBeanDao;
    private final StudentSpellWordQuestionBeanDao studentSpellWordQuestionBeanDao;
    private final StudentChineseBasicQuestionBeanDao studentChineseBasicQuestionBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final BookBeanDao bookBeanDao;
    private final QuestionUserTypeBeanDao questionUserTypeBeanDao;
    private final KnowledgeGraphNodeBeanNDao knowledgeGraphNodeBeanNDao;
    private final StudentNodeBeanDao studentNodeBeanDao;
    private final StudentTagBeanDao studentTagBeanDao;
    private final JudgeQuestionDao judgeQuestionDao;
    private final JudgeStudentBeanDao judgeStudentBeanDao;
    private final PKMatchDao pKMatchDao;
    private final LogBeanDao logBeanDao;
    private final TagListBeanDao tagListBeanDao;
    private final WordsCatalogListBeanDao wordsCatalogListBeanDao;
    private final MineDownloadBookResBeanDao mineDownloadBookResBeanDao;
    private final BookResBeanDao bookResBeanDao;
    private final BookGradeRelationDao bookGradeRelationDao;
    private final FileDownloadStatusDao fileDownloadStatusDao;
    private final HomeWorkResBeanDao homeWorkResBeanDao;
    private final CatalogsBeanDao catalogsBeanDao;
    private final WrongTranscriptDao wrongTranscriptDao;
    private final CreditBlackResBeanDao creditBlackResBeanDao;

    /**
     * type applies to every DAO alike, and daoConfigMap must hold an entry for each of the 28 DAO
     * classes listed below.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands db to the base session, which holds it for the DAOs and for transactions run
        // through this session.
        super(db);

        // get gives null for a DAO class that DaoMaster did not register, and calling clone on
        // that null throws NullPointerException, so this list must match DaoMaster's
        // registerDaoClass calls; working on the clone leaves the map's entry untouched for other
        // sessions.
        studentGameBeanDaoConfig = daoConfigMap.get(StudentGameBeanDao.class).clone();
        // Creates this config's cache according to type; with Session scope, a key loaded twice
        // gives one object.
        studentGameBeanDaoConfig.initIdentityScope(type);

        studentEnglishGameBeanDaoConfig = daoConfigMap.get(StudentEnglishGameBeanDao.class).clone();
        studentEnglishGameBeanDaoConfig.initIdentityScope(type);

        studentSpellWordGameBeanDaoConfig = daoConfigMap.get(StudentSpellWordGameBeanDao.class).clone();
        studentSpellWordGameBeanDaoConfig.initIdentityScope(type);

        studentChineseBasicGameBeanDaoConfig = daoConfigMap.get(StudentChineseBasicGameBeanDao.class).clone();
        studentChineseBasicGameBeanDaoConfig.initIdentityScope(type);

        studentQuestionBeanDaoConfig = daoConfigMap.get(StudentQuestionBeanDao.class).clone();
        studentQuestionBeanDaoConfig.initIdentityScope(type);

        studentEnglishQuestionBeanDaoConfig = daoConfigMap.get(StudentEnglishQuestionBeanDao.class).clone();
        studentEnglishQuestionBeanDaoConfig.initIdentityScope(type);

        studentSpellWordQuestionBeanDaoConfig = daoConfigMap.get(StudentSpellWordQuestionBeanDao.class).clone();
        studentSpellWordQuestionBeanDaoConfig.initIdentityScope(type);

        studentChineseBasicQuestionBeanDaoConfig = daoConfigMap.get(StudentChineseBasicQuestionBeanDao.class).clone();
        studentChineseBasicQuestionBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        bookBeanDaoConfig = daoConfigMap.get(BookBeanDao.class).clone();
        bookBeanDaoConfig.initIdentityScope(type);

        questionUserTypeBeanDaoConfig = daoConfigMap.get(QuestionUserTypeBeanDao.class).clone();
        questionUserTypeBeanDaoConfig.initIdentityScope(type);

        knowledgeGraphNodeBeanNDaoConfig = daoConfigMap.get(KnowledgeGraphNodeBeanNDao.class).clone();
        knowledgeGraphNodeBeanNDaoConfig.initIdentityScope(type);

        studentNodeBeanDaoConfig = daoConfigMap.get(StudentNodeBeanDao.class).clone();
        studentNodeBeanDaoConfig.initIdentityScope(type);

        studentTagBeanDaoConfig = daoConfigMap.get(StudentTagBeanDao.class).clone();
        studentTagBeanDaoConfig.initIdentityScope(type);

        judgeQuestionDaoConfig = daoConfigMap.get(JudgeQuestionDao.class).clone();
        judgeQuestionDaoConfig.initIdentityScope(type);

        judgeStudentBeanDaoConfig = daoConfigMap.get(JudgeStudentBeanDao.class).clone();
        judgeStudentBeanDaoConfig.initIdentityScope(type);

        pKMatchDaoConfig = daoConfigMap.get(PKMatchDao.class).clone();
        pKMatchDaoConfig.initIdentityScope(type);

        logBeanDaoConfig = daoConfigMap.get(LogBeanDao.class).clone();
        logBeanDaoConfig.initIdentityScope(type);

        tagListBeanDaoConfig = daoConfigMap.get(TagListBeanDao.class).clone();
        tagListBeanDaoConfig.initIdentityScope(type);

        wordsCatalogListBeanDaoConfig = daoConfigMap.get(WordsCatalogListBeanDao.class).clone();
        wordsCatalogListBeanDaoConfig.initIdentityScope(type);

        mineDownloadBookResBeanDaoConfig = daoConfigMap.get(MineDownloadBookResBeanDao.class).clone();
        mineDownloadBookResBeanDaoConfig.initIdentityScope(type);

        bookResBeanDaoConfig = daoConfigMap.get(BookResBeanDao.class).clone();
        bookResBeanDaoConfig.initIdentityScope(type);

        bookGradeRelationDaoConfig = daoConfigMap.get(BookGradeRelationDao.class).clone();
        bookGradeRelationDaoConfig.initIdentityScope(type);

        fileDownloadStatusDaoConfig = daoConfigMap.get(FileDownloadStatusDao.class).clone();
        fileDownloadStatusDaoConfig.initIdentityScope(type);

        homeWorkResBeanDaoConfig = daoConfigMap.get(HomeWorkResBeanDao.class).clone();
        homeWorkResBeanDaoConfig.initIdentityScope(type);

        catalogsBeanDaoConfig = daoConfigMap.get(CatalogsBeanDao.class).clone();
        catalogsBeanDaoConfig.initIdentityScope(type);

        wrongTranscriptDaoConfig = daoConfigMap.get(WrongTranscriptDao.class).clone();
        wrongTranscriptDaoConfig.initIdentityScope(type);

        // This is the last of the 28 configs; a new table needs a clone and initIdentityScope step
        // here, plus a field, a DAO construction line, a registerDao line, a clear line and a
        // getter.
        creditBlackResBeanDaoConfig = daoConfigMap.get(CreditBlackResBeanDao.class).clone();
        creditBlackResBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope set, and each takes its own clone
        // together with this session as owner.
        studentGameBeanDao = new StudentGameBeanDao(studentGameBeanDaoConfig, this);
        studentEnglishGameBeanDao = new StudentEnglishGameBeanDao(studentEnglishGameBeanDaoConfig, this);
        studentSpellWordGameBeanDao = new StudentSpellWordGameBeanDao(studentSpellWordGameBeanDaoConfig, this);
        studentChineseBasicGameBeanDao = new StudentChineseBasicGameBeanDao(studentChineseBasicGameBeanDaoConfig, this);
        studentQuestionBeanDao = new StudentQuestionBeanDao(studentQuestionBeanDaoConfig, this);
        studentEnglishQuestionBeanDao = new StudentEnglishQuestionBeanDao(studentEnglishQuestionBeanDaoConfig, this);
        studentSpellWordQuestionBeanDao = new StudentSpellWordQuestionBeanDao(studentSpellWordQuestionBeanDaoConfig, this);
        studentChineseBasicQuestionBeanDao = new StudentChineseBasicQuestionBeanDao(studentChineseBasicQuestionBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        bookBeanDao = new BookBeanDao(bookBeanDaoConfig, this);
        questionUserTypeBeanDao = new QuestionUserTypeBeanDao(questionUserTypeBeanDaoConfig, this);
        knowledgeGraphNodeBeanNDao = new KnowledgeGraphNodeBeanNDao(knowledgeGraphNodeBeanNDaoConfig, this);
        studentNodeBeanDao = new StudentNodeBeanDao(studentNodeBeanDaoConfig, this);
        studentTagBeanDao = new StudentTagBeanDao(studentTagBeanDaoConfig, this);
        judgeQuestionDao = new JudgeQuestionDao(judgeQuestionDaoConfig, this);
        judgeStudentBeanDao = new JudgeStudentBeanDao(judgeStudentBeanDaoConfig, this);
        pKMatchDao = new PKMatchDao(pKMatchDaoConfig, this);
        logBeanDao = new LogBeanDao(logBeanDaoConfig, this);
        tagListBeanDao = new TagListBeanDao(tagListBeanDaoConfig, this);
        wordsCatalogListBeanDao = new WordsCatalogListBeanDao(wordsCatalogListBeanDaoConfig, this);
        mineDownloadBookResBeanDao = new MineDownloadBookResBeanDao(mineDownloadBookResBeanDaoConfig, this);
        bookResBeanDao = new BookResBeanDao(bookResBeanDaoConfig, this);
        bookGradeRelationDao = new BookGradeRelationDao(bookGradeRelationDaoConfig, this);
        fileDownloadStatusDao = new FileDownloadStatusDao(fileDownloadStatusDaoConfig, this);
        homeWorkResBeanDao = new HomeWorkResBeanDao(homeWorkResBeanDaoConfig, this);
        // Builds the DAO through its two-argument constructor, which passes this session on to
        // AbstractDao.
        catalogsBeanDao = new CatalogsBeanDao(catalogsBeanDaoConfig, this);
        wrongTranscriptDao = new WrongTranscriptDao(wrongTranscriptDaoConfig, this);
        // This is the last DAO construction, so by this point every field is assigned before any
        // DAO is registered below.
        creditBlackResBeanDao = new CreditBlackResBeanDao(creditBlackResBeanDaoConfig, this);

        // registerDao maps the entity class to its DAO, so base-session methods that take an
        // entity or a Class, such as insert or load, reach the right DAO; an entity class without
        // a line here cannot go through those methods.
        registerDao(StudentGameBean.class, studentGameBeanDao);
        registerDao(StudentEnglishGameBean.class, studentEnglishGameBeanDao);
        registerDao(StudentSpellWordGameBean.class, studentSpellWordGameBeanDao);
        registerDao(StudentChineseBasicGameBean.class, studentChineseBasicGameBeanDao);
        registerDao(StudentQuestionBean.class, studentQuestionBeanDao);
        registerDao(StudentEnglishQuestionBean.class, studentEnglishQuestionBeanDao);
        registerDao(StudentSpellWordQuestionBean.class, studentSpellWordQuestionBeanDao);
        registerDao(StudentChineseBasicQuestionBean.class, studentChineseBasicQuestionBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(BookBean.class, bookBeanDao);
        registerDao(QuestionUserTypeBean.class, questionUserTypeBeanDao);
        registerDao(KnowledgeGraphNodeBeanN.class, knowledgeGraphNodeBeanNDao);
        registerDao(StudentNodeBean.class, studentNodeBeanDao);
        registerDao(StudentTagBean.class, studentTagBeanDao);
        registerDao(JudgeQuestion.class, judgeQuestionDao);
        registerDao(JudgeStudentBean.class, judgeStudentBeanDao);
        registerDao(PKMatch.class, pKMatchDao);
        registerDao(LogBean.class, logBeanDao);
        registerDao(TagListBean.class, tagListBeanDao);
        registerDao(WordsCatalogListBean.class, wordsCatalogListBeanDao);
        registerDao(MineDownloadBookResBean.class, mineDownloadBookResBeanDao);
        registerDao(BookResBean.class, bookResBeanDao);
        registerDao(BookGradeRelation.class, bookGradeRelationDao);
        registerDao(FileDownloadStatus.class, fileDownloadStatusDao);
        registerDao(HomeWorkResBean.class, homeWorkResBeanDao);
        registerDao(CatalogsBean.class, catalogsBeanDao);
        registerDao(WrongTranscript.class, wrongTranscriptDao);
        // Each of the 28 entity classes is registered exactly once, matching the 28 DAOs built
        // above.
        registerDao(CreditBlackResBean.class, creditBlackResBeanDao);
    }

    /**
     * Empties the cache of each of the 28 DAOs, so later loads read rows from the database again
     * instead of returning cached objects; no rows are changed or deleted.
     */
    public void clear() {
        // Each call touches only its own cloned config, so the order of these lines does not
        // matter and other sessions are unaffected.
        studentGameBeanDaoConfig.clearIdentityScope();
        studentEnglishGameBeanDaoConfig.clearIdentityScope();
        studentSpellWordGameBeanDaoConfig.clearIdentityScope();
        studentChineseBasicGameBeanDaoConfig.clearIdentityScope();
        studentQuestionBeanDaoConfig.clearIdentityScope();
        studentEnglishQuestionBeanDaoConfig.clearIdentityScope();
        studentSpellWordQuestionBeanDaoConfig.clearIdentityScope();
        studentChineseBasicQuestionBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        bookBeanDaoConfig.clearIdentityScope();
        questionUserTypeBeanDaoConfig.clearIdentityScope();
        knowledgeGraphNodeBeanNDaoConfig.clearIdentityScope();
        studentNodeBeanDaoConfig.clearIdentityScope();
        studentTagBeanDaoConfig.clearIdentityScope();
        judgeQuestionDaoConfig.clearIdentityScope();
        judgeStudentBeanDaoConfig.clearIdentityScope();
        pKMatchDaoConfig.clearIdentityScope();
        logBeanDaoConfig.clearIdentityScope();
        tagListBeanDaoConfig.clearIdentityScope();
        wordsCatalogListBeanDaoConfig.clearIdentityScope();
        mineDownloadBookResBeanDaoConfig.clearIdentityScope();
        bookResBeanDaoConfig.clearIdentityScope();
        bookGradeRelationDaoConfig.clearIdentityScope();
        fileDownloadStatusDaoConfig.clearIdentityScope();
        homeWorkResBeanDaoConfig.clearIdentityScope();
        catalogsBeanDaoConfig.clearIdentityScope();
        wrongTranscriptDaoConfig.clearIdentityScope();
        creditBlackResBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; every call gives the same object for this session.
     */
    public StudentGameBeanDao getStudentGameBeanDao() {
        return studentGameBeanDao;
    }

    public StudentEnglishGameBeanDao getStudentEnglishGameBeanDao() {
        return studentEnglishGameBeanDao;
    }

    public StudentSpellWordGameBeanDao getStudentSpellWordGameBeanDao() {
        return studentSpellWordGameBeanDao;
    }

    public StudentChineseBasicGameBeanDao getStudentChineseBasicGameBeanDao() {
        return studentChineseBasicGameBeanDao;
    }

    public StudentQuestionBeanDao getStudentQuestionBeanDao() {
        return studentQuestionBeanDao;
    }

    public StudentEnglishQuestionBeanDao getStudentEnglishQuestionBeanDao() {
        return studentEnglishQuestionBeanDao;
    }

    public StudentSpellWordQuestionBeanDao getStudentSpellWordQuestionBeanDao() {
        return studentSpellWordQuestionBeanDao;
    }

    public StudentChineseBasicQuestionBeanDao getStudentChineseBasicQuestionBeanDao() {
        return studentChineseBasicQuestionBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public BookBeanDao getBookBeanDao() {
        return bookBeanDao;
    }

    public QuestionUserTypeBeanDao getQuestionUserTypeBeanDao() {
        return questionUserTypeBeanDao;
    }

    public KnowledgeGraphNodeBeanNDao getKnowledgeGraphNodeBeanNDao() {
        return knowledgeGraphNodeBeanNDao;
    }

    public StudentNodeBeanDao getStudentNodeBeanDao() {
        return studentNodeBeanDao;
    }

    public StudentTagBeanDao getStudentTagBeanDao() {
        return studentTagBeanDao;
    }

    public JudgeQuestionDao getJudgeQuestionDao() {
        return judgeQuestionDao;
    }

    public JudgeStudentBeanDao getJudgeStudentBeanDao() {
        return judgeStudentBeanDao;
    }

    public PKMatchDao getPKMatchDao() {
        return pKMatchDao;
    }

    public LogBeanDao getLogBeanDao() {
        return logBeanDao;
    }

    public TagListBeanDao getTagListBeanDao() {
        return tagListBeanDao;
    }

    public WordsCatalogListBeanDao getWordsCatalogListBeanDao() {
        return wordsCatalogListBeanDao;
    }

    public MineDownloadBookResBeanDao getMineDownloadBookResBeanDao() {
        return mineDownloadBookResBeanDao;
    }

    public BookResBeanDao getBookResBeanDao() {
        return bookResBeanDao;
    }

    public BookGradeRelationDao getBookGradeRelationDao() {
        return bookGradeRelationDao;
    }

    public FileDownloadStatusDao getFileDownloadStatusDao() {
        return fileDownloadStatusDao;
    }

    public HomeWorkResBeanDao getHomeWorkResBeanDao() {
        return homeWorkResBeanDao;
    }

    public CatalogsBeanDao getCatalogsBeanDao() {
        return catalogsBeanDao;
    }

    public WrongTranscriptDao getWrongTranscriptDao() {
        return wrongTranscriptDao;
    }

    /**
     * Like every getter here, returns the single instance tied to this session's cache; a DAO
     * taken from another session has a separate cache.
     */
    public CreditBlackResBeanDao getCreditBlackResBeanDao() {
        return creditBlackResBeanDao;
    }

}
