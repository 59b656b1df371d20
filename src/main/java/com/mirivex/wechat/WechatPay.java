/*
 * Starts an app payment through the SDK's IWXAPI and sends the outcome to a callback. Callers
 * chain the Builder setters to fill in the order fields, then call initApi, then pay. initApi must
 * come after setAppId, because it registers whatever appId holds at that moment, and it must come
 * before pay, which sends through the api it creates. The outcome does not return from pay: code
 * elsewhere passes the SDK response to the static onPayResult, which picks a callback on the
 * shared static listener and then clears it.
 */
package com.mirivex.wechat;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPay  {

    public static class Builder {

        private Activity activity;
        /**
         * Stays null until initApi runs.
         */
        private IWXAPI api;

        /**
         * The six order fields below are only stored by the setters and are copied unchanged into
         * the PayReq by pay, so any field that was never set goes out as null.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        /**
         * Static, so the last listener set by any Builder receives the next pay result; it is
         * released once that result has been dispatched.
         */
        private static PayCallBackListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        /**
         * Returns void, so it ends a setter chain. It writes the field shared by every Builder,
         * which means a later call from any instance replaces this listener.
         */
        public void setListener(PayCallBackListener listener) {
            Builder.listener = listener;
        }

        public Builder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        /**
         * The Toast only warns the user: the api is still registered and this is returned either
         * way, so pay can still be called afterwards.
         */
        public Builder initApi() {
            api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp(appId);
            if (!api.isWXAppInstalled()) {
                Toast.makeText(activity, "请安装微信客户端", Toast.LENGTH_SHORT).show();
            }
            return this;
        }

        public void pay() {
            PayReq payReq = new PayReq();
            //应用id
            payReq.appId = appId;
            // 微信支付商户号
            payReq.partnerId = partnerId;


            payReq.prepayId = prepayId;

            // 随机字符串
            payReq.nonceStr = nonceStr;

            payReq.timeStamp = timeStamp;

            // package 固定为 Sign=WXPay
            payReq.packageValue = "Sign=WXPay";
            payReq.sign =  sign;
            // The payment result is not available here; it reaches the listener only when
            // onPayResult is later called with the response.
            api.sendReq(payReq);
        }

        public interface PayCallBackListener {
            void onSuccess();
            void onFail();
            void onCancel();
        }


        /**
         * Responses of any other type skip the switch and leave the listener in place for the pay
         * response.
         */
        public static void onPayResult(BaseResp baseResp) {
            Log.d("WXPay", "_OnPayResult, errCode = " + baseResp.errCode);
            switch (baseResp.getType()) {
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    // An errCode other than 0, -1 or -2 fires no callback, but the listener is
                    // still cleared below.
                    switch (baseResp.errCode) {
                        case 0:
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            break;
                        case -1:
                            if (listener != null) {
                                listener.onFail();
                            }
                            break;
                        case -2:
                            if (listener != null) {
                                listener.onCancel();
                            }
                            break;
                    }
                    // Clearing makes each listener handle at most one pay result, so setListener
                    // must be called again before the next pay if a callback is wanted.
                    listener = null;
                    break;
                default:
                    break;
            }
        }

    }
}
