package com.xh.abrustu.chinese.ranking.bean;

/**
 * Query of a book's ranking list: which ranking (its type value) over which range (class, school
 * ...), page by page.
 */
public class RankingListReqBean {
    private String rankType;
    private String rankRange;
    private int pageIndex = 1;
    private int pageSize = 50;

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public String getRankRange() {
        return rankRange;
    }

    public void setRankRange(String rankRange) {
        this.rankRange = rankRange;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
