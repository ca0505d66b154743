/*
 * Shows a title and a block of text in an AlertDialog whose custom view has a back button and a
 * title bar tinted by theme. The constructor stores its arguments and calls init, which inflates
 * the view, fills it and installs it. The back button, a touch outside, and any touch that reaches
 * the dialog's onTouchEvent all dismiss it.
 */
package com.pellarex.zzorenda.component;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.util.ThemeUtil;

/**
 * 内容弹窗
 */
public class CustomContentDialog extends AlertDialog implements View.OnClickListener {
    private ImageButton btnBack;
    private RelativeLayout rlDialog_title;
    private View view;
    private TextView tvTitle;
    private TextView tvContent;
    private String title;
    private String content;
    private int iTheme;

    /**
     * Note the argument order: content comes before title.
     */
    public CustomContentDialog(Context context,String content,String title,int iTheme) {
        super(context);
        this.content = content;
        this.title = title;
        this.iTheme = iTheme;
        init();
    }

    private void init(){
        view = getLayoutInflater().inflate(R.layout.common_showcontent_dialog, null);
        setCustomTitle(null);
        rlDialog_title = (RelativeLayout) view.findViewById(R.id.dialog_title);
        tvTitle = (TextView) view.findViewById(R.id.common_showcontent_dialog_tvTitle);
        tvContent = (TextView) view.findViewById(R.id.common_showcontent_dialog_content);
        btnBack = (ImageButton) view.findViewById(R.id.common_showcontent_dialog_btnLeft);
        btnBack.setOnClickListener(this);
        rlDialog_title.setBackgroundResource(ThemeUtil.getSubTitleBarBg(iTheme));
        tvTitle.setText(title);
        tvContent.setText(content);
        setCanceledOnTouchOutside(true);
        // Zero spacing on all sides lets the custom view fill the dialog frame.
        setView(view, 0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog passes here the touches its views did not consume, so such a touch closes the
        // dialog before the default handling runs.
        dismiss();
        return super.onTouchEvent(event);
    }
}
