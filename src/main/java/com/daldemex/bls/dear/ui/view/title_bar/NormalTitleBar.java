/*
 * Title bar built on a ConstraintLayout: the two-argument constructor inflates the layout, keeps
 * the title and two left-side image buttons, and sizes a spacer to the status bar height. Setters
 * return this for chaining, and attaching a click handler also makes that button visible.
 */
package com.daldemex.bls.dear.ui.view.title_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.daldemex.bls.dear.R;

public class NormalTitleBar extends ConstraintLayout {

	
	private ImageView btnBack;
	private TextView tvTitle;
	private ImageView btnIv2;

	public NormalTitleBar(Context context) {
		super(context, null, 0);
	}
	
	public NormalTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		// attachToRoot is true, so the layout's children become children of this ConstraintLayout
		// and findViewById on this finds them.
		LayoutInflater.from(context).inflate(R.layout.view_normal_title_bar,this,true);
		View viewBar = findViewById(R.id.view_bar);
		tvTitle = findViewById(R.id.tv_title);
		btnBack = findViewById(R.id.btn_left_1);
		btnIv2 = findViewById(R.id.btn_left_2);
		//设置状态栏高度
		ConstraintLayout.LayoutParams viewLayoutParams = (LayoutParams) viewBar.getLayoutParams();
		// The cast above needs view_bar to sit directly in a ConstraintLayout.
		viewLayoutParams.height = BarUtils.getStatusBarHeight();
		viewBar.setLayoutParams(viewLayoutParams);
	}
	
	public NormalTitleBar setTitleText(String text) {
		tvTitle.setVisibility(VISIBLE);
		tvTitle.setText(text);
		return this;
	}
	
	public NormalTitleBar setOnClickBack(OnClickBackListener listener) {
		// If btn_left_1 was not found, the call does nothing and still returns this.
		if (btnBack != null) {
			btnBack.setVisibility(VISIBLE);
			btnBack.setOnClickListener(v -> listener.onClick());
		}
		return this;
	}

	public NormalTitleBar setOnClickIv2(OnClickIv2Listener listener) {
		btnIv2.setVisibility(VISIBLE);
		btnIv2.setOnClickListener(v -> listener.onClick());
		return this;
	}

	public interface OnClickIv2Listener{
		void onClick();
	}
	
	public interface OnClickBackListener{
		void onClick();
	}
}
