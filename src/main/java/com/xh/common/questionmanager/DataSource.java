/*
 * Wraps one business result: a single item or a list, plus a failure bean and a status string.
 * Callers check the status for an error marker to tell failure from success.
 */
package com.xh.common.questionmanager;

import com.xh.common.http.RequestFailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务返回的数据
 */
public class DataSource<T> {
    private RequestFailBean requestFailBean;//错误的结果
    private String netWorkStatus;//是否有网络的判断
    private T data;

    private List<T> dataList;

    /**
     * A null list comes back as a new empty list that is not stored. Callers can iterate without
     * null checks, but items added to the returned list are lost.
     */
    public List<T> getDataList() {
        if (dataList == null) {
            return new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public RequestFailBean getRequestFailBean() {
        return requestFailBean;
    }

    public void setRequestFailBean(RequestFailBean requestFailBean) {
        this.requestFailBean = requestFailBean;
    }

    /**
     * Returns "" instead of null, so string comparisons against the error marker never meet null.
     */
    public String getNetWorkStatus() {
        if (netWorkStatus == null) {
            return "";
        }
        return netWorkStatus;
    }

    public void setNetWorkStatus(String netWorkStatus) {
        this.netWorkStatus = netWorkStatus;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
