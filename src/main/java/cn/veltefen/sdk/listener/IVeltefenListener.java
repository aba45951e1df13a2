/*
 * Callback interface the host implements to receive init state, account results and the load and
 * play states of reward ads.
 */
package cn.veltefen.sdk.listener;

import cn.veltefen.sdk.AdConstants;

public interface IVeltefenListener {
    void onInit(int state, String result);

    void onAccountListener(String result);

    void onRewardAdLoadStateChanged(String adId, AdConstants.RewardLoadState state); //广告加载状态

    void onRewardAdPlayStateChanged(String adId, AdConstants.RewardPlayState state, boolean isTask, int rewardAmonut, String rewardName);//广告播放状态
}
