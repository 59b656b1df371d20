/*
 * Wraps the dialog_zhifu layout: the constructor looks up the title, price and two button views
 * once, and each setter writes its text or click listener straight onto them.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

/**
 * 支付框：显示商品名和价格，选支付方式（rb_zhifubao / rb_weixin，由调用方切换），取消或确认
 */
public class ZhiFuDialog extends BaseDialog {
    private TextView goodsTitle, priceText;
    private View cancelButton, confirmButton;

    public ZhiFuDialog(Activity activity) {
        super(activity, R.layout.dialog_zhifu);
        // view is the layout held by BaseDialog, so these lookups must come after the super call.
        goodsTitle = view.findViewById(R.id.tv_goods_title);
        priceText = view.findViewById(R.id.tv_price);
        cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton = view.findViewById(R.id.btn_confirm);
    }

    public void setGoodsTitle(String title) {
        goodsTitle.setText(title);
    }

    public void setPriceText(String price) {
        priceText.setText(price);
    }

    /**
     * Each button keeps one listener, and calling a setter again replaces the previous one.
     */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
