/*
 * Opens the detail screen for one post. onCreate sends users who are not logged in to the login
 * screen and finishes, unless the activity is being restored. Otherwise it sets up the action bar
 * and reads the post id, show type, input-mode flag and an optional push payload from the intent.
 * initView then hands the first three to TwitterContentView and asks it to load.
 */
package com.zalrezo.gundam.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLocalActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.twittercontent.TwitterContentView;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新帖子详情 
 */
public class TwitterContentActivity extends BaseLocalActivity {

	private TwitterContentView twitterCommentView;
	private long twritterId = 0;
	private int showType = 1;
	private boolean isShowInfoMode = false;//是否跳转到输入模式
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.twitter_content_activity);
		BaseApplication.getInstance().initParams();
		// Done before the login check below, so the launch intent is kept even when this activity
		// finishes to show login.
		if (!LoginManager.getInstance().isLoginV70()) {
			IntentUtil.mLoginIntent = getIntent();
		}
		// The login check runs only on a fresh start; a restored activity skips it.
		if (savedInstanceState == null) {
			if(!LoginManager.getInstance().isLogin()){
				IntentUtil.toLoginChangeActivity(this);
				finish();
				return;
			}
			
		} else {
			// 初始化
			BaseApplication.getInstance().initParams();
		}
		
		// initExtra must run before initView, which passes the fields it fills to the view.
		initActionBar();
		initExtra();
		initView();
		initListener();
	}

	private void initExtra() {
		
		// Missing extras leave the defaults: id 0, show type 1, input mode off.
		if (this.getIntent().hasExtra("twitter_id_key")) {
			this.twritterId = this.getIntent().getExtras().getLong("twitter_id_key");
		}
		if(this.getIntent().hasExtra("twitter_show_type")){
			this.showType = this.getIntent().getExtras().getInt("twitter_show_type");
		}
		if(this.getIntent().hasExtra("show_input_mode_key")){
			this.isShowInfoMode = this.getIntent().getExtras().getBoolean("show_input_mode_key", false);
		}
		
		//友盟推送标记已读
		if(this.getIntent().hasExtra("umessage_key")){
			// The extra holds a JSON string; if it does not parse, the error is printed and the
			// screen still opens.
			try {
				String extraMsg = this.getIntent().getStringExtra("umessage_key");
				UMessage msg = new UMessage(new JSONObject(extraMsg));
				UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initListener() {

	}

	private void initView() {
		twitterCommentView = (TwitterContentView) this
				.findViewById(R.id.twitter_comment_view);
		twitterCommentView.initExtras(twritterId,showType,isShowInfoMode);
		// initExtras must come before firstdata so the load uses this post's id and mode.
		twitterCommentView.firstdata();
	}

	/**
	 * 加载ActionBar
	 */
	private void initActionBar() {
		new ActionBarFactory().initActionbarForUnRight(this,
				getString(R.string.ab_wirtter_content_title), null);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
