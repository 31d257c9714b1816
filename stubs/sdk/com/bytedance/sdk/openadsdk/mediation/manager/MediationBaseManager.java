// Stand-in for the CSJ (Pangle) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** The mediation result of one ad: the eCPM it was shown at, when the network gave one. */
public class MediationBaseManager {
    private final String slotId;
    private final String ecpm;

    public MediationBaseManager(String slotId, String ecpm) {
        this.slotId = slotId;
        this.ecpm = ecpm;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm == null ? null : new MediationAdEcpmInfo(slotId, ecpm);
    }
}
