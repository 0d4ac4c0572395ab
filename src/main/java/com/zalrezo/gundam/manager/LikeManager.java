package com.zalrezo.gundam.manager;

import android.text.TextUtils;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.SharepreferenConstants;
import com.zalrezo.gundam.model.request.LikeRequestInfo;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.util.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 点赞先存在本地（data_file / save_likes_info_current_time），启动和退出时上传
 */
public class LikeManager {

    private static LikeManager mInstance;

    public static LikeManager getInstance() {
        if (mInstance == null) {
            mInstance = new LikeManager();
        }
        return mInstance;
    }

    /**
     * 上传上次没有上传的点赞
     */
    public void init() {
        uploadLikes();
    }

    public void destory() {
        uploadLikes();
    }

    /**
     * 保存一次点赞或取消赞，同一微贴（或评论）只保留最后一次
     */
    public void saveLikeInfo(long twitterId, long replyId, int opType) {
        List<LikeRequestInfo> infos = readLikes();
        Iterator<LikeRequestInfo> it = infos.iterator();
        while (it.hasNext()) {
            LikeRequestInfo old = it.next();
            if (old.getTwitterID() == twitterId && old.getReplyID() == replyId) {
                it.remove();
            }
        }
        LikeRequestInfo info = new LikeRequestInfo();
        info.setTwitterID(twitterId);
        info.setReplyID(replyId);
        info.setOpType(opType);
        infos.add(info);
        SharepreferenceUtil.saveArray(BaseApplication.getInstance(), SharepreferenConstants.DATA_FILE,
                SharepreferenConstants.SAVE_LIKES_INFO_CURRENT_TIME, infos);
    }

    private List<LikeRequestInfo> readLikes() {
        String saved = SharepreferenceUtil.getSharePreString(BaseApplication.getInstance(),
                SharepreferenConstants.DATA_FILE, SharepreferenConstants.SAVE_LIKES_INFO_CURRENT_TIME, "");
        List<LikeRequestInfo> infos = new ArrayList<LikeRequestInfo>();
        if (!TextUtils.isEmpty(saved)) {
            List<LikeRequestInfo> list = SharepreferenceUtil.jsonToList(saved);
            if (list != null) {
                infos.addAll(list);
            }
        }
        return infos;
    }

    private void uploadLikes() {
        List<LikeRequestInfo> infos = readLikes();
        if (infos.isEmpty()) {
            return;
        }
        EventManager eventManager = new EventManager();
        for (LikeRequestInfo info : infos) {
            try {
                eventManager.requestEvent(HttpConstants.API_TWITTER_LIKES + info.toPrames(),
                        BaseApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), SharepreferenConstants.DATA_FILE,
                SharepreferenConstants.SAVE_LIKES_INFO_CURRENT_TIME, "");
    }
}
