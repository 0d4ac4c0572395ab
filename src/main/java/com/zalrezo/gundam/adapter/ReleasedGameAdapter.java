/*
 * Builds one list row per TwitterInfo that carries a game: the poster's header and text, a game
 * card, screenshots and a like/comment bar. getView inflates or reuses a row through ViewHolder
 * and fills it from the item and its GameTwitterResultItemInfo. It stores the item and the
 * screenshot list as view tags, which the shared mOnClickListener reads back when the game card or
 * a single screenshot is tapped. The constructor creates deleteHelp, which showHeadView hands to
 * each row's DeleteTwitterView so that a successful delete removes the item from mData and
 * broadcasts refresh actions. updateAttention changes the follow state of every post by one user
 * in place.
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
import com.zalrezo.gundam.model.GameTwitterResultImgInfo;
import com.zalrezo.gundam.model.GameTwitterResultItemInfo;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.TopicTextView;
import com.zalrezo.gundam.view.attention.AttentionPersonForGoneView;
import com.zalrezo.gundam.view.centre.AuthorLogoImg;
import com.zalrezo.gundam.view.collect.DeleteTwitterView;
import com.zalrezo.gundam.view.imageview.CornerHeadImageView;
import com.zalrezo.gundam.view.imageview.RhombusHeadImageView;
import com.zalrezo.gundam.view.index.GameImgListGridView;
import com.zalrezo.gundam.view.search.TopicGameUploadView;
import com.zalrezo.gundam.view.twittercontent.LikeAndCommentView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReleasedGameAdapter extends BasicAdapter<TwitterInfo> {
    /**
     * Passed to each screenshot grid's init call; the adapter does nothing else with it.
     */
    private View view;

    /**
     * initInterFace has to run here so that deleteHelp exists before the first getView passes it
     * to a delete view.
     */
    public ReleasedGameAdapter(Context context, List<TwitterInfo> data, View view) {
        super(context, data);
        this.view = view;
        initInterFace();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored under the R.id.id_holder key rather than the plain tag, so the else
        // branch must read it back with that same key.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_game_list_info_view, null);
            holder.mPicIv = (RhombusHeadImageView) convertView
                    .findViewById(R.id.item_body_pic_iv);
            holder.mTitleTv = (TextView) convertView
                    .findViewById(R.id.item_body_title_tv);
            holder.mTimeTv = (TextView) convertView
                    .findViewById(R.id.item_body_time_tv);
            holder.addAddAttention = (AttentionPersonForGoneView) convertView
                    .findViewById(R.id.add_attention);
            holder.mWriteLogo = (AuthorLogoImg) convertView
                    .findViewById(R.id.write_logo);
            holder.mWritterTitleTv = (TopicTextView) convertView
                    .findViewById(R.id.item_body_writter_title);
            holder.mWritterTv = (TextView) convertView
                    .findViewById(R.id.item_body_writter_content);

            holder.ivGameLogo = (CornerHeadImageView) convertView
                    .findViewById(R.id.game_ico);
            holder.tvGameName = (TextView) convertView
                    .findViewById(R.id.game_name);
            holder.tvGameSize = (TextView) convertView
                    .findViewById(R.id.game_size);
            holder.tvGamePlayPeople = (TextView) convertView
                    .findViewById(R.id.tv_how_match_play);
            holder.ivGameBigMark = (ImageView) convertView
                    .findViewById(R.id.iv_game_big_mark);
            holder.ivGameSmallMarkL = (ImageView) convertView
                    .findViewById(R.id.iv_letter_give);
            holder.ivGameSmallMarkR = (ImageView) convertView
                    .findViewById(R.id.iv_letter_game);
            holder.ivOneImage = (ImageView) convertView
                    .findViewById(R.id.iv_one_image_of_game);
            holder.llayGame = (LinearLayout) convertView
                    .findViewById(R.id.game_twitter_content_ly);
            holder.llayGameListBox = (LinearLayout) convertView
                    .findViewById(R.id.llay_game_img_list_box);
            holder.llayGameListBody = (GameImgListGridView) convertView
                    .findViewById(R.id.llay_game_img_list_body);
            holder.mGameUpload = (TopicGameUploadView) convertView
                    .findViewById(R.id.game_upload);

            holder.mHeadView = convertView
                    .findViewById(R.id.item_twitter_head_ly);
            holder.commentView = (LikeAndCommentView) convertView
                    .findViewById(R.id.comment_view);

            convertView.setTag(R.id.id_holder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.id_holder);
        }
        final TwitterInfo info = mData.get(position);
        showHeadView(holder.mHeadView, info, position);
        // gameInfo is used for the game card with no null check, so each item given to this
        // adapter must carry game info.
        GameTwitterResultItemInfo gameInfo = info.getGameInfo();

        ImageLoader.getInstance().displayImage(info.getHeadImgPath(),
                holder.mPicIv, ImageLoaderManager.getDisplayImageOptions(R.drawable.small_person_mr));

        // Only an authentic flag of exactly 1 shows the author badge; INVISIBLE rather than GONE
        // keeps the badge's space, so the row layout does not shift between items.
        if (info.getIfAuthentic() == 1) {
            ImageLoader.getInstance().displayImage(
                    info.getIco(),
                    holder.mWriteLogo,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
            holder.mWriteLogo.setVisibility(View.VISIBLE);
            holder.mWriteLogo.init(info.getIco(), info.getAuthorTitle());
        } else {
            holder.mWriteLogo.setVisibility(View.INVISIBLE);
        }
        holder.mTitleTv.setText(info.getNickName());
        holder.mTimeTv.setText(info.getReleaseDateStr());
        holder.addAddAttention.initAddAttention(info, BaseApplication
                .getInstance().getString(R.string.add_my_attention));
        holder.mPicIv.setInfo(info);
        // Runs before the title view and the body text are filled from info, so both read the item
        // after this call has processed it.
        Util.analysisTwitterContent(info);
        holder.mWritterTitleTv.setInfo(info);
        holder.mWritterTv.setText(info.getContentStr());

        ImageLoader.getInstance().displayImage(gameInfo.getGameIco(),
                holder.ivGameLogo,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.game_image_default));
        holder.tvGameName.setText(gameInfo.getGameName());
        // Appends the unit letter, so a size of 25 is shown as 25M.
        holder.tvGameSize.setText(gameInfo.getGameSize() + "M");
        holder.tvGamePlayPeople.setText(gameInfo.getPlayCount());

        // Two parallel lists are built in the same order, zip paths for the thumbnails and S paths
        // for the full-size viewer, so index i in one matches index i in the other.
        List<GameTwitterResultImgInfo> urlList = gameInfo.getImgList();
        List<String> imgList = new ArrayList<String>();
        List<String> imgList2 = new ArrayList<String>();
        for (GameTwitterResultImgInfo g : urlList) {
            imgList.add(g.getZipPath());
            imgList2.add(g.getSPath());
        }
        // With 2 or more screenshots the grid shows them and the single-image view is given an
        // empty URI; with 0 or 1 the grid gets empty lists and the single view takes over.
        if (imgList.size() > 1) {
            holder.llayGameListBody.init(imgList, imgList2, view);
            ImageLoader.getInstance().displayImage("", holder.ivOneImage,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
        } else {
            holder.llayGameListBody.init(new ArrayList<String>(),
                    new ArrayList<String>(), view);
            // For example, one screenshot loads its zip path here and tags the view with a
            // one-element S path list; zero screenshots load an empty URI and clear the click
            // listener, so a tap opens nothing.
            ImageLoader.getInstance().displayImage(imgList.isEmpty() ? "" : imgList.get(0),
                    holder.ivOneImage, ImageLoaderManager.getDisplayImageOptions(R.drawable.game_image_default_9));
            holder.ivOneImage.setTag(R.id.iv_one_image_of_game, imgList2);
            holder.ivOneImage.setOnClickListener(imgList.isEmpty() ? null : mOnClickListener);
        }
        holder.commentView.initInfo(info, -1L, true, info.getmReplyInfos(), false);
        // Assembles the download details that the upload view needs from the game info, and adds
        // the poster's user ID as the author.
        final TopicListInfoResultInfo gi = new TopicListInfoResultInfo();
        gi.setGameID(gameInfo.getGameID());
        gi.setPackName(gameInfo.getPackageName());
        gi.setDownPath(gameInfo.getDownLoadPath());
        gi.setSize(gameInfo.getGameSize());
        gi.setAuthorID(info.getUserID());
        holder.mGameUpload.setInfo(gi);
        // The item is tagged under the container's own id, which is the key the click listener
        // reads for this id.
        holder.llayGame.setTag(R.id.game_twitter_content_ly, info);
        holder.llayGame.setOnClickListener(mOnClickListener);
        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        RhombusHeadImageView mPicIv;
        TextView mTitleTv;
        TextView mTimeTv;
        AttentionPersonForGoneView addAddAttention;
        AuthorLogoImg mWriteLogo;
        TopicTextView mWritterTitleTv;
        TextView mWritterTv;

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

        View mHeadView;
        LikeAndCommentView commentView;

    }

    /**
     * 局部刷新数据
     *
     * @param userInfo
     */
    public void updateAttention(UserInfo userInfo) {
        // Matches on user ID so every post from that user gets the new follow state, then passes
        // mData to the base adapter's notifyDataSetChanged overload; a null mData is ignored.
        if (mData != null) {
            for (TwitterInfo info : mData) {
                if (info.getUserID() == userInfo.getUserID()) {
                    info.setAttention(userInfo.getAttention());
                }
            }
            notifyDataSetChanged(mData);
        }
    }

    /**
     * One listener serves every clickable view and branches on the clicked view's id; when the
     * user is not logged in, any tap goes to the login screen instead.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int key = v.getId();
            if (!LoginManager.getInstance().isLogin()) {
                IntentUtil.toLoginChangeActivity(mContext);
            } else {
                // Read on every click but used only by the first two branches; the game branch and
                // the image branch read their own tags.
                TwitterInfo info = ((TwitterInfo) v.getTag(R.id.id_info));
                if (key == R.id.item_twitter_center_ly) {
                    IntentUtil.toTwitterContentActivity(mContext, info
                            .getTranInfo().getTwitterID(), info.getShowType(),
                            false);
                } else if (key == R.id.Twitter_content_ly) {
                    IntentUtil.toTwitterContentActivity(mContext, info
                            .getTwitterID(), info.getShowType(), false);
                } else if (key == R.id.game_twitter_content_ly) {
                    TwitterInfo gInfo = ((TwitterInfo) v
                            .getTag(R.id.game_twitter_content_ly));
                    IntentUtil.toGameTwitterContentActivity(mContext, gInfo
                            .getTwitterID(), gInfo.getShowType(), false);
                }
                // A separate if rather than else-if, because the image view's id matches none of
                // the branches above.
                if (key == R.id.iv_one_image_of_game) {
                    List<String> list = ((List<String>) v
                            .getTag(R.id.iv_one_image_of_game));
                    // Opens the full-size viewer on the S path list, starting at index 0.
                    Intent intent = new Intent();
                    intent.setClass(mContext, BigImgGameActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(
                            MyValues.getInstance().SHOW_GEMA_BIG_IMAGES,
                            (Serializable) list);
                    intent.putExtra(MyValues.getInstance()
                            .SHOW_GEMA_BIG_IMAGES_SELECT, 0);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        }

    };

    /**
     * Created in initInterFace and shared by every row's delete view.
     */
    TwitterAdapter.DeleteTwitterCallBack deleteHelp;

    private void initInterFace() {
        deleteHelp = new TwitterAdapter.DeleteTwitterCallBack() {
            @Override
            public void deleteSucceed(int position) {
                // Both refresh broadcasts go out through the application context before the list
                // is changed.
                BaseApplication.getInstance().sendBroadcast(
                        new Intent("refresh_index_data_key"));
                BaseApplication.getInstance().sendBroadcast(
                        new Intent("action_refresh_delete_released_twitter"));
                // Deleting the last remaining item clears the list and broadcasts the empty-page
                // action through the adapter's context; otherwise only the item at the position
                // the delete view reported is removed.
                if (mData.size() == 1) {
                    mData.clear();
                    mContext.sendBroadcast(new Intent("action_load_empty_release_page"));
                } else {
                    mData.remove(position);
                }
                notifyDataSetChanged();
            }
        };
    }

    // 显示头部view
    private void showHeadView(View view, TwitterInfo info, int position) {
        // Only GAME_HEAD rows show the head and its delete control, mark the item as shown on the
        // release page and pass this row's position for deleteSucceed; any other head type leaves
        // the head view's visibility as it is.
        switch (info.getHeadType()) {
            case GAME_HEAD:
                view.setVisibility(View.VISIBLE);
                DeleteTwitterView deleteTwitterView = (DeleteTwitterView) view.findViewById(R.id.delete_twitter_view);
                deleteTwitterView.setVisibility(View.VISIBLE);
                info.setReleasePage(true);
                deleteTwitterView.initInfo(info, deleteHelp, position, 2);
                break;
            default:
                break;
        }
    }

}
