/*
 * Lists game items, each showing its icon, name and size, with either a publish or an edit action
 * depending on its release value. Each row also gives an upload view a TopicListInfoResultInfo
 * built from the item's fields. Both constructors create deleteHelp, a callback that drops a
 * deleted entry from mData and refreshes the list, and sends a broadcast when the last entry goes.
 * The publish and edit listeners are shared single instances. Each reads the item from the row's
 * tag and passes it, serialized under MyValues' SEND_GAME_MARK key, to the matching activity.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.SendGameActicity;
import com.zalrezo.gundam.activity.SendGameEditActicity;
import com.zalrezo.gundam.inf.DeleteMakedToolCallBack;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.model.WriterCanSendGameListRestltItemInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.view.collect.DeleteMakedToolView;
import com.zalrezo.gundam.view.download.WriterGameUploadView;
import com.zalrezo.gundam.view.imageview.CornerHeadImageView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MakedGametAdapter extends BasicAdapter<WriterCanSendGameListRestltItemInfo>
{

    public MakedGametAdapter(Context context)
    {
        super(context);
        initInterFace();
    }

    public MakedGametAdapter(Context context, List<WriterCanSendGameListRestltItemInfo> data)
    {
        super(context, data);
        initInterFace();
    }

    DeleteMakedToolCallBack deleteHelp;

    private void initInterFace()
    {
        deleteHelp = new DeleteMakedToolCallBack()
        {

            @Override
            public void deleteSucceed(int position)
            {
                // With three items, deleteSucceed(1) removes index 1 and leaves two. With one item
                // left, the list is cleared whatever position is passed, and only that case sends
                // the action_after_delete_send_game broadcast.
                if (mData.size() == 1)
                {
                    mData.clear();
                    mContext.sendBroadcast(new Intent("action_after_delete_send_game"));
                }
                else
                {
                    mData.remove(position);
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void setData(List<WriterCanSendGameListRestltItemInfo> list)
    {
        // After the base class takes the list, a non-null list is also stored as mData itself, so
        // deleteSucceed removes entries from the caller's list and clears it.
        super.setData(list);
        if (list != null)
        {
            this.mData = list;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_maked_game_layout, null);
            holder = new ViewHolder();
            holder.mPicIv = (CornerHeadImageView) convertView.findViewById(R.id.item_body_pic_iv);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.item_body_title_tv);
            holder.mTimeTv = (TextView) convertView.findViewById(R.id.item_body_time_tv);
            holder.releaseLy = (LinearLayout) convertView.findViewById(R.id.release_ly);
            holder.releaseTv = (TextView) convertView.findViewById(R.id.tv_release_ly);
            holder.runLy = (LinearLayout) convertView.findViewById(R.id.run_ly);
            holder.mGameUpload = (WriterGameUploadView) convertView.findViewById(R.id.run_btn);
            holder.deleteMakeTool = (DeleteMakedToolView) convertView.findViewById(R.id.delete_tool_view);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        WriterCanSendGameListRestltItemInfo info = mData.get(position);
        ImageLoader.getInstance().displayImage(info.getICOPath(), holder.mPicIv,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.game_image_default));
        holder.mTitleTv.setText(info.getGameName());
        // The size is shown with "M" appended to its value as given, so 12 becomes "12M".
        holder.mTimeTv.setText(info.getGameSize() + "M");
        // The delete view is hidden on every bind, so a recycled row does not keep it showing.
        holder.deleteMakeTool.setVisibility(View.INVISIBLE);
        // This is built fresh on each bind, so the upload view gets this row's game and not the
        // game of a recycled row.
        TopicListInfoResultInfo uploadInfo = new TopicListInfoResultInfo();
        uploadInfo.setDownPath(info.getDownPath());
        uploadInfo.setICO(info.getICOPath());
        uploadInfo.setName(info.getGameName());
        uploadInfo.setSize(info.getGameSize());
        uploadInfo.setGameID(info.getGameID());
        uploadInfo.setPackName(info.getPackageName());

        holder.mGameUpload.setInfo(uploadInfo);

        // The release value is copied into the twitter ID before the item is tagged, so whichever
        // activity receives the item also finds it in that field.
        info.setTwitterId(info.getIfRelease());
        // A positive release value selects the edit label and SendGameEditActicity. Zero or a
        // negative value selects publish and SendGameActicity.
        if (info.getIfRelease() > 0)
        {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.game_tw_edit);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first. Without bounds the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.releaseTv.setCompoundDrawables(drawable, null, null, null);
            holder.releaseTv.setText("编辑");
            // The item is tagged in both branches because the shared listeners read it from the
            // clicked view.
            holder.releaseLy.setTag(info);
            holder.releaseLy.setOnClickListener(releaseListenerEdit);

        }
        else
        {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.yun_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.releaseTv.setCompoundDrawables(drawable, null, null, null);
            holder.releaseTv.setText("发布");
            holder.releaseLy.setTag(info);
            holder.releaseLy.setOnClickListener(releaseListener);

        }
        return convertView;
    }

    OnClickListener releaseListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            WriterCanSendGameListRestltItemInfo info = (WriterCanSendGameListRestltItemInfo) v.getTag();
            Intent intent = new Intent(mContext, SendGameActicity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(MyValues.getInstance().SEND_GAME_MARK, info);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    };

    OnClickListener releaseListenerEdit = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            WriterCanSendGameListRestltItemInfo info = (WriterCanSendGameListRestltItemInfo) v.getTag();
            Intent intent = new Intent(mContext, SendGameEditActicity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(MyValues.getInstance().SEND_GAME_MARK, info);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

        }
    };

    private class ViewHolder
    {
        CornerHeadImageView mPicIv;
        TextView mTitleTv;
        TextView mTimeTv;
        LinearLayout releaseLy;
        LinearLayout runLy;
        TextView releaseTv;
        WriterGameUploadView mGameUpload;
        DeleteMakedToolView deleteMakeTool;
    }
}
