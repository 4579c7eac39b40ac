// Stand-in for the maker's SDK (not served by any registry here): its privacy check has no
// server to ask, so it does nothing.
package com.wellaren.libhaitapangolinutisdk;

public class GameSDK {
    private static final GameSDK INSTANCE = new GameSDK();

    public static GameSDK getInstance() {
        return INSTANCE;
    }

    public void checkPrivacy() {
    }
}
