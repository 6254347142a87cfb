package com.xh.abrustu.chinese.competition.helper;

import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.PKMatch;
import com.xh.common.db.tables.BaseTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The matches (competitions) the student takes part in, kept in the local database so that the
 * match list and a match's detail can be shown before (or without) the server's answer. Each
 * stored match carries the server clock offset (nowTime, server minus local in ms) of the list
 * it came with.
 */
public class PKMatchHelper {

    private static volatile PKMatchHelper instance;

    private PKMatchHelper() {
    }

    public static PKMatchHelper getInstance() {
        if (instance == null) {
            synchronized (PKMatchHelper.class) {
                if (instance == null) {
                    instance = new PKMatchHelper();
                }
            }
        }
        return instance;
    }

    private BaseTable<PKMatch, String> table() {
        return DBUtil.getPkMatchTable();
    }

    /** Stores the match, replacing the stored one of the same id. */
    public void savePKMatch(PKMatch match) {
        if (match == null || match.getMatchId() == null) {
            return;
        }
        table().insertOrReplace(match);
    }

    /** Stores the matches, replacing the stored ones of the same ids. */
    public void savePKMatches(List<PKMatch> matches) {
        if (matches == null || matches.isEmpty()) {
            return;
        }
        List<PKMatch> valid = new ArrayList<>();
        for (PKMatch match : matches) {
            if (match != null && match.getMatchId() != null) {
                valid.add(match);
            }
        }
        table().insertOrReplaceInTx(valid);
    }

    /** Removes the stored matches that are not in the given (server) list. */
    public void removeInvalidMatches(List<PKMatch> matches) {
        Set<String> ids = new HashSet<>();
        if (matches != null) {
            for (PKMatch match : matches) {
                if (match != null && match.getMatchId() != null) {
                    ids.add(match.getMatchId());
                }
            }
        }
        List<PKMatch> invalid = new ArrayList<>();
        for (PKMatch stored : table().loadAll()) {
            if (!ids.contains(stored.getMatchId())) {
                invalid.add(stored);
            }
        }
        if (!invalid.isEmpty()) {
            table().deleteInTx(invalid);
        }
    }

    /** Removes every stored match. */
    public void deleteAllMatchData() {
        table().deleteAll();
    }

    /** The stored match of that id, or null. */
    public PKMatch getMatch(String matchId) {
        if (matchId == null) {
            return null;
        }
        return table().load(matchId);
    }

    /**
     * All stored matches, each with the given server clock offset (server minus local ms) as its
     * nowTime. The list is a new one the caller may sort.
     */
    public ArrayList<PKMatch> getMatches(long nowTime) {
        ArrayList<PKMatch> list = new ArrayList<>(table().loadAll());
        for (PKMatch match : list) {
            match.setNowTime(nowTime);
        }
        return list;
    }

    /** Records the server clock offset (server minus local ms) on the stored match. */
    public void updateT(String matchId, long nowTime) {
        PKMatch match = getMatch(matchId);
        if (match == null) {
            return;
        }
        match.setNowTime(nowTime);
        table().update(match);
    }
}
