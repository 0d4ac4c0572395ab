package com.zalrezo.gundam.coc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 自动捞的一组设置：名称、开关和其下的滑动条
 */
public class CocConfigInfo implements Serializable {
	private String Name;
	private List<CocConfigItemInfo> Infos;
	private boolean isCheck;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public List<CocConfigItemInfo> getInfos() {
		return Infos;
	}

	public void setInfos(List<CocConfigItemInfo> infos) {
		Infos = infos;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
