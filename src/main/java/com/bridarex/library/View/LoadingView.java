/*
 * Stacks a caller's content view under two full-size white overlay layers, one for loading and one
 * for errors, inside a new RelativeLayout. attchView builds that stack and must run first. Until
 * then the overlay fields are null, so the show, hide and set methods do nothing and the setters
 * return null. Children are drawn in the order they are added, so the error layer sits above the
 * loading layer, which in turn covers the content.
 */
package com.bridarex.library.View;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bridarex.library.R;

/**
 * 加载布局,失败布局
 */
public class LoadingView {
	private Context mContext;
	private View rootView;
	private RelativeLayout errorLayout;
	private RelativeLayout loadingLayout;
	private RelativeLayout mainLayout;

	public LoadingView(Context context, View view) {
		this.mContext = context;
		this.rootView = view;
	}

	/**
	 * Returns the wrapper that should take the content view's place on screen. The content view
	 * must not already have a parent, or addView throws IllegalStateException, so this can run
	 * only once.
	 */
	public ViewGroup attchView() {
		loadingLayout = new RelativeLayout(mContext);
		loadingLayout.setBackgroundColor(Color.WHITE);
		loadingLayout.setVisibility(View.GONE);

		errorLayout = new RelativeLayout(mContext);
		errorLayout.setBackgroundColor(Color.WHITE);
		errorLayout.setVisibility(View.GONE);

		mainLayout = new RelativeLayout(mContext);
		// 添加View
		mainLayout.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayout.addView(loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayout.addView(errorLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// 初始错误提示布局和加载布局
		setLoadingLayout(R.layout.weight_loading);
		setErrorLayout(R.layout.weight_loading_error);
		return mainLayout ;
	}

	/**
	 * 隐藏错误提示布局
	 */
	public void hideErrorLayout() {
		if (errorLayout != null)
			errorLayout.setVisibility(View.GONE);
	}

	/**
	 * 隐藏加载布局
	 */
	public void hideLoadingLayout() {
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置错误提示时的布局
	 * 
	 * @param errorViewId
	 * @return
	 */
	public RelativeLayout setErrorLayout(int errorViewId) {
		if (errorLayout != null) {
			// The old layout is cleared first so that repeated calls replace the content rather
			// than stack it.
			errorLayout.removeAllViews();
			errorLayout.addView(View.inflate(mContext, errorViewId, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return errorLayout;
	}

	/**
	 * 设置加载数据时的布局
	 * 
	 * @param loadingViewId
	 * @return
	 */
	public RelativeLayout setLoadingLayout(int loadingViewId) {
		if (loadingLayout != null) {
			loadingLayout.removeAllViews();
			View ll = View.inflate(mContext, loadingViewId, null);
			loadingLayout.addView(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return loadingLayout;
	}

	/**
	 * 显示错误提示布局
	 * 
	 * @param uiListener
	 *            点击监听
	 */
	public void showErrorLayout(final LayoutUIListener uiListener) {
		if (errorLayout != null) {
			errorLayout.setVisibility(View.VISIBLE);
			// Each call replaces the earlier listener; with a null listener the overlay still
			// takes clicks but does nothing.
			errorLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (uiListener != null)
						uiListener.onClick();
				}
			});
		}
	}

	/**
	 * 显示加载布局
	 */
	public void showLoadingLayout() {
		// The error layer is drawn above the loading layer and would hide it if left visible.
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.VISIBLE);
		if (errorLayout != null)
			errorLayout.setVisibility(View.GONE);
	}

	/**
	 * 事件监听
	 */
	public interface LayoutUIListener {
		void onClick();
	}
}
