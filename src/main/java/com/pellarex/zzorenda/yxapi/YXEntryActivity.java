/*
 * Gives the Yixin sharing SDK a handler activity for its callbacks, but does nothing with incoming
 * messages.
 */
package com.pellarex.zzorenda.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

/**
 * 易信界面接收类
 */
public class YXEntryActivity extends YixinHandlerActivity {

    /**
     * The body is empty, so a message delivered here has no visible effect.
     */
    @Override
    public void onReceiveMessageFromYX(YXMessage yxMsg) {
        // 可以弹个对话框给用户提示当前的分享状态
    }
}
