package com.beltato.core.view.slidingheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.List;

/**
 * 横向分页滑动组件，每屏一个item，由 {@link #onGetItemView(ICommonDataItem, int)} 生成
 */
public abstract class CommonSlidingView extends ViewGroup {

    public interface OnCommonSlidingViewClickListener {
        void onItemClick(View parent, int positionInScreen, int positionInData, int screen, ICommonDataItem item);
    }

    private Scroller mScroller;
    private int mTouchSlop;
    private int mCurrentScreen;
    private boolean mEndlessScrolling;
    private float mDownX;
    private float mLastX;
    private OnCommonSlidingViewClickListener mOnItemClickListener;

    public CommonSlidingView(Context context) {
        super(context);
        init(context);
    }

    public CommonSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 子类的初始化
     */
    protected void initSelf(Context ctx) {
    }

    public abstract View onGetItemView(ICommonDataItem item, int screen);

    /**
     * 设置数据，每个数据一屏
     */
    public void setData(List<? extends ICommonDataItem> data) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ICommonDataItem item = data.get(i);
            item.setPosition(i);
            View view = onGetItemView(item, i);
            CommonViewHolder holder = new CommonViewHolder();
            holder.item = item;
            holder.positionInData = i;
            holder.screen = i;
            view.setTag(holder);
            addView(view);
        }
        mCurrentScreen = 0;
        scrollTo(0, 0);
    }

    public void setEndlessScrolling(boolean endless) {
        mEndlessScrolling = endless;
    }

    public void setOnItemClickListener(OnCommonSlidingViewClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public void snapToScreen(int screen) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        if (mEndlessScrolling) {
            screen = (screen % count + count) % count;
        } else {
            screen = Math.max(0, Math.min(screen, count - 1));
        }
        mCurrentScreen = screen;
        int dx = screen * getWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 600));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        scrollTo(mCurrentScreen * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = mDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向移动超过阈值才拦截，交给onTouchEvent滑动
                return Math.abs(ev.getX() - mDownX) > mTouchSlop;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy((int) (mLastX - event.getX()), 0);
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float moved = event.getX() - mDownX;
                if (Math.abs(moved) <= mTouchSlop) {
                    performItemClick();
                    snapToScreen(mCurrentScreen);
                } else if (moved > getWidth() / 3) {
                    snapToScreen(mCurrentScreen - 1);
                } else if (moved < -getWidth() / 3) {
                    snapToScreen(mCurrentScreen + 1);
                } else {
                    snapToScreen(mCurrentScreen);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToScreen(mCurrentScreen);
                break;
            default:
                break;
        }
        return true;
    }

    private void performItemClick() {
        View view = getChildAt(mCurrentScreen);
        if (mOnItemClickListener != null && view != null) {
            CommonViewHolder holder = (CommonViewHolder) view.getTag();
            mOnItemClickListener.onItemClick(view, holder.positionInScreen, holder.positionInData,
                    holder.screen, holder.item);
        }
    }
}
