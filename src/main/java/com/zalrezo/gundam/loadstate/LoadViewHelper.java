package com.zalrezo.gundam.loadstate;

import com.zalrezo.gundam.inf.ILoadResult;
import com.zalrezo.gundam.model.PageInfo;
import com.beltato.core.basecontent.loadstate.inf.ILoadState;

import java.util.List;

/**
 * 加载结果的状态处理：有数据时由列表显示状态，没有数据时整页显示空
 */
public class LoadViewHelper {

	/**
	 * @param data 已有的数据
	 * @param isEmpty 这次请求没有拿到数据（失败或返回码不对）
	 * @param pageInfo 分页信息，getIsLastPage()为1时是最后一页
	 * @param listState 列表（尾部）的状态
	 * @param pageState 整页的状态
	 */
	public static void loadIsEmpty(List<?> data, boolean isEmpty, PageInfo pageInfo, ILoadResult listState,
			ILoadState pageState) {
		if (data != null && !data.isEmpty()) {
			if (isEmpty) {
				listState.onLoadEmpty();
			} else {
				listState.onLoadSuccess();
			}
			if (pageInfo.getIsLastPage() == 1) {
				listState.onLoadComplete();
			}
		} else {
			pageState.onLoadEmpty();
		}
	}
}
