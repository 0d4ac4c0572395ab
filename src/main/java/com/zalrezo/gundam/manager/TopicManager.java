package com.zalrezo.gundam.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.SharepreferenConstants;
import com.zalrezo.gundam.model.AllTopicInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地的全部话题（按版本缓存），按已安装的游戏和关注筛选
 */
public class TopicManager {

    private static TopicManager mInstance;

    private Context mContext;

    private List<TopicInfo> mTopicInfos = new ArrayList<TopicInfo>();

    private int mVersion;

    public static TopicManager getInstance() {
        if (mInstance == null) {
            mInstance = new TopicManager();
        }
        return mInstance;
    }

    /**
     * 读出本地缓存的话题和版本
     */
    public void init(Context context) {
        mContext = context;
        mVersion = SharepreferenceUtil.getSharePreInt(context, SharepreferenConstants.TOPICINFO_CACHE_FILE,
                SharepreferenConstants.TOPICINFO_VERSION_NODE, 0);
        String cache = SharepreferenceUtil.getSharePreString(context, SharepreferenConstants.TOPICINFO_CACHE_FILE,
                SharepreferenConstants.TOPICINFO_CACHE_NODE, "");
        mTopicInfos = new ArrayList<TopicInfo>();
        if (!TextUtils.isEmpty(cache)) {
            List<TopicInfo> infos = SharepreferenceUtil.jsonToList(cache);
            if (infos != null) {
                mTopicInfos.addAll(infos);
            }
        }
    }

    public void destory() {
        mTopicInfos = new ArrayList<TopicInfo>();
    }

    /**
     * 推送来的版本比本地新时重新获取全部话题
     */
    public void updateTopicForVersion(Context context, int version) {
        if (mContext == null) {
            init(context);
        }
        if (version > mVersion) {
            LoadDataForTopic();
        }
    }

    /**
     * 获取全部话题，版本比本地新时保存
     */
    public void LoadDataForTopic() {
        ActivityHttpHelper helper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object response) {
                ResultWrapper<?> wrapper = (ResultWrapper<?>) response;
                if (wrapper != null && wrapper.getCode() != null && wrapper.getCode() == 1
                        && wrapper.getData() instanceof AllTopicInfo) {
                    AllTopicInfo info = (AllTopicInfo) wrapper.getData();
                    if (info.getRData() != null && info.getVersion() > mVersion) {
                        saveTopic(info.getVersion(), info.getRData());
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                CLog.sysout("获取全部话题失败");
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                return HttpUtil.dataSwitch(json, AllTopicInfo.class);
            }
        });
        try {
            String url = "http://app.sample.example/api/GetAllTopic?" + new BaseRequestInfo().toPrames();
            helper.sendGetRequest(context(), url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveTopic(int version, List<TopicInfo> infos) {
        mVersion = version;
        mTopicInfos = new ArrayList<TopicInfo>(infos);
        SharepreferenceUtil.saveArray(context(), SharepreferenConstants.TOPICINFO_CACHE_FILE,
                SharepreferenConstants.TOPICINFO_CACHE_NODE, mTopicInfos);
        SharepreferenceUtil.putSharePreInt(context(), SharepreferenConstants.TOPICINFO_CACHE_FILE,
                SharepreferenConstants.TOPICINFO_VERSION_NODE, version);
        IntentUtil.toUpdateTopicBroadcast(context());
    }

    private Context context() {
        return mContext != null ? mContext : BaseApplication.getInstance();
    }

    private boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 已安装游戏的话题
     */
    public List<TopicInfo> getTopicList2(Context context) {
        List<TopicInfo> result = new ArrayList<TopicInfo>();
        for (TopicInfo info : mTopicInfos) {
            if (isInstalled(context, info.getPackage())) {
                result.add(info);
            }
        }
        return result;
    }

    public List<Long> getMyGameOfTopicIDarray(Context context, List<TopicInfo> infos) {
        List<Long> ids = new ArrayList<Long>();
        if (infos != null) {
            for (TopicInfo info : infos) {
                ids.add(info.getTopicID());
            }
        }
        return ids;
    }

    /**
     * 从 startIndex 起取 count 个话题放进 out（到末尾后从头接着取），返回下一次的起点
     */
    public int getTopicList(List<TopicInfo> out, int startIndex, int count) {
        out.clear();
        int size = mTopicInfos.size();
        if (size == 0) {
            return 0;
        }
        int index = startIndex % size;
        for (int i = 0; i < Math.min(count, size); i++) {
            out.add(mTopicInfos.get(index));
            index = (index + 1) % size;
        }
        return index;
    }

    /**
     * 已安装游戏中还没有关注的话题，从 start 起最多 count 个
     */
    public List<TopicInfo> getTopicForInstall(int start, int count) {
        List<TopicInfo> result = new ArrayList<TopicInfo>();
        int skipped = 0;
        for (TopicInfo info : getTopicList2(context())) {
            if (info.getAttention() != 0) {
                continue;
            }
            if (skipped++ < start) {
                continue;
            }
            if (result.size() >= count) {
                break;
            }
            result.add(info);
        }
        return result;
    }

    /**
     * 专题：MatchKey 为空的都显示，有 MatchKey 的只在安装了那个游戏时显示
     */
    public List<TopicsInfo> topicsInfo(Context context, List<TopicsInfo> infos) {
        List<TopicsInfo> result = new ArrayList<TopicsInfo>();
        if (infos != null) {
            for (TopicsInfo info : infos) {
                if (TextUtils.isEmpty(info.getMatchKey()) || isInstalled(context, info.getMatchKey())) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * “我在玩的游戏”：infos 里已安装且没有关注的话题
     */
    public List<TopicInfo> getPoPTopic(Context context, List<TopicInfo> infos) {
        List<TopicInfo> result = new ArrayList<TopicInfo>();
        if (infos != null) {
            for (TopicInfo info : infos) {
                if (info.getAttention() == 0 && isInstalled(context, info.getPackage())) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * 已安装游戏的话题 ID，用 ',' 连接
     */
    public String getTopIcIdList() {
        StringBuilder sb = new StringBuilder();
        for (TopicInfo info : getTopicList2(context())) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(info.getTopicID());
        }
        return sb.toString();
    }

    /**
     * 关注状态改变后更新本地话题
     */
    public void updateAttention(TopicInfo topicInfo) {
        for (TopicInfo info : mTopicInfos) {
            if (info.getTopicID() == topicInfo.getTopicID()) {
                info.setAttention(topicInfo.getAttention());
            }
        }
        SharepreferenceUtil.saveArray(context(), SharepreferenConstants.TOPICINFO_CACHE_FILE,
                SharepreferenConstants.TOPICINFO_CACHE_NODE, mTopicInfos);
    }
}
