/*
 * Maps the outcome of a data load onto two listeners: ILoadState, which gets the whole-page state,
 * and ILoadResult, which gets list-level state such as paging. Each overload first checks whether
 * anything is already on screen (adapter null or with zero items, or a null IAdapterHelp) and only
 * then looks at the new data. So an empty first load goes to ILoadState, while an empty later page
 * goes to ILoadResult. In the Object overloads, any non-null value that is not a List counts as
 * present data.
 */
package com.zalrezo.gundam.coc.uitl;

import android.widget.Adapter;

import com.zalrezo.gundam.coc.adapter.IAdapterHelp;
import com.zalrezo.gundam.inf.ILoadResult;
import com.zalrezo.gundam.model.PageInfo;
import com.beltato.core.basecontent.loadstate.inf.ILoadState;

import java.util.List;

/**
 * @category 加载状态处理 辅助类
 * 
 *
 */
public class CocLoadViewHelper {
	

	/**
	 * @category 加载数据成功, 但根据没有adapter状态和数据状态,判斷 empty或者success
	 * 		1先判斷adapter
	 * 		2判斷adapter的,data是否为null或empty
	 * @param data
	 * @param adapter
	 * @param iLoadViewState
	 */
	public static void loadIsEmpty(List<?> data, Adapter adapter, PageInfo pageInfo, ILoadResult iLoadViewState,
			ILoadState iLoadState) {
		// With nothing shown yet, the whole page becomes empty whatever data holds, and
		// ILoadResult is not told.
		if (adapter == null || adapter.getCount() == 0) {
			iLoadState.onLoadEmpty();
		} else {
			// Items are already shown here, so an empty batch is reported only to ILoadResult and
			// the page state is left alone.
			if (data == null || data.isEmpty()) {
				iLoadViewState.onLoadEmpty();
			} else {
				iLoadViewState.onLoadSuccess();
				iLoadState.onLoadSuccess();
				// getIsLastPage() of 1 marks the last page, so a success on the final page fires
				// onLoadSuccess on both listeners and then onLoadComplete. pageInfo is
				// dereferenced here and must be non-null.
				if (pageInfo.getIsLastPage() == 1) {
					iLoadViewState.onLoadComplete();
				}
			}
		}
	}

	/**
	 * @category 加载数据失败, 但根据adapter状态判斷, failed or 都更多状态
	 * 		1先判斷adapter
	 * @param adapter
	 * @param iLoadViewState
	 */
	public static void loadIsFailed(Adapter adapter, PageInfo pageInfo, ILoadResult iLoadViewState,
			ILoadState iLoadState) {
		// A failure with nothing shown puts the whole page into the failed state.
		if (adapter == null || adapter.getCount() == 0) {
			iLoadState.onLoadFailed();
		} else {
			// With items already shown, a failure on the last page is reported to ILoadResult as
			// complete rather than failed.
			if (pageInfo.getIsLastPage()==1) {
				iLoadViewState.onLoadComplete();
			} else {
				iLoadViewState.onLoadFailed();
			}
		}
	}

	/**
	 * @category 加载数据失败, 但根据adapter状态判斷, failed or 
	 * 		1先判斷adapter
	 * @param iAdapterHelp
	 * @param iLoadState
	 */
	public static void loadIsFailed(IAdapterHelp iAdapterHelp, ILoadState iLoadState) {
		if (iAdapterHelp == null) {
			iLoadState.onLoadFailed();
		} else {
			// Only null or an empty List reaches onLoadFailed. A non-empty List or any other
			// non-null object leaves iLoadState untouched.
			Object data = iAdapterHelp.getData();
			if (data instanceof List<?>) {
				if (((List<?>) data) == null ) {
					iLoadState.onLoadFailed();
				}else if(((List<?>) data).isEmpty()){
					iLoadState.onLoadFailed();
				}
			} else if (data == null) {
				iLoadState.onLoadFailed();
			}
		}
	}
	/**
	 * @category 加载数据成功, 但根据没有adapter状态和数据状态,判斷 empty或者success
	 * 		1先判斷adapter
	 * 		2判斷adapter的,data是否为null或empty
	 * @param iAdapterHelp
	 * @param iLoadState
	 */
	
	public static void loadIsEmpty(IAdapterHelp iAdapterHelp, ILoadState iLoadState) {
		if (iAdapterHelp == null) {
			iLoadState.onLoadEmpty();
		} else {
			// Unlike the failed overload, every case reports something: null or an empty List
			// gives empty, and anything else gives success.
			Object data = iAdapterHelp.getData();
			if (data instanceof List<?>) {
				if (((List<?>) data) == null ) {
					iLoadState.onLoadEmpty();
				}else if(((List<?>) data).isEmpty()){
					iLoadState.onLoadEmpty();
				}else{
					iLoadState.onLoadSuccess();
				}
			} else if (data == null) {
				iLoadState.onLoadEmpty();
			}else{
				iLoadState.onLoadSuccess();
			}
		}
	}
	/**
	 * @category 加载数据失败, 根据data是否为null或empty判斷 failed
	 * @param data
	 * @param iLoadState
	 */
	public static void loadIsFailed(Object data, ILoadState iLoadState) {
			// Same rule as the IAdapterHelp overload, minus the null-helper check, so data alone
			// decides.
			if (data instanceof List<?>) {
				if (((List<?>) data) == null ) {
					iLoadState.onLoadFailed();
				}else if(((List<?>) data).isEmpty()){
					iLoadState.onLoadFailed();
				}
			} else if (data == null) {
				iLoadState.onLoadFailed();
			}
	}
	/**
	 * @category 根据data是否为null或empty判斷 empty
	 * @param data
	 * @param iLoadState
	 */
	
	public static void loadIsEmpty(Object data, ILoadState iLoadState) {
			// Reports only the empty case. Non-empty data triggers no callback at all.
			if (data instanceof List<?>) {
				if (((List<?>) data) == null ) {
					iLoadState.onLoadEmpty();
				}else if(((List<?>) data).isEmpty()){
					iLoadState.onLoadEmpty();
				}
			} else if (data == null) {
				iLoadState.onLoadEmpty();
			}
	}

	
}
