package com.xh.abrustu.chinese.pk.presenter;

import com.xh.abrustu.chinese.pk.presenter.BasePKMilestonePresenter;
import com.xh.abrustu.chinese.pk.view.IPKMilestoneView;
import com.xh.abrustu.networkapi.entity.PkHomeEntity;
import com.xh.common.pk.SubjectMilestoneDto;

import java.util.List;

/**
 * The milestones of this app: the shared logic of {@link BasePKMilestonePresenter}, shown on this
 * app's milestone screen.
 */
public class PKMilestonePresenter extends BasePKMilestonePresenter<IPKMilestoneView> {

    @Override
    protected void showSeasons(List<PkHomeEntity.SeasonDtoList> seasonList) {
        if (mView != null) {
            mView.initSeasonFilterPopupWindow(seasonList);
        }
    }

    @Override
    protected void showMilestones(List<SubjectMilestoneDto> milestones) {
        if (mView != null) {
            mView.refreshSeasonData(milestones);
        }
    }
}
