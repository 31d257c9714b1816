// Stand-in for the Sigmob / ToBid (WindMill) ad SDK, which no registry here serves: only the members the app calls.
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setCustomController(WindCustomController controller) {
    }
}
