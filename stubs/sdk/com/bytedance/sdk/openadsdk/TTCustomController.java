// Stand-in for the CSJ (Pangle) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

/** The app's privacy choices for the SDK; the stand-in asks none. */
public abstract class TTCustomController {
}
