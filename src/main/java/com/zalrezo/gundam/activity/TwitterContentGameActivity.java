/*
 * Opens the game variant of the post detail screen. A fresh start without login goes to the login
 * screen and finishes. Otherwise it sets up the action bar, reads the post id, show type and
 * input-mode flag from the intent, and hands them to TwitterGameContentView before asking it to
 * load.
 */
package com.zalrezo.gundam.activity;

import android.os.Bundle;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLocalActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.twittercontent.TwitterGameContentView;

/**
 * 新帖子详情 
 */
public class TwitterContentGameActivity extends BaseLocalActivity {

	private TwitterGameContentView twitterCommentView;
	private long twritterId = 0;
	private int showType = 1;
	private boolean isShowInfoMode = false;//是否跳转到输入模式
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.twitter_game_content_activity);
		BaseApplication.getInstance().initParams();
		// Only a fresh start is checked for login; a restored activity carries on.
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
		
		initActionBar();
		// Extras are read before initView because initView passes them to the view.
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
		
	}

	private void initListener() {

	}

	private void initView() {
		twitterCommentView = (TwitterGameContentView) this
				.findViewById(R.id.twitter_comment_view);
		// initExtras is called before firstdata so the first load uses the values read from the
		// intent.
		twitterCommentView.initExtras(twritterId,showType,isShowInfoMode);
		twitterCommentView.firstdata();
	}

	/**
	 * 加载ActionBar
	 */
	private void initActionBar() {
		new ActionBarFactory().initActionbarForUnRight(this,
				getString(R.string.ab_wirtter_content_title), null);
	}

	

}
