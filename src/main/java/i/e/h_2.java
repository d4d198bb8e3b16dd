/*
 * An abstract gateway to the platform's services, reached through the static field b, which holds
 * the one installed implementation. Callers go through h_2.b, so a call made while b is still null
 * throws NullPointerException. Results of i and l arrive later through an Action callback rather
 * than as return values.
 */
package i.e;

import app.util.Action;

/**
 * The platform service: ads, analytics, remote config, the rating page, network state, device
 * language, console log and web asset URLs. The start installs the platform's own one in b before
 * anything reads it.
 */
public abstract class h_2 {
    /**
     * This field is public and mutable, so assigning another implementation redirects every later
     * call.
     */
    public static h_2 b;

    /** Whether a rewarded video is ready to show. */
    public abstract boolean b();

    /** The device or browser language code. */
    public abstract String c();

    /** Sends an analytics event. */
    public abstract void d(String event);

    /** A remote-config string, or def when it has none. */
    public abstract String h(String key, String def);

    /** Shows an interstitial, then calls back. */
    public abstract void i(Action<Boolean> onClosed);

    /** Writes a line to the console. */
    public abstract void k(String message);

    /** Shows a rewarded video and calls back whether it was watched to the end. */
    public abstract void l(Action<Boolean> onRewarded);

    /** Whether the network is available. */
    public abstract boolean m();

    /** Opens the rating page. */
    public abstract void n();

    /** A remote-config number, or def when it has none. */
    public abstract int o(String key, int def);

    /** The web URL of an asset path. */
    public abstract String p(String url);
}
