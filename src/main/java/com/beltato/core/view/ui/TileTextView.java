package com.beltato.core.view.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * 加载状态视图中的标题文字
 */
public class TileTextView extends TextView {

    public TileTextView(Context context) {
        super(context);
    }
}
