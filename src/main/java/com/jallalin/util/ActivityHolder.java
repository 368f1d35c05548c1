package com.jallalin.util;

import android.content.Context;

import com.jallalin.core.Host;

/**
 * Holds the Host that EntityImpl sets; its context is the game's activity.
 */
public final class ActivityHolder {
    private static Host host = null;

    public static void set(Host host) {
        ActivityHolder.host = host;
    }

    public static Context get() {
        return host.getContext();
    }

    public static Context getActivity() {
        return host.getContext();
    }

    public static Context getContext() {
        return host.getContext();
    }

    public static Host getStorage() {
        return host;
    }
}
