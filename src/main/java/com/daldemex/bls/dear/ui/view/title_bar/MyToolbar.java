/*
 * Custom Toolbar whose own title area is replaced by an inflated layout holding a status-bar
 * spacer, a back button, a title text and a "more" button. Each constructor builds that layout
 * through initView and then zeroes the content insets, so the inflated view can span the full
 * toolbar width. Callers configure the bar by chaining the setters, which all return this. Back
 * and more taps reach one listener interface that is told which button was pressed.
 */
package com.daldemex.bls.dear.ui.view.title_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.daldemex.bls.dear.R;

public class MyToolbar extends Toolbar {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private View mView;
	private View vStatueBar;
	private ImageView btnLeft;
	private ImageView btnMore;
	private TextView tvTitle;
	
	public MyToolbar(Context context) {
		super(context, null);
		mContext = context;
		initView();
		this.setContentInsetsRelative(0, 0);
	}
	
	public MyToolbar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs, 0);
		mContext = context;
		initView();
		this.setContentInsetsRelative(0, 0);
	}
	
	public MyToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
		this.setContentInsetsRelative(0, 0);
		this.setFitsSystemWindows(true);
	}
	/*加载布局*/
	private void initView(){
		// The null check means the layout is inflated and added at most once per instance.
		if (mView == null) {
			mInflater = LayoutInflater.from(getContext());
			// Inflating with a null parent drops the root's XML layout params, so explicit Toolbar
			// params are supplied when the view is added below.
			mView = mInflater.inflate(R.layout.view_my_tool_bar, null);
			vStatueBar = mView.findViewById(R.id.v_statue_bar);
			btnLeft = mView.findViewById(R.id.btn_back);
			tvTitle = mView.findViewById(R.id.tv_title);
			btnMore = mView.findViewById(R.id.btn_more);

			//设置状态栏高度
			RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) vStatueBar.getLayoutParams();
			// Sizing the spacer to the status bar height pushes the real bar content below the
			// system status bar; the cast above needs the spacer's parent in the layout to be a
			// RelativeLayout.
			viewLayoutParams.height = BarUtils.getStatusBarHeight();
			vStatueBar.setLayoutParams(viewLayoutParams);

			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL);
			
			addView(mView, params);
		}
	}

	/*设置标题*/
	public MyToolbar setTitleText(String title){
		// A single space replaces the built-in Toolbar title, so no visible text appears there
		// while tvTitle shows the real title.
		setTitle(" ");
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(title);
		return this;
	}
	
	public MyToolbar setMoreClick(OnTitleClickListener listener) {
		// The listener is only called when the button is tapped, so it must be non-null by then.
		btnMore.setOnClickListener(v -> listener.onTitleClick(TitleClickType.More));
		return this;
	}
	
	public MyToolbar setBackClick(OnTitleClickListener listener){
		btnLeft.setVisibility(VISIBLE);
		btnLeft.setOnClickListener(v -> listener.onTitleClick(TitleClickType.Back));
		return this;
	}
	
	/**
	 * A separate name is needed because View.setAlpha returns void, and an override cannot change
	 * that return type to allow chaining.
	 */
	public MyToolbar setAlphas(float alpha){
		super.setAlpha(alpha);
		return this;
	}
	
	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public MyToolbar setBtnMoreVisible(int visible) {
		btnMore.setVisibility(visible);
		return this;
	}
	
	public interface OnTitleClickListener{
		void onTitleClick(TitleClickType type);
	}
	public enum TitleClickType{
		Back, More
	}
}
