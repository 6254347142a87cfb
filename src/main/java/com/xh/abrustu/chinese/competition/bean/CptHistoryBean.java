package com.xh.abrustu.chinese.competition.bean;

import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

/**
 * One page of the student's audition games, as the server sends it.
 */
public class CptHistoryBean {

    private List<StudentGameBean> responseBody;

    public List<StudentGameBean> getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(List<StudentGameBean> responseBody) {
        this.responseBody = responseBody;
    }
}
