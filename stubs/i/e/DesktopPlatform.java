package i.e;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

import app.util.Action;

/**
 * Stand-in for the platform's ad, analytics and remote-config services on the desktop: remote
 * config answers the default it is given, analytics, log and rating print, the language is the
 * JVM's, the network is available while an interface other than the loopback is up, a rewarded
 * video is always ready and reported watched, and an interstitial closes at once.
 */
public class DesktopPlatform extends h_2 {
    @Override
    public boolean b() {
        return true;
    }

    @Override
    public String c() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void d(String event) {
        System.out.println("event: " + event);
    }

    @Override
    public String h(String key, String def) {
        return def;
    }

    @Override
    public void i(Action<Boolean> onClosed) {
        onClosed.accept(false);
    }

    @Override
    public void k(String message) {
        System.out.println(message);
    }

    @Override
    public void l(Action<Boolean> onRewarded) {
        onRewarded.accept(true);
    }

    @Override
    public boolean m() {
        try {
            for (NetworkInterface net : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (net.isUp() && !net.isLoopback()) return true;
            }
        } catch (SocketException e) {
            // "No network interfaces configured": a machine without any network
        }
        return false;
    }

    @Override
    public void n() {
        System.out.println("rate: the rating page opens here");
    }

    @Override
    public int o(String key, int def) {
        return def;
    }

    @Override
    public String p(String url) {
        return url;
    }
}
