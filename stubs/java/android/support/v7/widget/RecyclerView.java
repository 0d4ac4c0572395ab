/*
 * A stand-in for support-v7 RecyclerView (not the real thing): no served RecyclerView can live beside
 * ActionBarSherlock's support-v4 19.1.0. It keeps only the members the app calls: an adapter with view
 * holders, a LinearLayoutManager's orientation, scrolling to a position and finding the item under a
 * touch. It does not recycle: every item is created and bound into a scrolling row or column.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    private Adapter mAdapter;
    private LayoutManager mLayoutManager;
    private FrameLayout mScrollView;
    private LinearLayout mItemLayout;
    private final List<ViewHolder> mHolders = new ArrayList<ViewHolder>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        rebuild();
    }

    /** 按布局方向建好滚动容器，再建出并绑定每一项 */
    @SuppressWarnings("unchecked")
    void rebuild() {
        int orientation = mLayoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) mLayoutManager).getOrientation() : LinearLayoutManager.VERTICAL;
        int layoutOrientation = orientation == LinearLayoutManager.HORIZONTAL ? LinearLayout.HORIZONTAL
                : LinearLayout.VERTICAL;
        if (mItemLayout == null || mItemLayout.getOrientation() != layoutOrientation) {
            removeAllViews();
            mScrollView = orientation == LinearLayoutManager.HORIZONTAL ? new HorizontalScrollView(getContext())
                    : new ScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setVerticalScrollBarEnabled(false);
            mItemLayout = new LinearLayout(getContext());
            mItemLayout.setOrientation(layoutOrientation);
            mScrollView.addView(mItemLayout);
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mItemLayout.removeAllViews();
        mHolders.clear();
        if (mAdapter == null || mLayoutManager == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(mItemLayout, 0);
            holder.mPosition = i;
            mHolders.add(holder);
            mItemLayout.addView(holder.itemView);
            mAdapter.onBindViewHolder(holder, i);
        }
    }

    @SuppressWarnings("unchecked")
    void rebind(int position) {
        if (position >= 0 && position < mHolders.size()) {
            mAdapter.onBindViewHolder(mHolders.get(position), position);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (position < 0 || position >= mHolders.size()) {
            return;
        }
        View item = mHolders.get(position).itemView;
        if (mScrollView instanceof HorizontalScrollView) {
            ((HorizontalScrollView) mScrollView).smoothScrollTo(item.getLeft(), 0);
        } else if (mScrollView instanceof ScrollView) {
            ((ScrollView) mScrollView).smoothScrollTo(0, item.getTop());
        }
    }

    /** 坐标处的列表项，坐标以本控件为准 */
    public View findChildViewUnder(float x, float y) {
        if (mScrollView == null) {
            return null;
        }
        float ix = x + mScrollView.getScrollX() - mScrollView.getLeft();
        float iy = y + mScrollView.getScrollY() - mScrollView.getTop();
        for (ViewHolder holder : mHolders) {
            View v = holder.itemView;
            if (ix >= v.getLeft() && ix < v.getRight() && iy >= v.getTop() && iy < v.getBottom()) {
                return v;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.mPosition;
            }
        }
        return -1;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.rebind(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
