/*
 * A dialog showing the dk_h5_progress layout with no title, a transparent window background and
 * vertical centring. Both constructors store the context and call initView before returning, so
 * requestWindowFeature runs before setContentView, as Android requires.
 */
package com.bridetra.platform.single.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bridetra.platform.single.util.ResourceUtil;

public class H5ProgressDialog extends Dialog {
	
	private Context context;

	public H5ProgressDialog(Context context) {
		super(context);
		this.context = context;
		this.initView();
	}

	public H5ProgressDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		this.initView();
	}

	public void initView() {
		View view = LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, "dk_h5_progress"), null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(view);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
	}
}
