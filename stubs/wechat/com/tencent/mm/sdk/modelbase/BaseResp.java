// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): only the sign-in members this app uses; it answers itself.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public interface ErrCode {
        /**
         * The SDK also defines codes for cancel and denial.
         */
        int ERR_OK = 0;
    }
}
