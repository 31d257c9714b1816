package com.prilatec.libs.ad;

import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * 自定义隐私信息: the privacy choices handed to TTAdSdk at init; the app keeps the SDK's defaults.
 */
class CsjCustomController extends TTCustomController {
    final AdsCsj adsCsj;

    /**
     * Holds the backend that creates it at SDK init.
     */
    CsjCustomController(AdsCsj ads) {
        adsCsj = ads;
    }
}
