/*
 * Feeds a list view with posts of four kinds, choosing each row's layout from the post's
 * retransmit value: a plain post, a post quoting another post, an ad image, or a game post.
 * getView inflates a layout and caches its child views in a ViewHolder the first time a row is
 * built. On every call it then fills those views from the TwitterInfo at that position, using
 * helpers for the header strip, the script block and the game watermark. A single shared click
 * listener sends users who are not logged in to the login screen; otherwise it reads the post back
 * from a view tag and opens the details, an ad target or a full-size image viewer. Deleting a post
 * from a header's delete view calls back into the adapter, which broadcasts refresh intents and
 * drops the row from the shared data list.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.BigImgGameActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.GameTwitterResultImgInfo;
import com.zalrezo.gundam.model.GameTwitterResultItemInfo;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.ImageUtil;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.TopicTextView;
import com.zalrezo.gundam.view.attention.AttentionPersonForGoneView;
import com.zalrezo.gundam.view.centre.AuthorLogoImg;
import com.zalrezo.gundam.view.collect.DeleteTwitterView;
import com.zalrezo.gundam.view.dialog.BigImgGameSendPW;
import com.zalrezo.gundam.view.imageview.CornerHeadImageView;
import com.zalrezo.gundam.view.imageview.RhombusHeadImageView;
import com.zalrezo.gundam.view.index.GameImgListGridView;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.search.TopicGameUploadView;
import com.zalrezo.gundam.view.twittercontent.LikeAndCommentView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推文 适配器
 *
 */
public class TwitterAdapter extends BasicAdapter<TwitterInfo> {
    /**
     * Held apart from mContext and handed to the author logo when fromWhere is 1, and to the game
     * image grid when it gets images.
     */
    private Context context;
    /**
     * The caller's list view, passed on unchanged to every game image grid init call.
     */
    private View view;
    /**
     * Only the value 1 changes behaviour: author logos are then initialised with the context. The
     * three-argument constructor leaves it at 0.
     */
    private int fromWhere = 0;
    //0 无转发(消息)，1 脚本转发(消息)， 2 广告， 3 游戏
    private static final int TRAN_FALSE = 0;
    /**
     * These four values double as view type ids, so they must stay within 0 to 3 to match
     * getViewTypeCount.
     */
    private static final int TRAN_TRUE = 1;
    public static final int TRAN_AD = 2;
    public static final int TRAN_GAME = 3;

    /**
     * One callback shared by every row's delete view. Both constructors create it, so it exists
     * before any row is bound.
     */
    DeleteTwitterCallBack deleteHelp;

    /**
     * Leaves fromWhere at 0, so author logos use the init without a context.
     */
    public TwitterAdapter(Context mContext, List<TwitterInfo> mInfos, View view) {
        super(mContext, mInfos);

        this.view = view;
        this.context = mContext;

        initInterFace();
    }

    /**
     * Same as the other constructor, but also stores fromWhere.
     */
    public TwitterAdapter(Context mContext, List<TwitterInfo> mInfos, RefreshListView view, int fromWhere) {
        super(mContext, mInfos);

        this.view = view;
        this.context = mContext;

        this.fromWhere = fromWhere;

        initInterFace();
    }

