/*
 * Shows the user's profile page: avatar, name, signature, post and fan counts, message and game
 * badges, and links to related screens. Fetched profile data reaches uiDataSuccess, which passes a
 * successful result to setInfo, keeps it in mInfo and switches the load state. loadData sends that
 * fetch only from its second call on. Avatar and nickname edits go from the dialogs through
 * mCallBack or updateUserPic into loadUpdateData. That POST's reply comes back through the
 * separate mSubmitHelper into updateInfo. mInfo is shared by all these paths and is saved and
 * restored through a Bundle, and a broadcast receiver is registered only while the view is
 * attached to a window.
 */
package com.zalrezo.gundam.view.centre;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.activity.MyMessageActivity;
import com.zalrezo.gundam.activity.ReleasedActivity;
import com.zalrezo.gundam.activity.SettingActivity;
import com.zalrezo.gundam.activity.StatisticsActivity;
import com.zalrezo.gundam.inf.ISaveRstore;
import com.zalrezo.gundam.inf.IUpdateUserCallBack;
import com.zalrezo.gundam.loadstate.BaseLoadStateRelativityLayout;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.model.request.UserCentreRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.DialogFatory;
import com.zalrezo.gundam.view.RippleView;
import com.zalrezo.gundam.view.attention.AttentionNumView;
import com.zalrezo.gundam.view.dialog.WaitPopView;
import com.zalrezo.gundam.view.user.BadgeView;
import com.zalrezo.util.BitmapUtil;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for every tappable child and as the save/restore hook for mInfo.
 */
public class UserCentreView extends BaseLoadStateRelativityLayout implements View.OnClickListener, ISaveRstore {

    private ImageView mPicIv;
    /**
     * Avatar shown in visitor mode in place of mPicIv; tapping it goes to
     * IntentUtil.toLoginChangeActivity instead of opening the picture dialog.
     */
    private ImageView mPicIv2;
    private TextView mNameTv;
    private TextView mSignTv, mWriteTitle;
    private TextView mIssueTv;
    private TextView mFansTv;

    private AttentionNumView mAttentionLy;
    private LinearLayout mIssueLy;
    private LinearLayout mFansLy;

    /**
     * Last profile loaded or restored; null until the first successful fetch, and most handlers
     * below dereference it.
     */
    private UserInfo mInfo;
    private LinearLayout mDataCountLy;

    private LinearLayout mScriptNewRunLy;
    private LinearLayout mLlyMyMessage;

    /**
     * Separate helper for profile-update POSTs, so their replies reach the listener built in
     * initData, which hands them to updateInfo.
     */
    private ActivityHttpHelper mSubmitHelper;
    private RelativeLayout mMakeLy;
    private LinearLayout mMakeLyRound;

    /**
     * Receives choices from the picture and nickname dialogs; each variant updates the screen
     * first and then uploads through loadUpdateData.
     */
    private IUpdateUserCallBack mCallBack = new IUpdateUserCallBack() {

        @Override
        public void updateUSer(String picPath) {
            try {
                // Decodes the picked file scaled to a 70dp square; a null decode falls back to the
                // default avatar, so the upload always carries an image.
                Bitmap bm = Util.optionsBitmap(mContext, picPath, ScreenUtil.dip2px(mContext, 70), ScreenUtil.dip2px(mContext, 70));
                if (null == bm) {
                    bm = BitmapFactory.decodeResource(getResources(), R.drawable.default_user_img);
                }
                mPicIv.setImageBitmap(bm);
                // Sends the currently displayed name along with the new picture, since every
                // update request carries a NickName.
                loadUpdateData(mNameTv.getText().toString().trim(), bm);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void updateName(String name) {
            // A name change passes a null bitmap, so the Img parameter is left out of the request.
            loadUpdateData(name, null);

            // Cancelling the wait popup aborts the update in flight; otherwise mSubmitHelper's
            // success or error handler dismisses it.
            PopupWindowManager.getInstance().getWaitPopForCenter(mContext, getResources().getString(R.string.user_update_wait), new WaitPopView.IWaitPopCallBack() {

                @Override
                public void waitPopCallBack() {
                    mSubmitHelper.stopRequest();
                }
            });
        }

        @Override
        public void updateUSer(int resId) {
            // Same flow as the path variant, but decodes a drawable resource and has no try/catch
            // around it.
            Bitmap bm = Util.optionsBitmap(mContext, resId, ScreenUtil.dip2px(mContext, 70), ScreenUtil.dip2px(mContext, 70));
            if (null == bm) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.default_user_img);
            }
            mPicIv.setImageBitmap(bm);
            loadUpdateData(mNameTv.getText().toString().trim(), bm);
        }
    };

