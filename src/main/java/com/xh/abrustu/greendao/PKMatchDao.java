/*
 * Maps PKMatch objects to rows of the PKMATCH table and back, as a greenDAO AbstractDao keyed by
 * the string matchId. One column order is shared by the Properties ordinals, the CREATE TABLE
 * text, both bindValues methods and readEntity: a property's ordinal is its cursor column (plus
 * offset), and ordinal plus one is its statement bind index. Four converter fields turn the list
 * values and the Commitment value into TEXT on write and back on read. createTable must have run
 * before rows are written or read, and the base class drives bindValues, readEntity and the key
 * methods.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.converter.CommitmentConverter;
import com.xh.common.db.converter.IntegerListConverter;
import com.xh.common.db.converter.PKRoundListConverter;
import com.xh.common.db.converter.QualificationListConverter;
import com.xh.common.db.questionBean.Commitment;
import com.xh.common.db.questionBean.PKRound;
import com.xh.common.db.questionBean.Qualification;
import com.xh.common.db.tableBean.PKMatch;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "PKMATCH".
*/
public class PKMatchDao extends AbstractDao<PKMatch, String> {

    /**
     * createTable and dropTable spell the quoted table name out themselves, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "PKMATCH";

    /**
     * Properties of entity PKMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; its column MATCH_ID is what
         * readKey reads and getKey returns.
         */
        public final static Property MatchId = new Property(0, String.class, "matchId", true, "MATCH_ID");
        public final static Property MatchName = new Property(1, String.class, "matchName", false, "MATCH_NAME");
        public final static Property MatchDescribe = new Property(2, String.class, "matchDescribe", false, "MATCH_DESCRIBE");
        public final static Property MatchPoster = new Property(3, String.class, "matchPoster", false, "MATCH_POSTER");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property MatchRule = new Property(5, String.class, "matchRule", false, "MATCH_RULE");
        public final static Property MatchReward = new Property(6, String.class, "matchReward", false, "MATCH_REWARD");
        /**
         * The int properties (ordinals 7 to 12) and the long nowTime (ordinal 21) map to NOT NULL
         * columns and are always bound, because a primitive getter cannot return null.
         */
        public final static Property MatchType = new Property(7, int.class, "matchType", false, "MATCH_TYPE");
        public final static Property TeamType = new Property(8, int.class, "teamType", false, "TEAM_TYPE");
        public final static Property RoundCount = new Property(9, int.class, "roundCount", false, "ROUND_COUNT");
        public final static Property NowRound = new Property(10, int.class, "nowRound", false, "NOW_ROUND");
        public final static Property StatusRoundNumber = new Property(11, int.class, "statusRoundNumber", false, "STATUS_ROUND_NUMBER");
        public final static Property StatusSceneNumber = new Property(12, int.class, "statusSceneNumber", false, "STATUS_SCENE_NUMBER");
        /**
         * Boxed Integer, Long and Boolean properties map to nullable columns: a null value is left
         * unbound on write and read back as null.
         */
        public final static Property PromotionStatus = new Property(13, Integer.class, "promotionStatus", false, "PROMOTION_STATUS");
        /**
         * Sign is a Boolean property but its column is NOT NULL, so bindValues writes null as 0,
         * and readEntity then returns it as false rather than null.
         */
        public final static Property Sign = new Property(14, Boolean.class, "sign", false, "SIGN");
        public final static Property Rank = new Property(15, Integer.class, "rank", false, "RANK");
        public final static Property QuestionRightCount = new Property(16, Integer.class, "questionRightCount", false, "QUESTION_RIGHT_COUNT");
        public final static Property Commitment = new Property(17, Boolean.class, "commitment", false, "COMMITMENT");
        public final static Property StartTime = new Property(18, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(19, Long.class, "endTime", false, "END_TIME");
        public final static Property ActualEndTime = new Property(20, Long.class, "actualEndTime", false, "ACTUAL_END_TIME");
        public final static Property NowTime = new Property(21, long.class, "nowTime", false, "NOW_TIME");
        /**
         * Ordinals 22 to 25 are typed String because the column holds the converter's text. On the
         * entity they are List<PKRound>, List<Qualification>, List<Integer> and Commitment.
         */
        public final static Property MatchRoundResponseList = new Property(22, String.class, "matchRoundResponseList", false, "MATCH_ROUND_RESPONSE_LIST");
        public final static Property MatchQualificationDtoList = new Property(23, String.class, "matchQualificationDtoList", false, "MATCH_QUALIFICATION_DTO_LIST");
        public final static Property MatchRewardList = new Property(24, String.class, "matchRewardList", false, "MATCH_REWARD_LIST");
        public final static Property CommitmentInfo = new Property(25, String.class, "commitmentInfo", false, "COMMITMENT_INFO");
    }

