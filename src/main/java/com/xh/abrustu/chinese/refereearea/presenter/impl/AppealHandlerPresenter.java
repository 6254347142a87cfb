package com.xh.abrustu.chinese.refereearea.presenter.impl;

import android.os.Bundle;

import com.xh.common.base.IBasicView;
import com.xh.common.bean.AppealDialogDataBean;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The judging-reason screen of an appeal: holds the appealed questions handed over in the
 * starting intent (extra {@link #EXTRA_DATA_LIST}, a list of {@link AppealDialogDataBean}). This
 * copy stands for all subjects.
 */
public class AppealHandlerPresenter extends XhBasePresenter<IBasicView> {

    /** Intent extra: ArrayList of AppealDialogDataBean, the questions to give a reason for. */
    public static final String EXTRA_DATA_LIST = "appealDialogDataList";

    private List<AppealDialogDataBean> dataList;

    @SuppressWarnings("unchecked")
    public AppealHandlerPresenter(Bundle extras) {
        if (extras != null) {
            Serializable list = extras.getSerializable(EXTRA_DATA_LIST);
            if (list instanceof List) {
                dataList = new ArrayList<>((List<AppealDialogDataBean>) list);
            }
        }
    }

    /** The appealed questions, null when the intent carried none. */
    public List<AppealDialogDataBean> getDataList() {
        return dataList;
    }
}
