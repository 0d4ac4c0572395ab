/*
 * Opens the post-composing screen. Users who are not logged in are sent to the login screen.
 * Otherwise it inflates the layout, reads the optional script, topic and Weibo extras from the
 * launching intent, and passes them all to SendTwitterView in one call.
 */
package com.zalrezo.gundam.activity;

import android.os.Bundle;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLocalActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.WeiBoContentInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.sendtwitter.SendTwitterView;

public class SendTwitterActivity extends BaseLocalActivity
{
	private SendTwitterView	  mView;

	private long			  scriptId		= -1;
	private String			  scriptName;
	private String			  scriptIcoPath;
	private TopicInfo		  topicInfo;
	private WeiBoContentInfo  weiBoInfo;

	private boolean			  isShare		= false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// finish() does not return from onCreate, so the layout and extras below are still set up
		// on this path.
		if (!LoginManager.getInstance().isLoginV70())
		{
			IntentUtil.toLoginChangeActivity(SendTwitterActivity.this);
			finish();
		}
		if (getActionBar() != null)
		{
			getActionBar().hide();
		}
		setContentView(R.layout.send_twritter_activity);
		// A non-null bundle means the activity is being recreated, so application-wide params are
		// initialised again before the view is used.
		if (savedInstanceState != null)
		{
			BaseApplication.getInstance().initParams();
		}

		mView = (SendTwitterView) findViewById(R.id.send_twritter_view);
		initExtra();

	}

	/**
	 * A field keeps its default (scriptId -1, strings and models null, isShare false) when its key
	 * is absent. The view always receives all six values, so it must handle those defaults.
	 */
	private void initExtra()
	{
		if (getIntent().hasExtra("script_id_key"))
		{
			scriptId = getIntent().getExtras().getLong("script_id_key");
		}

		if (getIntent().hasExtra("script_name_key"))
		{
			scriptName = getIntent().getExtras().getString("script_name_key");
		}

		if (getIntent().hasExtra("script_ico_path_key"))
		{
			scriptIcoPath = getIntent().getExtras().getString("script_ico_path_key");
		}

		if (getIntent().hasExtra("topic_info_key"))
		{
			topicInfo = (TopicInfo) getIntent().getSerializableExtra("topic_info_key");
		}
		if (getIntent().hasExtra("script_ico_path_key"))
		{
			isShare = getIntent().getBooleanExtra("script_ico_path_key", false);
		}
		if (getIntent().hasExtra("weibo_content_info_key"))
		{
			weiBoInfo = (WeiBoContentInfo) getIntent().getSerializableExtra("weibo_content_info_key");
		}

		mView.initIntentExtra(scriptId, scriptName, scriptIcoPath, topicInfo, weiBoInfo, isShare);
	}
}
