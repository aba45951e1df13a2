/*
 * Data holder for the reply to the app-init request, which Gson fills field by field from the
 * decrypted JSON; the getters and setters only pass values through. The nested Slot type describes
 * one entry of the slots list, with the ids, placement, style, reward and orientation for that ad
 * slot.
 */
package cn.veltefen.sdk.entity.response;

import java.util.List;

public class InitResponse {
    private String channel;
    private String gtAppId;
    /**
     * Stays 0 when the reply leaves it out, since it has no initializer.
     */
    private long keyBehaviorDuration;
    /**
     * Stays null, not empty, when the reply has no slots. getSlots returns this same list, so
     * changes made through it change this response.
     */
    private List<Slot> slots;

    /**
     * Stays 20 when the reply leaves the field out. Gson builds this class through its implicit
     * no-arg constructor, which runs this initializer, and any value present in the JSON replaces
     * it.
     */
    private int loadAdInterval = 20;

    private String pangolinAppId;

    private String platformAppId;
    private String platformAppKey;

    public int getLoadAdInterval() {
        return loadAdInterval;
    }

    public void setLoadAdInterval(int loadAdInterval) {
        this.loadAdInterval = loadAdInterval;
    }

    public String getPangolinAppId() {
        return pangolinAppId;
    }

    public void setPangolinAppId(String pangolinAppId) {
        this.pangolinAppId = pangolinAppId;
    }

    public String getGtAppId() {
        return gtAppId;
    }

    public String getPlatformAppId() {
        return platformAppId;
    }

    public void setPlatformAppId(String platformAppId) {
        this.platformAppId = platformAppId;
    }

    public String getPlatformAppKey() {
        return platformAppKey;
    }

    public void setPlatformAppKey(String platformAppKey) {
        this.platformAppKey = platformAppKey;
    }

    public void setGtAppId(String gtAppId) {
        this.gtAppId = gtAppId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getKeyBehaviorDuration() {
        return keyBehaviorDuration;
    }

    public void setKeyBehaviorDuration(long keyBehaviorDuration) {
        this.keyBehaviorDuration = keyBehaviorDuration;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    public void setSlots(List<Slot> slots) {
        this.slots = slots;
    }

    /**
     * One ad slot from the app-init reply. It is filled by Gson the same way as the outer class.
     */
    public static class Slot {

        /**
         * Constants to compare orientation against; their values follow the format noted on the
         * orientation field.
         */
        public static final String HORIZONTAL = "HORIZONTAL";
        public static final String VERTICAL = "VERTIVCAL";

        private String gameSlotId;
        private String pangolinSlotId;
        private String adPosition;
        private String adStyle;
        private String rewardName;
        private int rewardAmonut;
        private String orientation; //横屏，竖屏, 格式： HORIZONTAL  VERTIVCAL

        public String getOrientation() {
            return orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public String getGameSlotId() {
            return gameSlotId;
        }

        public void setGameSlotId(String gameSlotId) {
            this.gameSlotId = gameSlotId;
        }

        public String getPangolinSlotId() {
            return pangolinSlotId;
        }

        public void setPangolinSlotId(String pangolinSlotId) {
            this.pangolinSlotId = pangolinSlotId;
        }

        public String getAdPosition() {
            return adPosition;
        }

        public void setAdPosition(String adPosition) {
            this.adPosition = adPosition;
        }

        public String getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(String adStyle) {
            this.adStyle = adStyle;
        }

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public int getRewardAmonut() {
            return rewardAmonut;
        }

        public void setRewardAmonut(int rewardAmonut) {
            this.rewardAmonut = rewardAmonut;
        }

        @Override
        public String toString() {
            return "Slot{" +
                    "gameSlotId='" + gameSlotId + '\'' +
                    ", pangolinSlotId='" + pangolinSlotId + '\'' +
                    ", adPosition='" + adPosition + '\'' +
                    ", adStyle='" + adStyle + '\'' +
                    ", rewardName='" + rewardName + '\'' +
                    ", rewardAmonut=" + rewardAmonut +
                    '}';
        }
    }
}
