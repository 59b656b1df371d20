/*
 * Shows the dialog_buygoods layout through BaseDialog and looks up two price/title text rows and
 * two buttons in the view that the super constructor inflates. Callers attach click handlers to
 * the buttons and fill in the two price texts. The click setters do nothing when the button was
 * not found. Only the price views are ever written; the title views are looked up and kept.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

public class BuyGoodsDialog extends BaseDialog {

    private TextView    price1    ;
    private TextView    title1    ;
    private TextView    price2    ;
    private TextView    title2    ;
    private Button        leftButton;
    private Button        rightButton;

    public BuyGoodsDialog(Activity activity) {
        // The lookups below depend on the view inherited from BaseDialog, which is available only
        // after this call.
        super(activity,R.layout.dialog_buygoods);
        price1 = view.findViewById(R.id.tv_price1);
        title1 = view.findViewById(R.id.tv_title1);
        price2 = view.findViewById(R.id.tv_price2);
        title2 = view.findViewById(R.id.tv_title2);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_right);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        if (leftButton != null)
            leftButton.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (rightButton != null)
            rightButton.setOnClickListener(listener);
    }

    public void setPrice1(String price1) {
        this.price1.setText(price1);
    }

    public void setPrice2(String price2) {
        this.price2.setText(price2);
    }
}
