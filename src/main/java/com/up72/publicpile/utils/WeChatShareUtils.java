/*
 * Sends a bitmap to WeChat as an image message, to a chat or to the timeline, through the shared
 * IWXAPI obtained from WXAPIUtils.
 */
package com.up72.publicpile.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.up72.common.util.wx.WXAPIUtils;

/**
 * 微信图片分享
 */
public class WeChatShareUtils {
    private final IWXAPI api;

    public WeChatShareUtils(Context context) {
        api = WXAPIUtils.getAPI();
    }

    /**
     * 分享图片
     *
     * @param scene 0 好友，1 朋友圈
     * @return 是否已发往微信
     */
    public boolean wechatShare(Bitmap bitmap, int scene) {
        // A null bitmap, or WeChat not being installed, returns false without sending anything.
        if (bitmap == null || !api.isWXAppInstalled()) {
            return false;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Only 0 maps to a chat session; any other value, not just 1, goes to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }
}
