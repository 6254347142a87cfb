package com.xh.abrustu.chinese.pk.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.pk.PkAISelectQuestionData;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.pk.PkQuestionBean;
import com.xh.common.pk.PkStudentGameBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.CustomToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The PK games kept on the device while they are played and until they are uploaded: each game
 * (its kId) with its questions (their gId is the game's kId). A game's status: 0 being played,
 * 1 finished but not uploaded, 2 uploaded. The games of the signed-in student are kept as JSON in
 * PaperDB; only the newest {@link #MAX_GAMES} stay.
 */
public class PkDatabaseHelper {
    private static final String KEY_PK_GAMES = "KEY_PK_GAMES_";
    private static final int MAX_GAMES = 10;

    private static volatile PkDatabaseHelper instance;
    private final Gson gson = new Gson();

    private PkDatabaseHelper() {
    }

    public static PkDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (PkDatabaseHelper.class) {
                if (instance == null) {
                    instance = new PkDatabaseHelper();
                }
            }
        }
        return instance;
    }

    private String key() {
        return KEY_PK_GAMES + UserManager.getInstance().getUserId();
    }

    private synchronized List<PkStudentGameBean> readAll() {
        String json = PaperDBManager.read(key());
        List<PkStudentGameBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = gson.fromJson(json, new TypeToken<List<PkStudentGameBean>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    private synchronized void writeAll(List<PkStudentGameBean> list) {
        while (list.size() > MAX_GAMES) {
            // the oldest uploaded game goes first; games not yet uploaded are kept
            int drop = -1;
            for (int i = 0; i < list.size(); i++) {
                Integer status = list.get(i).getStatus();
                if (status != null && status == 2) {
                    drop = i;
                    break;
                }
            }
            if (drop < 0) {
                break;
            }
            list.remove(drop);
        }
        PaperDBManager.writeString(key(), gson.toJson(list));
    }

    /**
     * Keeps a matched game as the one being played: it gets a kId, its questions get theirs, and
     * an older copy of the same pk is replaced.
     */
    public synchronized void insertPkData(PkStudentGameBean bean) {
        if (bean == null) {
            return;
        }
        List<PkStudentGameBean> list = readAll();
        if (bean.getPkId() != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (bean.getPkId().equals(list.get(i).getPkId())) {
                    list.remove(i);
                }
            }
        }
        long kId = System.currentTimeMillis();
        for (PkStudentGameBean g : list) {
            if (g.getKId() != null && g.getKId() >= kId) {
                kId = g.getKId() + 1;
            }
        }
        bean.setKId(kId);
        bean.setStatus(0);
        if (bean.getStudentId() == null && UserManager.getInstance().isNotEmpty()) {
            bean.setStudentId((int) UserManager.getInstance().getLongUserId());
        }
        if (bean.getCreateTime() == null) {
            bean.setCreateTime(System.currentTimeMillis());
        }
        List<PkQuestionBean> questions = bean.getQuestions();
        if (questions == null || questions.isEmpty()) {
            questions = bean.getPkQuestionDtoList();
        }
        List<PkQuestionBean> kept = new ArrayList<>();
        if (questions != null) {
            long index = 1;
            for (PkQuestionBean q : questions) {
                if (q == null) {
                    continue;
                }
                q.setKId(index++);
                q.setGId(kId);
                if (q.getStatus() == null) {
                    q.setStatus(0);
                }
                kept.add(q);
            }
        }
        bean.setQuestions(kept);
        list.add(bean);
        writeAll(list);
    }

    /**
     * Keeps a robot game (人机) as the one being played; false when it holds no question.
     */
    public synchronized boolean initPkStudentGameBean(PkAISelectQuestionData data) {
        if (data == null) {
            return false;
        }
        List<PkQuestionBean> questions = data.getQuestions();
        if ((questions == null || questions.isEmpty())
                && (data.getPkQuestionDtoList() == null || data.getPkQuestionDtoList().isEmpty())) {
            CustomToastUtil.showErrorToast("抽到的题目内容为空");
            return false;
        }
        PkStudentGameBean game = gson.fromJson(gson.toJson(data), PkStudentGameBean.class);
        game.setRobotPk(true);
        insertPkData(game);
        return true;
    }

    public synchronized PkStudentGameBean query(Long kId) {
        for (PkStudentGameBean g : readAll()) {
            if (kId != null && kId.equals(g.getKId())) {
                return g;
            }
        }
        return null;
    }

    /** The questions of a game, in their order (empty for an unknown game). */
    public synchronized List<PkQuestionBean> queryQuestionList(Long kId) {
        PkStudentGameBean g = query(kId);
        if (g == null || g.getQuestions() == null) {
            return new ArrayList<>();
        }
        return g.getQuestions();
    }

    /** The newest game still being played (status 0), or null. */
    public synchronized PkStudentGameBean queryUnFinishGame() {
        return newestWithStatus(0);
    }

    /** The newest game finished but not uploaded (status 1), or null. */
    public synchronized PkStudentGameBean queryUnUploadGame() {
        return newestWithStatus(1);
    }

    private PkStudentGameBean newestWithStatus(int status) {
        PkStudentGameBean found = null;
        for (PkStudentGameBean g : readAll()) {
            if (g.getStatus() != null && g.getStatus() == status
                    && (found == null || (g.getKId() != null && found.getKId() != null && g.getKId() > found.getKId()))) {
                found = g;
            }
        }
        return found;
    }

    /** Stores the game's state; its questions too when it carries them. */
    public synchronized void update(PkStudentGameBean bean) {
        if (bean == null || bean.getKId() == null) {
            return;
        }
        List<PkStudentGameBean> list = readAll();
        for (int i = 0; i < list.size(); i++) {
            if (bean.getKId().equals(list.get(i).getKId())) {
                if (bean.getQuestions() == null || bean.getQuestions().isEmpty()) {
                    bean.setQuestions(list.get(i).getQuestions());
                }
                list.set(i, bean);
                writeAll(list);
                return;
            }
        }
    }

    /** Stores one question's state (its game is its gId). */
    public synchronized void update(PkQuestionBean question) {
        if (question == null || question.getGId() == null) {
            return;
        }
        List<PkStudentGameBean> list = readAll();
        for (PkStudentGameBean g : list) {
            if (question.getGId().equals(g.getKId()) && g.getQuestions() != null) {
                List<PkQuestionBean> questions = g.getQuestions();
                for (int i = 0; i < questions.size(); i++) {
                    if (question.getKId() != null && question.getKId().equals(questions.get(i).getKId())) {
                        questions.set(i, question);
                        writeAll(list);
                        return;
                    }
                }
            }
        }
    }
}
