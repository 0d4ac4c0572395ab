package com.zalrezo.gundam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.zalrezo.gundam.coc.manager.CocScriptManager;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.manager.EventManager;
import com.zalrezo.gundam.manager.ScriptManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.model.ScriptRunResultInfo;
import com.zalrezo.gundam.model.request.ScriptRunTJRequestInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.DesktopRootHelpView;
import com.zalrezo.gundam.view.FloatView;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.ipc.utils.RootUtil;

/**
 * 脚本服务：运行脚本时显示悬浮窗（未root时显示root帮助），上报脚本运行统计，运行/停止COC脚本，启动COC工具
 */
public class ScriptService extends Service implements MqAgent.OnScriptStateListener {

    public static final String SCRIPT_SERVICE_ACTION = "com.zalrezo.gundam.service.ScriptService";

    public static final String SCRIPT_SETVICE_KEY = "script_setvice_key";

    /** 停止脚本并隐藏悬浮窗 */
    public static final int STOP_SCRIPT = 1;
    /** 显示悬浮窗运行下载好的脚本 */
    public static final int RUN_SCRIPT = 2;
    /** 停止并结束服务 */
    public static final int STOP_SERVICE = 3;
    /** 运行COC脚本 */
    public static final int RUN_COC_SCRIPT = 101;
    /** 启动COC工具 */
    public static final int START_COC = 1001;

    private FloatView mFloatView;

    private DesktopRootHelpView mRootHelpView;

    /** 点击返回时回到的界面 */
    private Class<?> mResultClass;

    /** 从帖子运行的脚本的统计信息，脚本开始、停止时上报 */
    private ScriptRunTJRequestInfo mRunTJInfo;

    /** 服务端给本次运行的ID，停止时带上 */
    private long mSID;

    /** 已上报开始、还没上报停止：只有这时才上报停止 */
    private boolean mStartReported;

    private ActivityHttpHelper mRunTJHttp;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ScriptManager.getInstance().init(this);
        MqAgent.getInstance().setOnScriptStateListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        switch (intent.getIntExtra(SCRIPT_SETVICE_KEY, 0)) {
            case STOP_SCRIPT:
                CocScriptManager.getInstance().stopScript();
                removeFloat();
                break;
            case STOP_SERVICE:
                CocScriptManager.getInstance().stopScript();
                removeFloat();
                stopSelf();
                break;
            case RUN_SCRIPT:
                mResultClass = (Class<?>) intent.getSerializableExtra("class_key");
                mRunTJInfo = (ScriptRunTJRequestInfo) intent.getSerializableExtra(Constants.SCRIPTRUNTJREQUEST_INFO_KEY);
                mSID = 0;
                ScriptManager.getInstance().setScriptDir(ScriptPathInfo.SCRIPT_FILE_PATH
                        + intent.getStringExtra("md5_down_url_key"));
                showFloat();
                break;
            case RUN_COC_SCRIPT:
                CocScriptManager.getInstance().startScript(this,
                        intent.getIntExtra(CocScriptManager.COC_KEY_OPTION_SCRIPT, 0),
                        intent.getStringExtra("md5_down_url_key"));
                break;
            case START_COC:
                sendBroadcast(new Intent("ISFLOATVIEW_ACTION").setPackage(getPackageName()));
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void showFloat() {
        removeFloat();
        if (RootUtil.isRoot()) {
            mFloatView = new FloatView(this);
            mFloatView.addInWindowManager();
        } else {
            mRootHelpView = new DesktopRootHelpView(this);
            mRootHelpView.addInWindowManager();
        }
    }

    private void removeFloat() {
        if (mFloatView != null) {
            mFloatView.removeFloat();
            mFloatView = null;
        }
        if (mRootHelpView != null) {
            mRootHelpView.removeFloat();
            mRootHelpView = null;
        }
    }

    /**
     * 从悬浮窗回到应用
     */
    public void resultFengwo() {
        Intent intent = new Intent(this, mResultClass == null ? IntentUtil.homeResutClass : mResultClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 打开root工具下载
     */
    public void toRootHelp() {
        removeFloat();
        IntentUtil.toRootDialogActivity(this);
    }

    @Override
    public void onScriptStarted() {
        if (CocScriptManager.getInstance().startCallBack()) {
            sendScriptRunTJ(1);
            if (mFloatView != null) {
                mFloatView.scriptRunCallBack();
            }
        }
    }

    @Override
    public void onScriptStopped() {
        if (CocScriptManager.getInstance().stopCallBack()) {
            sendScriptRunTJ(2);
            if (mFloatView != null) {
                mFloatView.scriptStopCallBack();
            }
        }
    }

    /**
     * 上报脚本运行统计（1开始，2停止）：开始时服务端返回本次运行的SID，停止时带上
     */
    private void sendScriptRunTJ(int startOrStop) {
        if (mRunTJInfo == null || (startOrStop == 2 && !mStartReported)) {
            return;
        }
        mStartReported = startOrStop == 1;
        try {
            ScriptRunTJRequestInfo info = new ScriptRunTJRequestInfo(mRunTJInfo);
            info.setStartOrStop(startOrStop);
            info.setSID(mSID);
            String url = HttpConstants.API_SCRIPTRUNTJV4 + info.toPrames();
            if (startOrStop == 1) {
                getRunTJHttp().sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
            } else {
                new EventManager().requestEvent(url, this);
                mSID = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ActivityHttpHelper getRunTJHttp() {
        if (mRunTJHttp == null) {
            mRunTJHttp = new ActivityHttpHelper(new IUIDataListener() {
                @Override
                public void uiDataSuccess(Object data) {
                    ResultWrapper<?> rw = (ResultWrapper<?>) data;
                    if (rw != null && rw.getData() instanceof ScriptRunResultInfo) {
                        mSID = ((ScriptRunResultInfo) rw.getData()).getSID();
                    }
                }

                @Override
                public void uiDataError(VolleyError error) {
                }
            }, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    return HttpUtil.dataSwitch(json, ScriptRunResultInfo.class);
                }
            });
        }
        return mRunTJHttp;
    }

    @Override
    public void onDestroy() {
        removeFloat();
        super.onDestroy();
    }
}
