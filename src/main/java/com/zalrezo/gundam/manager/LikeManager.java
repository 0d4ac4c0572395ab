package com.zalrezo.gundam.manager;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.SharepreferenConstants;
import com.zalrezo.gundam.model.request.LikeRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.util.SharepreferenceUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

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
        for (final LikeRequestInfo info : infos) {
            try {
                // 服务端回复了才从本地删去，没发出去的留到下次上传
                new ActivityHttpHelper(new IUIDataListener() {
                    @Override
                    public void uiDataSuccess(Object result) {
                        removeLikeInfo(info);
                    }

                    @Override
                    public void uiDataError(VolleyError error) {
                    }
                }).sendGetRequest(BaseApplication.getInstance(), HttpConstants.API_TWITTER_LIKES + info.toPrames(),
                        MyValues.getInstance().TIME_OUT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删去已上传的一条（之后又点过的同一微贴或评论不删）
     */
    private void removeLikeInfo(LikeRequestInfo sent) {
        List<LikeRequestInfo> infos = readLikes();
        Iterator<LikeRequestInfo> it = infos.iterator();
        while (it.hasNext()) {
            LikeRequestInfo old = it.next();
            if (old.getTwitterID() == sent.getTwitterID() && old.getReplyID() == sent.getReplyID()
                    && old.getOpType() == sent.getOpType()) {
                it.remove();
            }
        }
        SharepreferenceUtil.saveArray(BaseApplication.getInstance(), SharepreferenConstants.DATA_FILE,
                SharepreferenConstants.SAVE_LIKES_INFO_CURRENT_TIME, infos);
    }
}
