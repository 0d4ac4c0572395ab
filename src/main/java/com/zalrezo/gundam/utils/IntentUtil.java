/*
 * Provides the app's navigation and messaging helpers. Each static method builds an Intent, fills
 * extras under string keys that the receiving screens or services read, and then starts an
 * activity, starts or stops a service, or sends a broadcast. Most broadcasts are limited to the
 * app's own package with setPackage, and their action and extra names come from the constants at
 * the top, so senders here and receivers elsewhere must use the same strings. Shared mutable state
 * is held in three public static fields, and homeResutClass decides where toHomeResutActivity
 * returns. Starts of the float and script services first turn an action string into an explicit
 * intent through Util.getExplicitIntent.
 */
package com.zalrezo.gundam.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.zalrezo.gundam.activity.AddAttentionActivity;
import com.zalrezo.gundam.activity.AppStoreActivity;
import com.zalrezo.gundam.activity.AppStoreInfoActivity;
import com.zalrezo.gundam.activity.AttentionListActivity;
import com.zalrezo.gundam.activity.DialogActivity;
import com.zalrezo.gundam.activity.FansActivity;
import com.zalrezo.gundam.activity.GameStatisticsDetailActivity;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.activity.HelpCenterActivity;
import com.zalrezo.gundam.activity.HelperConterInfoAct;
import com.zalrezo.gundam.activity.Html5PageActivity;
import com.zalrezo.gundam.activity.MakedActivity;
import com.zalrezo.gundam.activity.RootDownDialogActivity;
import com.zalrezo.gundam.activity.ScriptNewRunActivity;
import com.zalrezo.gundam.activity.ScrpitStatisticsDetailActivity;
import com.zalrezo.gundam.activity.SendTwitterActivity;
import com.zalrezo.gundam.activity.SummerWebActivity;
import com.zalrezo.gundam.activity.SummerWebOfWelcomePageActivity;
import com.zalrezo.gundam.activity.TopicInfoActivity;
import com.zalrezo.gundam.activity.TopicSearchInfoActivity;
import com.zalrezo.gundam.activity.TwitterContentActivity;
import com.zalrezo.gundam.activity.TwitterContentGameActivity;
import com.zalrezo.gundam.activity.TwitterListActivity;
import com.zalrezo.gundam.activity.login.LoginChangeActivity;
import com.zalrezo.gundam.activity.login.LoginMainActivity;
import com.zalrezo.gundam.activity.login.LoginPhoneActivity;
import com.zalrezo.gundam.activity.login.LoginRegisterActivity;
import com.zalrezo.gundam.activity.login.LoginVerifiActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.coc.activity.CocGuiActivity;
import com.zalrezo.gundam.coc.service.CocService;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.AppStoreResultInfo;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.DownloadInfo;
import com.zalrezo.gundam.model.HelperCenterItemResult;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.WeiBoContentInfo;
import com.zalrezo.gundam.model.request.LoginRegisterRequestInfo;
import com.zalrezo.gundam.model.request.ScriptRunTJRequestInfo;
import com.zalrezo.gundam.redenvelop.activity.RedGuiActivity;
import com.zalrezo.gundam.service.FloatService;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.beltato.download.kernel.BaseDownloadInfo;

import java.util.List;

/**
 * Most helpers return right after handing the Intent to the framework. toCoCpageIntent also
 * returns the Intent, and getExplicitIntent only builds one.
 */
public class IntentUtil {
    public static Intent mLoginIntent;

    public static boolean mLoginStatus = false;
    /**
     * Extra key that toLoginBroadcast fills with one of the LOGIN_*_VALUE codes below.
     */
    public static final String LOGIN_KEY = "login_key";
    public static final String ACTION_AFTER_DELETE_SEND_GAME = "action_after_delete_send_game";
    public static final String ACTION_LOAD_MAKED_EMPTY_PAGE = "action_load_maked_empty_page";
    public static final String ACTION_LOAD_EMPTY_RELEASE_PAGE = "action_load_empty_release_page";
    public static final String ACTION_LOAD_TOOL_EMPTY_PAGE = "action_load_tool_empty_page";
    public static final String ACTION_REFRESH_DELETE_RELEASED_TWITTER = "action_refresh_delete_released_twitter";

