/*
 * Groups the parts bound from one formation response. Types and Levels both reuse CocTypesInfo,
 * rdata holds CocFormationInfo entries, and pages carries PageInfo. Each JSON key matches its
 * field name exactly, mixed case included.
 */
package com.zalrezo.gundam.coc.model;

import com.zalrezo.gundam.model.PageInfo;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Coc模块阵型基本对象
 * 
 */
public class CocFormationResultInfo implements Serializable {
	/* 分类集合 */
	@JsonProperty
	private List<CocTypesInfo> Types;
	/* 阵型集合 */
	@JsonProperty
	private List<CocFormationInfo> rdata;
	/* 大本营等级 */
	@JsonProperty
	private List<CocTypesInfo> Levels;
	/* 分页信息 */
	@JsonProperty
	private PageInfo pages;

	public PageInfo getPages() {
		return pages;
	}

	public void setPages(PageInfo pages) {
		this.pages = pages;
	}

	public List<CocTypesInfo> getTypes() {
		return Types;
	}

	/**
	 * Each setter assigns the list reference directly without copying it, and a null argument is
	 * stored unchanged.
	 */
	public void setTypes(List<CocTypesInfo> types) {
		Types = types;
	}

	public List<CocFormationInfo> getRdata() {
		return rdata;
	}

	public void setRdata(List<CocFormationInfo> rdata) {
		this.rdata = rdata;
	}

	public List<CocTypesInfo> getLevels() {
		return Levels;
	}

	public void setLevels(List<CocTypesInfo> levels) {
		Levels = levels;
	}

}
