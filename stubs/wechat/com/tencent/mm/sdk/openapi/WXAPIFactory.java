// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): only the sign-in members this app uses; it answers itself.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * The API object answers a SendAuth.Req the way the sign-in app does: it starts the app's own
 * &lt;package&gt;.wxapi.WXEntryActivity with the answer, which handleIntent hands to the activity.
 * The phone's WeChat is one user, made at the install's first sign-in: each answer carries a fresh
 * auth code "wx-&lt;openid&gt;.&lt;random&gt;" that the backend resolves to that user.
 */
public final class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    private static final String EXTRA_CODE = "wxapi_resp_code";
    private static final String EXTRA_STATE = "wxapi_resp_state";

    private WXAPIFactory() {
    }

    /**
     * appId and checkSignature are ignored here.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true here, while the SDK checks that WeChat is installed.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) return false;
                SharedPreferences install = appContext.getSharedPreferences("wxapi_stand_in", Context.MODE_PRIVATE);
                String openid = install.getString("openid", null);
                if (openid == null) {
                    openid = "o" + randomHex().substring(0, 12);
                    install.edit().putString("openid", openid).apply();
                }
                // Starts the app's own entry activity directly, where the SDK hands the request to
                // WeChat.
                Intent intent = new Intent()
                        .setClassName(appContext.getPackageName(), appContext.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state)
                        .putExtra(EXTRA_CODE, "wx-" + openid + "." + randomHex());
                appContext.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