    /**
     * Gives one recycled-view pool per row kind. The list view only accepts type ids from 0 to 3,
     * so every post's retransmit value has to be one of the TRAN constants.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the post's retransmit field, with no mapping, so that
        // value picks both the layout and the binding branch in getView.
        TwitterInfo info = mData.get(position);
        return info.getIfReTrans();
    }

    private void initInterFace() {
        deleteHelp = new DeleteTwitterCallBack() {
            @Override
            public void deleteSucceed(int position) {
                // Broadcasts asking other screens to reload the index data and the released-posts
                // list are sent before the local list changes.
                BaseApplication.getInstance().sendBroadcast(new Intent("refresh_index_data_key"));
                BaseApplication.getInstance().sendBroadcast(new Intent("action_refresh_delete_released_twitter"));
                // With one row left, the list is cleared and a broadcast asks for the empty page.
                // Otherwise the row at the position captured when it was bound is removed. For
                // example, deleting row 2 of 5 leaves 4 rows, and rows 3 and 4 move up.
                if (mData.size() == 1) {
                    mData.clear();
                    mContext.sendBroadcast(new Intent("action_load_empty_release_page"));
                } else {
                    mData.remove(position);
                }
                // Redraws the list so positions captured by later binds match the shortened data.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is worked out before recycling, because a recycled view only comes back for the
        // same type and its holder therefore has the fields this type needs.
        final int type = getItemViewType(position);

        ViewHolder holder;

        // A new row inflates the layout for its type and looks up its children once. Children that
        // only one layout has stay null in the holder for other types.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TRAN_FALSE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_twitter_info_view, null);
                    break;
                case TRAN_TRUE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_twitter_info_tran_view, null);
                    holder.mTranNameTv = (TextView) convertView.findViewById(R.id.item_body_writter_tran_name);
                    holder.mTranContentTv = (TextView) convertView.findViewById(R.id.item_twitter_tran_content_tv);
                    break;
                case TRAN_AD:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ad_in_list_of_four, null);
                    holder.ivAdInList = (ImageView) convertView.findViewById(R.id.iv_ad_in_list);
                    break;
                case TRAN_GAME:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_game_list_info_view, null);
                    break;
            }

            // Both message layouts share these children. The quoting layout's extra name and quote
            // views were already looked up in the switch above.
            if (type == TRAN_TRUE || type == TRAN_FALSE) {
                holder.mPicIv = (RhombusHeadImageView) convertView.findViewById(R.id.item_body_pic_iv);

                holder.mTitleTv = (TextView) convertView.findViewById(R.id.item_body_title_tv);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id
                        .item_body_time_tv);
                holder.mScriptIco = (ImageView) convertView.findViewById(R.id.script_ico);

                holder.mScriptName = (TextView) convertView.findViewById(R.id.script_name);
                holder.mTwitterContentLy = convertView.findViewById(R.id.Twitter_content_ly);

                holder.mScripRly = convertView.findViewById(R.id.script_ly);

                holder.mAddScript = (RunScriptBtn) convertView.findViewById(R.id.script_run_tv);

                holder.mWritterTitleTv = (TopicTextView) convertView.findViewById(R
                        .id.item_body_writter_title);

                holder.mWritterTv = (TextView) convertView.findViewById(R.id.item_body_writter_content);

                holder.addAddAttention = (AttentionPersonForGoneView) convertView.findViewById(R.id.add_attention);
                holder.recommendLy = (LinearLayout) convertView.findViewById(R.id.recommend_ly);


                holder.commentView = (LikeAndCommentView)convertView.findViewById(R.id.comment_view);
                holder.mHeadView = convertView.findViewById(R.id.item_twitter_head_ly);
                holder.mCenterView = convertView.findViewById(R.id.item_twitter_center_ly);
                holder.mWriteLogo = (AuthorLogoImg)convertView.findViewById(R.id.write_logo);
            } else if (type == TRAN_GAME) {
                holder.mHeadView = convertView.findViewById(R.id.item_twitter_head_ly);
                holder.mPicIv = (RhombusHeadImageView) convertView.findViewById(R.id.item_body_pic_iv);
                holder.mTitleTv = (TextView) convertView.findViewById(R.id.item_body_title_tv);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id
                        .item_body_time_tv);
                holder.addAddAttention = (AttentionPersonForGoneView) convertView.findViewById(R.id.add_attention);
                holder.mWriteLogo = (AuthorLogoImg) convertView.findViewById(R.id.write_logo);
                holder.mWritterTitleTv = (TopicTextView) convertView.findViewById(R
                        .id.item_body_writter_title);
                holder.mWritterTv = (TextView) convertView.findViewById(R.id.item_body_writter_content);

                holder.ivGameLogo = (CornerHeadImageView) convertView.findViewById(R.id.game_ico);
                holder.tvGameName = (TextView) convertView.findViewById(R.id.game_name);
                holder.tvGameSize = (TextView) convertView.findViewById(R.id.game_size);
                holder.tvGamePlayPeople = (TextView) convertView.findViewById(R.id.tv_how_match_play);
                holder.ivGameBigMark = (ImageView) convertView.findViewById(R.id.iv_game_big_mark);
                holder.ivGameSmallMarkL = (ImageView) convertView.findViewById(R.id.iv_letter_give);
                holder.ivGameSmallMarkR = (ImageView) convertView.findViewById(R.id.iv_letter_game);
                holder.ivOneImage = (ImageView) convertView.findViewById(R.id.iv_one_image_of_game);
                holder.llayGame = (LinearLayout) convertView.findViewById(R.id.game_twitter_content_ly);
                holder.llayGameListBox = (LinearLayout) convertView.findViewById(R.id.llay_game_img_list_box);
                holder.llayGameListBody = (GameImgListGridView) convertView.findViewById(R.id.llay_game_img_list_body);
                holder.mGameUpload = (TopicGameUploadView) convertView.findViewById(R.id.game_upload);
                holder.commentView = (LikeAndCommentView) convertView.findViewById(R.id.comment_view);

            }

            // The holder is stored under its own id key so it does not clash with the per-view
            // tags set for clicks.
            convertView.setTag(R.id.id_holder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.id_holder);
        }

       final TwitterInfo info = mData.get(position);

        if (type == TRAN_TRUE || type == TRAN_FALSE) {
            // Only posts whose authentic flag is 1 show the author logo. It is set on every bind
            // because a recycled row may still show the previous post's logo.
            if(info.getIfAuthentic() == 1){
                ImageLoader.getInstance().displayImage(info.getIco(), holder.mWriteLogo, ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
                holder.mWriteLogo.setVisibility(View.VISIBLE);
                if(fromWhere == 1){
                    holder.mWriteLogo.init(context, info.getIco(), info.getAuthorTitle());
                }else{
                    holder.mWriteLogo.init(info.getIco(), info.getAuthorTitle());
                }
            }else{
                // INVISIBLE rather than GONE keeps the logo's space in the layout.
                holder.mWriteLogo.setVisibility(View.INVISIBLE);
            }
            // The header is handled first, using this row's position, so the delete callback later
            // removes the right entry.
            showHeadView(holder.mHeadView, info, position);
            showScriptView(holder, info);

            ImageLoader.getInstance().displayImage(info.getHeadImgPath(), holder.mPicIv, ImageLoaderManager
                    .getDisplayImageOptions(R.drawable.small_person_mr));
            holder.mTitleTv.setText(info.getNickName());
            holder.mTimeTv.setText(info.getReleaseDateStr());
            holder.addAddAttention.initAddAttention(info, BaseApplication.getInstance().getString(R.string.add_my_attention));

            holder.mPicIv.setInfo(info);
            // Runs before the title view and the content text take the info, so both see the post
            // after this call.
            Util.analysisTwitterContent(info);

            holder.mWritterTitleTv.setVisibility(View.VISIBLE);
            holder.mWritterTitleTv.setInfo(info);
            holder.mWritterTv.setText(info.getContentStr());
            // The click listener reads the post back from this tag to open the post's details.
            holder.mTwitterContentLy.setTag(R.id.id_info,info);
            holder.mTwitterContentLy.setOnClickListener(mOnClickListener);

            holder.commentView.initInfo(info, -1L, true, info.getmReplyInfos(), false);

        }
        // Game rows repeat the header, author and logo binding of message rows, but hide the topic
        // title and show the raw post text.
        if (type == TRAN_GAME) {
            showHeadView(holder.mHeadView, info, position);
            final GameTwitterResultItemInfo gameInfo = info.getGameInfo();
            if(info.getIfAuthentic() == 1){
                ImageLoader.getInstance().displayImage(info.getIco(), holder.mWriteLogo, ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
                holder.mWriteLogo.setVisibility(View.VISIBLE);
                if(fromWhere == 1){
                    holder.mWriteLogo.init(context, info.getIco(), info.getAuthorTitle());
                }else{
                    holder.mWriteLogo.init(info.getIco(), info.getAuthorTitle());
                }
            }else{
                holder.mWriteLogo.setVisibility(View.INVISIBLE);
            }

            ImageLoader.getInstance().displayImage(info.getHeadImgPath(), holder.mPicIv, ImageLoaderManager
                    .getDisplayImageOptions(R.drawable.small_person_mr));
            holder.mTitleTv.setText(info.getNickName());
            holder.mTimeTv.setText(info.getReleaseDateStr());
            holder.addAddAttention.initAddAttention(info, BaseApplication.getInstance().getString(R.string.add_my_attention));
            holder.mPicIv.setInfo(info);

            holder.mWritterTitleTv.setVisibility(View.GONE);

            holder.mWritterTv.setText(info.getTwitterContent());

            ImageLoader.getInstance().displayImage(
                    gameInfo.getGameIco(),
                    holder.ivGameLogo,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.game_image_default)
            );
            // A trailing space is added after the name. A size of 35 shows as "35M".
            holder.tvGameName.setText(gameInfo.getGameName() + " ");
            holder.tvGameSize.setText(gameInfo.getGameSize() + "M");
            holder.tvGamePlayPeople.setText(gameInfo.getPlayCount());

            // Each image entry gives two paths: the zip path is what the row displays, and the S
            // path is what the full-size viewer gets.
            List<GameTwitterResultImgInfo> urlList = gameInfo.getImgList();
            List<String> imgList = new ArrayList<>();
            List<String> imgList2 = new ArrayList<>();
            for(GameTwitterResultImgInfo g : urlList){
                imgList.add(g.getZipPath());
                imgList2.add(g.getSPath());
            }

            // With two or more images the grid shows them and the single image view is cleared
            // with a transparent placeholder. For example, 3 images fill the grid and the single
            // view stays blank.
            if (imgList.size() > 1) {
                holder.llayGameListBody.init(context, imgList, imgList2, view);

                ImageLoader.getInstance().displayImage(
                        "",
                        holder.ivOneImage,
                        ImageLoaderManager.getDisplayImageOptions(R.drawable.touming)
                );
            } else {
                // With zero or one image the grid is emptied. One image shows its zip path in the
                // single view; zero images show the default picture and get no click listener, so
                // tapping the placeholder does nothing.
                holder.llayGameListBody.init(new ArrayList<String>(), new ArrayList<String>(), view);
                ImageLoader.getInstance().displayImage(
                        imgList.isEmpty() ? "" : imgList.get(0),
                        holder.ivOneImage,
                        ImageLoaderManager.getDisplayImageOptions(R.drawable.game_image_default_9)
                );
                // The full-size S paths go in the tag, and the click listener opens them starting
                // at index 0.
                holder.ivOneImage.setTag(R.id.iv_one_image_of_game, imgList2);
                holder.ivOneImage.setOnClickListener(imgList.isEmpty() ? null : mOnClickListener);
            }

            holder.commentView.initInfo(info, -1L, true, info.getmReplyInfos(), false);

            // The game post itself is tagged under the layout's own id, which is the key the
            // listener reads for game clicks.
            holder.llayGame.setTag(R.id.game_twitter_content_ly, info);
            holder.llayGame.setOnClickListener(mOnClickListener);

            // Builds the upload view's record from the game's id, package, download path and size,
            // with the post's author as the author id.
            TopicListInfoResultInfo gi = new TopicListInfoResultInfo();
            gi.setGameID(gameInfo.getGameID());
            gi.setPackName(gameInfo.getPackageName());
            gi.setDownPath(gameInfo.getDownLoadPath());
            gi.setSize(gameInfo.getGameSize());
            gi.setAuthorID(info.getUserID());

            holder.mGameUpload.setInfo(gi);

            // The watermark value picks the big badge image on the game row.
            setBigMarkLogo(holder, info.getWatermark());
        }
        if (type == TRAN_AD) {
            // Wrapping the view with false tells the image loader not to size the image from the
            // view's current measured size.
            ImageAware imageAware = new ImageViewAware(holder.ivAdInList, false);
            ImageLoader.getInstance().displayImage(
                    info.getAdImgUrl(),
                    imageAware,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.normal)
            );
            // The ad post is tagged under the ad view's id, which the listener reads to dispatch
            // the ad.
            holder.ivAdInList.setTag(R.id.iv_ad_in_list, info);
            holder.ivAdInList.setOnClickListener(mOnClickListener);
        }

        return convertView;
    }


    /**
     * Caches child views for one row. Which fields are filled depends on the row type, and the
     * rest stay null.
     */
    private class ViewHolder {
        //COMMON
        View mHeadView;
        //推荐
        LinearLayout recommendLy;
        View mCenterView;
        RhombusHeadImageView mPicIv;

