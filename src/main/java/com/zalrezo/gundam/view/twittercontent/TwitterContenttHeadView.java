/*
 * Builds the header shown above a post's comment list. setInfo picks one of three layouts from the
 * post's transfer flag, binds the views, and then fills them from the TwitterInfo. The plain,
 * forwarded and game variants share the avatar, name, time, script row, content and like/comment
 * widgets. Only the forwarded variant binds the quoted-author views, and only the game variant
 * binds the game card, image list, watermark and upload view. Tapping the comment prompt hands
 * control back to the owner through RebackAction, while tapping the quoted block opens that post
 * after a login check; no view field is bound until setInfo runs.
 */
package com.zalrezo.gundam.view.twittercontent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.BigImgGameActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.GameTwitterResultImgInfo;
import com.zalrezo.gundam.model.GameTwitterResultItemInfo;
import com.zalrezo.gundam.model.LikeInfo;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.ImageUtil;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.TopicTextView;
import com.zalrezo.gundam.view.attention.AttentionPersonForGoneView;
import com.zalrezo.gundam.view.centre.AuthorLogoImg;
import com.zalrezo.gundam.view.dialog.BigImgGameSendPW;
import com.zalrezo.gundam.view.imageview.CornerHeadImageView;
import com.zalrezo.gundam.view.imageview.RhombusHeadImageView;
import com.zalrezo.gundam.view.index.GameImgListGridView;
import com.zalrezo.gundam.view.search.TopicGameUploadView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TwitterContenttHeadView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private RhombusHeadImageView mPicIv;

    private TextView mTitleTv;

    private TextView mTimeTv;

    private AuthorLogoImg mWriteLogo;

    private ImageView mScriptIco;

    private TextView mScriptName;

    private View mHeadView, mCenterView;

    private View mScripRly;

    private View mTwitterContentLy;

    private RunScriptBtn mAddScript;

    private TopicTextView mWritterTitleTv;

    private TextView mWritterTv;

    private AttentionPersonForGoneView addAddAttention;

    private LikeAndCommentView commentView;

    private TextView mCommentTv;
    /**
     * Post being shown. It is null until setInfo runs, and its transfer flag decides which layout
     * initView inflates.
     */
    private TwitterInfo weiBoInfo;
    private TwitterContentView mCommentView;
    private TextView mTranNameTv;
    private TextView mTranContentTv;
    private List<LikeInfo> likeList;
    private LikeUserView likeUserLy;

    /**
     * Passed unchanged to LikeAndCommentView.initInfo as the current reply target.
     */
    private long ReplyID;

    // 转发微博的分类
    private static final int TRAN_FALSE = 0; // 不是一个转发微博
    private static final int TRAN_TRUE = 1; // 是一个转发微博
    private static final int TRAN_GAME = 3; // 是一个游戏评论
    /**
     * Owner callback run on every tap of the comment prompt, so setAction must be called before
     * that prompt can be tapped.
     */
    private RebackAction action;

    private TextView tvGameName;

    private CornerHeadImageView ivGameLogo;

    private TextView tvGameSize;

    private LinearLayout llayGame;

    private ImageView ivGameBigMark;

    private TextView tvGamePlayPeople;

    /* 游戏列表区域 第一张图片 */
    private ImageView ivOneImage;

    /* 游戏列表区域 九宫格列表 */
    private GameImgListGridView llayGameListBody;

    /* 游戏列表区域 */
    private LinearLayout llayGameListBox;

    /* 游戏左侧 赠送字样 */
    private ImageView ivGameSmallMarkL;

    /* 游戏右侧 游戏字样 */
    private ImageView ivGameSmallMarkR;

    private TopicGameUploadView mGameUpload;

    private BigImgGameSendPW mPoppuWindow;

    public TwitterContenttHeadView(Context context) {
        super(context);
        init(context);
    }

    public TwitterContenttHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TwitterContenttHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Only stores the context, because the layout to inflate depends on the post and is chosen
     * later in initView.
     */
    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * Inflates the matching layout into this LinearLayout, then binds the views whose ids all
     * three layouts share. Views that belong only to the forwarded or game layout stay null for
     * other flags, so later code touches them only under the same flag check.
     */
    private void initView() {
        if (weiBoInfo.getIfReTrans() == TRAN_TRUE) {
            LayoutInflater.from(mContext).inflate(R.layout.item_twitter_tran_comment_head_view, this);
            mTranNameTv = (TextView) findViewById(R.id.item_body_writter_tran_name);
            mTranContentTv = (TextView) findViewById(R.id.item_twitter_tran_content_tv);
        } else if (weiBoInfo.getIfReTrans() == TRAN_GAME) {
            LayoutInflater.from(mContext).inflate(R.layout.item_twitter_comment_game_head_view, this);
            ivGameLogo = (CornerHeadImageView) findViewById(R.id.game_ico); // 游戏logo
            tvGameName = (TextView) findViewById(R.id.game_name); // 游戏名称
            tvGameSize = (TextView) findViewById(R.id.game_size); // 游戏大小
            tvGamePlayPeople = (TextView) findViewById(R.id.tv_how_match_play); // 多少人在玩
            ivGameBigMark = (ImageView) findViewById(R.id.iv_game_big_mark); // 游戏Mark
            ivGameSmallMarkL = (ImageView) findViewById(R.id.iv_letter_give); // 游戏的赠送
            ivGameSmallMarkR = (ImageView) findViewById(R.id.iv_letter_game); // 游戏的游戏字样
            llayGame = (LinearLayout) findViewById(R.id.game_twitter_content_ly); // 整个的游戏区域
            llayGameListBox = (LinearLayout) findViewById(R.id.llay_game_img_list_box); // 图片列表
            llayGameListBody = (GameImgListGridView) findViewById(R.id.llay_game_img_list_body); // 9图列表
            mGameUpload = (TopicGameUploadView) findViewById(R.id.game_upload);
            ivOneImage = (ImageView) findViewById(R.id.iv_one_image_of_game);
        } else {
            // Flag 0, and any value other than 1 or 3, falls back to the plain layout.
            LayoutInflater.from(mContext).inflate(R.layout.item_twitter_comment_head_view, this);
        }

        mPicIv = (RhombusHeadImageView) findViewById(R.id.item_body_pic_iv);
        mTitleTv = (TextView) findViewById(R.id.item_body_title_tv);
        mTimeTv = (TextView) findViewById(R.id.item_body_time_tv);
        mWriteLogo = (AuthorLogoImg) findViewById(R.id.write_logo);
        mScriptIco = (ImageView) findViewById(R.id.script_ico);
        mScriptName = (TextView) findViewById(R.id.script_name);
        mTwitterContentLy = findViewById(R.id.Twitter_content_ly);
        mScripRly = findViewById(R.id.script_ly);
        mAddScript = (RunScriptBtn) findViewById(R.id.script_run_tv);
        mWritterTitleTv = (TopicTextView) findViewById(R.id.item_body_writter_title);
        mWritterTv = (TextView) findViewById(R.id.item_body_writter_content);
        addAddAttention = (AttentionPersonForGoneView) findViewById(R.id.add_attention);
        commentView = (LikeAndCommentView) findViewById(R.id.comment_view);
        mHeadView = findViewById(R.id.item_twitter_head_ly);
        mCenterView = findViewById(R.id.item_twitter_center_ly);
        mCommentTv = (TextView) findViewById(R.id.comment_tx);
        // The block with this id is hidden in every variant.
        mHeadView.setVisibility(View.GONE);
        likeUserLy = (LikeUserView) findViewById(R.id.like_user_ly);
        // Runs after binding because the listener is attached to mCommentTv, which must already be
        // found.
        initListener();
    }

    private void initListener() {
        mCommentTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard opens only for logged-in users, but the owner callback runs either
                // way. In TwitterGameContentView that callback clears the reply target through
                // initEditor.
                if (LoginManager.getInstance().isLoginV70()) {
                    Util.keyboardShow(mContext);
                }
                action.returnAction();
            }
        });

    }

    /**
     * Copies the game icon, name and share title into a new GameTwitterResultItemInfo attached to
     * the post, stores the arguments, then builds and fills the layout. initView must follow the
     * assignment of weiBoInfo because it reads that post's transfer flag.
     */
    public void setInfo(TwitterContentView commentView, TwitterInfo weiBoInfo, List<LikeInfo> likeList, long ReplyID) {

        // 设置游戏info
        GameTwitterResultItemInfo gameInfo = new GameTwitterResultItemInfo();
        gameInfo.setGameIco(weiBoInfo.getGameIco());
        gameInfo.setGameName(weiBoInfo.getGameName());
        gameInfo.setShareTitle(weiBoInfo.getShareTitle());
        weiBoInfo.setGameInfo(gameInfo);

        this.mCommentView = commentView;
        this.weiBoInfo = weiBoInfo;
        this.likeList = likeList;
        this.ReplyID = ReplyID;
        initView();
        setHeadInfo();
    }

    /**
     * Fills the common views first, then the game card only when the flag is TRAN_GAME, and the
     * like row last.
     */
    private void setHeadInfo() {
        if (weiBoInfo != null) {
            showScriptView(weiBoInfo);
            ImageLoader.getInstance().displayImage(weiBoInfo.getHeadImgPath(), mPicIv,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.small_person_mr));
            mTitleTv.setText(weiBoInfo.getNickName());
            mTimeTv.setText(weiBoInfo.getReleaseDateStr());
            addAddAttention.initAddAttention(weiBoInfo, BaseApplication.getInstance().getString(R.string.add_my_attention));
            // Only an ifAuthentic value of 1 shows the author badge. INVISIBLE keeps the badge's
            // space so the row does not shift.
            if (weiBoInfo.getIfAuthentic() == 1) {
                ImageLoader.getInstance().displayImage(weiBoInfo.getIco(), mWriteLogo,
                        ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
                mWriteLogo.setVisibility(View.VISIBLE);
                mWriteLogo.init(weiBoInfo.getIco(), weiBoInfo.getAuthorTitle());
            } else {
                mWriteLogo.setVisibility(View.INVISIBLE);
            }
            mPicIv.setInfo(weiBoInfo);
            Util.analysisTwitterContent(weiBoInfo);
            mWritterTitleTv.setInfo(weiBoInfo);
            mWritterTv.setText(weiBoInfo.getContentStr());
            commentView.initInfo(weiBoInfo, ReplyID, true, weiBoInfo.getmReplyInfos(), false);
            commentView.setIsScriptContentActivity(true);

            // 游戏状态的评论数据进一步设置
            if (weiBoInfo.getIfReTrans() == TRAN_GAME) {
                ImageLoader.getInstance().displayImage(weiBoInfo.getGameIco(), ivGameLogo,
                        ImageLoaderManager.getDisplayImageOptions(R.drawable.game_image_default));
                tvGameName.setText(weiBoInfo.getGameName());
                // The size is shown with an M suffix, so 25 is displayed as 25M.
                tvGameSize.setText(weiBoInfo.getGameSize() + "M");
                tvGamePlayPeople.setText(weiBoInfo.getPlayCount());

                // imgList holds the getZipPath values and imgList2 the getSPath values, index for
                // index.
                List<GameTwitterResultImgInfo> urlList = weiBoInfo.getImgList();
                List<String> imgList = new ArrayList<String>();
                List<String> imgList2 = new ArrayList<String>();
                for (GameTwitterResultImgInfo g : urlList) {
                    imgList.add(g.getZipPath());
                    imgList2.add(g.getSPath());
                }

                /* 游戏图片列表 */
                if (imgList.size() > 1) {
                    llayGameListBody.init(imgList, imgList2, this);
                    ImageLoader.getInstance().displayImage("", ivOneImage,
                            ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
                } else {
                    llayGameListBody.init(new ArrayList<String>(), new ArrayList<String>(), this);
                    ImageLoader.getInstance().displayImage(imgList.isEmpty() ? "" : imgList.get(0), ivOneImage,
                            ImageLoaderManager.getDisplayImageOptions(R.drawable.game_image_default_9));
                    // The getSPath list is stored on the view's tag so the click handler can read
                    // it back from the clicked view rather than capture it.
                    ivOneImage.setTag(R.id.iv_one_image_of_game, imgList2);
                    ivOneImage.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            @SuppressWarnings("unchecked")
                            List<String> list = (List<String>) v.getTag(R.id.iv_one_image_of_game);
                            Intent intent = new Intent();
                            intent.setClass(getContext(), BigImgGameActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable(MyValues.getInstance().SHOW_GEMA_BIG_IMAGES,
                                    (Serializable) list);
                            // Index 0 makes the big-image screen start at the first image of the
                            // passed list.
                            intent.putExtra(MyValues.getInstance().SHOW_GEMA_BIG_IMAGES_SELECT, 0);

                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                        }
                    });
                }

                /* 游戏描述 */
                mWritterTitleTv.setVisibility(View.GONE);
                mWritterTv.setText(weiBoInfo.getTwitterContent());

                /* 游戏Watermark */
                int watermark = weiBoInfo.getWatermark();
                // Values 0 to 3 each select a different large mark drawable. Any other value
                // leaves the image as the layout defines it.
                switch (watermark) {
                case 0:
                    ivGameBigMark.setImageResource(R.drawable.big_chaohaowan);
                    break;
                case 1:
                    ivGameBigMark.setImageResource(R.drawable.big_chaojishuang);
                    break;
                case 2:
                    ivGameBigMark.setImageResource(R.drawable.big_dajiadouzaiwan);
                    break;
                case 3:
                    ivGameBigMark.setImageResource(R.drawable.big_woaiwan);
                    break;
                default:
                    break;
                }
                /* 想送想租 */
                TopicListInfoResultInfo gi = new TopicListInfoResultInfo();
                gi.setGameID(weiBoInfo.getGameID());
                gi.setPackName(weiBoInfo.getPackageName());
                gi.setDownPath(weiBoInfo.getDownLoadPath());
                gi.setSize(weiBoInfo.getGameSize());
                gi.setAuthorID(weiBoInfo.getUserID());
                mGameUpload.setInfo(gi);
            }

            // Gets the like list from the server together with the post's own like count and the
            // viewer's like state.
            likeUserLy.setData(mContext, likeList, weiBoInfo.getLikes(), weiBoInfo.getIfLike());
        }

    }

    /**
     * The script row is shown and filled when the script id is above 0. With no script id, the row
     * is shown unfilled when a game id is above 0: scriptID 0 with gameID 7 shows an empty row,
     * and both 0 hides it. For forwarded posts this method also fills the quoted author and text
     * and makes the quoted block clickable.
     */
    private void showScriptView(TwitterInfo info) {
        if (info.getScriptID() <= 0) {// 无ID
            if (info.getGameID() > 0) {
                mScripRly.setVisibility(View.VISIBLE);
            } else {
                mScripRly.setVisibility(View.GONE);
            }
        } else {
            mScripRly.setVisibility(View.VISIBLE);
            mAddScript.setInfo(info, true);
            mScriptName.setText(info.getScriptName() + " ");
            ImageUtil.getInstance().addSpannable(mContext, mScriptName, R.drawable.icon_fu);
            ImageLoader.getInstance().displayImage(info.getScriptIco(), mScriptIco,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.tool_mr));
        }

        int key = info.getIfReTrans();
        if (key == TRAN_TRUE) {
            mTranNameTv.setText("@" + info.getTranInfo().getNickName());
            mTranContentTv.setText(info.getTranInfo().getShareContent());
            // The post rides on the tag because onClick reads it back from the clicked view to get
            // the forwarded post's id.
            mCenterView.setTag(info);
            mCenterView.setOnClickListener(this);
        }
    }

    /**
     * A user who is not logged in is sent to login whatever was tapped. Otherwise the view's tag
     * must be a TwitterInfo. The quoted block opens the forwarded post's id and the content block
     * opens this post's id, both with the post's show type.
     */
    @Override
    public void onClick(View v) {
        int key = v.getId();
        if (!LoginManager.getInstance().isLogin()) {
            IntentUtil.toLoginChangeActivity(mContext);
        } else {
            TwitterInfo info = (TwitterInfo) v.getTag();
            if (key == R.id.item_twitter_center_ly) {
                IntentUtil.toTwitterContentActivity(mContext, info.getTranInfo().getTwitterID(), info.getShowType(), false);
            } else if (key == R.id.Twitter_content_ly) {
                IntentUtil.toTwitterContentActivity(mContext, info.getTwitterID(), info.getShowType(), false);
            }
        }
    }

    public void setAction(RebackAction action) {
        this.action = action;
    }

    /**
     * Implemented by the owner, which decides what tapping the comment prompt does after the
     * keyboard step.
     */
    public interface RebackAction {
        void returnAction();
    }
}