    /**
     * Used both as the extra key for TwitterListActivity and for the attention broadcast, so any
     * reader of a UserInfo extra uses this single key.
     */
    public static final String USER_INFO_KEY = "user_info_key";

    /**
     * Login codes sent under LOGIN_KEY. Their numbers do not follow the login sequence (start is
     * 4, success is 1), so they work as distinct tags, not as a range.
     */
    public static final int LOGIN_START_VALUE = 4;
    public static final int LOGINED_SUCCEED_VALUE = 1;
    public static final int LOGIN_QUIT_VALUE = 2;
    public static final int LOGIN_FAIL_VALUE = 3;

    /**
     * Extra key that toUpdateUserBroadcast fills with UPDATE_USER_NAME_VALUE (1) or
     * UPDATE_USER_PIC_VALUE (2).
     */
    public static final String UPDATE_USER_KEY = "update_user_key";

    public static final int UPDATE_USER_NAME_VALUE = 1;
    public static final int UPDATE_USER_PIC_VALUE = 2;

    public static final String REFRESH_INDEX_DATA_KEY = "refresh_index_data_key";
    /**
     * Extra key for the int that sendRootBarBroadcast carries with ROOT_DOWN_BAR_ACTION.
     */
    public static final String ROOT_DOWN_BAR_KEY = "root_down_bar_key";

    /**
     * Extra key for the code that toRootErrorBroadcast sends with ROOT_ERROR_ACTION.
     */
    public static final String ROOT_ERROR_KEY = "root_error_key";

    public static final int ROOT_ERROR_KEY_FAILE_OTHER = 1;
    public static final int ROOT_ERROR_KEY_FAILE_NETWORK = 2;

    public static final String WEIBO_INTO_KEY = "weibo_into_key";


    /**
     * Holds the same value, 1, as ROOT_ERROR_KEY_FAILE_OTHER, so a receiver cannot tell these two
     * apart by value alone.
     */
    public static final int ROOT_ERROR_KEY_START = 1;

    public static final String DOWNLOAD_ACTION = "download_action";

    /**
     * sendDownloadCompleteBroadcast uses this as a broadcast action, not as an extra key.
     * Receivers must register for the string value, which differs from the constant's name.
     */
    public static final String DOWNLOAD_COMPLETE_KEY = "script_down_action";


    public static final String DOWNLOAD_ROOT_APK_ACTION = "download_root_apk_action";


    public static final String ROOT_ERROR_ACTION = "root_error_action";

    /**
     * Action strings are matched exactly and case-sensitively, so this upper-case value must be
     * registered exactly as written.
     */
    public static final String SEND_DOWN_ACTION = "SEND_DOWN_ACTION";
    public static final String SEND_COLLECT_ACTION = "send_collect_action";

    public static final String SEND_ATTENTION_ACTION = "send_attention_action";

    public static final String SEND_ATTENTION_TOPIC_ACTION = "send_attention_topic_action";

    public static final String SEND_LOGIN_ACTION = "send_login_action";

    public static final String ACTION_UPDATE_INDEX_LIKES_NUM = "action_update_index_likes_num";
    public static final String ACTION_UPDATE_LIKES= "action_update_likes";

    public static final String UPDATE_USER_ACTION = "update_user_action";

    public static final String UPDATE_TOPIC_ACTION = "update_topic_action";

    public static final String ACTION_ADD_NEW_PRO_RESULT = "action_add_new_pro_result";

    public static final String NEW_RUN_ACTION = "new_run_action";

    public static final String ROOT_DIALOG_CLOSE_ACTION = "root_download_dialog_close_action";

    public static final String ROOT_DOWN_BAR_ACTION = "root_down_bar_action";

    /**
     * The target of toHomeResutActivity(Context). It is public and mutable, so any caller can
     * redirect that return page. It starts as the main activity, which is also the fallback when
     * the launch fails.
     */
    public static Class homeResutClass = GunDamMainActivity.class;

    /**
     * The extra key is read from the MyValues singleton at run time, so the receiving screen must
     * read the same field to find the count.
     */
    public static void toMakedActivity(Context context, int GameNum) {
        Intent intent = new Intent(context, MakedActivity.class);
        intent.putExtra(MyValues.getInstance().GAME_NOTICE_NUM, GameNum);
        context.startActivity(intent);
    }

