package com.prilatec.libs.ad;

import com.sigmob.windad.WindCustomController;

    /**
     * The privacy choices handed to the Sigmob SDK at start; the app keeps the SDK's defaults.
     */
    class AdsSigmob$1 extends WindCustomController {
        final AdsSigmob ads;

        AdsSigmob$1(AdsSigmob ads) {
            this.ads = ads;
        }
    }
