/*
 * Builds a dialog around one inflated layout resource. The constructor inflates it, makes it the
 * content view and sets up the window: 90% of screen width, wrap-content height, centered, closed
 * by an outside touch, with a default animation style. Callers then find views in that same root
 * by ID to fill in text, images and click handlers, and can resize or move the window later
 * through the attributes object kept from construction.
 */
package com.bridarex.library.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.library.R;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.ScreenUtils;

/**
 * dialog
 */
public class BaseDialog extends Dialog {

	protected View view;
	private Activity activity;
	private int windowAnimations = R.style.Dialog_def_anim;
	private int currView;
	private int width = WindowManager.LayoutParams.WRAP_CONTENT;
	private int height = WindowManager.LayoutParams.WRAP_CONTENT;
	private int gravity = Gravity.CENTER;
	/**
	 * Taken from the window in init and reused by setWidth and setHeight, so each size change
	 * edits the same object and keeps the other dimension.
	 */
	private WindowManager.LayoutParams attributes;

	public BaseDialog(Activity activity, int currView) {
		super(activity, R.style.dialog);
		this.activity = activity;
		this.currView = currView;
		init();
	}

	/**
	 * 初始化UI
	 */
	private void init() {
		/**
		 * 应用View
		 */
		view = LayoutInflater.from(activity).inflate(currView, null);
		setContentView(view);

		Window window = getWindow();
		attributes = window.getAttributes();
		// The cast truncates; for example, a reported width of 1080 gives 972 pixels.
		attributes.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.9);
		// 高度自适应
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		// setGravity and setWindowAnimations store the value in a field and write it to the window.
		setGravity(gravity);
		setCanceledOnTouchOutside(true);
		setWindowAnimations(windowAnimations);
		setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				dismiss();
			}
		});
	}

	/**
	 * 根据ID查找根布局中的View
	 * 
	 * @param viewID
	 * @return
	 */
	public View getId(int viewID) {
		return this.view.findViewById(viewID);
	}

	/**
	 * 获取根布局
	 * 
	 * @return
	 */
	public View getRootView() {
		return view;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.i("onCreate BaseDialog");
		super.onCreate(savedInstanceState);
	}
	/**
	 * 设置窗体显示位置
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
		getWindow().setGravity(gravity);
	}

	/**
	 * 设置窗体高度
	 * 
	 * @param height
	 */
	public void setHeight(int height) {
		this.attributes.height = height;
		getWindow().setAttributes(attributes);
	}

	/**
	 * 要什么图标
	 * 
	 * @param viewID
	 * @param resId
	 */
	public void setImageDrawable(int viewID, int resId) {
		ImageView img = (ImageView) view.findViewById(viewID);
		img.setImageDrawable(activity.getResources().getDrawable(resId));
	}

	/**
	 * 监听什么东西
	 * 
	 * <p>
	 * BaseDialog为了链式表达式故要适当处理 哪一个对象的监听
	 * </p>
	 * 
	 * @param viewID
	 * @param l
	 * @return
	 */
	public BaseDialog setOnClickListener(int viewID, View.OnClickListener l) {
		// Returns this so several listeners can be chained; the ID must exist in the inflated
		// layout, or findViewById yields null and this line throws.
		view.findViewById(viewID).setOnClickListener(l);
		return this;
	}

	/**
	 * 设置TextView的标签内容
	 * 
	 * @param viewID
	 * @param text
	 */
	public void setText(int viewID, String text) {
		// A wrong view type for the ID throws ClassCastException, and a missing ID throws
		// NullPointerException.
		TextView tv = (TextView) view.findViewById(viewID);
		tv.setText(text);
	}
	/**
	 * 设置窗体宽度
	 * @param width
	 */
	public void setWidth(int width) {
		this.attributes.width = width;
		getWindow().setAttributes(attributes);
	}

	public void setWindowAnimations(int windowAnimations) {
		this.windowAnimations = windowAnimations;
		getWindow().setWindowAnimations(windowAnimations);
	}

	@Override
	public void show() {
		// Does nothing while the dialog is already showing, so repeated calls are harmless.
		if (!isShowing()) {
			super.show();
		}
	}
}
