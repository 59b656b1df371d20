/*
 * Shares an image or a web page to WeChat through its open SDK. Each share creates an API handle
 * for an app id, stops with a toast when WeChat is not installed, wraps the content in a media
 * message with a thumbnail and sends a request to the chosen scene. bitmapToBytes turns the
 * thumbnail into PNG bytes for the image share.
 */
package com.mirivex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxShareUtils {

    // 图片我们需要将其转为byte的数组
    public static byte[] bitmapToBytes(Bitmap bitmap) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();//初始化一个流对象
        // PNG is lossless, so the quality value 100 is ignored; large bitmaps give large arrays.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);//把bitmap100%高质量压缩 到 output对象里
        return bos.toByteArray();

    }
    //生成带时间戳的 transaction 标识
    private static String createTransaction(String s) {
        // Appends the current time in milliseconds so requests differ, e.g. "imgshareappdata"
        // followed by the clock value; a null prefix gives the time alone.
        return s == null ? String.valueOf(System.currentTimeMillis()) : s + System.currentTimeMillis();
    }

    /**
     * 分享图片到微信
     *
     * @param bitmap  要分享的图片
     * @param scence 要分享的频道  Scene（SendMessageToWX.Req.WXSceneTimeline 微信朋友圈页） （SendMessageToWX.Req.WXSceneSession 微信好友页） （WXSceneFavorite微信 收藏的页面）
     */
    public static void shareImageToWx(Context context, Bitmap bitmap,  int scence) {
        // 1.初始化微信api
        String APP_ID = "YOUR_WECHAT_APP_ID";
        // Uses the id string fixed in this method, unlike the web page share, which takes the id
        // from the caller.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);

        boolean isInstalled = api.isWXAppInstalled();


        if (!isInstalled) {//判断用户是否安装了微信
            Toast.makeText(context, "您还没有安装微信", 2000).show();
            return;
        }

        // 2.初始化一个WXImageObject对象 相当于我们的分享数据
        WXImageObject imgObj = new WXImageObject(bitmap);

        // 3.初始化WXMediaMessage对象，把WXImageObject对象传入
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 4.设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 30, 30, true);
        //目标压缩后缩略图
        msg.thumbData = bitmapToBytes(thumbBmp);

        // 5.构造Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scence;

        // 6.调用api接口发送数据到微信
        api.sendReq(req);
    }


    /**
     * destScene 要发送到 微信的频道
     * url 要发送的地址
     * title 要发送的标题
     * description 要发送的描述
     * bmp 图标
     */
    public static void  shareWebpageToWx(Context context,String appId, String url, String title, String description, Bitmap bmp,int destScene
    ) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        boolean isInstalled = api.isWXAppInstalled();

        if (!isInstalled) {//判断用户是否安装了微信
            Toast.makeText(context, "您还没有安装微信", 2000).show();
            return;
        }


        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // The bitmap is passed as given; no scaling is done in this method, unlike the 30×30
        // thumbnail of the image share.
        msg.setThumbImage(bmp);


        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fixed transaction value, so every web page request carries the same one, unlike the
        // timestamped image share.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = destScene;

        api.sendReq(req);
    }
}