    /**
     * One converter per stored column, held by this DAO and used by both bindValues methods and
     * readEntity; they are only ever called with non-null values, because every call site checks
     * for null first.
     */
    private final PKRoundListConverter matchRoundResponseListConverter = new PKRoundListConverter();
    private final QualificationListConverter matchQualificationDtoListConverter = new QualificationListConverter();
    private final IntegerListConverter matchRewardListConverter = new IntegerListConverter();
    private final CommitmentConverter commitmentInfoConverter = new CommitmentConverter();

    public PKMatchDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session through to the base class along with the config.
     */
    public PKMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay in step with the Properties ordinals. MATCH_ID is TEXT
        // PRIMARY KEY NOT NULL, so an entity must have a non-null matchId before insert; otherwise
        // bind index 1 stays NULL and the constraint rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"PKMATCH\" (" + //
                "\"MATCH_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: matchId
                "\"MATCH_NAME\" TEXT," + // 1: matchName
                "\"MATCH_DESCRIBE\" TEXT," + // 2: matchDescribe
                "\"MATCH_POSTER\" TEXT," + // 3: matchPoster
                "\"IMG_URL\" TEXT," + // 4: imgUrl
                "\"MATCH_RULE\" TEXT," + // 5: matchRule
                "\"MATCH_REWARD\" TEXT," + // 6: matchReward
                "\"MATCH_TYPE\" INTEGER NOT NULL," + // 7: matchType
                "\"TEAM_TYPE\" INTEGER NOT NULL," + // 8: teamType
                "\"ROUND_COUNT\" INTEGER NOT NULL," + // 9: roundCount
                "\"NOW_ROUND\" INTEGER NOT NULL," + // 10: nowRound
                "\"STATUS_ROUND_NUMBER\" INTEGER NOT NULL," + // 11: statusRoundNumber
                "\"STATUS_SCENE_NUMBER\" INTEGER NOT NULL," + // 12: statusSceneNumber
                "\"PROMOTION_STATUS\" INTEGER," + // 13: promotionStatus
                "\"SIGN\" INTEGER NOT NULL," + // 14: sign
                "\"RANK\" INTEGER," + // 15: rank
                "\"QUESTION_RIGHT_COUNT\" INTEGER," + // 16: questionRightCount
                "\"COMMITMENT\" INTEGER," + // 17: commitment
                "\"START_TIME\" INTEGER," + // 18: startTime
                "\"END_TIME\" INTEGER," + // 19: endTime
                "\"ACTUAL_END_TIME\" INTEGER," + // 20: actualEndTime
                "\"NOW_TIME\" INTEGER NOT NULL," + // 21: nowTime
                "\"MATCH_ROUND_RESPONSE_LIST\" TEXT," + // 22: matchRoundResponseList
                "\"MATCH_QUALIFICATION_DTO_LIST\" TEXT," + // 23: matchQualificationDtoList
                "\"MATCH_REWARD_LIST\" TEXT," + // 24: matchRewardList
                "\"COMMITMENT_INFO\" TEXT);"); // 25: commitmentInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PKMATCH\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database statement abstraction; the SQLiteStatement overload below
     * must bind the same indexes in the same way, or rows written by the two paths would differ.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PKMatch entity) {
        // Clearing first means any field skipped because it is null is stored as SQL NULL, not a
        // value left over from an earlier bind on the same statement.
        stmt.clearBindings();
        // Bind index is ordinal plus one: matchId (ordinal 0) goes to index 1, and commitmentInfo
        // (ordinal 25) goes to index 26.
        String matchId = entity.getMatchId();
        if (matchId != null) {
            stmt.bindString(1, matchId);
        }
        String matchName = entity.getMatchName();
        if (matchName != null) {
            stmt.bindString(2, matchName);
        }
        String matchDescribe = entity.getMatchDescribe();
        if (matchDescribe != null) {
            stmt.bindString(3, matchDescribe);
        }
        String matchPoster = entity.getMatchPoster();
        if (matchPoster != null) {
            stmt.bindString(4, matchPoster);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
        String matchRule = entity.getMatchRule();
        if (matchRule != null) {
            stmt.bindString(6, matchRule);
        }
        String matchReward = entity.getMatchReward();
        if (matchReward != null) {
            stmt.bindString(7, matchReward);
        }
        // Primitive columns are bound unconditionally, which satisfies their NOT NULL constraints.
        stmt.bindLong(8, entity.getMatchType());
        stmt.bindLong(9, entity.getTeamType());
        stmt.bindLong(10, entity.getRoundCount());
        stmt.bindLong(11, entity.getNowRound());
        stmt.bindLong(12, entity.getStatusRoundNumber());
        stmt.bindLong(13, entity.getStatusSceneNumber());
        Integer promotionStatus = entity.getPromotionStatus();
        if (promotionStatus != null) {
            stmt.bindLong(14, promotionStatus);
        }
        // Boolean.TRUE.equals maps TRUE to 1 and both FALSE and null to 0, so the NOT NULL SIGN
        // column always gets a value and no null is unboxed.
        stmt.bindLong(15, Boolean.TRUE.equals(entity.getSign()) ? 1L : 0L);
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(16, rank);
        }
        Integer questionRightCount = entity.getQuestionRightCount();
        if (questionRightCount != null) {
            stmt.bindLong(17, questionRightCount);
        }
        Boolean commitment = entity.getCommitment();
        if (commitment != null) {
            // Unlike sign, commitment keeps three states: true is stored as 1, false as 0, and
            // null as NULL.
            stmt.bindLong(18, commitment ? 1L: 0L);
        }
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(19, startTime);
        }
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(20, endTime);
        }
        Long actualEndTime = entity.getActualEndTime();
        if (actualEndTime != null) {
            stmt.bindLong(21, actualEndTime);
        }
        stmt.bindLong(22, entity.getNowTime());
        // A non-null list is stored as the converter's string at index 23; a null list leaves the
        // column NULL, and the converter is not called.
        List<PKRound> matchRoundResponseList = entity.getMatchRoundResponseList();
        if (matchRoundResponseList != null) {
            stmt.bindString(23, matchRoundResponseListConverter.convertToDatabaseValue(matchRoundResponseList));
        }
        List<Qualification> matchQualificationDtoList = entity.getMatchQualificationDtoList();
        if (matchQualificationDtoList != null) {
            stmt.bindString(24, matchQualificationDtoListConverter.convertToDatabaseValue(matchQualificationDtoList));
        }
        List<Integer> matchRewardList = entity.getMatchRewardList();
        if (matchRewardList != null) {
            stmt.bindString(25, matchRewardListConverter.convertToDatabaseValue(matchRewardList));
        }
        Commitment commitmentInfo = entity.getCommitmentInfo();
        if (commitmentInfo != null) {
            // Last bind, index 26, matching the twenty-six columns of the table.
            stmt.bindString(26, commitmentInfoConverter.convertToDatabaseValue(commitmentInfo));
        }
    }

    /**
     * Android's own statement type; its body mirrors the DatabaseStatement overload above index
     * for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PKMatch entity) {
        stmt.clearBindings();
        String matchId = entity.getMatchId();
        if (matchId != null) {
            stmt.bindString(1, matchId);
        }
        String matchName = entity.getMatchName();
        if (matchName != null) {
            stmt.bindString(2, matchName);
        }
        String matchDescribe = entity.getMatchDescribe();
        if (matchDescribe != null) {
            stmt.bindString(3, matchDescribe);
        }
        String matchPoster = entity.getMatchPoster();
        if (matchPoster != null) {
            stmt.bindString(4, matchPoster);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
        String matchRule = entity.getMatchRule();
        if (matchRule != null) {
            stmt.bindString(6, matchRule);
        }
        String matchReward = entity.getMatchReward();
        if (matchReward != null) {
            stmt.bindString(7, matchReward);
        }
        stmt.bindLong(8, entity.getMatchType());
        stmt.bindLong(9, entity.getTeamType());
        stmt.bindLong(10, entity.getRoundCount());
        stmt.bindLong(11, entity.getNowRound());
        stmt.bindLong(12, entity.getStatusRoundNumber());
        stmt.bindLong(13, entity.getStatusSceneNumber());
        Integer promotionStatus = entity.getPromotionStatus();
        if (promotionStatus != null) {
            stmt.bindLong(14, promotionStatus);
        }
        stmt.bindLong(15, Boolean.TRUE.equals(entity.getSign()) ? 1L : 0L);
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(16, rank);
        }
        Integer questionRightCount = entity.getQuestionRightCount();
        if (questionRightCount != null) {
            stmt.bindLong(17, questionRightCount);
        }
        Boolean commitment = entity.getCommitment();
        if (commitment != null) {
            stmt.bindLong(18, commitment ? 1L: 0L);
        }
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(19, startTime);
        }
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(20, endTime);
        }
        Long actualEndTime = entity.getActualEndTime();
        if (actualEndTime != null) {
            stmt.bindLong(21, actualEndTime);
        }
        stmt.bindLong(22, entity.getNowTime());
        List<PKRound> matchRoundResponseList = entity.getMatchRoundResponseList();
        if (matchRoundResponseList != null) {
            stmt.bindString(23, matchRoundResponseListConverter.convertToDatabaseValue(matchRoundResponseList));
        }
        List<Qualification> matchQualificationDtoList = entity.getMatchQualificationDtoList();
        if (matchQualificationDtoList != null) {
            stmt.bindString(24, matchQualificationDtoListConverter.convertToDatabaseValue(matchQualificationDtoList));
        }
        List<Integer> matchRewardList = entity.getMatchRewardList();
        if (matchRewardList != null) {
            stmt.bindString(25, matchRewardListConverter.convertToDatabaseValue(matchRewardList));
        }
        Commitment commitmentInfo = entity.getCommitmentInfo();
        if (commitmentInfo != null) {
            stmt.bindString(26, commitmentInfoConverter.convertToDatabaseValue(commitmentInfo));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset plus 0, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PKMatch readEntity(Cursor cursor, int offset) {
        // Creates an empty PKMatch and hands it to the three-argument overload, so the
        // column-reading logic exists in one place.
        PKMatch entity = new PKMatch();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PKMatch entity, int offset) {
        // Columns are read at offset plus ordinal, so the entity's columns can start partway
        // through a wider cursor: with offset 3, nowTime (ordinal 21) is read from column 24.
        entity.setMatchId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMatchName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMatchDescribe(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMatchPoster(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMatchRule(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMatchReward(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // NOT NULL integer columns are read directly, without an isNull check.
        entity.setMatchType(cursor.getInt(offset + 7));
        entity.setTeamType(cursor.getInt(offset + 8));
        entity.setRoundCount(cursor.getInt(offset + 9));
        entity.setNowRound(cursor.getInt(offset + 10));
        entity.setStatusRoundNumber(cursor.getInt(offset + 11));
        entity.setStatusSceneNumber(cursor.getInt(offset + 12));
        entity.setPromotionStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // SIGN is read as short compared to 0, so stored 1 gives true and 0 gives false; this path
        // never yields null.
        entity.setSign(cursor.getShort(offset + 14) != 0);
        entity.setRank(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setQuestionRightCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        // COMMITMENT is checked for NULL first, so the three states written by bindValues (NULL,
        // 0, 1) come back as null, false and true.
        entity.setCommitment(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setStartTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setEndTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setActualEndTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setNowTime(cursor.getLong(offset + 21));
        // A NULL column yields a null list without calling the converter; otherwise the stored
        // text goes to convertToEntityProperty.
        entity.setMatchRoundResponseList(cursor.isNull(offset + 22) ? null : matchRoundResponseListConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setMatchQualificationDtoList(cursor.isNull(offset + 23) ? null : matchQualificationDtoListConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setMatchRewardList(cursor.isNull(offset + 24) ? null : matchRewardListConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setCommitmentInfo(cursor.isNull(offset + 25) ? null : commitmentInfoConverter.convertToEntityProperty(cursor.getString(offset + 25)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PKMatch entity, long rowId) {
        // The row id is ignored: the key is the caller-supplied matchId, and the entity is left
        // unchanged.
        return entity.getMatchId();
    }
    
    @Override
    public String getKey(PKMatch entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getMatchId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PKMatch entity) {
        // Nothing in this DAO assigns a matchId, so this is true only when the caller has set one.
        return entity.getMatchId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true for PKMatch; the base class reads this flag.
        return true;
    }
    
}
