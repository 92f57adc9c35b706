/*
 * Click listener that turns the given TextView gray and then calls NetworkRequester.requestData
 * with the context and the value 1.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bridetra.platform.single.network.NetworkRequester;

/**
 *  点击后将文字置灰并发起请求的监听器
 */
class TextColorClickListener implements View.OnClickListener {
    final TextView textView;
    final Context context;

    TextColorClickListener(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    public void onClick(View v) {
        // The color changes before the request starts, and nothing in this class restores it.
        textView.setTextColor(Color.GRAY);
        NetworkRequester.requestData(context, 1);
    }
}
