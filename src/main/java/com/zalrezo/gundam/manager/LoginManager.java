/*
 * Keeps the signed-in user for the whole app in one lazily created instance and runs the login
 * flows. A phone login builds a request, shows a wait popup and sends a GET through a shared
 * ActivityHttpHelper. Its listener either calls loginSuccess, which caches the result in mInfo,
 * saves it under share_name_file/user_Info and broadcasts, or calls loginFail. The isLoadStatue
 * flag ties these calls together: the start methods set it, and success, failure, cancel and
 * registerSuccess clear it. Any response that arrives while the flag is false is dropped. Other
 * methods reload, update or clear the saved user.
 */
package com.zalrezo.gundam.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.activity.login.LoginPhoneActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.LoginResultInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.request.LoginRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.dialog.WaitPopView;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class LoginManager
{
	/**
	 * Created on first use by init or loginLoadData. The manager itself is passed as the request
	 * tag, so cacelLoginDialog can stop its requests.
	 */
	private ActivityHttpHelper mActivityHttpHelper;
	
	private static LoginManager mLoginManager;
	
	/**
	 * Current user. readLoginInfo and the success paths replace it, and cancelLogin resets it to a
	 * fresh object. A user ID of -1 is read as no user by isLoginV70 and getmInfo.
	 */
	private LoginResultInfo   mInfo = new LoginResultInfo();
	
	
	private LoginPhoneActivity phoneActivity;
	
	/**
	 * True while a login is in flight. uiDataSuccess ignores any response that arrives while it is
	 * false, such as one for a cancelled request.
	 */
	private boolean           isLoadStatue;
	
	public static final String LOGIN_TYPE_KEY="login_type_key";
	//注册
	public static final int LOGIN_REGISTER=1;
	//找回密码
	public static final int LOGIN_FIND_PWD=2;
	//第三方登陆绑定手机
	public static final int LOGIN_BINDING=3;
	
	private LoginManager()
	{
	}
	
	public static LoginManager getInstance()
	{
		if (mLoginManager==null)
		{
			mLoginManager = new LoginManager();
		}
		return mLoginManager;
	}
	
	public void init()
	{
		initHttpInfo();
	}
	
	public void destory()
	{
		cacelLoginDialog();
	}
	
	/**
	 * Returns true in every state. isLoginV70 is the variant that checks the cached user ID.
	 */
	public boolean isLogin()
	{
		return true;
	}
	
	public boolean isLoginV70(){
	    return mInfo.getUserID()!=-1;
	}
	
	/**
	 * Reloads from preferences when the cache is null or holds user ID -1. readLoginInfo leaves
	 * mInfo untouched when nothing valid is stored, so the caller then gets the existing object.
	 */
	public LoginResultInfo getmInfo()
	{
		if (mInfo==null||mInfo.getUserID()==-1)
		{
			readLoginInfo();
		}
		return mInfo;
	}
	
	/**
	 * 加载登陆数据
	 * 
	 * @param context
	 */
	public void loginLoadData(Context context, LoginRequestInfo mRequestInfo)
	{
		try
		{
			// The query string comes from the request's own toPrames. Any exception here,
			// including one while sending, ends in loginFail, which dismisses the wait popup.
			String url = "http://app.example/api/Login?" + mRequestInfo.toPrames();
			CLog.sysout("登陆URL=" + url);
			if (mActivityHttpHelper == null)
			{
				initHttpInfo();
			}
			mActivityHttpHelper.sendGetRequest(this, url,
					MyValues.getInstance().TIME_OUT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			loginFail();
		}
	}
	
	/**
	 * 初始请求网络分析
	 */
	private void initHttpInfo()
	{
		// The listener maps the parsed wrapper to success or failure. A code other than 1 shows
		// the server's message and fails the login.
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener()
		{
			/*
			 * 请求成功的数据返回
			 * 
			 * @see
			 * com.beltato.core.basecontent.http.inf.IUIDataListener#uiDataSuccess
			 * (java.lang.Object)
			 */
			@Override
			public void uiDataSuccess(Object data)
			{
				try
				{
					if (isLoadStatue)
					{
						// The wrapper was produced by getData below. If the data is of another
						// type, the resulting ClassCastException lands in the catch and fails the
						// login.
						ResultWrapper<LoginResultInfo> mInfo = (ResultWrapper<LoginResultInfo>) data;
						if (mInfo.getCode() != 1)
						{
							ToastUtil.showMidToast(
									BaseApplication.getInstance(), mInfo.getMsg());
							loginFail();
						}
						else
						{
							LoginResultInfo mResultInfo = mInfo.getData();
							loginSuccess(mResultInfo);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					loginFail();
					ToastUtil.showToast(
							BaseApplication.getInstance(),
							"登录失败");
				}
			}
			
			/*
			 * 请求失败的数据返回
			 * 
			 * @see
			 * com.beltato.core.basecontent.http.inf.IUIDataListener#uiDataError
			 * (com.android.volley.VolleyError)
			 */
			@Override
			public void uiDataError(VolleyError error)
			{
				error.printStackTrace();
				loginFail();
				ToastUtil.showToast(
						BaseApplication.getInstance(), "登录失败");
			}
		}, new IAnalysisJson()
		{
			@Override
			public Object getData(String json)
			{
				// Turns the raw JSON into a ResultWrapper holding a LoginResultInfo, which
				// uiDataSuccess receives as data.
				return HttpUtil.dataSwitch(json, LoginResultInfo.class);
			}
		});
		
	}
	
	/**
	 * 取消登陆请求框
	 */
	public void cacelLoginDialog()
	{
		if (mActivityHttpHelper != null)
		{
			// Uses the same tag as sendGetRequest, so only this manager's requests are stopped.
			mActivityHttpHelper.stopRequest(this);
		}
		isLoadStatue = false;
	}
	
	/**
	 * 手机登陆密码登陆开始
	 */
	public void loginPhoneStart(Context context, String userName,
			String passWord, WaitPopView.IWaitPopCallBack mBack)
	{
		// The caller must be a LoginPhoneActivity, or this cast throws. The activity is kept so
		// loginSuccess can close it.
		phoneActivity = (LoginPhoneActivity) context;
		LoginRequestInfo mRequestInfo = new LoginRequestInfo();
		// Login type 2 and load type 2 mark a phone/password login; loginThreeStart sets load type
		// 1 instead.
		mRequestInfo.setLoginType(2);
		mRequestInfo.setUserName(userName);
		mRequestInfo.setPassWord(passWord);
		mInfo.setIsLoadType(2);
		PopupWindowManager
				.getInstance()
				.getWaitPopForCenter(
						context,
						BaseApplication.getInstance().getString(
								R.string.login_ing), mBack);
		loginLoadData(context, mRequestInfo);
		// Set after sending, because uiDataSuccess ignores responses unless this is true.
		isLoadStatue = true;
	}
	
	/**
	 * 第三方登陆开始
	 * 
	 */
	public void loginThreeStart(Context context)
	{
		mInfo.setIsLoadType(1);
		IntentUtil.toLoginBroadcast(context, 4);
		IntentUtil.toGunDamMainActivity(context, IndexListView.class.getName());
		isLoadStatue = true;
	}
	
	/**
	 * 登陆成功
	 * 
	 * @param info
	 */
	private void loginSuccess(LoginResultInfo info)
	{
		initJPush(info);
		PopupWindowManager.getInstance().dismiss();
		
		// The new result does not carry the mode chosen at start, so it is copied from the old
		// cache before the cache is replaced. For example, a phone login keeps load type 2.
		info.setIsLoadType(mInfo.getIsLoadType());
		
		mInfo = info;
		SharepreferenceUtils.saveClass(BaseApplication.getInstance(),
				"share_name_file", "user_Info", info);
		
		GunDamMainActivity.isCheckHome = false;
		
		// Broadcast code 1 follows a login here and in registerSuccess. loginFail sends 3,
		// loginThreeStart sends 4 and the exit methods send 2.
		IntentUtil.toLoginBroadcast(BaseApplication.getInstance(), 1);

		// The message count is stored as text, so 5 is saved as "5".
		SharepreferenceUtils.setSharedPreferencesToString("MsgNum",
				info.getMsgNum() + "");
		
		if (phoneActivity != null)
		{
			phoneActivity.exit();
		}
		
		isLoadStatue = false;
	}
	
	private void initJPush(LoginResultInfo info)
	{
	}
	
	/**
	 * 注册成功后保存登陆数据并跳转主页
	 */
	public void registerSuccess(final Context context, LoginResultInfo info)
	{
		// Unlike loginSuccess, this keeps no earlier load type and sets 2 directly. It also opens
		// the main screen instead of closing phoneActivity.
		mInfo = info;
		mInfo.setIsLoadType(2);
		// 自动登录数据缓存到本地 返回
		SharepreferenceUtils
				.saveClass(BaseApplication.getInstance(),
						"share_name_file", "user_Info",
						mInfo);
		
		IntentUtil.toLoginBroadcast(BaseApplication.getInstance(), 1);
		
		IntentUtil.toGunDamMainActivity(context,IndexListView.class.getName());
		initJPush(info);
		isLoadStatue = false;
	}
	
	/**
	 * 第三方回调接口，接收回调之后，跳转显示，并关闭当前页面
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void clientBackCall(Activity context,int requestCode, int resultCode, Intent data)
	{
		// Only a result that the SSO handler accepts starts the third-party flow and finishes the
		// calling activity. Other results are ignored.
		if (UMManager.getInstance().ssoOnActivityResult(requestCode, resultCode, data))
		{
			loginThreeStart(context);
			context.finish();
		}
	}
	
	/**
	 * 登陆失败回调
	 */
	public void loginFail()
	{
		PopupWindowManager.getInstance().dismiss();
		IntentUtil.toLoginBroadcast(BaseApplication.getInstance(), 3);
		isLoadStatue = false;
	}

	/**
	 * 更新本地缓存中的昵称和用户ID
	 * @param userName
	 * @param uUserId :用户ID
	 */
	public void updatUserInfo(final Context mContext,String userName,long uUserId){
		// Does nothing when no user is cached. Otherwise it edits the cached object in place,
		// saves it and broadcasts update code 1.
		if(mInfo!=null){
			mInfo.setUserID(uUserId);
			mInfo.setNickName(userName);
			SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "user_Info", mInfo);
			IntentUtil.toUpdateUserBroadcast(mContext,1);
		}
	}
	
	/**
	 * 注销登陆
	 */
	public void cancelLogin()
	{
		// Overwrites the saved user with the same default that readLoginInfo treats as nothing
		// saved.
		SharepreferenceUtil.putSharePreStr(
				BaseApplication.getInstance(),
				"share_name_file",
				"user_Info", "");
		mInfo = new LoginResultInfo();
	}
	
	/**
	 * 读取用户登陆数据
	 */
	public LoginResultInfo readLoginInfo()
	{
		String share_info = SharepreferenceUtil
				.getSharePreString(
						BaseApplication.getInstance(),
						"share_name_file",
						"user_Info", "");
		LoginResultInfo info = null;
		// Returns null when nothing is stored or when jsonToClass yields null. mInfo is replaced
		// only by a successfully parsed object.
		if (!share_info.equals("") )
		{
			info = (LoginResultInfo) SharepreferenceUtils
					.jsonToClass(share_info);
			if (info != null)
			{
				mInfo = info;
				initJPush(info);
			}
		}
		return info;
	}
	
	/**
	 * 退出登陆回调
	 * @param mContext
	 */
	public void exitLogin(Context mContext){
		// exitLogin and exitSystem differ only in the screen opened afterwards. exitLogin opens
		// the login-change screen with 1, and exitSystem opens the login main screen with 2.
		UMManager.getInstance().logout(mContext, SHARE_MEDIA.SINA);
		cancelLogin();
		IntentUtil.toLoginChangeActivity(mContext,1);
		IntentUtil.toLoginBroadcast(BaseApplication.getInstance(), 2);
	}
	
	public void exitSystem(Context mContext){
		UMManager.getInstance().logout(mContext, SHARE_MEDIA.SINA);
		cancelLogin();
		IntentUtil.toLoginMainActivity(mContext,2);
		IntentUtil.toLoginBroadcast(BaseApplication.getInstance(), 2);
	}
	
	public boolean isContainUserId(List<String> list){
		boolean isCon=false;
		if(isLogin()){
			if(list!=null){
				for(String id:list){
					// Each entry is parsed with Long.valueOf, so a non-numeric ID throws
					// NumberFormatException out of this method. A null list returns false.
					if(Long.valueOf(id)==mInfo.getUserID())
					{
						isCon=true;
						break;
					}
				}
			}
		}
		return isCon;
	}
	
}
