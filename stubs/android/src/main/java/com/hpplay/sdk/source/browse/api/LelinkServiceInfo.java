// Stand-in for the Lelink cast SDK (com.hpplay), a closed vendor SDK that no registry serves: one cast receiver found on the network.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;
    private final String uid;
    private final String ip;

    public LelinkServiceInfo(String name, String uid, String ip) {
        this.name = name;
        this.uid = uid;
        this.ip = ip;
    }

    /**
     * 接收端的名字，显示在设备列表里
     */
    public String getName() {
        return name;
    }

    /**
     * 接收端的唯一标识
     */
    public String getUid() {
        return uid;
    }

    public String getIp() {
        return ip;
    }
}
