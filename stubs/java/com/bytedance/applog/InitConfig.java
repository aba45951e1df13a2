/*
 * Stand-in for AppLog, ByteDance's analytics (com.bytedance.applog; no registry here serves it): it
 * logs each event under the tag AppLog instead of sending it.
 */
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private boolean enablePlay;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    @Override
    public String toString() {
        return "InitConfig{aid='" + aid + "', channel='" + channel + "', enablePlay=" + enablePlay + "}";
    }
}
