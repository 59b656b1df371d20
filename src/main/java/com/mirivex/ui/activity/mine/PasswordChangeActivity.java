/*
 * Lets the user set a new password by phone: the user first requests an SMS code, then submits the
 * phone number, the code and the new password typed twice. The layout activity_updatepassword
 * supplies the views, and the view binding sends clicks on the get-code and submit views to
 * setOnclick, which calls sendSmsCode or submitPassword. Both methods check input locally first,
 * then POST form parameters through OkHttpUtils and read a JSON reply whose string code field is
 * "1" on success. The header title comes from the launching intent's "title" extra when extras
 * exist.
 */
package com.mirivex.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.utils.TimecountUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeActivity extends BaseActivity {
    /**
     * Set by PasswordChangeActivity_ViewBinding and cleared to null by its unbind; handed to
     * TimecountUtils after a code is sent successfully.
     */
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_updatepassword;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        // getExtras returns null when the intent carries no extras, and then the fallback title is
        // used; a bundle without "title" passes null to setHeaderMidTitle.
        Bundle bundle= getIntent().getExtras();
        if(bundle!=null){
            setHeaderMidTitle(bundle.getString("title"));
        }else {
            setHeaderMidTitle("修改密码");
        }
    }

    @Override
    @OnClick
    public void setOnclick(View view) {
        // Only the two ids wired by the binding class arrive here; any other id matches no case
        // and does nothing.
        switch(view.getId()){
            case R.id.tv_getCode:
              sendSmsCode();
                break;
            case R.id.tv_submit:
                 submitPassword();
                 break;
        }
    }
    /**
     * 验证码接口修改密码
     */
    private void submitPassword() {
        // Checks run in this order and stop at the first failure with a single toast: the phone
        // must be exactly 11 characters, the code and both passwords must be non-empty, each
        // password must be 6 to 12 characters inclusive, and the two passwords must be equal. For
        // example, a 5-character password stops at the too-short check and a 13-character one at
        // the too-long check.
        if(getTextStr(R.id.et_phone).length()!=11){
            showToast("请输入正确的手机号码");
            return;
        }
        if(getTextStr(R.id.et_code).length()==0){
            showToast("请输入验证码");
            return;
        }
        if(getTextStr(R.id.et_pwd1).length()==0){
            showToast("请输入新密码");
            return;
        }
        if(getTextStr(R.id.et_pwd2).length()==0){
            showToast("请确认新密码");
            return;
        }
        if(getTextStr(R.id.et_pwd1).length()<6){
            showToast("密码长度过短");
            return;
        }
        if(getTextStr(R.id.et_pwd2).length()<6){
            showToast("确认密码长度过短");
            return;
        }
        if(getTextStr(R.id.et_pwd1).length()>12){
            showToast("密码长度过长");
            return;
        }
        if(getTextStr(R.id.et_pwd2).length()>12){
            showToast("确认密码长度过长");
            return;
        }
        if(!getTextStr(R.id.et_pwd1).equals(getTextStr(R.id.et_pwd2))){
            showToast("密码不一致,请重新输入");
            return;
        }
        // The dialog stays up until onResponse or onError calls hintProgressDialog.
        showProgressDialog("正在加载");
        // The token parameter is the value SPUtils holds under "userId", or an empty string when
        // nothing is stored; id(2) comes back as the id argument of the callbacks.
        OkHttpUtils
                .post()
                .url("https://www.learning.example//user/Index/save_password")
                .addParams("mobile",getTextStr(R.id.et_phone))
                .addParams("code", getTextStr(R.id.et_code))
                .addParams("token",(String) SPUtils.get(mContext,"userId",""))
                .addParams("password", getTextStr(R.id.et_pwd1))
                .addParams("repassword", getTextStr(R.id.et_pwd1))
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Hiding the dialog before parsing means it closes even when the reply is
                        // not valid JSON or lacks code or msg, which makes the JSON calls throw
                        // into the catch.
                        hintProgressDialog();
                        try {
                            JSONObject obj=new JSONObject(response);
                            String code=obj.getString("code");
                            String msg=obj.getString("msg");
                            // The server's msg is shown whatever the code is; only code "1" closes
                            // this screen.
                            showToast(msg);
                            if(code.equals("1")){
                              finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
         // Only the phone length is checked before asking the server to send a code.
         if(getTextStr(R.id.et_phone).length()!=11){
             showToast("请输入正确的手机号码");
             return;
         }
        OkHttpUtils
                .post()
                .url("http://www.learning.example/portal/port/sendsms")
                .addParams("mobile",getTextStr(R.id.et_phone))
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        hintProgressDialog();
                        try {
                            JSONObject obj=new JSONObject(response);
                            String code=obj.getString("code");
                            // Code "1" means the SMS was sent, and "0" carries a msg to show; any
                            // other code shows nothing.
                            if(code.equals("1")){
                                int num=obj.getInt("num");
                                showToast("发送成功");
                                // TimecountUtils receives 60000, 1000 and tv_getCode; no reference
                                // to it is kept, so all of its work with the view starts from its
                                // constructor.
                                TimecountUtils timecountUtils=new TimecountUtils(60000,1000,tv_getCode);
                            }else if(code.equals("0")){
                                String msg=obj.getString("msg");
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

}
