/*
 * A full-screen popup whose constructor inflates the layout, applies a touch mode chosen by mark
 * and wires the link. dismiss() closes the window and then notifies a listener of the nested
 * OnDismissListener type, but only if one was set through setOnDismissListener beforehand.
 */
package com.zalrezo.gundam.view.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.util.PackageUtil;

/**
 * Full-screen popup whose only action is the text link, which launches the package
 * "com.zalrezo.gundam" through the application context.
 */
public class ChildUpdateToFatherPopWin extends PopupWindow {

    private Context mContext;
    private ImageView ivChild;
    private ImageView ivFather;
    private TextView tvAppName;
    private TextView tvOpenFeWo;

    public ChildUpdateToFatherPopWin(Context context, int mark) {
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.child_updateto_father_view, null);
        ivChild = (ImageView) view.findViewById(R.id.icon_child);
        ivFather = (ImageView) view.findViewById(R.id.icon_father);
        tvAppName = (TextView) view.findViewById(R.id.tv_my_appname);
        tvOpenFeWo = (TextView) view.findViewById(R.id.tv_open_fengwo);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // mark 1 lets outside taps close the window. The empty BitmapDrawable gives the window a
        // background, which PopupWindow needs on older platform versions before outside taps
        // dismiss it. mark 2 keeps focus but ignores outside taps. Any other value leaves the
        // PopupWindow defaults.
        if (mark == 1) {
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new BitmapDrawable());
        } else if (mark == 2) {
            setFocusable(true);
            setOutsideTouchable(false);
        }
        tvOpenFeWo.setOnClickListener(onClickListener);
    }

    /**
     * The handler ignores which view was clicked and does not close the popup. The launch uses the
     * application instance rather than mContext.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PackageUtil.lanuchApk(BaseApplication.getInstance(),"com.zalrezo.gundam");
        }
    };

    /**
     * The callback runs after super.dismiss(), so the window is already gone when it fires.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != onDismissListener) {
            onDismissListener.onDismiss();
        }
    }

    private OnDismissListener onDismissListener;


    /**
     * This overloads PopupWindow's own setOnDismissListener with a different parameter type. Only
     * listeners of the nested interface are stored here and called from dismiss().
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    public interface OnDismissListener {
        void onDismiss();
    }
}
