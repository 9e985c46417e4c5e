/*
 * Adapts a Retrofit callback so that every HTTP outcome ends in either ok or error. onResponse
 * reads the body, or the error body for non-2xx replies, and turns it into a ResponseEntity
 * through formateJsonObject. Non-2xx replies that still parse also go to ok. Before that, a server
 * code of 4000 posts two EventBus messages: the re-login event first, then the default access
 * token event. Missing or unparsable bodies and transport failures go to error with code -1.
 */
package com.up72.common.network.resultmodel;

import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.util.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 继承重写onResponse,将Http返回内容解析为ResponseEntity后回调
 *
 */
public abstract class BaseCallBackAdapter<T> implements Callback<T> {

    private static final String TAG = BaseCallBackAdapter.class.getSimpleName();


    public BaseCallBackAdapter() {
    }

    /**
     * 请求成功的
     *
     * @param entity 返回实体
     */
    protected abstract void ok(final ResponseEntity entity);

    /**
     * 请求异常的
     *
     * @param responseCode 错误码
     * @param message      error中的message
     */
    public abstract void error(int responseCode, String message);


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        boolean isSuccess = response.isSuccessful();
        if (isSuccess) {
            // The cast requires T to be ResponseBody at runtime; any other body type throws
            // ClassCastException here.
            ResponseBody responseBody = (ResponseBody) response.body();
            if (responseBody == null) {
                error(-1, "连接服务器超时，请重新加载");
                return;
            }
            ResponseEntity entity = formateJsonObject(responseBody);
            if (entity == null) {
            /*格式不对*/
                error(-1, "连接服务器超时，请重新加载");
                return;
            }
            ok(entity);

        } else {
            ResponseBody responseBody = response.errorBody();

            // A non-2xx reply is parsed the same way, so a server error with a valid JSON body
            // reaches ok with its own code and msg rather than error.
            ResponseEntity entity = formateJsonObject(responseBody);
            if (entity == null) {
                LogUtils.d(TAG, "-----400 null----------");
                error(-1, "连接服务器超时，请重新加载");
                return;
            }

            /**4000 需要刷新登陆*/
            if (entity.getCode() == 4000) {
                /*
                1.调用刷新登陆
                2. 更新默认Request Param
                 */
                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.REFRESS_LOGIN_AGIN, null));
                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GET_DEFUALT_ACCESS_TOKEN, null));
            }
            ok(entity);
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        error(-1, "连接服务器超时，请重新加载");
    }

    /**
     * The body can be read only once through string(). Returns null on a read failure or malformed
     * JSON, so the caller reports error(-1, ...).
     */
    private ResponseEntity formateJsonObject(ResponseBody responseBody) {
        try {
            String json = responseBody.string();
            json = new String(json.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            int code = -1;
            String data = "";
            String msg = "";
            Boolean success = false;
            // Text that has both angle brackets and neither the substring "code" nor "data" is
            // taken as HTML; e.g. "<p>hi</p>" becomes code 200, data "<p>hi</p>", empty msg,
            // success true.
            if (json.contains("<") && json.contains(">") && !json.contains("code") && !json.contains("data")) {
                //返回的是HTML内容，直接作为数据
                code = 200;
                data = json;
                msg = "";
                success = true;
            } else {
                JSONObject jsonObject = new JSONObject(json);
                // code and success are required: if either is missing or of the wrong type, getInt
                // or getBoolean throws JSONException and the method returns null. data and msg are
                // optional.
                code = jsonObject.getInt("code");
                data = getResult(jsonObject, "data", "");
                msg = getResult(jsonObject, "msg", "");
                success = jsonObject.getBoolean("success");
            }

            ResponseEntity entity = new ResponseEntity(code, data, msg, success);

            return entity;

        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 为了后台返回的数据错误
     *
     * @param jsonObject
     * @param ResultName     参数名称
     * @param ResultDefValue 默认值
     * @return 本项目中的参数结果
     */
    private String getResult(JSONObject jsonObject, String ResultName, String ResultDefValue) {
        // Falls back to the given default when the key is missing.
        String result = ResultDefValue;
        try {
            result = jsonObject.getString(ResultName);
        } catch (JSONException e) {
        }
        return result;
    }

}
