package com.zalrezo.gundam.coc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描边文字：先用描边画一遍文字，再正常画一遍
 */
public class StrokeTextView extends TextView {

    /** 画描边的文字 */
    private TextView mBorderText;

    public StrokeTextView(Context context) {
        super(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        mBorderText = new TextView(getContext());
        TextPaint paint = mBorderText.getPaint();
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        mBorderText.setTextColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text != null && text.length() > 0) {
            mBorderText.setText(text);
            mBorderText.setTextSize(0, getTextSize());
            mBorderText.setTypeface(getTypeface());
            mBorderText.setGravity(getGravity());
            mBorderText.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            mBorderText.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            mBorderText.layout(0, 0, getWidth(), getHeight());
            canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            mBorderText.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