        TextView mTitleTv;
        TextView mTimeTv;
        ImageView mScriptIco;
        TextView mScriptName;
        TopicTextView mWritterTitleTv;
        TextView mWritterTv;
        View mTwitterContentLy;
        View mScripRly;
        RunScriptBtn mAddScript;
        AttentionPersonForGoneView addAddAttention;

        LikeAndCommentView commentView;

        TextView mTranNameTv;
        TextView mTranContentTv;

        //GAME
        CornerHeadImageView ivGameLogo;
        TextView tvGameName;
        TextView tvGameSize;
        TextView tvGamePlayPeople;
        ImageView ivGameBigMark;
        ImageView ivGameSmallMarkL;
        ImageView ivGameSmallMarkR;
        ImageView ivOneImage;
        LinearLayout llayGame;
        LinearLayout llayGameListBox;
        GameImgListGridView llayGameListBody;
        TopicGameUploadView mGameUpload;

        //AD
        ImageView ivAdInList;
        AuthorLogoImg mWriteLogo;

    }

    /**
     * 显示Head
     * @param view
     * @param info
     * @param position
     */
    private void showHeadView(View view, TwitterInfo info, final int position){

        // Each header type sets visibility itself. Topic and search headers clear the label's
        // compound drawables before setting its text.
        switch(info.getHeadType()){
            case TOPIC_HEAD :
                view.setVisibility(View.VISIBLE);

                TextView recommendTv = (TextView)view.findViewById(R.id.recommend_tv);
                recommendTv.setCompoundDrawables(null, null, null, null);
                recommendTv.setText(info.getTopTitle());

                break;

            case SEARCH_HEAD:
                view.setVisibility(View.VISIBLE);
                TextView recommendTv2 = (TextView)view.findViewById(R.id.recommend_tv);
                recommendTv2.setCompoundDrawables(null, null, null, null);
                recommendTv2.setText("推荐");
                break;

            // Released posts show the delete view, which gets the shared callback and this row's
            // position so a delete removes exactly this entry.
            case RELEASED_HEAD:
                view.setVisibility(View.VISIBLE);
                final DeleteTwitterView deleteTwitterView = (DeleteTwitterView)view.findViewById(R.id.delete_twitter_view);
                deleteTwitterView.setVisibility(View.VISIBLE);
                deleteTwitterView.initInfo(info, deleteHelp, position, 1);
                break;

            // Any other header type shows the "recommended" label only when the recommend flag is
            // 1, and hides the header otherwise.
            default:
                if(info.getIfRecommend() == 1){
                    view.setVisibility(View.VISIBLE);
                    TextView recommendTv3 = (TextView)view.findViewById(R.id.recommend_tv);
                    recommendTv3.setCompoundDrawables(null, null, null, null);
                    recommendTv3.setText("推荐");
                }else{
                    view.setVisibility(View.GONE);
                }
                break;
        }

    }
    /**
     * 显示脚本
     * @param holder
     * @param info
     */
    private void showScriptView(ViewHolder holder, TwitterInfo info){
        // A script id of zero or less hides the script block. Otherwise the block shows the
        // script's name with an icon added to its text, the script icon and the run button.
        if (info.getScriptID() <= 0) {
            holder.mScripRly.setVisibility(View.GONE);
        }else{
            holder.mScripRly.setVisibility(View.VISIBLE);
            holder.mAddScript.setInfo(info, true);
            holder.mScriptName.setText(info.getScriptName() + " ");
            ImageUtil.getInstance().addSpannable(mContext, holder.mScriptName, R.drawable.icon_fu);
            ImageLoader.getInstance().displayImage(info.getScriptIco(), holder.mScriptIco, ImageLoaderManager.getDisplayImageOptions(R.drawable.tool_mr));
        }
        // Only quoting rows have the quote views in their holder. For them the centre area is
        // tagged and clickable, and opens the quoted post.
        int reTransType = info.getIfReTrans();
        if (reTransType == TRAN_TRUE) {
            holder.mTranNameTv.setText("@" + info.getTranInfo().getNickName());
            holder.mTranContentTv.setText(info.getTranInfo().getShareContent());
            holder.mCenterView.setTag(R.id.id_info,info);
            holder.mCenterView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * 对自己的关注对象的头像信息进行刷新
     */
    public void updateAttention(UserInfo userInfo) {
        // Copies the attention flag onto every post by the given user, so each of that user's rows
        // changes, then refreshes the list.
        if (mData == null)
            return;
        for (TwitterInfo info : mData) {
            if (info.getUserID() == userInfo.getUserID()) {
                info.setAttention(userInfo.getAttention());
            }
        }
        notifyDataSetChanged(mData);
    }

    public interface DeleteTwitterCallBack {
        void deleteSucceed(int position);
    }

    /**
     * A single listener serves the content layouts, centre areas, game layouts, ad images and
     * single game images; it tells them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id =  v.getId();
            // Users who are not logged in go to the login screen, whatever they tapped.
            if(!LoginManager.getInstance().isLogin()){
                IntentUtil.toLoginChangeActivity(mContext);
            }else {
                // Only the content layout and centre area carry this tag. Game and ad views are
                // read under their own id keys below.
                TwitterInfo info = (TwitterInfo) v.getTag(R.id.id_info);

                // The centre area opens the quoted post's id, while the content layout opens the
                // post's own id.
                if (id == R.id.item_twitter_center_ly) {
                    IntentUtil.toTwitterContentActivity(mContext, info.getTranInfo().getTwitterID(), info.getShowType(),false);
                }
                else if (id == R.id.Twitter_content_ly){
                    IntentUtil.toTwitterContentActivity(mContext, info.getTwitterID(), info.getShowType(),false);
                }
                else if (id == R.id.game_twitter_content_ly){
                    TwitterInfo gInfo = (TwitterInfo) v.getTag(R.id.game_twitter_content_ly);
                    IntentUtil.toGameTwitterContentActivity(mContext, gInfo.getTwitterID(), gInfo.getShowType(), false);
                }

                if(id == R.id.iv_ad_in_list){
                    TwitterInfo adInfo = (TwitterInfo) v.getTag(R.id.iv_ad_in_list);
                    CLog.toastSysShort(mContext, adInfo.getAdAddUrl()+"--"+"end");
                    String path = adInfo.getAdAddUrl();//拿到地址
                    TopicsInfo tInfo = new TopicsInfo();
                    // The topic record marks its source as 2 and carries the ad's url and title,
                    // for the activity-topic branch.
                    tInfo.setFromWhere(2);
                    tInfo.setUrl(adInfo.getUrl());
                    tInfo.setSTitle(adInfo.getSTitle());
                    int typeType = adInfo.getAdObject();//拿到广告的类型
                    UMManager.getInstance().onEvent(mContext, "ShouYeLieBiaoGuangGaoTongJi");
                    // Typed targets are checked first. Topic and activity-topic ads open only when
                    // the browser flag is not 1, and the out-of-browser type does nothing. The
                    // link branch runs only when no type matches and the trimmed path starts with
                    // "http" or "HTTP".
                    if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {
                        if (adInfo.getIfBrower() != 1) {
                            IntentUtil.toStidPage(mContext, adInfo.getSTID(), 2);
                        }
                    } else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {
                        if (adInfo.getIfBrower() != 1) {
                            IntentUtil.toActTopic(tInfo, mContext, 2);
                        }
                    } else if (typeType == MyValues.getInstance().AD_TO_OUT_OF_BROWSER) {
                        // 此类型不做处理
                    } else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {//微信红包
                        // Each packet entry logs its own statistics event before opening its page,
                        // in addition to the list-ad event already logged above.
                        UMManager.getInstance().onEvent(mContext,"WXRedPacketDoorClick");
                        IntentUtil.toActivity(mContext, 2);
                    } else if (typeType == MyValues.getInstance().AD_TO_COC_PACKET) {
                        UMManager.getInstance().onEvent(mContext,"CocDoorClick");
                        IntentUtil.toCoCpageIntent(mContext);
                    } else if (path != null && (path.trim().startsWith("http") || path.trim().startsWith("HTTP")))
                    {
                        //广告链接

                        if (adInfo.getIfBrower() == 1) {
                            // A browser flag of 1 opens the link in an external browser. Any other
                            // value opens it in the app's own page, built from the path and the ad
                            // name.
                            IntentUtil.toOutOfBrowser(mContext, path);
                        } else {
                            AdResultInfoItem adItem = new AdResultInfoItem();
                            adItem.setAdUrl(path);
                            adItem.setAdName(adInfo.getAdName());
                            IntentUtil.toTemporary(mContext, adItem, 2);
                        }
                    }
                }
                if (id == R.id.iv_one_image_of_game){
                    // This list holds the S paths stored when the single image was bound.
                    List<String> list = (List<String>) v.getTag(R.id.iv_one_image_of_game);

                    Intent intent = new Intent();
                    intent.setClass(mContext, BigImgGameActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(MyValues.getInstance().SHOW_GEMA_BIG_IMAGES, (Serializable) list);
                    // The viewer starts at the first image, because this view only ever holds at
                    // most one.
                    intent.putExtra(MyValues.getInstance().SHOW_GEMA_BIG_IMAGES_SELECT, 0);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        }
    };

    private BigImgGameSendPW mPoppuWindow;

    /**
     * Marks 0 to 3 each pick a badge drawable. Any other value leaves the badge image view as it
     * was.
     */
    private void setBigMarkLogo(ViewHolder holder, int mark) {

        switch (mark) {
            case 0:
                holder.ivGameBigMark.setImageResource(R.drawable.big_chaohaowan);
                break;
            case 1:
                holder.ivGameBigMark.setImageResource(R.drawable.big_chaojishuang);
                break;
            case 2:
                holder.ivGameBigMark.setImageResource(R.drawable.big_dajiadouzaiwan);
                break;
            case 3:
                holder.ivGameBigMark.setImageResource(R.drawable.big_woaiwan);
                break;
        }
    }
}
