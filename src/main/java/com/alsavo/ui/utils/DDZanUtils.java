/*
 * Sends a zan or cancel-zan request for a content id and reports the outcome twice: as a
 * JSON-encoded DDJsResultBean passed to an optional web-view callback, and as a toast. gotoZan
 * picks the request from the cancel flag. Both private helpers have the same shape, with result
 * code 0 on success and 14 on failure.
 */
package com.alsavo.ui.utils;

import android.content.Context;

import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.rest.DDContentsRest;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.webview.CallBackFunction;
import com.alsavo.ui.webview.DDJsResultBean;
import com.alsavo.utils.DDJsonUtils;
import com.google.gson.JsonObject;

public class DDZanUtils {

    /**
     * Only the exact string "0" adds a zan; any other value, such as "1" or "", cancels it. A null
     * cancel throws NullPointerException before any request is sent.
     */
    public static void gotoZan(final Context mContext, String contentId, String cancel, final CallBackFunction callBack) {
        if (cancel.equals("0")) {
            addZan(mContext, contentId, callBack);
        } else {
            cancelZan(mContext, contentId, callBack);
        }
    }

    // 点赞
    private static void addZan(final Context mContext, String contentId, final CallBackFunction callBack) {
        DDContentsRest.createZan(contentId, new ObjectRCB<JsonObject>() {

            @Override
            public void onSuccess(JsonObject t) {
                // callBack is optional; when it is null, only the toast reports the result.
                if (callBack != null) {
                    DDJsResultBean res = new DDJsResultBean(0, "点赞成功");
                    callBack.onCallBack(DDJsonUtils.toJson(res));
                }
                DDToast.showToast(mContext, "点赞成功");
            }

            @Override
            public void onError(NetCode code) {
                if (callBack != null) {
                    DDJsResultBean res = new DDJsResultBean(14, "点赞失败");
                    callBack.onCallBack(DDJsonUtils.toJson(res));
                }
                // The callback gets a fixed failure message, while the toast shows the message
                // carried in code.msg.
                DDToast.showToast(mContext, code.msg);
            }
        });
    }

    // 取消点赞
    private static void cancelZan(final Context mContext, String contentId, final CallBackFunction callBack) {
        DDContentsRest.cancelZan(contentId, new ObjectRCB<JsonObject>() {

            @Override
            public void onSuccess(JsonObject t) {
                if (callBack != null) {
                    DDJsResultBean res = new DDJsResultBean(0, "取消点赞");
                    callBack.onCallBack(DDJsonUtils.toJson(res));
                }
                DDToast.showToast(mContext, "取消点赞");
            }

            @Override
            public void onError(NetCode code) {
                if (callBack != null) {
                    DDJsResultBean res = new DDJsResultBean(14, "取消点赞失败");
                    callBack.onCallBack(DDJsonUtils.toJson(res));
                }
                DDToast.showToast(mContext, code.msg);
            }
        });

    }

}
