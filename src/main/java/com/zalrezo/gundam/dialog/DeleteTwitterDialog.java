/*
 * Shows a no-title confirmation dialog for deleting an item, filling its title and body from a
 * WeiBoContentInfo and passing the cancel and confirm clicks to a BtnListener. The caller must
 * call initInfo before the dialog is first shown, because onCreate builds the views and reads the
 * entity and the listener straight away.
 */
package com.zalrezo.gundam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.WeiBoContentInfo;

/**
 *         删除 工具 | 自定义布局
 *         Dialog
 */

public class DeleteTwitterDialog extends Dialog {

    private Context context; //弹窗上下文
    private TextView dialogName, dialogContext, cancleBtn, okBtn; //弹窗名称、删除提示内容、取消按钮、确认按钮
    private WeiBoContentInfo info; //弹窗展示的内容实体
    private BtnListener btnListener; //按钮点击事件接口


    /**
     * Only the context is stored here; the entity and the listener arrive later through initInfo.
     */
    public DeleteTwitterDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_twitter_dialog);
        // initView reads info, so a dialog shown without a prior initInfo call throws a
        // NullPointerException at this point.
        initView();
        initListener();
    }

    private void initView() {
        dialogName = (TextView) findViewById(R.id.dialog_name);
        dialogContext = (TextView) findViewById(R.id.dialog_context);
        cancleBtn = (TextView) findViewById(R.id.cancle_btn);
        okBtn = (TextView) findViewById(R.id.ok_btn);
        if (info.isReleasePage()) {//判断是否为发布页面 发布页和其他页弹窗文本内容不一样。
            dialogName.setText("删除内容");//标题
            dialogContext.setText(info.getTwitterContent());//弹窗文本内容
        } else {
            dialogName.setText("删除工具");//标题
            dialogContext.setText(info.getScriptName());//弹窗文本内容
        }
    }

    /**
     * Must run before show(), since onCreate reads both fields; calling it after the dialog is
     * created does not refresh the texts that are already set.
     */
    public void initInfo(WeiBoContentInfo info, BtnListener listener) {
        this.info = info;//传入弹窗内容实体
        this.btnListener = listener;//按钮点击事件接口
    }

    private void initListener() {
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself on either button; closing it is left to the
                // listener.
                btnListener.setCancleListener();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnListener.setOkListener();
            }
        });
    }

    /**
     * 取消键和确定逻辑接口
     */
    public interface BtnListener {
        void setCancleListener();

        void setOkListener();
    }

}
