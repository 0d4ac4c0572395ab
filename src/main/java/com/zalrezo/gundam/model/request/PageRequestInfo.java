package com.zalrezo.gundam.model.request;

/**
 * 分页请求：当前页（从 1 开始）和每页条数
 */
public class PageRequestInfo extends BaseRequestInfo {

    private static final long serialVersionUID = 1L;

    private int CurrentPage;
    private int PageSize;

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.CurrentPage = currentPage;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }


}
