/*
 * Toolbar subclass that inflates a layout with a status-bar spacer, a title text and a back
 * button. The spacer is sized to the status bar height, and the setters return this for chaining.
 */
package com.daldemex.bls.dear.ui.view.title_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.daldemex.bls.dear.R;

public class TitleView extends Toolbar {
	
	private ImageView btnBack;
	private TextView tvTitle;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_title,this,true);
		View viewBar = findViewById(R.id.v_statue_bar);
		tvTitle = findViewById(R.id.tv_title);
		btnBack = findViewById(R.id.btn_back);
		//设置状态栏高度
		LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) viewBar.getLayoutParams();
		// The cast above needs v_statue_bar's parent to be a LinearLayout.
		viewLayoutParams.height = BarUtils.getStatusBarHeight();
		viewBar.setLayoutParams(viewLayoutParams);
	}
	
	/**
	 * This overloads rather than overrides Toolbar's setTitle(CharSequence). A String argument
	 * picks this method and fills tvTitle, while a CharSequence variable still reaches Toolbar's
	 * own title.
	 */
	public TitleView setTitle(String text) {
		tvTitle.setText(text);
		return this;
	}
	
	public TitleView setBackClick(OnTitleClickListener listener) {
		btnBack.setVisibility(VISIBLE);
		btnBack.setOnClickListener(v -> listener.onTitleClick(TitleClickType.Back));
		return this;
	}
	
	public interface OnTitleClickListener{
		void onTitleClick(TitleClickType type);
	}
	
	public enum TitleClickType{
		Back
	}
}
