package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat SDK (a sign-in and share service, not served). "WeChat" is installed
 * unless the system property sdk.wechat.installed is "false". It answers every request as the SDK
 * does: it starts the app's &lt;package&gt;.wxapi.WXEntryActivity with the answer in the intent,
 * which IWXAPI.handleIntent hands to the activity's IWXAPIEventHandler.onResp. A sign-in is
 * granted for the account of the setting (system property sdk.account.id, default 10001): the
 * answer's code is "code-" and that id. A request WeChat cannot carry out is answered with
 * ERR_SENT_FAILED.
 */
public class WXAPIFactory {
    static final String EXTRA_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return !"false".equals(System.getProperty("sdk.wechat.installed"));
            }

            @Override
            public boolean registerApp(String appId) {
                return isWXAppInstalled();
            }

            @Override
            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? 0x21020001 : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                boolean ok = req.checkArgs();
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, ok ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_SENT_FAILED)
                        .putExtra(EXTRA_TRANSACTION, req.transaction);
                if (ok && req instanceof SendAuth.Req) {
                    answer.putExtra(EXTRA_CODE, "code-" + System.getProperty("sdk.account.id", "10001"))
                            .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                }
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(EXTRA_TYPE, 0) == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
