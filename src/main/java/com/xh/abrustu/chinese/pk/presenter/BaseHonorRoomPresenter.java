package com.xh.abrustu.chinese.pk.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto;
import com.xh.abrustu.chinese.pk.bean.SelectableBadge;
import com.xh.abrustu.chinese.pk.constant.PkConstant;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.networkapi.PkGameApiImpl;
import com.xh.abrustu.networkapi.entity.PkHomeEntity;
import com.xh.common.base.IBasicView;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The honour room: the student's head and badge, the seasons to choose from, and the honours of
 * the chosen season; changing the head or badge is sent to the server and kept. Each subject's
 * HonorRoomPresenter shows the results on its own view.
 */
public abstract class BaseHonorRoomPresenter<V extends IBasicView> extends XhBasePresenter<V> {
    private List<PkHomeEntity.SeasonDtoList> seasonList = new ArrayList<>();
    private int selectedSeasonPosition;
    private String badgeUrl;
    private String headPortraitUrl;

    /**
     * Reads the seasons, the current season and the head pictures from the extras (the kept head
     * pictures when they are missing), shows them and loads the honours.
     */
    public void init(Bundle extras) {
        if (extras != null) {
            ArrayList<PkHomeEntity.SeasonDtoList> list = extras.getParcelableArrayList("KEY_PK_SEASON_LIST");
            if (list != null) {
                seasonList = list;
            }
            headPortraitUrl = extras.getString("KEY_HEAD_PORTRAIT");
            badgeUrl = extras.getString("KEY_HEAD_BADGE");
            int season = extras.getInt("KEY_PK_SEASON", -1);
            for (int i = 0; i < seasonList.size(); i++) {
                if (seasonList.get(i).getSeason() == season) {
                    selectedSeasonPosition = i;
                }
            }
        }
        if (TextUtils.isEmpty(headPortraitUrl)) {
            headPortraitUrl = PkUtils.getPkHeadOrBadgeUrl(PkUtils.TYPE_HEAD);
        }
        if (TextUtils.isEmpty(badgeUrl)) {
            badgeUrl = PkUtils.getPkHeadOrBadgeUrl(PkUtils.TYPE_BADGE);
        }
        if (mView != null) {
            showHeadInfos(badgeUrl, headPortraitUrl);
            showSeasons(seasonList);
        }
        requestData();
    }

    /** Loads the honours of the chosen season (all seasons when there is none). */
    public void requestData() {
        PkGameApiImpl api = PkGameApiImpl.getPkGameApi();
        Map<String, Object> params = new HashMap<>();
        if (selectedSeasonPosition >= 0 && selectedSeasonPosition < seasonList.size()) {
            params.put("season", seasonList.get(selectedSeasonPosition).getSeason());
        }
        api.getRequest(PkGameApiImpl.SERVICE_PLATFORM, "/api/v1/pk/user/" + api.getUserId() + "/honors", params,
                new AbstractOnApiListener<List<HonorRoomDto>>() {
                    @Override
                    public void onSuccess(List<HonorRoomDto> data) {
                        if (mView != null) {
                            showHonors(data == null ? new ArrayList<>() : data);
                        }
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        if (mView != null) {
                            mView.httpFailed(bean);
                        }
                    }
                });
    }

    /** Sends the chosen badge and head portrait (either may be null: unchanged) and keeps them. */
    public void changeHeadInfo(SelectableBadge badge, SelectableBadge portrait) {
        String newBadge = badge != null && badge.getUrl() != null ? badge.getUrl() : badgeUrl;
        String newHead = portrait != null && portrait.getUrl() != null ? portrait.getUrl() : headPortraitUrl;
        PkGameApiImpl api = PkGameApiImpl.getPkGameApi();
        Map<String, Object> body = new HashMap<>();
        body.put("headImg", newHead);
        body.put("honorImg", newBadge);
        api.postRequest(PkGameApiImpl.SERVICE_PLATFORM, "/api/v1/pk/user/" + api.getUserId() + "/head", body,
                new AbstractOnApiListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        badgeUrl = newBadge;
                        headPortraitUrl = newHead;
                        PkUtils.savePkHeadOrBadgeUrl(PkUtils.TYPE_BADGE, newBadge);
                        PkUtils.savePkHeadOrBadgeUrl(PkUtils.TYPE_HEAD, newHead);
                        EventBusUtil.sendMsg(new EventMsg(PkConstant.EventMsgAction.UPDATE_HOME)); // the home's badge
                        if (mView != null) {
                            showHeadInfos(newBadge, newHead);
                        }
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        if (mView != null) {
                            mView.httpFailed(bean);
                        }
                    }
                });
    }

    /** Shows the badge and head portrait (either may be empty). */
    protected abstract void showHeadInfos(String badgeUrl, String headPortraitUrl);

    protected abstract void showSeasons(List<PkHomeEntity.SeasonDtoList> seasonList);

    protected abstract void showHonors(List<HonorRoomDto> honorRoomDtoList);

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public int getSelectedSeasonPosition() {
        return selectedSeasonPosition;
    }

    public void setSelectedSeasonPosition(int selectedSeasonPosition) {
        this.selectedSeasonPosition = selectedSeasonPosition;
    }

    /** The name of the chosen season, empty when there is none. */
    public String getCurrentSeasonName() {
        if (selectedSeasonPosition >= 0 && selectedSeasonPosition < seasonList.size()) {
            String name = seasonList.get(selectedSeasonPosition).getSeasonName();
            return name == null ? "" : name;
        }
        return "";
    }

    public void onDestroy() {
        detachView();
    }
}
