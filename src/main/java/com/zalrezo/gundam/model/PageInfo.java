/*
 * Carries paging state with keys matching the field spelling; PageSize starts at DEFAULT_PAGE_SIZE
 * and CurrentPage starts at 0. Two methods rewrite the state in place. correctPageSize turns an
 * oversized page size into a page number at the standard size. modifyPageInfo folds CurrentPage
 * times PageSize into a single page that starts at 0.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/** 用于分页信息的传递 */
public class PageInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public static final String PAGE_INFO = "page_info";
	/**
	 * 程序默认的分页大小信息
	 */
	public final static int DEFAULT_PAGE_SIZE = 10;



	@JsonProperty
	private int PageCount;
	@JsonProperty
	private int PageSize = DEFAULT_PAGE_SIZE;
	@JsonProperty
	private int DataCount;
	@JsonProperty
	private int CurrentPage = 0;
	@JsonProperty
	private int IsLastPage;

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public int getCurrentPage() {
		return CurrentPage;
	}

	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public int getDataCount() {
		return DataCount;
	}

	public void setDataCount(int dataCount) {
		DataCount = dataCount;
	}

	public int getIsLastPage() {
		return IsLastPage;
	}

	public void setIsLastPage(int isLastPage) {
		IsLastPage = isLastPage;
	}

	/**
	 * Acts only when PageSize exceeds 10. For example, PageSize 35 gives CurrentPage 35/10+1 = 4
	 * and PageSize 10, and any earlier CurrentPage is overwritten.
	 */
	public void correctPageSize(){
    	if(PageSize > DEFAULT_PAGE_SIZE){
    		CurrentPage = PageSize/DEFAULT_PAGE_SIZE+1;
    		PageSize = DEFAULT_PAGE_SIZE;
    	}
    }
    
    /**
     * CurrentPage 3 with PageSize 10 becomes CurrentPage 0 and PageSize 30. When the product is 0,
     * as with CurrentPage 0, PageSize falls back to 10.
     */
    public void modifyPageInfo(){
    	int size = this.CurrentPage*this.PageSize;
    	CurrentPage = 0;
    	PageSize = size;
    	if(PageSize == 0)
    		PageSize = DEFAULT_PAGE_SIZE;
    }

}
