/*
 * Persists StudentEnglishGameBean objects, 61 fields wide, in one SQLite table keyed by a Long
 * K_ID, as a greenDAO AbstractDao. Each field's ordinal in Properties fixes three positions that
 * must agree: its column in createTable, its parameter (ordinal plus one) in both bindValues
 * overloads, and its cursor column (offset plus ordinal) in readEntity. Primitive fields become
 * NOT NULL columns and are always written. String and wrapper fields, such as Integer
 * nodeCaptureType and Double examScore, may be null, are skipped when null during binding, and
 * read back as null. updateKeyAfterInsert copies an insert's row id into the bean, where getKey
 * and hasKey later find it.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "STUDENT_ENGLISH_GAME_BEAN".
*/
public class StudentEnglishGameBeanDao extends AbstractDao<StudentEnglishGameBean, Long> {

    /**
     * The table name that createTable and dropTable quote, so a change must reach both.
     */
    public static final String TABLENAME = "STUDENT_ENGLISH_GAME_BEAN";

    /**
     * Properties of entity StudentEnglishGameBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, and the only Property whose primary-key flag is true.
         */
        public final static Property KId = new Property(0, Long.class, "kId", true, "K_ID");
        public final static Property ServerId = new Property(1, String.class, "serverId", false, "SERVER_ID");
        /**
         * A nullable TEXT column, separate from both the K_ID key and serverId; this DAO only
         * binds it and reads it back.
         */
        public final static Property LocalId = new Property(2, String.class, "localId", false, "LOCAL_ID");
        public final static Property BookId = new Property(3, String.class, "bookId", false, "BOOK_ID");
        /**
         * createTime is a primitive long, so its column is NOT NULL and it is bound and read with
         * no null check.
         */
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property HomeWorkId = new Property(5, String.class, "homeWorkId", false, "HOME_WORK_ID");
        public final static Property IsHomeWork = new Property(6, int.class, "isHomeWork", false, "IS_HOME_WORK");
        /**
         * score and every other primitive double field map to REAL NOT NULL columns, so they never
         * hold NULL.
         */
        public final static Property Score = new Property(7, double.class, "score", false, "SCORE");
        public final static Property PenddingScore = new Property(8, double.class, "penddingScore", false, "PENDDING_SCORE");
        public final static Property QuestionRight = new Property(9, int.class, "questionRight", false, "QUESTION_RIGHT");
        public final static Property TimeConsuming = new Property(10, int.class, "timeConsuming", false, "TIME_CONSUMING");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ClassId = new Property(13, int.class, "classId", false, "CLASS_ID");
        public final static Property StudentId = new Property(14, int.class, "studentId", false, "STUDENT_ID");
        public final static Property UpLevelScore = new Property(15, double.class, "upLevelScore", false, "UP_LEVEL_SCORE");
        public final static Property UpLevelPenddingScore = new Property(16, double.class, "upLevelPenddingScore", false, "UP_LEVEL_PENDDING_SCORE");
        public final static Property NewScore = new Property(17, double.class, "newScore", false, "NEW_SCORE");
        public final static Property NewUpLevelScore = new Property(18, double.class, "newUpLevelScore", false, "NEW_UP_LEVEL_SCORE");
        public final static Property NewPenddingScore = new Property(19, double.class, "newPenddingScore", false, "NEW_PENDDING_SCORE");
        public final static Property NewUpLevelPenddingScore = new Property(20, double.class, "newUpLevelPenddingScore", false, "NEW_UP_LEVEL_PENDDING_SCORE");
        public final static Property NewQuestionRight = new Property(21, int.class, "newQuestionRight", false, "NEW_QUESTION_RIGHT");
        public final static Property Accuracy = new Property(22, int.class, "accuracy", false, "ACCURACY");
        public final static Property FailCount = new Property(23, int.class, "failCount", false, "FAIL_COUNT");
        public final static Property QuestionType = new Property(24, int.class, "questionType", false, "QUESTION_TYPE");
        public final static Property Right = new Property(25, int.class, "right", false, "RIGHT");
        public final static Property ContinuousMistakes = new Property(26, int.class, "continuousMistakes", false, "CONTINUOUS_MISTAKES");
        public final static Property ContinuousRights = new Property(27, int.class, "continuousRights", false, "CONTINUOUS_RIGHTS");
        public final static Property ContinuityScore = new Property(28, double.class, "continuityScore", false, "CONTINUITY_SCORE");
        public final static Property SurpriseScore = new Property(29, double.class, "surpriseScore", false, "SURPRISE_SCORE");
        public final static Property QuestionCount = new Property(30, int.class, "questionCount", false, "QUESTION_COUNT");
        /**
         * exerciseId is a long, bound with bindLong and read with getLong, so no digits are lost
         * to int narrowing.
         */
        public final static Property ExerciseId = new Property(31, long.class, "exerciseId", false, "EXERCISE_ID");
        public final static Property VersionId = new Property(32, int.class, "versionId", false, "VERSION_ID");
        public final static Property SubjectId = new Property(33, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property JudgeCount = new Property(34, int.class, "judgeCount", false, "JUDGE_COUNT");
        /**
         * One of four boolean fields, with redo, wrongRest and timeout. Each is stored as INTEGER
         * 1 or 0 and read back as true for any nonzero value.
         */
        public final static Property HasKnowledgeTree = new Property(35, boolean.class, "hasKnowledgeTree", false, "HAS_KNOWLEDGE_TREE");
        public final static Property BookName = new Property(36, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookType = new Property(37, String.class, "bookType", false, "BOOK_TYPE");
        public final static Property Version = new Property(38, String.class, "version", false, "VERSION");
        public final static Property ShowAccuracy = new Property(39, String.class, "showAccuracy", false, "SHOW_ACCURACY");
        /**
         * Stored as plain TEXT; this DAO neither builds nor parses its content.
         */
        public final static Property QuestionInfoDto = new Property(40, String.class, "questionInfoDto", false, "QUESTION_INFO_DTO");
        public final static Property ClientVersion = new Property(41, String.class, "clientVersion", false, "CLIENT_VERSION");
        public final static Property ExamCaptureType = new Property(42, int.class, "examCaptureType", false, "EXAM_CAPTURE_TYPE");
        public final static Property ExamId = new Property(43, String.class, "examId", false, "EXAM_ID");
        /**
         * Also plain TEXT; whatever structure the string has is left to the bean's users.
         */
        public final static Property ExamNodeIdListJson = new Property(44, String.class, "examNodeIdListJson", false, "EXAM_NODE_ID_LIST_JSON");
        public final static Property ExamWrongQuestionId = new Property(45, String.class, "examWrongQuestionId", false, "EXAM_WRONG_QUESTION_ID");
        public final static Property Redo = new Property(46, boolean.class, "redo", false, "REDO");
        /**
         * nodeCaptureType, wrongCaptureType, gameStatus, correctRate, reportCount and
         * penddingQuestionCount are Integer wrappers. Unlike int examCaptureType, their columns
         * allow NULL, so a null survives a write and a read instead of turning into 0.
         */
        public final static Property NodeCaptureType = new Property(47, Integer.class, "nodeCaptureType", false, "NODE_CAPTURE_TYPE");
        public final static Property WrongCaptureType = new Property(48, Integer.class, "wrongCaptureType", false, "WRONG_CAPTURE_TYPE");
        public final static Property GameStatus = new Property(49, Integer.class, "gameStatus", false, "GAME_STATUS");
        public final static Property MatchId = new Property(50, String.class, "matchId", false, "MATCH_ID");
        public final static Property CorrectRate = new Property(51, Integer.class, "correctRate", false, "CORRECT_RATE");
        public final static Property WrongRest = new Property(52, boolean.class, "wrongRest", false, "WRONG_REST");
        /**
         * A primitive int among the nullable ones, so its column is NOT NULL and it is bound
         * unconditionally.
         */
        public final static Property DisplayAnswer = new Property(53, int.class, "displayAnswer", false, "DISPLAY_ANSWER");
        public final static Property ReportCount = new Property(54, Integer.class, "reportCount", false, "REPORT_COUNT");
        public final static Property PenddingQuestionCount = new Property(55, Integer.class, "penddingQuestionCount", false, "PENDDING_QUESTION_COUNT");
        /**
         * weekTime is a primitive long, with a NOT NULL column.
         */
        public final static Property WeekTime = new Property(56, long.class, "weekTime", false, "WEEK_TIME");
        public final static Property FinishGameCount = new Property(57, int.class, "finishGameCount", false, "FINISH_GAME_COUNT");
        public final static Property SourceBookId = new Property(58, String.class, "sourceBookId", false, "SOURCE_BOOK_ID");
        public final static Property Timeout = new Property(59, boolean.class, "timeout", false, "TIMEOUT");
        /**
         * The last column and the only nullable REAL: a null examScore stays null, while a
         * primitive double such as score can only hold a number.
         */
        public final static Property ExamScore = new Property(60, Double.class, "examScore", false, "EXAM_SCORE");
    }


    public StudentEnglishGameBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StudentEnglishGameBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, a repeated call leaves the existing table and its rows alone.
        // When it is false, SQLite rejects the statement if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow ordinals 0 to 60. K_ID as INTEGER PRIMARY KEY aliases the rowid, REAL
        // holds the double fields, and the boolean fields use INTEGER. A column gets NOT NULL
        // exactly when its field has a primitive type.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_ENGLISH_GAME_BEAN\" (" + //
                "\"K_ID\" INTEGER PRIMARY KEY," + // 0: kId
                "\"SERVER_ID\" TEXT," + // 1: serverId
                "\"LOCAL_ID\" TEXT," + // 2: localId
                "\"BOOK_ID\" TEXT," + // 3: bookId
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 4: createTime
                "\"HOME_WORK_ID\" TEXT," + // 5: homeWorkId
                "\"IS_HOME_WORK\" INTEGER NOT NULL," + // 6: isHomeWork
                "\"SCORE\" REAL NOT NULL," + // 7: score
                "\"PENDDING_SCORE\" REAL NOT NULL," + // 8: penddingScore
                "\"QUESTION_RIGHT\" INTEGER NOT NULL," + // 9: questionRight
                "\"TIME_CONSUMING\" INTEGER NOT NULL," + // 10: timeConsuming
                "\"STATUS\" INTEGER NOT NULL," + // 11: status
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 12: updateTime
                "\"CLASS_ID\" INTEGER NOT NULL," + // 13: classId
                "\"STUDENT_ID\" INTEGER NOT NULL," + // 14: studentId
                "\"UP_LEVEL_SCORE\" REAL NOT NULL," + // 15: upLevelScore
                "\"UP_LEVEL_PENDDING_SCORE\" REAL NOT NULL," + // 16: upLevelPenddingScore
                "\"NEW_SCORE\" REAL NOT NULL," + // 17: newScore
                "\"NEW_UP_LEVEL_SCORE\" REAL NOT NULL," + // 18: newUpLevelScore
                "\"NEW_PENDDING_SCORE\" REAL NOT NULL," + // 19: newPenddingScore
                "\"NEW_UP_LEVEL_PENDDING_SCORE\" REAL NOT NULL," + // 20: newUpLevelPenddingScore
                "\"NEW_QUESTION_RIGHT\" INTEGER NOT NULL," + // 21: newQuestionRight
                "\"ACCURACY\" INTEGER NOT NULL," + // 22: accuracy
                "\"FAIL_COUNT\" INTEGER NOT NULL," + // 23: failCount
                "\"QUESTION_TYPE\" INTEGER NOT NULL," + // 24: questionType
                "\"RIGHT\" INTEGER NOT NULL," + // 25: right
                "\"CONTINUOUS_MISTAKES\" INTEGER NOT NULL," + // 26: continuousMistakes
                "\"CONTINUOUS_RIGHTS\" INTEGER NOT NULL," + // 27: continuousRights
                "\"CONTINUITY_SCORE\" REAL NOT NULL," + // 28: continuityScore
                "\"SURPRISE_SCORE\" REAL NOT NULL," + // 29: surpriseScore
                "\"QUESTION_COUNT\" INTEGER NOT NULL," + // 30: questionCount
                "\"EXERCISE_ID\" INTEGER NOT NULL," + // 31: exerciseId
                "\"VERSION_ID\" INTEGER NOT NULL," + // 32: versionId
                "\"SUBJECT_ID\" INTEGER NOT NULL," + // 33: subjectId
                "\"JUDGE_COUNT\" INTEGER NOT NULL," + // 34: judgeCount
                "\"HAS_KNOWLEDGE_TREE\" INTEGER NOT NULL," + // 35: hasKnowledgeTree
                "\"BOOK_NAME\" TEXT," + // 36: bookName
                "\"BOOK_TYPE\" TEXT," + // 37: bookType
                "\"VERSION\" TEXT," + // 38: version
                "\"SHOW_ACCURACY\" TEXT," + // 39: showAccuracy
                "\"QUESTION_INFO_DTO\" TEXT," + // 40: questionInfoDto
                "\"CLIENT_VERSION\" TEXT," + // 41: clientVersion
                "\"EXAM_CAPTURE_TYPE\" INTEGER NOT NULL," + // 42: examCaptureType
                "\"EXAM_ID\" TEXT," + // 43: examId
                "\"EXAM_NODE_ID_LIST_JSON\" TEXT," + // 44: examNodeIdListJson
                "\"EXAM_WRONG_QUESTION_ID\" TEXT," + // 45: examWrongQuestionId
                "\"REDO\" INTEGER NOT NULL," + // 46: redo
                "\"NODE_CAPTURE_TYPE\" INTEGER," + // 47: nodeCaptureType
                "\"WRONG_CAPTURE_TYPE\" INTEGER," + // 48: wrongCaptureType
                "\"GAME_STATUS\" INTEGER," + // 49: gameStatus
                "\"MATCH_ID\" TEXT," + // 50: matchId
                "\"CORRECT_RATE\" INTEGER," + // 51: correctRate
                "\"WRONG_REST\" INTEGER NOT NULL," + // 52: wrongRest
                "\"DISPLAY_ANSWER\" INTEGER NOT NULL," + // 53: displayAnswer
                "\"REPORT_COUNT\" INTEGER," + // 54: reportCount
                "\"PENDDING_QUESTION_COUNT\" INTEGER," + // 55: penddingQuestionCount
                "\"WEEK_TIME\" INTEGER NOT NULL," + // 56: weekTime
                "\"FINISH_GAME_COUNT\" INTEGER NOT NULL," + // 57: finishGameCount
                "\"SOURCE_BOOK_ID\" TEXT," + // 58: sourceBookId
                "\"TIMEOUT\" INTEGER NOT NULL," + // 59: timeout
                "\"EXAM_SCORE\" REAL);"); // 60: examScore
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, a missing table is not an error; the drop removes every row with
        // the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_ENGLISH_GAME_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes run from 1 to 61, one above each ordinal: createTime (ordinal 4) goes to 5
     * and examScore (ordinal 60) to 61. Inserting a column in the middle shifts every later index
     * here, in the other overload, in readEntity and in createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentEnglishGameBean entity) {
        // Clearing first makes each field skipped for being null reach the database as NULL rather
        // than a value left bound from an earlier row.
        stmt.clearBindings();
        Long kId = entity.getKId();
        // A null kId leaves parameter 1 unbound, so SQLite chooses the rowid on insert; a set kId
        // stores the row under that id.
        if (kId != null) {
            stmt.bindLong(1, kId);
        }
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(2, serverId);
        }
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(3, localId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
        // A primitive long, bound with no null check.
        stmt.bindLong(5, entity.getCreateTime());
        String homeWorkId = entity.getHomeWorkId();
        if (homeWorkId != null) {
            stmt.bindString(6, homeWorkId);
        }
        // int fields widen to long for bindLong; for example an isHomeWork of 1 is bound as 1L.
        stmt.bindLong(7, entity.getIsHomeWork());
        // The double fields, from score through surpriseScore, go through bindDouble into REAL
        // columns.
        stmt.bindDouble(8, entity.getScore());
        stmt.bindDouble(9, entity.getPenddingScore());
        stmt.bindLong(10, entity.getQuestionRight());
        stmt.bindLong(11, entity.getTimeConsuming());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getClassId());
        stmt.bindLong(15, entity.getStudentId());
        stmt.bindDouble(16, entity.getUpLevelScore());
        stmt.bindDouble(17, entity.getUpLevelPenddingScore());
        stmt.bindDouble(18, entity.getNewScore());
        stmt.bindDouble(19, entity.getNewUpLevelScore());
        stmt.bindDouble(20, entity.getNewPenddingScore());
        stmt.bindDouble(21, entity.getNewUpLevelPenddingScore());
        stmt.bindLong(22, entity.getNewQuestionRight());
        stmt.bindLong(23, entity.getAccuracy());
        stmt.bindLong(24, entity.getFailCount());
        stmt.bindLong(25, entity.getQuestionType());
        stmt.bindLong(26, entity.getRight());
        stmt.bindLong(27, entity.getContinuousMistakes());
        stmt.bindLong(28, entity.getContinuousRights());
        stmt.bindDouble(29, entity.getContinuityScore());
        stmt.bindDouble(30, entity.getSurpriseScore());
        stmt.bindLong(31, entity.getQuestionCount());
        stmt.bindLong(32, entity.getExerciseId());
        stmt.bindLong(33, entity.getVersionId());
        stmt.bindLong(34, entity.getSubjectId());
        stmt.bindLong(35, entity.getJudgeCount());
        // hasKnowledgeTree true is stored as 1 and false as 0.
        stmt.bindLong(36, entity.getHasKnowledgeTree() ? 1L: 0L);
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(37, bookName);
        }
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(38, bookType);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(39, version);
        }
        String showAccuracy = entity.getShowAccuracy();
        if (showAccuracy != null) {
            stmt.bindString(40, showAccuracy);
        }
        String questionInfoDto = entity.getQuestionInfoDto();
        if (questionInfoDto != null) {
            stmt.bindString(41, questionInfoDto);
        }
        String clientVersion = entity.getClientVersion();
        if (clientVersion != null) {
            stmt.bindString(42, clientVersion);
        }
        // examCaptureType is a primitive int and is always bound, unlike the nullable Integer
        // fields further on.
        stmt.bindLong(43, entity.getExamCaptureType());
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(44, examId);
        }
        String examNodeIdListJson = entity.getExamNodeIdListJson();
        if (examNodeIdListJson != null) {
            stmt.bindString(45, examNodeIdListJson);
        }
        String examWrongQuestionId = entity.getExamWrongQuestionId();
        if (examWrongQuestionId != null) {
            stmt.bindString(46, examWrongQuestionId);
        }
        stmt.bindLong(47, entity.getRedo() ? 1L: 0L);
        // The Integer is unboxed and widened to long only when non-null. A null leaves parameter
        // 48 unbound, so NODE_CAPTURE_TYPE is stored as NULL.
        Integer nodeCaptureType = entity.getNodeCaptureType();
        if (nodeCaptureType != null) {
            stmt.bindLong(48, nodeCaptureType);
        }
        Integer wrongCaptureType = entity.getWrongCaptureType();
        if (wrongCaptureType != null) {
            stmt.bindLong(49, wrongCaptureType);
        }
        Integer gameStatus = entity.getGameStatus();
        if (gameStatus != null) {
            stmt.bindLong(50, gameStatus);
        }
        String matchId = entity.getMatchId();
        if (matchId != null) {
            stmt.bindString(51, matchId);
        }
        Integer correctRate = entity.getCorrectRate();
        if (correctRate != null) {
            stmt.bindLong(52, correctRate);
        }
        // wrongRest is written as 1 or 0, and displayAnswer right after it is a plain int that is
        // always bound.
        stmt.bindLong(53, entity.getWrongRest() ? 1L: 0L);
        stmt.bindLong(54, entity.getDisplayAnswer());
        Integer reportCount = entity.getReportCount();
        if (reportCount != null) {
            stmt.bindLong(55, reportCount);
        }
        Integer penddingQuestionCount = entity.getPenddingQuestionCount();
        if (penddingQuestionCount != null) {
            stmt.bindLong(56, penddingQuestionCount);
        }
        stmt.bindLong(57, entity.getWeekTime());
        stmt.bindLong(58, entity.getFinishGameCount());
        String sourceBookId = entity.getSourceBookId();
        if (sourceBookId != null) {
            stmt.bindString(59, sourceBookId);
        }
        // timeout becomes 1 or 0.
        stmt.bindLong(60, entity.getTimeout() ? 1L: 0L);
        Double examScore = entity.getExamScore();
        // A null examScore leaves parameter 61 unbound and stores NULL, which readEntity returns
        // as null. A score of 0.0, by contrast, is stored and returned as 0.0.
        if (examScore != null) {
            stmt.bindDouble(61, examScore);
        }
    }

    /**
     * Performs the same mapping for a plain Android SQLiteStatement. All 61 indexes and the null
     * checks must stay identical to the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentEnglishGameBean entity) {
        stmt.clearBindings();
        Long kId = entity.getKId();
        if (kId != null) {
            stmt.bindLong(1, kId);
        }
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(2, serverId);
        }
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(3, localId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
        stmt.bindLong(5, entity.getCreateTime());
        String homeWorkId = entity.getHomeWorkId();
        if (homeWorkId != null) {
            stmt.bindString(6, homeWorkId);
        }
        stmt.bindLong(7, entity.getIsHomeWork());
        stmt.bindDouble(8, entity.getScore());
        stmt.bindDouble(9, entity.getPenddingScore());
        stmt.bindLong(10, entity.getQuestionRight());
        stmt.bindLong(11, entity.getTimeConsuming());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getClassId());
        stmt.bindLong(15, entity.getStudentId());
        stmt.bindDouble(16, entity.getUpLevelScore());
        stmt.bindDouble(17, entity.getUpLevelPenddingScore());
        stmt.bindDouble(18, entity.getNewScore());
        stmt.bindDouble(19, entity.getNewUpLevelScore());
        stmt.bindDouble(20, entity.getNewPenddingScore());
        stmt.bindDouble(21, entity.getNewUpLevelPenddingScore());
        stmt.bindLong(22, entity.getNewQuestionRight());
        stmt.bindLong(23, entity.getAccuracy());
        stmt.bindLong(24, entity.getFailCount());
        stmt.bindLong(25, entity.getQuestionType());
        stmt.bindLong(26, entity.getRight());
        stmt.bindLong(27, entity.getContinuousMistakes());
        stmt.bindLong(28, entity.getContinuousRights());
        stmt.bindDouble(29, entity.getContinuityScore());
        stmt.bindDouble(30, entity.getSurpriseScore());
        stmt.bindLong(31, entity.getQuestionCount());
        stmt.bindLong(32, entity.getExerciseId());
        stmt.bindLong(33, entity.getVersionId());
        stmt.bindLong(34, entity.getSubjectId());
        stmt.bindLong(35, entity.getJudgeCount());
        stmt.bindLong(36, entity.getHasKnowledgeTree() ? 1L: 0L);
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(37, bookName);
        }
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(38, bookType);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(39, version);
        }
        String showAccuracy = entity.getShowAccuracy();
        if (showAccuracy != null) {
            stmt.bindString(40, showAccuracy);
        }
        String questionInfoDto = entity.getQuestionInfoDto();
        if (questionInfoDto != null) {
            stmt.bindString(41, questionInfoDto);
        }
        String clientVersion = entity.getClientVersion();
        if (clientVersion != null) {
            stmt.bindString(42, clientVersion);
        }
        stmt.bindLong(43, entity.getExamCaptureType());
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(44, examId);
        }
        String examNodeIdListJson = entity.getExamNodeIdListJson();
        if (examNodeIdListJson != null) {
            stmt.bindString(45, examNodeIdListJson);
        }
        String examWrongQuestionId = entity.getExamWrongQuestionId();
        if (examWrongQuestionId != null) {
            stmt.bindString(46, examWrongQuestionId);
        }
        stmt.bindLong(47, entity.getRedo() ? 1L: 0L);
        Integer nodeCaptureType = entity.getNodeCaptureType();
        if (nodeCaptureType != null) {
            stmt.bindLong(48, nodeCaptureType);
        }
        Integer wrongCaptureType = entity.getWrongCaptureType();
        if (wrongCaptureType != null) {
            stmt.bindLong(49, wrongCaptureType);
        }
        Integer gameStatus = entity.getGameStatus();
        if (gameStatus != null) {
            stmt.bindLong(50, gameStatus);
        }
        String matchId = entity.getMatchId();
        if (matchId != null) {
            stmt.bindString(51, matchId);
        }
        Integer correctRate = entity.getCorrectRate();
        if (correctRate != null) {
            stmt.bindLong(52, correctRate);
        }
        stmt.bindLong(53, entity.getWrongRest() ? 1L: 0L);
        stmt.bindLong(54, entity.getDisplayAnswer());
        Integer reportCount = entity.getReportCount();
        if (reportCount != null) {
            stmt.bindLong(55, reportCount);
        }
        Integer penddingQuestionCount = entity.getPenddingQuestionCount();
        if (penddingQuestionCount != null) {
            stmt.bindLong(56, penddingQuestionCount);
        }
        stmt.bindLong(57, entity.getWeekTime());
        stmt.bindLong(58, entity.getFinishGameCount());
        String sourceBookId = entity.getSourceBookId();
        if (sourceBookId != null) {
            stmt.bindString(59, sourceBookId);
        }
        stmt.bindLong(60, entity.getTimeout() ? 1L: 0L);
        Double examScore = entity.getExamScore();
        if (examScore != null) {
            stmt.bindDouble(61, examScore);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0, the first of this entity's columns in the cursor; a NULL key
        // returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a bean with its no-argument constructor and fills it through the three-argument
     * readEntity.
     */
    @Override
    public StudentEnglishGameBean readEntity(Cursor cursor, int offset) {
        StudentEnglishGameBean entity = new StudentEnglishGameBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Reads field n from cursor column offset + n. With offset 10, for example, createTime
     * (ordinal 4) comes from column 14 and examScore (ordinal 60) from column 70.
     */
    @Override
    public void readEntity(Cursor cursor, StudentEnglishGameBean entity, int offset) {
        // The conditional has type Long, so the null branch passes null through instead of
        // unboxing it.
        entity.setKId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Primitive columns are read with no NULL check, since createTable declares them NOT NULL.
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setHomeWorkId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsHomeWork(cursor.getInt(offset + 6));
        entity.setScore(cursor.getDouble(offset + 7));
        entity.setPenddingScore(cursor.getDouble(offset + 8));
        entity.setQuestionRight(cursor.getInt(offset + 9));
        entity.setTimeConsuming(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.setClassId(cursor.getInt(offset + 13));
        entity.setStudentId(cursor.getInt(offset + 14));
        entity.setUpLevelScore(cursor.getDouble(offset + 15));
        entity.setUpLevelPenddingScore(cursor.getDouble(offset + 16));
        entity.setNewScore(cursor.getDouble(offset + 17));
        entity.setNewUpLevelScore(cursor.getDouble(offset + 18));
        entity.setNewPenddingScore(cursor.getDouble(offset + 19));
        entity.setNewUpLevelPenddingScore(cursor.getDouble(offset + 20));
        entity.setNewQuestionRight(cursor.getInt(offset + 21));
        entity.setAccuracy(cursor.getInt(offset + 22));
        entity.setFailCount(cursor.getInt(offset + 23));
        entity.setQuestionType(cursor.getInt(offset + 24));
        entity.setRight(cursor.getInt(offset + 25));
        entity.setContinuousMistakes(cursor.getInt(offset + 26));
        entity.setContinuousRights(cursor.getInt(offset + 27));
        entity.setContinuityScore(cursor.getDouble(offset + 28));
        entity.setSurpriseScore(cursor.getDouble(offset + 29));
        entity.setQuestionCount(cursor.getInt(offset + 30));
        entity.setExerciseId(cursor.getLong(offset + 31));
        entity.setVersionId(cursor.getInt(offset + 32));
        entity.setSubjectId(cursor.getInt(offset + 33));
        entity.setJudgeCount(cursor.getInt(offset + 34));
        // Any nonzero stored value becomes true: 1 gives true and 0 gives false.
        entity.setHasKnowledgeTree(cursor.getShort(offset + 35) != 0);
        entity.setBookName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setBookType(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setVersion(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setShowAccuracy(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setQuestionInfoDto(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setClientVersion(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setExamCaptureType(cursor.getInt(offset + 42));
        entity.setExamId(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setExamNodeIdListJson(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setExamWrongQuestionId(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        // redo uses the same nonzero test.
        entity.setRedo(cursor.getShort(offset + 46) != 0);
        // The conditional yields an Integer, so a NULL column gives null while a stored 3, for
        // example, is boxed to 3.
        entity.setNodeCaptureType(cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47));
        entity.setWrongCaptureType(cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48));
        entity.setGameStatus(cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49));
        entity.setMatchId(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setCorrectRate(cursor.isNull(offset + 51) ? null : cursor.getInt(offset + 51));
        // wrongRest follows the same 1-or-0 rule, and displayAnswer after it is read as a plain
        // int.
        entity.setWrongRest(cursor.getShort(offset + 52) != 0);
        entity.setDisplayAnswer(cursor.getInt(offset + 53));
        entity.setReportCount(cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54));
        entity.setPenddingQuestionCount(cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55));
        entity.setWeekTime(cursor.getLong(offset + 56));
        entity.setFinishGameCount(cursor.getInt(offset + 57));
        entity.setSourceBookId(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        // timeout: nonzero means true.
        entity.setTimeout(cursor.getShort(offset + 59) != 0);
        // The only nullable double: a NULL column leaves examScore null rather than 0.0.
        entity.setExamScore(cursor.isNull(offset + 60) ? null : cursor.getDouble(offset + 60));
     }
    
    /**
     * Stores the row id SQLite returned for the insert as kId, since K_ID aliases the rowid. A
     * bean inserted with a null kId that lands as row 15 ends with kId 15.
     */
    @Override
    protected final Long updateKeyAfterInsert(StudentEnglishGameBean entity, long rowId) {
        entity.setKId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives null rather than an exception.
     */
    @Override
    public Long getKey(StudentEnglishGameBean entity) {
        if(entity != null) {
            return entity.getKId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so the argument must be non-null. A bean whose kId is still null,
     * not yet inserted, gives false.
     */
    @Override
    public boolean hasKey(StudentEnglishGameBean entity) {
        return entity.getKId() != null;
    }

    /**
     * Always true, which tells the base class that this entity may be changed in place, as
     * updateKeyAfterInsert does when it sets kId.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
