/*
 * Passes head images, seasons and honour entries from the inherited hooks to the view, with one
 * view call per hook; each call is skipped when no view is set.
 */
package com.xh.abrustu.biology.pk.presenter;

import com.xh.abrustu.chinese.pk.bean.HonorRoomDto;
import com.xh.abrustu.chinese.pk.presenter.BaseHonorRoomPresenter;
import com.xh.abrustu.biology.pk.view.IHonorRoomView;
import com.xh.abrustu.networkapi.entity.PkHomeEntity;

import java.util.List;

/**
 * The honour room of this app: the shared logic of {@link BaseHonorRoomPresenter}, shown on this
 * app's honour room.
 */
public class HonorRoomPresenter extends BaseHonorRoomPresenter<IHonorRoomView> {

    @Override
    protected void showHeadInfos(String badgeUrl, String headPortraitUrl) {
        // mView may be null, so the result is dropped here rather than throwing.
        if (mView != null) {
            mView.setHeadInfos(badgeUrl, headPortraitUrl);
        }
    }

    @Override
    protected void showSeasons(List<PkHomeEntity.SeasonDtoList> seasonList) {
        // Seasons go to the view's filter popup, not to the list that refreshData fills.
        if (mView != null) {
            mView.initSeasonFilterPopupWindow(seasonList);
        }
    }

    @Override
    protected void showHonors(List<HonorRoomDto> honorRoomDtoList) {
        if (mView != null) {
            mView.refreshData(honorRoomDtoList);
        }
    }
}
