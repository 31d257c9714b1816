// Stand-in for the Sigmob / ToBid (WindMill) ad SDK, which no registry here serves: only the members the app calls.
package com.sigmob.windad;

/** The app's privacy choices for the SDK; the stand-in asks none. */
public abstract class WindCustomController {
}
