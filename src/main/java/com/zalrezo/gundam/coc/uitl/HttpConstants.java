package com.zalrezo.gundam.coc.uitl;

/**
 * @category http请求url
 * 
 *
 */
public class HttpConstants {
	/**
	 * 部落冲突平台 （根地址）com.supercell.clashofclans
	 */
	public static final String API_BASE_URL = "http://tool.example";

	/**
	 * 部落冲突平台 （主接口）com.supercell.clashofclans
	 */
	public static final String APP_SECOND_URL =  API_BASE_URL+"/api/";
	
	/**
	 *  部落冲突平台 （工具信息）com.supercell.clashofclans
	 */
	public static final String API_GET_GETTOOL_INFO = APP_SECOND_URL+"GetToolInfo?";
	/**
	 *  部落冲突平台 （Root信息）com.supercell.clashofclans
	 */
	public static final String API_GET_ROOT_INFO = APP_SECOND_URL+"GetRootInfo?";

	
	/**
	 *  部落冲突平台 （阵型相关）com.supercell.clashofclans
	 */
	public static final String API_GET_FORMATIONLIST_INFO = APP_SECOND_URL+"GetFormationList?";
	
	/**
	 *  部落冲突平台 （留言墙）com.supercell.clashofclans
	 */
	public static final String API_GET_QUESTIONLIST_INFO = APP_SECOND_URL+"GetQuestionList?";
	
	/**
	 *  部落冲突平台 （留言墙提出自己的问题）com.supercell.clashofclans
	 */
	public static final String API_GET_FEEDBACK_INFO = APP_SECOND_URL+"FeedBack?";
}
