/*
 * Shows a confirm/cancel dialog with a settable title and content, closing itself before it tells
 * the caller's DialogCallback which button was tapped. onCreate inflates the layout, blocks
 * dismissal by outside touch, then looks up the views and wires both image buttons to onClick.
 */
package com.fenleza.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torveren.doudizhu.R;
import com.fenleza.ui.view.callback.DialogCallback;

/**
 * 通用对话框
 * General confirm/cancel dialog that reports the choice through an optional DialogCallback.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout layout;
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivCancel;
    private ImageView ivConfirm;


    private Activity activity;
    private DialogCallback callback;

    /**
     * Only the activity and callback are kept here; the views exist only after onCreate runs when
     * the dialog is first shown.
     */
    public CommonDialog(@NonNull Activity context, DialogCallback callback) {
        super(context, R.style.dialog);
        activity = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);

        layout = findViewById(R.id.mm_layout);

        // 点击DIALOG周围的空白区域也不消失DIALOG
        setCanceledOnTouchOutside(false);

        findViews();
        initViews();
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        ivCancel = findViewById(R.id.iv_cancel);
        ivConfirm = findViewById(R.id.iv_ok);
    }

    /**
     * 设置点击监听
     */
    private void initViews() {
        ivCancel.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are wired to this listener, so only they reach the callback; any
        // other id falls through.
        switch (v.getId()) {
            case R.id.iv_cancel:
                onCancel();
                break;
            case R.id.iv_ok:
                onConfirm();
                break;

            default:
                break;
        }
    }

    private void onCancel() {
        // Dismisses first, so the dialog is already closing when the callback runs.
        dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void onConfirm() {
        dismiss();
        if (callback != null) {
            // The interface method is spelled onComfirm, so implementers must override that name.
            callback.onComfirm();
        }
    }

    /**
     * tvContent is assigned in onCreate, so call this after show(); before that the field is null.
     */
    public void setContent(String content) {
        this.tvContent.setText(content);
    }

    /**
     * Taking a String, this overload sets the layout's tv_title view rather than the window title
     * set by Dialog's own setTitle. Like setContent, it needs onCreate to have run.
     */
    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }
}
