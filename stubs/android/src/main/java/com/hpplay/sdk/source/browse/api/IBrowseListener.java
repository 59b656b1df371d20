// Stand-in for the Lelink cast SDK (com.hpplay), a closed vendor SDK that no registry serves: what a search for receivers reports, on the main thread.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    /**
     * 找到接收端；list 是目前找到的全部接收端
     */
    void onServicesFound(List<LelinkServiceInfo> list);

    /**
     * 搜索已停止
     */
    void onBrowseStopped();
}
