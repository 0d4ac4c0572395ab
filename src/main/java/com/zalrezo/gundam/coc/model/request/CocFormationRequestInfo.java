package com.zalrezo.gundam.coc.model.request;

import com.zalrezo.gundam.model.request.PageRequestInfo;

/**
 * 阵型库列表请求：标签（"大本营等级,布阵类型"）和功能id，加分页
 */
public class CocFormationRequestInfo extends PageRequestInfo {
	private String LableName;
	private long FID;

	public String getLableName() {
		return LableName;
	}

	public void setLableName(String lableName) {
		LableName = lableName;
	}

	public long getFID() {
		return FID;
	}

	public void setFID(long fID) {
		FID = fID;
	}
}
