package com.daldemex.bls.dear.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daldemex.bls.dear.App;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;

/**
 * WeChat's callback activity: WeChat starts it with the answer to a SendAuth request. It posts
 * event 1 with the auth code, or event 2 when the user cancelled or WeChat refused, for
 * IndexActivity and AccountManagerActivity, and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity only relays the response and sets no layout of its own, so it finishes
        // right after handling.
        App.iwxapi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the latest response, since this instance may be reused for a new
        // one.
        setIntent(intent);
        App.iwxapi.handleIntent(intent, this);
        finish();
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type, or any error code, becomes event 2 with no data. Subscribers
        // must treat 2 as "no code", never read its data.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusUtils.sendEvent(new Event<>(1, ((SendAuth.Resp) resp).code));
        } else {
            EventBusUtils.sendEvent(new Event<>(2));
        }
    }
}
