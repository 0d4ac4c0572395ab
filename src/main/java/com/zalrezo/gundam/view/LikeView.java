/*
 * Shows a like toggle for one TwitterInfo as a TextView: the text is the like count, or 赞 when the
 * count is zero or less, and the selected state follows ifLike. initId must be called before any
 * click, because clicks read weiBoInfo. Binding first reconciles the post with like operations
 * saved locally. A click toggles the like and saves it through LikeManager. It then broadcasts
 * "action_update_likes" with a LikeInfo, optionally broadcasts the updated post, and plays a scale
 * animation.
 */
package com.zalrezo.gundam.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.LikeManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.LikeInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.LikeRequestInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;

import java.util.List;

public class LikeView extends TextView {
    private TwitterInfo weiBoInfo;

    /**
     * Passed to LikeManager with each saved like; -1 when not set.
     */
    private long        ReplyID = -1; // 评论Id

    /**
     * 1 means liked and 0 means unliked; set by setLike and by compareLikeInfo.
     */
    private int         OpType  = 0;  //要提交的LIKE状态

    private Context     context;

    /**
     * When true, clicks also broadcast the updated post on "action_update_index_likes_num".
     */
    private boolean     isContextLike = false;

    public LikeView(Context context) {
        super(context);
        init(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initListener();
    }

    /**
     * Keeps the same object it was given, after compareLikeInfo has adjusted it in place.
     */
    public void initId(TwitterInfo newBoInfo, long ReplyID, boolean isContextLike) {
        weiBoInfo = compareLikeInfo(newBoInfo);
        this.ReplyID = ReplyID;
        this.isContextLike = isContextLike;
        if (weiBoInfo.getIfLike() == 0) {
            this.setSelected(false);
            setLikeStyle();
        } else {
            this.setSelected(true);
            setLikeStyle();
        }
    }

    // 对比本地LIKE 和 详情接口请求的LIKE
    private TwitterInfo compareLikeInfo(TwitterInfo newInfo) {
        // Saved operations are a JSON list in preferences file "data_file"; a null or empty string
        // means none.
        String oldInfos = SharepreferenceUtil
                .getSharePreString(BaseApplication.getInstance(), "data_file",
                        "save_likes_info_current_time", "");
        if (oldInfos == null || oldInfos.equals("")) {
            return newInfo;
        }
        List<LikeRequestInfo> mLikeInfos = SharepreferenceUtil.jsonToList(oldInfos);
        if (mLikeInfos == null || mLikeInfos.size() == 0) {
            return newInfo;
        }

        for (LikeRequestInfo oldInfo : mLikeInfos) {
            // Matches on post ID only, not reply ID. For example, the server says ifLike 0 with 5
            // likes and a saved op is 1, giving ifLike 1 with 6 likes. After a match ifLike equals
            // that op, so a later entry with the same op for the same post no longer matches, but
            // an opposite one flips it back.
            if (oldInfo.getTwitterID() == newInfo.getTwitterID() && oldInfo.getOpType() != newInfo.getIfLike()) {
                newInfo.setIfLike(oldInfo.getOpType());
                if (oldInfo.getOpType() == 0) {
                    OpType = 0;
                    newInfo.setLikes(newInfo.getLikes() - 1);
                } else {
                    OpType = 1;
                    newInfo.setLikes(newInfo.getLikes() + 1);
                }
            }
        }

        return newInfo;
    }

    /**
     * Same flow as onClick() below, plus an analytics event.
     */
    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    IntentUtil.toLoginChangeActivity(context);
                } else if (weiBoInfo.getTwitterIsDelete() == 1) {
                    ToastUtil.showMidToast(context, context.getString(R.string.twitter_has_delete));
                } else {
                    UMManager.getInstance().onEvent(getContext(), "点赞");
                    setLike();

                    // OpType was just set by setLike, so the saved op is the new state.
                    LikeManager.getInstance().saveLikeInfo(weiBoInfo.getTwitterID(), ReplyID, OpType);
                    LikeInfo likeInfo = setLikeInfo();
                    Intent i = new Intent("action_update_likes");
                    i.putExtra("likeInfo", likeInfo);
                    context.sendBroadcast(i);
                    if (isContextLike) {
                        sendUpdateLikesNumBr();
                    }

                    Animation animation = (AnimationSet) AnimationUtils.loadAnimation(context,
                            R.anim.scale_animation);
                    startAnimation(animation);
                }
            }
        });
    }

    /**
     * Lets callers trigger the like flow in code; it is the same as a tap but logs no analytics
     * event.
     */
    public void onClick() {
        if (!LoginManager.getInstance().isLogin()) {
            IntentUtil.toLoginChangeActivity(context);
        } else if (weiBoInfo.getTwitterIsDelete() == 1) {
            ToastUtil.showMidToast(context, context.getString(R.string.twitter_has_delete));
        } else {
            setLike();

            LikeManager.getInstance().saveLikeInfo(weiBoInfo.getTwitterID(), ReplyID, OpType);
            LikeInfo likeInfo = setLikeInfo();
            Intent i = new Intent("action_update_likes");
            i.putExtra("likeInfo", likeInfo);
            context.sendBroadcast(i);
            if (isContextLike) {
                sendUpdateLikesNumBr();
            }

            Animation animation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.scale_animation);
            startAnimation(animation);
        }
    }

    private void sendUpdateLikesNumBr() {
        Intent i = new Intent("action_update_index_likes_num");
        i.putExtra("updateLikesNum", weiBoInfo);
        context.sendBroadcast(i);
    }

    /**
     * Uses the logged-in user, which the callers check before calling this.
     */
    private LikeInfo setLikeInfo() {
        LikeInfo likeInfo = new LikeInfo();
        likeInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
        likeInfo.setHeadImgPath(LoginManager.getInstance().getmInfo().getHeadImgPath());
        likeInfo.setOpType(OpType);
        return likeInfo;
    }

    // 每次点击 都往微博信息中设置最新的 Like状态
    private void setLike() {
        // For example, ifLike 0 with 3 likes becomes ifLike 1 with 4 likes and shows "4"; tapping
        // again gives 3.
        if (weiBoInfo.getIfLike() == 0) {
            weiBoInfo.setIfLike(1);
            OpType = 1;
            this.setSelected(true);
            weiBoInfo.setLikes(weiBoInfo.getLikes() + 1);
            setLikeStyle();
        } else {
            weiBoInfo.setIfLike(0);
            OpType = 0;
            this.setSelected(false);
            weiBoInfo.setLikes(weiBoInfo.getLikes() - 1);
            setLikeStyle();
        }
    }

    private void setLikeStyle() {
        // For example, unliking from 1 leaves 0, so the placeholder text replaces the number.
        int like = weiBoInfo.getLikes();
        if (like <= 0) {
            setText(String.valueOf("赞"));
        } else {
            setText(String.valueOf(weiBoInfo.getLikes()));
        }
    }

}