    /**
     * A null URL does nothing. The prefix test runs on the untrimmed string, so leading spaces or
     * a case such as "Http" make the call a no-op; trim applies only to the parsed URI. No handler
     * lookup is made, so a failure to resolve comes out of startActivity to the caller.
     */
    public static void toOutOfBrowser(Context context, String url) {
        if (null != url) {
            if (url.startsWith("http") || url.startsWith("HTTP")) {
                Uri uri = Uri.parse(url.trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        }
    }

    public static void toOutOfBrowser2(Context context, String url) {
        if (null != url) {
            if (url.startsWith("http") || url.startsWith("HTTP")) {
                Uri uri = Uri.parse(url.trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets a non-Activity context, such as a service or the application,
                // start the browser. This is the only difference from toOutOfBrowser.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void toLoginPhoneActivity(Context context) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * The literal "login_type_key" is also used by toLoginVerifiActivity, so both login screens
     * read the type under the same name.
     */
    public static void toLoginRegisterActivity(Context context, int type) {
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        intent.putExtra("login_type_key", type);
        context.startActivity(intent);
    }

    /**
     * Sends the same type key as the register screen plus the filled request object, so the verify
     * screen gets both the mode and the data to submit.
     */
    public static void toLoginVerifiActivity(Context context, int type, LoginRegisterRequestInfo requestinfo) {
        Intent intent = new Intent(context, LoginVerifiActivity.class);
        intent.putExtra("login_type_key", type);
        intent.putExtra("login_requestinfo_key", requestinfo);
        context.startActivity(intent);
    }

    public static void toLoginChangeActivity(Context context) {
        Intent intent = new Intent(context, LoginChangeActivity.class);
        context.startActivity(intent);
    }
    /**
     * Casts the context to Activity for startActivityForResult, so a non-Activity Context throws
     * ClassCastException. The result comes back to the caller's onActivityResult with request code
     * 1.
     */
    public static void toLoginChangeActivityV70(Context context) {
        Intent intent = new Intent(context, LoginChangeActivity.class);
        ((Activity)context).startActivityForResult(intent,1);
    }

    /**
     * Shares the "login_change_type_key" literal with toLoginMainActivity, so both screens read
     * the change type under one name.
     */
    public static void toLoginChangeActivity(Context context, int type) {
        Intent intent = new Intent(context, LoginChangeActivity.class);
        intent.putExtra("login_change_type_key", type);
        context.startActivity(intent);
    }

    public static void toLoginMainActivity(Context context, int type) {
        Intent intent = new Intent(context, LoginMainActivity.class);
        intent.putExtra("login_change_type_key", type);
        context.startActivity(intent);
    }

    /**
     * 打开首页
     *
     * @param mContext  上下文对象
     * @param ViewClass 要转到的页面
     */
    public static void toGunDamMainActivity(Context mContext, String ViewClass) {
        // Both ad popup windows on the ADManager singleton are hidden before the main page opens,
        // so they do not stay over it.
        ADManager.getInstance().hiddenADPWinRight();
        ADManager.getInstance().hiddenADPWinBottom();

        Intent intent = null;
        intent = new Intent(mContext, GunDamMainActivity.class);
        // The view name is passed unchanged, including null, and the main activity reads it under
        // main_view_class_key.
        intent.putExtra("main_view_class_key", ViewClass);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到完成后返回的页面
     *
     * @param mContext
     */
    public static void toHomeResutActivity(Context mContext) {
        // The try covers both building and starting the Intent. Any exception, such as
        // homeResutClass not being a declared activity, leads to a second launch of the main
        // activity.
        try {
            Intent intent = new Intent(mContext, homeResutClass);
            // NEW_TASK allows a start from a non-Activity context. CLEAR_TOP finishes the
            // activities above an existing instance so the back stack returns to it.
            // RESET_TASK_IF_NEEDED resets the task when it is brought to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // The fallback uses the same flags but is not wrapped, so a failure here goes back to
            // the caller.
            Intent intent = new Intent(mContext, GunDamMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mContext.startActivity(intent);
        }
    }

    /**
     * 跳转到完成后返回的页面
     *
     * @param mContext
     */
    public static void toHomeResutActivity(Context mContext, Class show) {
        // Same flow as the overload above, but the target is the caller's class; homeResutClass is
        // neither read nor changed.
        try {
            Intent intent = new Intent(mContext, show);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(mContext, GunDamMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mContext.startActivity(intent);
        }
    }


    /**
     * Uses the same three literal keys as toGameTwitterContentActivity, so both detail screens
     * read the id, the show type and the input-mode flag the same way.
     */
    public static void toTwitterContentActivity(Context mContext, long twitterId, int showType, boolean isShowInputMode) {
        Intent intent = new Intent(mContext, TwitterContentActivity.class);
        intent.putExtra("twitter_id_key", twitterId);
        intent.putExtra("twitter_show_type", showType);
        intent.putExtra("show_input_mode_key", isShowInputMode);
        mContext.startActivity(intent);
    }


    public static void toGameTwitterContentActivity(Context mContext, long twitterId, int showType, boolean isShowInputMode) {
        Intent intent = new Intent(mContext, TwitterContentGameActivity.class);
        intent.putExtra("twitter_id_key", twitterId);
        intent.putExtra("twitter_show_type", showType);
        intent.putExtra("show_input_mode_key", isShowInputMode);
        mContext.startActivity(intent);
    }

    public static void toAddAttentionActivity(Context mContext) {
        Intent intent = new Intent(mContext, AddAttentionActivity.class);
        mContext.startActivity(intent);
    }

    public static void toFansActivity(Context mContext) {
        Intent intent = new Intent(mContext, FansActivity.class);
        mContext.startActivity(intent);
    }

    public static void toAttentionListActivity(Context mContext) {
        Intent intent = new Intent(mContext, AttentionListActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Opens the post composer with a script attached. The three overloads differ only in which
     * extras are present: script fields, an existing post, or a topic.
     */
    public static void toSendTwitterActivity(Context mContext, long scriptId, String scriptName, String scriptIcoPath) {
        Intent intent = new Intent(mContext, SendTwitterActivity.class);
        intent.putExtra("script_id_key", scriptId);
        intent.putExtra("script_name_key", scriptName);
        intent.putExtra("script_ico_path_key", scriptIcoPath);
        mContext.startActivity(intent);
    }


    /**
     * Composer overload that carries an existing post object and a boolean flag.
     */
    public static void toSendTwitterActivity(Context mContext, WeiBoContentInfo weiBoContentInfo, boolean repeat) {
        Intent intent = new Intent(mContext, SendTwitterActivity.class);
        intent.putExtra("weibo_content_info_key", weiBoContentInfo);
        intent.putExtra("script_ico_path_key", repeat);
        mContext.startActivity(intent);
    }

    public static void toSendTwitterActivity(Context mContext, TopicInfo topicInfo) {
        Intent intent = new Intent(mContext, SendTwitterActivity.class);
        intent.putExtra("topic_info_key", topicInfo);
        mContext.startActivity(intent);
    }

    /**
     * The UserInfo goes under USER_INFO_KEY, the same key that the attention broadcast uses.
     */
    public static void toTwitterListActivity(Context mContext, UserInfo dataInfo) {
        Intent intent = new Intent(mContext, TwitterListActivity.class);
        intent.putExtra(USER_INFO_KEY, dataInfo);
        mContext.startActivity(intent);
    }

    /**
     * Opens TopicInfoActivity with the id under "topic_id_key".
     */
    public static void toSearchForTopicResultActivity(Context mContext, long topicId) {

        Intent intent = new Intent(mContext, TopicInfoActivity.class);
        intent.putExtra("topic_id_key", topicId);
        mContext.startActivity(intent);
    }

    public static void toScriptNewRunActivity(Context mContext) {
        Intent intent = new Intent(mContext, ScriptNewRunActivity.class);
        mContext.startActivity(intent);
    }


    public static void toDialogActivity(Context mContext) {
        Intent intent = new Intent(mContext, DialogActivity.class);
        // setFlags replaces any flags with NEW_TASK alone, which lets a service or application
        // context show this dialog activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void toRootDialogActivity(Context mContext) {
        Intent intent = new Intent(mContext, RootDownDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * The two toAttentionBroadcast overloads send different actions: a UserInfo goes with
     * SEND_ATTENTION_ACTION and a TopicInfo with SEND_ATTENTION_TOPIC_ACTION. Java chooses the
     * overload by the static type of the argument, so a bare null literal does not compile.
     */
    public static void toAttentionBroadcast(Context mContext, UserInfo userInfo) {
        Intent intent = new Intent(SEND_ATTENTION_ACTION);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(USER_INFO_KEY, userInfo);
        mContext.sendBroadcast(intent);
    }

    public static void toAttentionBroadcast(Context mContext, TopicInfo topicInfo) {
        Intent intent = new Intent(SEND_ATTENTION_TOPIC_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("topic_info_key", topicInfo);
        mContext.sendBroadcast(intent);
    }

    /**
     * The post object is sent under WEIBO_INTO_KEY with SEND_COLLECT_ACTION.
     */
    public static void toCollectBroadcast(Context mContext, WeiBoContentInfo info) {
        Intent intent = new Intent(SEND_COLLECT_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(WEIBO_INTO_KEY, info);
        mContext.sendBroadcast(intent);
    }

    /**
     * value is expected to be one of the LOGIN_*_VALUE codes, for example LOGINED_SUCCEED_VALUE,
     * which is 1.
     */
    public static void toLoginBroadcast(Context mContext, int value) {
        Intent intent = new Intent(SEND_LOGIN_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(LOGIN_KEY, value);
        mContext.sendBroadcast(intent);
    }

    /**
     * value is expected to be UPDATE_USER_NAME_VALUE (1) or UPDATE_USER_PIC_VALUE (2).
     */
    public static void toUpdateUserBroadcast(Context mContext, int value) {
        Intent intent = new Intent(UPDATE_USER_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(UPDATE_USER_KEY, value);
        mContext.sendBroadcast(intent);
    }

    /**
     * 发送话题更新的广播
     *
     * @param mContext
     */
    public static void toUpdateTopicBroadcast(Context mContext) {
        // Carries no extras; the action alone is the signal.
        Intent intent = new Intent(UPDATE_TOPIC_ACTION);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * stopService with the explicit class stops the service no matter how many times it was
     * started.
     */
    public static void toFloatServiceStop(Context mContext) {
        Intent intent = new Intent(mContext, FloatService.class);
        mContext.stopService(intent);
    }

    public static void toFloatService(Context mContext, ScriptRunTJRequestInfo info, String urlMd5Str, int key) {

        // Root IPC is started here only when it is not already running and the app's package name
        // is not com.zalrezo.gundam, so under that package name this call never happens. It is
        // requested before the service start below.
        if (!MqAgent.getInstance().isIpcServiceStarted() && !"com.zalrezo.gundam".equals(BaseApplication.getInstance().getPackageName())) {
            MqAgent.getInstance().startRootIpc(mContext, null);
        }

        // startService needs an explicit component, so the action string is first resolved to a
        // concrete service through Util.getExplicitIntent, then copied into a new Intent that
        // receives the extras.
        String action="com.zalrezo.gundam.service.FloatService";
        Intent it = new Intent(action);
        Intent intent = new Intent(Util.getExplicitIntent(mContext,it));
        // This service reads the download identifier under "url_key", while the script service
        // below reads it under "md5_down_url_key". Each service expects its own names.
        intent.putExtra("flag_key", key);
        intent.putExtra("scriptruntjrequest_info_key", info);
        intent.putExtra("url_key", urlMd5Str);
        mContext.startService(intent);
    }

    /**
     * The command code goes under "script_setvice_key". Examples from this class:
     * toScriptServiceStop sends 1 and toStopScriptServiceStop sends 3 under the same key. The
     * Class object travels as a Serializable extra.
     */
    public static void toScriptService(Context mContext, Class cls, ScriptRunTJRequestInfo info, String urlMd5Str, int key) {
        String action="com.zalrezo.gundam.service.ScriptService";
        Intent it = new Intent(action);
        Intent intent = new Intent(Util.getExplicitIntent(mContext,it));
        intent.putExtra("class_key", cls);
        intent.putExtra("scriptruntjrequest_info_key", info);
        intent.putExtra("md5_down_url_key", urlMd5Str);
        intent.putExtra("script_setvice_key", key);
        mContext.startService(intent);
    }

    /**
     * Overload that sends a coc option int under the key "coc_key_option_script" instead of a
     * class and request info. The same key appears in toCocScriptBr.
     */
    public static void toScriptService(Context mContext, int key, String urlMd5Str, int k) {
        String action="com.zalrezo.gundam.service.ScriptService";
        Intent it = new Intent(action);
        Intent intent = new Intent(Util.getExplicitIntent(mContext,it));
        intent.putExtra("coc_key_option_script", key);
        intent.putExtra("md5_down_url_key", urlMd5Str);
        intent.putExtra("script_setvice_key", k);
        mContext.startService(intent);
    }

    /**
     * Code 3 is delivered as a start command through startService, not through stopService. What
     * happens next depends on how the service handles code 3.
     */
    public static void toStopScriptServiceStop(Context mContext) {
        String action="com.zalrezo.gundam.service.ScriptService";
        Intent it = new Intent(action);
        Intent intent = new Intent(Util.getExplicitIntent(mContext,it));
        intent.putExtra("script_setvice_key", 3);
        mContext.startService(intent);
    }

    /**
     * Same path as above, but sends command code 1.
     */
    public static void toScriptServiceStop(Context mContext) {
        String action="com.zalrezo.gundam.service.ScriptService";
        Intent it = new Intent(action);
        Intent intent = new Intent(Util.getExplicitIntent(mContext,it));
        intent.putExtra("script_setvice_key", 1);
        mContext.startService(intent);
    }

    /**
     * key is expected to be one of the ROOT_ERROR_KEY_* codes, for example
     * ROOT_ERROR_KEY_FAILE_NETWORK, which is 2.
     */
    public static void toRootErrorBroadcast(Context mContext, int key) {
        Intent intent = new Intent(ROOT_ERROR_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(ROOT_ERROR_KEY, key);
        mContext.sendBroadcast(intent);
    }

    /**
     * The literal keys "scrpitname" and "onlyid" must match the statistics screen's reads exactly,
     * spelling included.
     */
    public static void toScrpitStatisticsDetailActivity(Context context, String ScriptName, String onlyId) {
        Intent intent = new Intent(context, ScrpitStatisticsDetailActivity.class);
        intent.putExtra("scrpitname", ScriptName);
        intent.putExtra("onlyid", onlyId);
        context.startActivity(intent);
    }

    public static void toGameStatisticsDetailActivity(Context context, String gameName, String gameId) {
        Intent intent = new Intent(context, GameStatisticsDetailActivity.class);
        intent.putExtra("gamename", gameName);
        intent.putExtra("gameid", gameId);
        context.startActivity(intent);
    }


    /**
     * value is carried under ROOT_DOWN_BAR_KEY with ROOT_DOWN_BAR_ACTION.
     */
    public static void sendRootBarBroadcast(Context mContext, int value) {
        Intent intent = new Intent(ROOT_DOWN_BAR_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(ROOT_DOWN_BAR_KEY, value);
        mContext.sendBroadcast(intent);
    }

    /**
     * Unlike the other broadcast helpers, this one sets no package, so the action string alone
     * selects the receivers.
     */
    public static void sendBroadcast(Context mContext, String action) {
        Intent intent = new Intent(action);
        mContext.sendBroadcast(intent);
    }

    /**
     * "dowdinfo_key" is shared by four download broadcasts with different payload types
     * (BaseDownloadInfo, DownloadInfo, DownloadApkInfo), so receivers tell them apart by action.
     */
    public static void sendDownloadCompleteBroadcast(Context context, BaseDownloadInfo info) {
        Intent intent = new Intent(DOWNLOAD_COMPLETE_KEY);
        intent.setPackage(context.getPackageName());
        intent.putExtra("dowdinfo_key", info);
        context.sendBroadcast(intent);
    }

    /**
     * Carries no extras; ROOT_DIALOG_CLOSE_ACTION alone is the signal.
     */
    public static void sendRootDialogBroadcast(Context mContext) {
        Intent intent = new Intent(ROOT_DIALOG_CLOSE_ACTION);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Sends a DownloadInfo with DOWNLOAD_ACTION under the shared "dowdinfo_key".
     */
    public static void sendDownload(Context mContext, DownloadInfo info) {
        Intent intent = new Intent(DOWNLOAD_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("dowdinfo_key", info);
        mContext.sendBroadcast(intent);
    }

    public static void sendNewRunBroadcast(Context mContext) {
        Intent intent = new Intent(NEW_RUN_ACTION);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Sends a DownloadApkInfo with DOWNLOAD_ROOT_APK_ACTION. sendDownloadBroadcast sends the same
     * type with SEND_DOWN_ACTION.
     */
    public static void sendRootApkBroadcast(Context mContext, DownloadApkInfo info) {
        Intent intent = new Intent(DOWNLOAD_ROOT_APK_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("dowdinfo_key", info);
        mContext.sendBroadcast(intent);
    }

    public static void sendDownloadBroadcast(Context mContext, DownloadApkInfo info) {
        Intent intent = new Intent(SEND_DOWN_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("dowdinfo_key", info);
        mContext.sendBroadcast(intent);
    }


    /**
     * 用临时标题打开内置网页页面
     *
     * @param mContext
     */
    public static void toSummerWebActivity(Context mContext) {
        Intent toActivityTopics = new Intent(mContext, SummerWebActivity.class);
        Bundle b = new Bundle();
        // Builds a TopicsInfo on the spot with a fixed title, a fixed URL and fromWhere 1, so this
        // call opens the same page whatever the caller.
        TopicsInfo sn = new TopicsInfo();
        sn.setSTitle("临时标题");
        sn.setUrl("http://www.baidu.com");
        sn.setFromWhere(1);
        // The object is stored under the TOPIC_TO_HTML5_INTENT name from MyValues, then merged
        // into the intent with putExtras.
        b.putSerializable(MyValues.getInstance().TOPIC_TO_HTML5_INTENT, sn);
        toActivityTopics.putExtras(b);
        mContext.startActivity(toActivityTopics);
    }

    public static void toActTopic(TopicsInfo topicsInfo, Context mContext, int comeFrom) {
        Intent toActivityTopics = new Intent(mContext, SummerWebActivity.class);
        Bundle b = new Bundle();
        // Changes the caller's object before serializing it, so the caller's topicsInfo keeps
        // comeFrom afterwards. A null topicsInfo throws here.
        topicsInfo.setFromWhere(comeFrom);
        b.putSerializable(MyValues.getInstance().TOPIC_TO_HTML5_INTENT, topicsInfo);
        toActivityTopics.putExtras(b);
        mContext.startActivity(toActivityTopics);
    }

    /**
     * Same steps as toActTopic, including the change to the caller's object, but opens the
     * welcome-page web activity.
     */
    public static void toActTopicOfWelcome(TopicsInfo topicsInfo, Context mContext, int comeFrom) {
        Intent toActivityTopics = new Intent(mContext, SummerWebOfWelcomePageActivity.class);
        Bundle b = new Bundle();
        topicsInfo.setFromWhere(comeFrom);
        b.putSerializable(MyValues.getInstance().TOPIC_TO_HTML5_INTENT, topicsInfo);
        toActivityTopics.putExtras(b);
        mContext.startActivity(toActivityTopics);
    }

    /**
     * An ad item goes under the same TOPIC_TO_HTML5_INTENT key that the topic helpers use. Its
     * origin is passed as a separate TO_AD_FROM_WHERE extra rather than set on the object.
     */
    public static void toTemporary(Context mContext, AdResultInfoItem adResultInfoItem, int comeFrom) {
        Intent toActivityTopics = new Intent(mContext, Html5PageActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(MyValues.getInstance().TOPIC_TO_HTML5_INTENT, adResultInfoItem);
        toActivityTopics.putExtras(b);
        toActivityTopics.putExtra(MyValues.getInstance().TO_AD_FROM_WHERE, comeFrom);
        mContext.startActivity(toActivityTopics);
    }

    /**
     * The origin goes under TO_AD_FROM_WHERE and the topic id under the literal "STID".
     */
    public static void toStidPage(Context mContext, long topicSTID, int comeFrom) {
        Intent toActivityTopics = new Intent(mContext, TopicSearchInfoActivity.class);
        toActivityTopics.putExtra(MyValues.getInstance().TO_AD_FROM_WHERE, comeFrom);
        toActivityTopics.putExtra("STID", topicSTID);
        mContext.startActivity(toActivityTopics);
    }

    /**
     * 发送安装监听结果的广播
     * @param info
     */
    public static void sendBroadInstallApp(DownloadApkInfo info,Handler mHander) {
        // Sends through the application instance instead of a caller context, so no Context
        // parameter is needed. The package is still limited to this app.
        Intent intent = new Intent(MyValues.getInstance().INSTALL_APP_RESULT);
        intent.setPackage(BaseApplication.getInstance().getPackageName());
        Bundle b = new Bundle();
        b.putSerializable(MyValues.getInstance().INSTALL_APP_RESULT_DEMO, info);
        intent.putExtras(b);
        BaseApplication.getInstance().sendBroadcast(intent);
        // After the broadcast, posts an empty message with what 1 to the caller's handler 300 ms
        // later. mHander must be non-null.
        mHander.sendEmptyMessageDelayed(1, 300L);
    }



    /**
     * toWhere goes under the WHERE_TO_REDPAGE key from MyValues.
     */
    public static void toActivity(Context mContext, int toWhere){
        Intent intent = new Intent(mContext,RedGuiActivity.class);
        intent.putExtra(MyValues.getInstance().WHERE_TO_REDPAGE,toWhere);
        mContext.startActivity(intent);
    }

    //进入应用页面
    public static void toAppStoreActivity(Context context){
        Intent intent = new Intent(context, AppStoreActivity.class);
        context.startActivity(intent);
    }

    //进入应用简介页面
    public static void toAppStoreInfoActivity(Context context, AppStoreResultInfo itemInfo){
        // The item is serialized into a Bundle under APP_STORE_INFO_ACT and merged into the
        // intent.
        Intent intent = new Intent(context, AppStoreInfoActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(MyValues.getInstance().APP_STORE_INFO_ACT, itemInfo);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void toHelpCenterActivity(Context context){
        Intent intent = new Intent(context, HelpCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same Bundle pattern as the app detail screen, keyed by TO_HELPER_CENTER_INFO.
     */
    public static void toHelperConterInfoAct(Context context, HelperCenterItemResult info){
        Intent intent = new Intent(context, HelperConterInfoAct.class);
        Bundle b = new Bundle();
        b.putSerializable(MyValues.getInstance().TO_HELPER_CENTER_INFO, info);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Uses "coc_key_option_script", the same extra name as toScriptService(Context, int, String,
     * int).
     */
    public static void toCocScriptBr(Context mContext,boolean key,int coc_key_option_script) {
        Intent intent=new Intent("coc_res_tools_script_action");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("coc_res_tools_script_key",key);
        intent.putExtra("coc_key_option_script", coc_key_option_script);
        mContext.sendBroadcast(intent);
    }

    /**
     * The explicit class needs no resolving. The action string goes under "action_coc".
     */
    public static void toCocService(Context mContext,String action ) {
        Intent intent=new Intent(mContext,CocService.class);
        intent.putExtra("action_coc", action);
        mContext.startService(intent);
    }

    /**
     * stopService matches the service by component, and the service never receives this intent's
     * extras, so "action_coc" has no effect on the stop.
     */
    public static void toCocServiceStop(Context mContext,String action) {
        Intent intent=new Intent(mContext,CocService.class);
        intent.putExtra("action_coc", action);
        mContext.stopService(intent);
    }

    /**
     * Starts CocGuiActivity at once and returns the same Intent object that was already used.
     */
    public static Intent  toCoCpageIntent(Context mContext ) {
        Intent intent=new Intent(mContext, CocGuiActivity.class);
        mContext.startActivity(intent);
        return  intent;
    }

    /**
     * Resolves an implicit service intent to an explicit one. It returns null unless exactly one
     * installed service matches.
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();// 获取包管理器
        // Flags 0 means a plain query with no extra match options.
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);// 通过包管理器查询所有已注册的服务中包含与隐式Intent匹配的服务
        // 判断是否包含符合条件的服务
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;// 不包含或包含多个都是非法的
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);// 获取符合条件的服务
        String packageName = serviceInfo.serviceInfo.packageName;// 获取包名
        String className = serviceInfo.serviceInfo.name;// 获取完整的服务名（包名+内部类名）
        ComponentName component = new ComponentName(packageName, className);// 根据包名和完整的服务名构建ComponentName
        // The copy constructor keeps the action and extras of the implicit intent. Only the copy
        // gets the component, and the original is unchanged.
        Intent explicitIntent = new Intent(implicitIntent);// 根据原有的隐式Intent构建新的显式Intent，避免漏掉原有隐式Intent中的附加信息
        explicitIntent.setComponent(component);// 为新构建的显式Intent设置ComponentName
        return explicitIntent;
    }

}