    private TextView mTvMyNewMessageNum;

    private ImageView settingIco;

    private RippleView mSetRv;

    private AuthorLogoImg mWriteLogo;

    private LinearLayout mLlayWriteBg;

    private TextView mTvVisitorRegister;

    private TextView mTvVisitorLogin;

    private LinearLayout mLlayVisttorNot;

    private LinearLayout mLlayVisttorYes;

    /**
     * Each constructor puts the view in the loading state at once, before any data exists.
     */
    public UserCentreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onLoadStart();
    }

    public UserCentreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onLoadStart();
    }

    public UserCentreView(Context context) {
        super(context);
        onLoadStart();
    }

    @Override
    public View getContentView() {
        // Returns null until initView has inflated the layout that holds context_ly.
        return findViewById(R.id.context_ly);
    }

    /**
     * Keeps the release count in step when a released post is deleted: each broadcast subtracts
     * one, so 5 becomes 4. Nothing changes before a profile is loaded.
     */
    BroadcastReceiver brUpDateIssueNums = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != mInfo) {
                if (null != mIssueTv) {
                    mInfo.setReleaseTwitterCount(mInfo.getReleaseTwitterCount() - 1);
                    mIssueTv.setText(String.valueOf(mInfo.getReleaseTwitterCount()));
                }
            }

        }
    };

    @Override
    public void initData() {
        // Builds the helper for profile updates; its getData parses the reply JSON into a
        // ResultWrapper<UserInfo>.
        mSubmitHelper = new ActivityHttpHelper(new IUIDataListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void uiDataSuccess(Object result) {
                try {
                    ResultWrapper<UserInfo> data = (ResultWrapper<UserInfo>) result;
                    // Code 1 means the update was accepted; any other code shows the message
                    // returned by the server.
                    if (data.getCode() == 1) {
                        updateInfo(data.getData());

                    } else {
                        ToastUtil.showMidToast(mContext, data.getMsg());

                    }
                } catch (Exception e) {

                } finally {
                    // Dismisses the wait popup whatever the outcome, including a failed cast.
                    PopupWindowManager.getInstance().dismiss();
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                error.printStackTrace();
                PopupWindowManager.getInstance().dismiss();
            }

        }, new IAnalysisJson() {

            @Override
            public Object getData(String json) {

                return HttpUtil.dataSwitch(json, UserInfo.class);
            }
        });
    }

    @Override
    public void initListener() {
        // Relies on initView having assigned every field; setting a listener on a null view would
        // throw.
        mFansLy.setOnClickListener(this);
        mAttentionLy.setOnClickListener(this);
        mWriteTitle.setOnClickListener(this);
        mIssueLy.setOnClickListener(this);
        mPicIv.setOnClickListener(this);
        mMakeLy.setOnClickListener(this);
        mDataCountLy.setOnClickListener(this);
        mScriptNewRunLy.setOnClickListener(this);
        mLlyMyMessage.setOnClickListener(this);
        mTvVisitorRegister.setOnClickListener(this);
        mTvVisitorLogin.setOnClickListener(this);
        mPicIv2.setOnClickListener(this);
        // Settings opens when the ripple animation finishes, not on the tap itself.
        mSetRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                UMManager.getInstance().onEvent(mContext, "我的页面内的设置");
                mContext.startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
    }

    @Override
    public void initView() {
        // Inflates into this view itself, so the findViewById calls below search the new children.
        LayoutInflater.from(mContext).inflate(R.layout.user_collect_view, this);
        mWriteLogo = (AuthorLogoImg) findViewById(R.id.write_logo);

        mPicIv = (ImageView) findViewById(R.id.user_pic_iv);
        mPicIv2 = (ImageView) findViewById(R.id.user_pic_iv2);
        settingIco = (ImageView) findViewById(R.id.setting_ico);
        mSetRv = (RippleView) findViewById(R.id.setting_rv);

        mNameTv = (TextView) findViewById(R.id.user_name_tv);
        mSignTv = (TextView) findViewById(R.id.user_sign_tv);
        mWriteTitle = (TextView) findViewById(R.id.user_vip_tv);
        mIssueTv = (TextView) findViewById(R.id.user_issue_tv);
        mFansTv = (TextView) findViewById(R.id.user_fans_tv);

        mAttentionLy = (AttentionNumView) findViewById(R.id.user_attention_ly);
        mIssueLy = (LinearLayout) findViewById(R.id.user_issue_ly);
        mFansLy = (LinearLayout) findViewById(R.id.user_fans_ly);
        mMakeLy = (RelativeLayout) findViewById(R.id.make_script_ly);
        mMakeLyRound = (LinearLayout) findViewById(R.id.img_left_round_mark);
        mDataCountLy = (LinearLayout) findViewById(R.id.script_data_count_ly);
        mScriptNewRunLy = (LinearLayout) findViewById(R.id.script_new_run_ly);
        mLlyMyMessage = (LinearLayout) findViewById(R.id.my_center_message);
        mLlayWriteBg = (LinearLayout) findViewById(R.id.llay_write_bg);
        mTvMyNewMessageNum = (TextView) findViewById(R.id.my_new_message_num);
        mLlayVisttorNot = (LinearLayout) findViewById(R.id.visitor_not);
        mLlayVisttorYes = (LinearLayout) findViewById(R.id.visitor_yes);
        mTvVisitorRegister = (TextView) findViewById(R.id.visitor_register);
        mTvVisitorLogin = (TextView) findViewById(R.id.visitor_login);


    }

    private void showNewVersion() {
        // Shows the red settings icon while GunDamMainActivity's static flag reports a new
        // version.
        if (GunDamMainActivity.isNewVersion) {
            settingIco.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set_red));
        } else {
            settingIco.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set));
        }
    }

    @Override
    public void invalidateViews() {
    }

    private BadgeView myRightUpNum, myLeftGameNum;

    @SuppressLint("NewApi")
    private void setInfo(UserInfo info) {
        mInfo = info;
        // Loads asynchronously through ImageLoader, with display options built around the default
        // avatar drawable.
        ImageLoader.getInstance().displayImage(info.getHeadImgPath(), mPicIv,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.default_user_img));
        mNameTv.setText(info.getNickName());
        mSignTv.setText(info.getPersonalInfo());
        mIssueTv.setText(String.valueOf(info.getReleaseTwitterCount()));
        mFansTv.setText(String.valueOf(info.getFansCount()));
        ImageLoader.getInstance().displayImage(info.getIco(), mWriteLogo,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.write_cenghao_logo));
        mWriteLogo.init(info.getIco(), info.getAuthorTitle());
        mWriteTitle.setText(info.getAuthorTitle());

        // Visitors who are not logged in see the register/login block and the alternate avatar;
        // logged-in users see the profile block and the tappable avatar.
        if (!LoginManager.getInstance().isLoginV70()) {
            mLlayVisttorYes.setVisibility(View.VISIBLE);
            mLlayVisttorNot.setVisibility(View.GONE);
            mPicIv.setVisibility(View.GONE);
            mPicIv2.setVisibility(View.VISIBLE);
        } else {
            mLlayVisttorNot.setVisibility(View.VISIBLE);
            mLlayVisttorYes.setVisibility(View.GONE);
            mPicIv.setVisibility(View.VISIBLE);
            mPicIv2.setVisibility(View.GONE);
        }

        // Above 10 unread messages, a blank red dot badge replaces the number: 12 gives a dot, 3
        // gives the text 3 on bg_new, and 0 shows 0 with no background.
        if (info.getMsgNum() > 0) {
            if (info.getMsgNum() > 10) {
                mTvMyNewMessageNum.setBackgroundDrawable(null);
                // The badge is created once and reused on later refreshes.
                if (null == myRightUpNum) {
                    myRightUpNum = new BadgeView(mContext, mTvMyNewMessageNum);
                }
                myRightUpNum.setText("");
                myRightUpNum.setWidth(20);
                myRightUpNum.setHeight(20);
                myRightUpNum.setBadgeMargin(0, 15);
                myRightUpNum.show();
            } else {
                mTvMyNewMessageNum.setText(String.valueOf(info.getMsgNum()));
                mTvMyNewMessageNum.setBackgroundResource(R.drawable.bg_new);
            }
        } else {

            mTvMyNewMessageNum.setText(String.valueOf(info.getMsgNum()));
            mTvMyNewMessageNum.setBackgroundDrawable(null);

        }

        mAttentionLy.setInfo(mInfo);
        showNewVersion();

        // The make and statistics entries appear only when getIfBind returns 1.
        if (info.getIfBind() == 1) {
            mMakeLy.setVisibility(View.VISIBLE);
            mDataCountLy.setVisibility(View.VISIBLE);
        } else {
            mMakeLy.setVisibility(View.GONE);
            mDataCountLy.setVisibility(View.GONE);
        }
        // Stores author flag 1 in preferences; the title background shows only when the author
        // title is non-blank, so a title of only spaces hides it.
        if (info.getIfAuthentic() == 1) {
            if (null != info.getAuthorTitle()
                    && info.getAuthorTitle().trim().length() > 0) {
                mLlayWriteBg.setVisibility(View.VISIBLE);
            } else {
                mLlayWriteBg.setVisibility(View.GONE);
            }
            SharepreferenceUtils.setSharePreferencesToInt(
                    MyValues.getInstance().IF_IS_AUTHOR, 1);
        } else {
            mLlayWriteBg.setVisibility(View.GONE);
            SharepreferenceUtils.setSharePreferencesToInt(
                    MyValues.getInstance().IF_IS_AUTHOR, 0);
        }

        showGameLeftRedLogo(info);
    }

    /**
     * Only turns the game badge on and never hides it, so a count of 0 leaves any earlier badge in
     * place until hideGameLeftRedLogo runs.
     */
    public void showGameLeftRedLogo(UserInfo info) {
        if (info.getGameNoticeNum() > 0) {
            SharepreferenceUtils.setSharePreferencesToInt(MyValues.getInstance().IS_HAVE_NEW_GAME, 1);
            if (null == myLeftGameNum) {
                myLeftGameNum = new BadgeView(mContext, mMakeLyRound);
            }
            myLeftGameNum.setText("");
            myLeftGameNum.setWidth(20);
            myLeftGameNum.setHeight(20);
            myLeftGameNum.setBadgeMargin(10, 20);
            myLeftGameNum.show();
        }

    }

    public void hideGameLeftRedLogo() {
        if (myLeftGameNum != null) {
            myLeftGameNum.hide();
        }
    }

    /**
     * Handles the profile-update reply; null data does nothing.
     */
    private void updateInfo(UserInfo info) {
        if (null != info) {
            // getIsExistNickName 0 means the nickname was rejected as taken; the name dialog
            // reopens so another can be chosen.
            if (info.getIsExistNickName() == 0) {
                DialogFatory.getInstance().getUserUpdateNameDialog(mContext, mCallBack).show();
                ToastUtil.showMidToast(mContext, mContext.getString(R.string.user_update_duplica_name));
            } else {
                // Requires mInfo to be loaded already; only picture path, name and signature are
                // copied, and the new name is also passed to LoginManager.
                mInfo.setHeadImgPath(info.getHeadImgPath());
                mInfo.setNickName(info.getNickName());
                mInfo.setPersonalInfo(info.getPersonalInfo());
                mNameTv.setText(info.getNickName());
                LoginManager.getInstance().updatUserInfo(mContext, mInfo.getNickName(), mInfo.getUserID());
                ToastUtil.showMidToast(mContext, mContext.getString(R.string.user_update_success));
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // The cast runs before dispatch, so every click requires the view's context to be a
        // GunDamMainActivity.
        final GunDamMainActivity mainActivity = (GunDamMainActivity) mContext;
        int id = v.getId();
        if (mDataCountLy.getId() == id) {
            mContext.startActivity(new Intent(mContext, StatisticsActivity.class));
        } else if (mIssueLy.getId() == id) {
            mContext.startActivity(new Intent(mContext, ReleasedActivity.class));
        } else if (mAttentionLy.getId() == id) {
            UMManager.getInstance().onEvent(mContext, "我的页面内的关注");
            IntentUtil.toAttentionListActivity(mContext);
        } else if (mFansLy.getId() == id) {
            UMManager.getInstance().onEvent(mContext, "我的页面内的粉丝");
            IntentUtil.toFansActivity(mainActivity);
        } else if (mPicIv.getId() == id) {
            UMManager.getInstance().onEvent(mContext, "我的页面内的头像");
            DialogFatory.getInstance().getUserPicDialog(mContext, mInfo, mCallBack).show();
        } else if (mMakeLy.getId() == id) {
            // Passes the game notice count, so mInfo must be loaded before this entry is tapped.
            IntentUtil.toMakedActivity(mContext, mInfo.getGameNoticeNum());
        } else if (mScriptNewRunLy.getId() == id) {
            UMManager.getInstance().onEvent(mContext, "我的页面最近运行");
            IntentUtil.toScriptNewRunActivity(mContext);
        } else if (this.mTvVisitorRegister.getId() == id) {
            UMManager.getInstance().onEvent(mContext, "注册");
            IntentUtil.toLoginRegisterActivity(mContext, 1);
        } else if (mTvVisitorLogin.getId() == id) {
            UMManager.getInstance().onEvent(mContext, "登陆");
            IntentUtil.toLoginPhoneActivity(mContext);
        } else if (mPicIv2.getId() == id) {
            IntentUtil.toLoginChangeActivity(mContext);
        } else if (mLlyMyMessage.getId() == id) {
            // Opening messages clears both badge styles and stores a zero count in preferences
            // under MsgNum.
            if (myRightUpNum != null) {
                myRightUpNum.hide();
            }
            UMManager.getInstance().onEvent(mContext, "我的页面内的消息");
            mTvMyNewMessageNum.setBackgroundDrawable(null);
            SharepreferenceUtils.setSharedPreferencesToString("MsgNum", "0");
            mContext.startActivity(new Intent(mContext, MyMessageActivity.class));
        } else if (mWriteTitle.getId() == id) {
        }
    }

    /**
     * Expects a Bitmap in the extras under data; a missing extra or bitmap throws, and the
     * exception is only logged.
     */
    public void updateUserPic(Intent data) {
        try {
            Bitmap bm = (Bitmap) data.getExtras().get("data");
            // Scaled to the same 70dp square as the dialog paths before display and upload.
            bm = BitmapUtil.toSizeBitmap(bm, ScreenUtil.dip2px(mContext, 70), ScreenUtil.dip2px(mContext, 70));
            mPicIv.setImageBitmap(bm);
            loadUpdateData(mNameTv.getText().toString().trim(), bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the update form: UserID, NickName, UserInfo (the unchanged signature) and, only when
     * bm is non-null, Img as a string-encoded image. Any exception, including a null mInfo, is
     * logged and no request is sent.
     */
    private void loadUpdateData(String name, Bitmap bm) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("UserID", String.valueOf(mInfo.getUserID()));
            params.put("NickName", name);
            params.put("UserInfo", mInfo.getPersonalInfo());
            if (null != bm) {
                String img = BitmapUtil.convertIconToString(bm);
                params.put("Img", img);
            }
            String url = "https://app.host.example/api/UpdateUserInfo?" + new BaseRequestInfo().toPrames();
            mSubmitHelper.sendPostRequest(mContext, url, params, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so the receiver is active only while
        // the view is in a window; the analytics page start and end calls are paired the same way.
        brUpDateIssueNums.registerReceiver(mContext, new IntentFilter("action_refresh_delete_released_twitter"));
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        brUpDateIssueNums.unregisterReceiver();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public Bundle onSaveInstance() {
        // Only mInfo is saved, under the key user_info.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_info", mInfo);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // Restores mInfo without redrawing the widgets; the null checks elsewhere then treat the
        // profile as present, so a later fetch error will not show the failed state.
        mInfo = (UserInfo) bundle.getSerializable("user_info");
    }

    @Override
    public void uiDataError(VolleyError error) {
        error.printStackTrace();
        // A failed fetch shows the error state only when no profile is held; otherwise the old
        // data stays on screen.
        if (null == mInfo) {
            onLoadFailed();
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void uiDataSuccess(Object result) {
        try {
            ResultWrapper<UserInfo> data = (ResultWrapper<UserInfo>) result;

            // Only code 1 with non-null data updates the widgets and switches to the success
            // state.
            if (data.getCode() == 1) {
                UserInfo info = data.getData();
                if (null != info) {
                    setInfo(info);
                    onLoadSuccess();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Runs even after an exception: with nothing loaded yet the empty state shows, and the
            // visitor or logged-in layout is reapplied in every case.
            if (null == mInfo) {
                onLoadEmpty();
            }
            if (!LoginManager.getInstance().isLoginV70()) {
                mLlayVisttorYes.setVisibility(View.VISIBLE);
                mLlayVisttorNot.setVisibility(View.GONE);
                mPicIv.setVisibility(View.GONE);
                mPicIv2.setVisibility(View.VISIBLE);
            } else {
                mLlayVisttorNot.setVisibility(View.VISIBLE);
                mLlayVisttorYes.setVisibility(View.GONE);
                mPicIv.setVisibility(View.VISIBLE);
                mPicIv2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * False until the first loadData call, which sets it without requesting; only later calls
     * fetch.
     */
    private boolean ifFirstRequestUser = false;

    @Override
    public void loadData(int loadType) {
        // The loading state shows only when nothing is held, so refreshes keep the old data
        // visible.
        if (null == mInfo) {
            onLoadStart();
        }

        try {
            if (ifFirstRequestUser) {
                // Requires LoginManager to hold user info; a null one throws, the exception is
                // logged, and no request is sent.
                UserCentreRequestInfo info = new UserCentreRequestInfo(LoginManager.getInstance().getmInfo().getUserID());
                String url = "https://app.host.example/api/UserInfo?" + info.toPrames();
                CLog.sysout("个人信息URL=" + url);
                mActivityHttpHelper.sendGetRequest(mContext, url, MyValues.getInstance().TIME_OUT);
            } else {
                ifFirstRequestUser = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getData(String json) {
        return HttpUtil.dataSwitch(json, UserInfo.class);
    }
}
