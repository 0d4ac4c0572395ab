/*
 * Supplies a horizontal RecyclerView of recently run scripts, each card as wide as the screen
 * width divided by 1.25. onCreateViewHolder inflates a card, looks up its views and records the
 * holder in viewHolders, which getViewHolders exposes. onBindViewHolder fills the card through
 * setInfo and chooses between the new-version and recent-run styles. Card bodies and the more-row
 * share mClickListener, which dispatches on view id to the post detail screen or to the full
 * recent-run list.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.NewRunInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.imageview.CornerHeadImageView;
import com.zalrezo.gundam.view.index.ScriptLastRunView;
import com.zalrezo.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScriptLastRunViewAdapter extends
        RecyclerView.Adapter<ScriptLastRunViewAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CornerHeadImageView mCornerHeadImageView;
        TextView mScriptNameTv;
        TextView mTvLastRun;
        TextView mTvLastRunMore;
        TextView mScriptTimeTv;
        RunScriptBtn mRunScriptTv;
        RelativeLayout mRlayLastMore;
        RelativeLayout mLayout;
        public RelativeLayout mMengban;

        public ViewHolder(View view) {
            super(view);
        }
    }

    private List<NewRunInfo> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private LinearLayout.LayoutParams mLayoutParams;
    private ScriptLastRunView mRunView;

    public ScriptLastRunViewAdapter(Context context, List<NewRunInfo> datats,
            ScriptLastRunView scriptLastRunView) {
        mInflater = LayoutInflater.from(context);
        mRunView = scriptLastRunView;
        mDatas = datats;
        mContext = context;
        // The cast truncates, so a 1080-pixel-wide screen gives 864 and a 1000-pixel one gives
        // 800.
        int w = ScreenUtil.getCurrentScreenWidth(mContext);
        width = (int) (w / 1.25);
        mLayoutParams = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.MATCH_PARENT);

    }

    private int width;

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ScriptLastRunViewAdapter.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {
        final View view = mInflater.inflate(R.layout.item_new_run_view,
                viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Recomputes the same 1.25 ratio for each card but with a WRAP_CONTENT height; these
        // params, not mLayoutParams, are the ones set on the card.
        int w = ScreenUtil.getCurrentScreenWidth(mContext);
        w = (int) (w / 1.25);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                w, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        viewHolder.mCornerHeadImageView = (CornerHeadImageView) view
                .findViewById(R.id.script_ico);
        viewHolder.mRlayLastMore = (RelativeLayout) view
                .findViewById(R.id.rlay_last_more);
        viewHolder.mScriptNameTv = (TextView) view
                .findViewById(R.id.script_name);
        viewHolder.mTvLastRun = (TextView) view.findViewById(R.id.tv_last_run);
        viewHolder.mTvLastRunMore = (TextView) view
                .findViewById(R.id.tv_last_run_more);
        viewHolder.mRunScriptTv = (RunScriptBtn) view
                .findViewById(R.id.script_run_tv);
        viewHolder.mScriptTimeTv = (TextView) view
                .findViewById(R.id.script_time);
        viewHolder.mLayout = (RelativeLayout) view.findViewById(R.id.script_ly);
        viewHolder.mMengban = (RelativeLayout) view.findViewById(R.id.rlay_mengban_newrun);
        // Every holder created is appended and none is removed, so the list grows with the number
        // of cards that RecyclerView inflates.
        viewHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        setInfo(mDatas.get(i), viewHolder);
        String times;
        // A null start time leaves just the label text.
        if (mDatas.get(i).getStartTime()==null){
            times="";
        }else{
            times=mDatas.get(i).getStartTime();
        }
        // Position 1 is styled as the new-version card, with no more link, the new icon, and its
        // overlay wired to the run view's left listener; every other position is a recent-run card
        // whose more-row opens the full list.
        if (i == 1) {
            viewHolder.mTvLastRun.setText("新版本  " +times);
            viewHolder.mTvLastRunMore.setVisibility(View.GONE);
            viewHolder.mRlayLastMore.setOnClickListener(null);
            viewHolder.mTvLastRun.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ico_new, 0, 0, 0);
            viewHolder.mMengban.setOnClickListener(mRunView.getOnclickLeft());
        } else {
            viewHolder.mTvLastRun.setText("最近运行  " +times);
            viewHolder.mTvLastRunMore.setVisibility(View.VISIBLE);
            viewHolder.mRlayLastMore.setOnClickListener(mClickListener);
            viewHolder.mTvLastRun.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.btn_lately, 0, 0, 0);
        }

        // The time text is cleared and hidden on every bind.
        viewHolder.mScriptTimeTv.setText("");
        viewHolder.mScriptTimeTv.setVisibility(View.GONE);
        // The item is tagged under R.id.imageView1, the key the listener uses to read it back.
        viewHolder.mLayout.setTag(R.id.imageView1, mDatas.get(i));
        viewHolder.mLayout.setOnClickListener(mClickListener);
    }

    /**
     * Fills the parts that both card styles share: the icon with a default drawable, the name and
     * the run button.
     */
    public void setInfo(NewRunInfo info, final ViewHolder viewHolder) {
        ImageLoader.getInstance().displayImage(info.getScriptIco(),
                viewHolder.mCornerHeadImageView,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.tool_mr));
        viewHolder.mScriptNameTv.setText(info.getScriptName() + " ");
        viewHolder.mRunScriptTv.setInfo(info, true);
    }

    public List<ViewHolder> getViewHolders() {
        return viewHolders;
    }

    private List<ViewHolder> viewHolders = new ArrayList<ViewHolder>();
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // script_ly opens the post; the only other view given this listener is the more-row,
            // which logs an analytics event and opens the recent-run list.
            switch (v.getId()) {
            case R.id.script_ly:
                NewRunInfo mInfo = (NewRunInfo) v.getTag(R.id.imageView1);
                long twid = mInfo.getTwitterID();
                // For a repost (ifReTrans equal to 1 with transfer info present), the original
                // post's ID is opened instead of the repost's.
                if (mInfo.getIfReTrans() == 1 && mInfo.getTranInfo() != null) {
                    twid = mInfo.getTranInfo().getTwitterID();
                }
                IntentUtil.toTwitterContentActivity(mContext, twid,
                        mInfo.getShowType(), false);
                break;
            default:
                UMManager.getInstance().onEvent(mContext, "首页最近运行的更多按钮");
                IntentUtil.toScriptNewRunActivity(mContext);
                break;
            }
        }
    };

}
