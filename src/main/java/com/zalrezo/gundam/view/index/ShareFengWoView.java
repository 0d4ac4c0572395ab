/*
 * Provides the input bar that shares a feed item with an optional comment. setTwitterInfo must
 * supply the item first. The send button runs verifyMessage, which fills in a default text, hides
 * the keyboard and the host popup, shows a wait popup and calls sendComment. sendComment builds a
 * GET URL from a ShareTwitterRequestInfo and hands it to the ActivityHttpHelper created in
 * initData, whose callbacks close the wait popup and report the result by toast.
 */
package com.zalrezo.gundam.view.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.WeiBoContentInfo;
import com.zalrezo.gundam.model.request.ShareTwitterRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.dialog.ShareFWPopupWindow;
import com.zalrezo.util.StringUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**分享凤我的弹出框*/
public class ShareFengWoView extends LinearLayout {
	private Context 						context;
	public EditText 						et_commentStr;
	private ImageView 						iv_sendComment;
	private WeiBoContentInfo 				weiBoInfo;
	private TwitterInfo 					twitterInfo;
	/**
	 * -1 is the starting value, which initReplyID also restores.
	 */
	private long 							replyID = -1;
	private long 							replyUID = -1;
	private ActivityHttpHelper 				mActivityHttpHelper;
	private ShareFWPopupWindow              pop;
	public ShareFengWoView(Context context) {
		super(context);
		init(context);
	}

	public ShareFengWoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShareFengWoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**初始化数据*/
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.send_comment_layout, this);
		et_commentStr= (EditText) findViewById(R.id.comment_etx);
		et_commentStr.setHint("分享");
		iv_sendComment = (ImageView) findViewById(R.id.send_comment);
		initData();
		initListener();
	}

	/**传递数据*/
	public void setTwitterInfo(WeiBoContentInfo twitterInfo, long replyID,long replyUID,ShareFWPopupWindow popupWindow) {
		this.weiBoInfo = twitterInfo;
		this.replyID = replyID;
		this.replyUID = replyUID;
		pop=popupWindow;
		// weiBoInfo must actually be a TwitterInfo, or this cast throws ClassCastException.
		this.twitterInfo = (TwitterInfo) weiBoInfo;
	}

	/**设置提示语*/
	public void setEditTxHint(String hint) {
		et_commentStr.setHint(hint);
	}

	/**分享转发凤我内部的内容*/
    private void sendComment(String commentInfo) {
		// Any exception here is printed, the wait popup is closed and a failure toast is shown;
		// no request is sent and neither HTTP callback runs.
		try {
			// If setTwitterInfo was never called, twitterInfo is null and the first access to it
			// throws into the catch below.
			ShareTwitterRequestInfo fwinfo=new ShareTwitterRequestInfo();
			fwinfo.setShareUserID(LoginManager.getInstance().getmInfo().getUserID());
			fwinfo.setShareContent(commentInfo);
			// Flag 0 means an original post, so both the target and the be-shared fields use this
			// item. Otherwise the target IDs come from the forwarded original in getTranInfo,
			// while the be-shared fields still name this forwarding item.
			if(twitterInfo.getIfReTrans()==0){
				//我分享的是原创
				fwinfo.setUserID(twitterInfo.getUserID());
				fwinfo.setTwitterID(weiBoInfo.getTwitterID());
				
				fwinfo.setBeShareUserID(twitterInfo.getUserID());
				fwinfo.setBeShareTwitterID(weiBoInfo.getTwitterID());
			}else{
				//我分享的是转发
				fwinfo.setUserID(twitterInfo.getTranInfo().getUserID());
				fwinfo.setTwitterID(twitterInfo.getTranInfo().getTwitterID());
				
				fwinfo.setBeShareUserID(twitterInfo.getUserID());
				fwinfo.setBeShareTwitterID(weiBoInfo.getTwitterID());
			}
			
			fwinfo.setScriptID(weiBoInfo.getScriptID());
			String prames = fwinfo.toPrames();
			StringBuilder sb=new StringBuilder();
			sb.append("http://app.share.example");
			sb.append("/api/ShareTwitterV4?");
			String url = sb.toString()+prames;
			// The response goes to the callbacks built in initData, and the request uses the
			// shared timeout value.
			mActivityHttpHelper.sendGetRequest(this.getContext(), url,MyValues.getInstance().TIME_OUT);
			
		} catch (Exception e) {
			e.printStackTrace();
			PopupWindowManager.getInstance().dismiss();
			ToastUtil.showToast(context, "抱歉,分享失败！");
		}
	}

	/**初始化相关数据*/
	private void initData() {
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object result) {
				// Every outcome dismisses the wait popup shown by verifyMessage: success, server
				// error, network error, and an exception in sendComment.
				PopupWindowManager.getInstance().dismiss();
				// getData below produces this result, which is cast to ResultWrapper; code 1 means
				// success, and any other code shows the server's message.
				ResultWrapper<?> rw = (ResultWrapper<?>) result;
				if (rw.getCode() == 1) {
					ToastUtil.showToast(context, "恭喜,分享成功！");
					// The input is cleared and the keyboard hidden only on success, so a failed
					// share keeps the typed text.
					et_commentStr.setText("");
					Util.keyboardHide(context, et_commentStr);
				}else{
					ToastUtil.showToast(context, rw.getMsg());
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				PopupWindowManager.getInstance().dismiss();
				ToastUtil.showToast(context, "抱歉,分享失败！");
				error.printStackTrace();
			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String result) {
				return HttpUtil.dataSwitch(result, null);
			}
		});
	}

	/**初始化监听事件*/
	private void initListener() {
		iv_sendComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				verifyMessage();
			}
		});
	}
	
	/**
	 * Enter on key-down sends, as the button does, and consumes the event; key-up and other keys
	 * return false so default handling continues.
	 */
	private OnKeyListener onKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result = false;
			if(keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction() == KeyEvent.ACTION_DOWN){
				verifyMessage();
				result = true;
			}
			return result;
		}
	};

	/**验证输入的内容是否合理*/
	public void verifyMessage() {
		String commentInfo = et_commentStr.getText().toString();
		// Blank input (empty or only whitespace and newlines) falls back to the default text "分享",
		// so a share always carries some text; for example "  \n " becomes "分享".
		if (TextUtils.isEmpty(commentInfo.trim())||TextUtils.isEmpty(commentInfo.trim().replaceAll("\n", ""))) {			
			commentInfo="分享";
		} 
		InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_commentStr.getWindowToken(), 0);
		// The host popup is closed before the wait popup appears; pop stays null until
		// setTwitterInfo supplies it.
		if (pop!=null) {
			pop.dismiss();
		}
		PopupWindowManager.getInstance().getWaitPopForCenter(context,
				StringUtil.StrForResId(context, R.string.send_comment_msg),
				null);
		// The text is trimmed by filterStr before sending, so "  nice\n" is sent as "nice".
		sendComment(filterStr(commentInfo));
	}

	public void closeKeybor() {
		InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(et_commentStr.getWindowToken(), 0);  
	}

	public void initReplyID() {
		replyID=-1;
		replyUID=-1;
	}

	/**
	 * Trims the text and, if it then starts with a newline, drops that character and runs the
	 * whole filter again on the rest.
	 */
	private String filterStr(String content) {
		String contentStr=content.trim();
		int index=contentStr.indexOf("\n");
		if(index==0){
			contentStr=contentStr.substring(index+1,contentStr.length());
			return filterStr(contentStr);
		}else{
			return contentStr;
		}
	}

}
