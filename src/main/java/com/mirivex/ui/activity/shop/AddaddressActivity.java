/*
 * Lets the user create a new shipping address or edit an existing one, then submits it to the mall
 * server. initData reads the "info" extra: "1" means add mode, and any other value means edit
 * mode, where the form is pre-filled from the serialized "address" extra. Tapping the region field
 * opens a province, city and area picker that writes the joined names into the region text. Save
 * validates the form and posts it to the add or edit endpoint. On success it sets RESULT_OK and
 * finishes; after an add whose "type" extra is "confirm", it also returns the entered address.
 */
package com.mirivex.ui.activity.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.KeyBoardUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.Popuwindow.AddressPopuWindow;
import com.bridarex.library.View.Wheel.model.address.Areas;
import com.bridarex.library.View.Wheel.model.address.Citys;
import com.bridarex.library.View.Wheel.model.address.Provinces;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MyAddresListBean;
import com.mirivex.bean.res.BaseResBean;

import okhttp3.Call;

public class AddaddressActivity extends BaseActivity {

    /**
     * Default-address flag sent as the "type" form field: "1" when the toggle is on, "0"
     * otherwise. It is recomputed just before every request.
     */
    String type = "";
    /**
     * Mode switch read from the "info" extra. Both initData and setOnclick call equals on it, so
     * the starting intent is expected to carry that extra.
     */
    String INFO = "";
    /**
     * Only checked after a successful add: the value "confirm" makes the screen hand the new
     * address back to the caller.
     */
    String addType = "";
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tg_ismoren)
    ToggleButton tg_ismoren;
    /**
     * In edit mode this is the address being edited, and its id is sent with the update. After a
     * confirm-mode add it is replaced by a fresh bean returned to the caller.
     */
    MyAddresListBean.DataBean dataBean;

    @Override
    protected void setData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_addaddress;
    }

    @Override
    protected void initData() {
        INFO = getIntent().getStringExtra("info");
        addType = getIntent().getStringExtra("type");
        if (INFO.equals("1")) {
            setHeaderMidTitle("新增收货地址");
        } else {
            setHeaderMidTitle("编辑收货地址");
            // Edit mode needs the "address" extra; every field and the toggle are filled from it.
            dataBean = (MyAddresListBean.DataBean) getIntent().getSerializableExtra("address");
            setText(R.id.et_name, dataBean.getUsername());
            setText(R.id.et_phone, dataBean.getTel());
            setText(R.id.tv_address, dataBean.getRegion());
            setText(R.id.et_detailAddress, dataBean.getAddress());
            // The server marks the default address with type 1, so any other value leaves the
            // toggle off.
            if (dataBean.getType() == 1) {
                tg_ismoren.setChecked(true);
            } else {
                tg_ismoren.setChecked(false);
            }
        }
    }

    @OnClick
    @Override
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                KeyBoardUtils.closeKeybord(et_phone, mContext);
                // The picker is built once and reused on later taps. Its listener joins the three
                // names with no separator, e.g. "P", "C" and "A" give the region text "PCA".
                if (addressPopuWindow == null) {
                    addressPopuWindow = new AddressPopuWindow(mActivity);
                    addressPopuWindow.setonCheckListener(new AddressPopuWindow.OnCheckListener() {
                        @Override
                        public void checkAddree(Provinces p, Citys c, Areas a) {
                            String address = p.getName() + c.getName() + a.getName();
                            provinceStr = p.getName();
                            cityStr = c.getName();
                            areaStr = a.getName();
                            setText(R.id.tv_address, address);
                        }
                    });
                }
                // The picker is shown anchored to the phone field.
                addressPopuWindow.showAsBottom(et_phone);
                break;
            case R.id.tv_save:
                // The same Save button adds or edits depending on the mode fixed in initData.
                if (INFO.equals("1")) {
                    addAddress();
                } else {
                    EditAddress();
                }
                break;
        }
    }


    private String provinceStr;
    private String cityStr;
    private String areaStr;
    /**
     * Kept across clicks so the picker and its listener are created only once.
     */
    private AddressPopuWindow addressPopuWindow;

    /**
     * Checks the fields in order, and the first failure shows its toast and returns before any
     * request is sent. The phone check counts characters only, so "1380013800" (10 chars) is
     * rejected while any 11-character text passes.
     */
    private void EditAddress() {
        String name = getTextStr(R.id.et_name);
        String phone = getTextStr(R.id.et_phone);
        String region = getTextStr(R.id.tv_address);
        String detailAddress = getTextStr(R.id.et_detailAddress);

        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入收货人手机号");
            return;
        }
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(region)) {
            showToast("请输入收货人地区");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            showToast("请输入详细地址");
            return;
        }
        // The progress dialog opens only after validation passes, so early returns never leave it
        // showing. Both callbacks close it.
        showProgressDialog("正在加载");
        // "1" marks the default address
        if (tg_ismoren.isChecked()) {
            type = "1";
        } else {
            type = "0";
        }
        // Posts the edited form to the edit endpoint with the saved "userId" as token (empty if
        // none is stored) and the address id from dataBean.
        OkHttpUtils.post()
                .url("https://www.mall-server.example/portal/goods/edit_user_access")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("region", region)
                .addParams("username", name)
                .addParams("tel", phone)
                .addParams("address", detailAddress)
                .addParams("type", type)
                .addParams("id", dataBean.getId() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // Code 1 means success and 0 means failure. Any other code only leads to
                        // the login screen when the response says login is needed; otherwise the
                        // user gets no message.
                        if (response.getCode() == 1) {
                            showToast("修改成功");
                            setResult(RESULT_OK);
                            finish();

                        } else if (response.getCode() == 0) {
                            showToast("修改失败");
                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or parse error the user can tap Save again; the form is
                        // left as it was.
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * Same validation as the edit path. The inputs are final locals because the success callback
     * copies them into the bean it returns.
     */
    private void addAddress() {
        final String name = getTextStr(R.id.et_name);
        final String phone = getTextStr(R.id.et_phone);
        final String region = getTextStr(R.id.tv_address);
        final String detailAddress = getTextStr(R.id.et_detailAddress);

        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入收货人手机号");
            return;
        }
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(region)) {
            showToast("请输入收货人地区");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            showToast("请输入详细地址");
            return;
        }
        showProgressDialog("正在加载");
        // "1" marks the default address
        if (tg_ismoren.isChecked()) {
            type = "1";
        } else {
            type = "0";
        }
        // Same request as the edit path but to the add endpoint and without an "id" field.
        OkHttpUtils.post()
                .url("https://www.mall-server.example/portal/goods/add_user_access")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("region", region)
                .addParams("username", name)
                .addParams("tel", phone)
                .addParams("address", detailAddress)
                .addParams("type", type)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            showToast("添加成功");
                            // The returned bean holds only region, name, phone and detail address;
                            // no id or type is set on it here.
                            if (addType.equals("confirm")) {
                                dataBean = new MyAddresListBean.DataBean();
                                dataBean.setRegion(region);
                                dataBean.setUsername(name);
                                dataBean.setTel(phone);
                                dataBean.setAddress(detailAddress);
                                Intent intent = new Intent();
                                // The caller receives the new address under the "info" key, the
                                // same key that carries the mode string into this screen.
                                intent.putExtra("info", dataBean);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }



                        } else if (response.getCode() == 0) {
                            showToast("添加失败");
                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

}
