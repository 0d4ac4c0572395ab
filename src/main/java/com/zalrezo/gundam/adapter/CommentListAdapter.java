/*
 * Fills a comment list with one row per CommentInfo: head image, name, time, like view, text, and
 * an author badge when one applies. Tapping a row starts a reply through the ReplyCommentCallBack
 * if the user is logged in, and otherwise opens the login screen. A long press stores that row's
 * comment in mInfo and shows a list dialog of mCheckList. dialogReturnMethod then reads mInfo, so
 * it acts on the comment that was long-pressed last.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.inf.ReplyCommentCallBack;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.CommentInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.centre.AuthorLogoImg;
import com.zalrezo.gundam.view.dialog.DialogManager;
import com.zalrezo.gundam.view.imageview.CanSetImageView;
import com.zalrezo.gundam.view.twittercontent.CommentLikeView;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentListAdapter extends BasicAdapter<CommentInfo>
{

    private DialogManager mDialogManager;

    private ReplyCommentCallBack replyCommentHelp;

    /**
     * Holds the comment from the most recent long press. It stays null until the first one, and
     * dialogReturnMethod answers that case with a toast.
     */
    protected CommentInfo mInfo;

    String[] mCheckList =
    { "回复", "举报", "屏蔽此人" };

    public CommentListAdapter(Context context, List<CommentInfo> data, ReplyCommentCallBack replyCommentHelp)
    {
	super(context, data);
	this.replyCommentHelp = replyCommentHelp;
	mDialogManager = new DialogManager(mContext, this);
    }

    public CommentListAdapter(Context context, ReplyCommentCallBack replyCommentHelp)
    {
	super(context);
	this.replyCommentHelp = replyCommentHelp;
	mDialogManager = new DialogManager(mContext, this);
    }

    @Override
    public void setData(List<CommentInfo> list)
    {
	// After the base class takes the list, a non-null list is also stored as mData itself, so
	// getView reads the caller's list. A null list skips this assignment.
	super.setData(list);
	if (list != null)
	{
	    this.mData = list;
	}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
	ViewHolder viewHolder;
	if (convertView == null)
	{
	    viewHolder = new ViewHolder();
	    convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_comment_list_layout, null);

	    viewHolder.userIco = (CanSetImageView) convertView.findViewById(R.id.comment_user_ico);
	    viewHolder.commentName = (TextView) convertView.findViewById(R.id.comment_name);
	    viewHolder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
	    viewHolder.likeNums = (CommentLikeView) convertView.findViewById(R.id.like_nums);
	    viewHolder.commentTx = (TextView) convertView.findViewById(R.id.comment_tx);
	    viewHolder.itemRly = (RelativeLayout) convertView.findViewById(R.id.item_rly);
	    viewHolder.mWriteLogo = (AuthorLogoImg) convertView.findViewById(R.id.write_logo);

	    convertView.setTag(viewHolder);
	}
	else
	{
	    viewHolder = (ViewHolder) convertView.getTag();
	}
	CommentInfo info = mData.get(position);
	ImageLoader.getInstance().displayImage(info.getRHeadImgPath(), viewHolder.userIco,
		ImageLoaderManager.getDisplayImageOptions(R.drawable.small_person_mr));

	viewHolder.commentTime.setText(info.getRTime());
	viewHolder.commentName.setText(info.getRUserName());
	viewHolder.likeNums.initInfo(info, info.getRID());

	// A comment ID other than -1 gets reply-style text with the replied user's name colored, and
	// -1 shows the plain content.
	if (info.getCommentID() != -1)
	{
	    setTextStyle(viewHolder.commentTx, info);
	}
	else
	{
	    viewHolder.commentTx.setText(info.getContent());
	}
	// Only getIfAuthentic() == 1 shows the badge. Any other value sets it to GONE, so a recycled
	// row never keeps a badge from an earlier item.
	if (info.getIfAuthentic() == 1)
	{
	    ImageLoader.getInstance().displayImage(info.getIco(), viewHolder.mWriteLogo,
		    ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
	    viewHolder.mWriteLogo.setVisibility(View.VISIBLE);
	    viewHolder.mWriteLogo.init(info.getIco(), info.getAuthorTitle());
	}
	else
	{
	    viewHolder.mWriteLogo.setVisibility(View.GONE);
	}

	// The tag is reset on every bind so that the shared listeners read the comment this row now
	// shows, not one from before the row was recycled.
	viewHolder.itemRly.setTag(info);
	viewHolder.itemRly.setOnClickListener(itemOnclivkListener);
	viewHolder.itemRly.setOnLongClickListener(onLongClickListener);
	return convertView;
    }

    /**
     * Builds "回复" + name + ":" + content and colors the name. The span starts at 2 because the
     * prefix is two characters long. For a three-letter name it covers indexes 2 to 5 with the end
     * excluded, so only the name is colored and the colon at index 5 is not.
     */
    private void setTextStyle(TextView tv, CommentInfo info)
    {
	tv.setText("回复" + info.getCUserName() + ":" + info.getContent());

	SpannableStringBuilder stylebuilder = new SpannableStringBuilder(tv.getText().toString());
	stylebuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.index_title_color)), 2,
		info.getCUserName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	tv.setText(stylebuilder);
    }

    private class ViewHolder
    {
	CanSetImageView userIco;
	TextView commentName;
	TextView commentTime;
	CommentLikeView likeNums;
	TextView commentTx;
	RelativeLayout itemRly;
	AuthorLogoImg mWriteLogo;
    }

    OnClickListener itemOnclivkListener = new OnClickListener()
    {
	@Override
	public void onClick(View v)
	{
	    // Replying needs a login. Without one, the tap opens the login screen and makes no
	    // callback.
	    if (LoginManager.getInstance().isLoginV70())
	    {
		CommentInfo info = (CommentInfo) v.getTag();
		replyCommentHelp.setReplyName(info.getRUserName());
		replyCommentHelp.replycomment(info.getRID(), info.getRUID());
	    }
	    else
	    {
		IntentUtil.toLoginChangeActivity(mContext);
	    }
	}
    };

    OnLongClickListener onLongClickListener = new OnLongClickListener()
    {
	@Override
	public boolean onLongClick(View v)
	{
	    mInfo = (CommentInfo) v.getTag();
	    mDialogManager.listDialog(null, mCheckList);

	    // Returning true consumes the long press, so the click listener does not also fire for the
	    // same touch.
	    return true;
	}
    };

    /**
     * Acts on a choice index. Case 0 replies to the stored comment in the same order as a row tap:
     * setReplyName first, then replycomment. Any other index does nothing here.
     */
    public void dialogReturnMethod(int witch)
    {
	switch (witch)
	{
	// 回复
	case 0:
	    if (mInfo != null)
	    {
		replyCommentHelp.setReplyName(mInfo.getRUserName());
		replyCommentHelp.replycomment(mInfo.getRID(), mInfo.getRUID());
	    }
	    else
	    {
		ToastUtil.showToast(mContext, "请先选着要回复的人");
	    }
	    break;
	}
    }

}
