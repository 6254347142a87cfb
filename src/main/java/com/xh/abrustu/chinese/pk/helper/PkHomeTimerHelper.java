package com.xh.abrustu.chinese.pk.helper;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xh.abrustu.chinese.pk.bean.PkStatusBean;
import com.xh.abrustu.networkapi.PkGameApiImpl;
import com.xh.abrustu.networkapi.entity.PkDanLevelResult;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.user.UserManager;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether PK is open now, for the PK entry of the home page. It asks the server for the PK status
 * of the day (and keeps the dan levels it sends for the PK screens) and tells the listeners one of
 * these states:
 * <ul>
 * <li>{@link #STATE_OPEN} (0): PK is open;</li>
 * <li>{@link #STATE_CLOSED_TODAY} (-1): today's PK time is over;</li>
 * <li>{@link #STATE_SEASON_BREAK} (-2): no season is running;</li>
 * <li>{@link #STATE_SEASON_OVER} (-3): the season has ended;</li>
 * <li>{@link #STATE_COUNTDOWN} (-4): PK opens later today; the remaining time ("HH:mm:ss") counts down
 * every second, and at zero the state becomes open;</li>
 * <li>{@link #STATE_HIDDEN} (-5): PK is not offered to the student.</li>
 * </ul>
 */
public class PkHomeTimerHelper {
    public static final int STATE_OPEN = 0;
    public static final int STATE_CLOSED_TODAY = -1;
    public static final int STATE_SEASON_BREAK = -2;
    public static final int STATE_SEASON_OVER = -3;
    public static final int STATE_COUNTDOWN = -4;
    public static final int STATE_HIDDEN = -5;

    /** Game status of the server: a season is running. */
    private static final int GAME_STATUS_RUNNING = 1;
    /** Game status of the server: between two seasons. */
    private static final int GAME_STATUS_BREAK = 2;

    public interface OnTimerChangedListener {
        /**
         * @param state      one of the STATE_ values
         * @param remainTime the time until PK opens ("HH:mm:ss"), only for {@link #STATE_COUNTDOWN}
         * @param bean       the status the server gave, null when it could not be had
         */
        void onTimerChanged(int state, String remainTime, PkStatusBean bean);
    }

    /** The server's answer. */
    static class PkStatusResponse {
        int pkStatus;
        int gameStatus;
        boolean existMatch;
        /** today's opening and closing time, ms since 1970 (0: open all day) */
        long startTime;
        long endTime;
        /** the server's clock when it answered */
        @SerializedName("serverTime")
        long serverTime;
        /** the dan levels of PK, kept for the PK screens */
        List<PkDanLevelResult> danLevels;
    }

    private static volatile PkHomeTimerHelper instance;

    private final CopyOnWriteArrayList<OnTimerChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PkStatusBean statusBean;
    private long startTime;
    private long endTime;
    /** server clock minus the device's clock */
    private long clockOffset;
    private int state = STATE_HIDDEN;
    private boolean requesting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    private PkHomeTimerHelper() {
    }

    public static PkHomeTimerHelper getInstance() {
        if (instance == null) {
            synchronized (PkHomeTimerHelper.class) {
                if (instance == null) {
                    instance = new PkHomeTimerHelper();
                }
            }
        }
        return instance;
    }

    public void addTimerChangedListener(OnTimerChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTimerChangedListener(OnTimerChangedListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }

    public int getState() {
        return state;
    }

    /** Asks the server again whether PK is open; the listeners hear the new state. */
    public void checkCanPk() {
        if (requesting || !UserManager.getInstance().isNotEmpty()) {
            return;
        }
        requesting = true;
        PkGameApiImpl api = PkGameApiImpl.getPkGameApi();
        api.getRequest(PkGameApiImpl.SERVICE_PLATFORM, "/api/v1/pk/user/" + api.getUserId() + "/status", null,
                new AbstractOnApiListener<PkStatusResponse>() {
                    @Override
                    public void onSuccess(PkStatusResponse data) {
                        requesting = false;
                        if (data == null) {
                            statusBean = null;
                            notifyState(STATE_HIDDEN, null);
                            return;
                        }
                        statusBean = new PkStatusBean().setPkStatus(data.pkStatus)
                                .setGameStatus(data.gameStatus).setExistMatch(data.existMatch);
                        startTime = data.startTime;
                        endTime = data.endTime;
                        clockOffset = data.serverTime > 0 ? data.serverTime - System.currentTimeMillis() : 0;
                        if (data.danLevels != null) {
                            PaperDBManager.writeString(DanLevelHelper.KEY_DAN_LEVEL_CONFIG, new Gson().toJson(data.danLevels));
                        }
                        update();
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        requesting = false;
                        // the entry stays as it was
                    }
                });
    }

    private void update() {
        handler.removeCallbacks(tick);
        PkStatusBean bean = statusBean;
        if (bean == null || bean.getPkStatus() == 0) {
            notifyState(STATE_HIDDEN, null);
            return;
        }
        if (bean.getGameStatus() != GAME_STATUS_RUNNING) {
            notifyState(bean.getGameStatus() == GAME_STATUS_BREAK ? STATE_SEASON_BREAK : STATE_SEASON_OVER, null);
            return;
        }
        long now = System.currentTimeMillis() + clockOffset;
        if (startTime > 0 && now < startTime) {
            notifyState(STATE_COUNTDOWN, formatRemain(startTime - now));
            handler.postDelayed(tick, 1000);
        } else if (endTime > 0 && now >= endTime) {
            notifyState(STATE_CLOSED_TODAY, null);
        } else {
            notifyState(STATE_OPEN, null);
            if (endTime > 0) {
                // closes by itself at the end of today's PK time
                handler.postDelayed(tick, Math.min(endTime - now, 60_000L));
            }
        }
    }

    private static String formatRemain(long millis) {
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private void notifyState(int newState, String remainTime) {
        state = newState;
        for (OnTimerChangedListener l : listeners) {
            l.onTimerChanged(newState, remainTime, statusBean);
        }
    }
}
