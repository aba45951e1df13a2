/*
 * Names the ad event types (request failure, show success, failure and end, close, click) as
 * strings, and the enums of load and play states for rewarded ads that Veltefen passes, with the
 * game's slot id, to each registered listener.
 */
package cn.veltefen.sdk;

public class AdConstants {
    public static final String AD_EVENT_AD_REQ_FAIL="AD_REQ_FAIL";
    public static final String AD_EVENT_AD_SHOW_SUCCESS="AD_SHOW_SUCCESS";
    public static final String AD_EVENT_AD_SHOW_FAIL="AD_SHOW_FAIL";
    public static final String AD_EVENT_AD_SHOW_END="AD_SHOW_END";
    public static final String AD_EVENT_AD_CLOSE="AD_CLOSE";
    public static final String AD_EVENT_AD_CLICK="AD_CLICK";


    public static enum RewardLoadState{
        UNKNOWN_ID,
        INIT,
        LOADING,
        LOAD_FAILED,
        CACHED,
        PLAYING,
    }
    public static enum RewardPlayState{
        PLAY_FAILED,
        PLAY_SUCCESS,
        PLAY_END,
        PLAY_CLICK,
        PLAY_CLOSE,
        PLAY_REWARD_VERIFY,
    }
}
