/*
 * Keeps the season list handed over in the launching extras and the index of the chosen season,
 * and asks the PK service for that season's per-subject milestones. init picks the index, has the
 * subclass show the seasons, then calls requestData. requestData reads that same index, so to
 * switch seasons a caller sets the position first and then calls requestData again. Results and
 * failures reach the view only while one is attached, and each subclass decides how seasons and
 * milestones are drawn.
 */
package com.xh.abrustu.chinese.pk.presenter;

import android.os.Bundle;

import com.xh.abrustu.networkapi.PkGameApiImpl;
import com.xh.abrustu.networkapi.entity.PkHomeEntity;
import com.xh.common.base.IBasicView;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.pk.SubjectMilestoneDto;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The PK milestones: the seasons to choose from and, for the chosen one, the milestones of each
 * subject. Each subject's PKMilestonePresenter shows them on its own view.
 */
public abstract class BasePKMilestonePresenter<V extends IBasicView> extends XhBasePresenter<V> {
    /**
     * Starts empty rather than null, so the size checks below work when the extras have no list.
     */
    private List<PkHomeEntity.SeasonDtoList> seasonList = new ArrayList<>();
    private int selectedSeasonPosition;

    /** Reads the seasons from the extras (the last one is the current one) and loads its milestones. */
    public void init(Bundle extras) {
        if (extras != null) {
            ArrayList<PkHomeEntity.SeasonDtoList> list = extras.getParcelableArrayList("KEY_PK_SEASON_LIST");
            if (list != null) {
                seasonList = list;
            }
        }
        // Defaults to the last season, and the loop lets a checked one win. If several are
        // checked, the last of them wins. For example, with 3 seasons and none checked the index
        // is 2; with seasons 0 and 1 checked it is 1. An empty list gives 0, which is out of
        // range.
        selectedSeasonPosition = seasonList.isEmpty() ? 0 : seasonList.size() - 1;
        for (int i = 0; i < seasonList.size(); i++) {
            if (seasonList.get(i).isChecked()) {
                selectedSeasonPosition = i;
            }
        }
        if (mView != null) {
            showSeasons(seasonList);
        }
        // Runs even with no view attached; an out-of-range index sends the request without a
        // season parameter.
        requestData();
    }

    /** Loads the milestones of the chosen season. */
    public void requestData() {
        PkGameApiImpl api = PkGameApiImpl.getPkGameApi();
        Map<String, Object> params = new HashMap<>();
        if (selectedSeasonPosition >= 0 && selectedSeasonPosition < seasonList.size()) {
            params.put("season", seasonList.get(selectedSeasonPosition).getSeason());
        }
        api.getRequest(PkGameApiImpl.SERVICE_PLATFORM, "/api/v1/pk/user/" + api.getUserId() + "/milestones", params,
                new AbstractOnApiListener<List<SubjectMilestoneDto>>() {
                    @Override
                    public void onSuccess(List<SubjectMilestoneDto> data) {
                        // The view may have been detached while the request was in flight.
                        if (mView != null) {
                            // A null result is turned into an empty list, so subclasses never
                            // receive null.
                            showMilestones(data == null ? new ArrayList<>() : data);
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

    protected abstract void showSeasons(List<PkHomeEntity.SeasonDtoList> seasonList);

    protected abstract void showMilestones(List<SubjectMilestoneDto> milestones);

    public int getSelectedSeasonPosition() {
        return selectedSeasonPosition;
    }

    /**
     * Not bounds-checked; an index outside the list leaves out the season parameter and yields an
     * empty name.
     */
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
}
