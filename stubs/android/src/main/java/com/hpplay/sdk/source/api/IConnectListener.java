// Stand-in for the Lelink cast SDK (com.hpplay), a closed vendor SDK that no registry serves: what connecting to a receiver reports, on the main thread.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    void onConnect(LelinkServiceInfo info);

    void onDisconnect(LelinkServiceInfo info);

    /**
     * @param reason 连不上的原因，给用户看
     */
    void onConnectFailed(LelinkServiceInfo info, String reason);
}
