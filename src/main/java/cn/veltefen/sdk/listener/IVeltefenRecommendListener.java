package cn.veltefen.sdk.listener;

import cn.veltefen.sdk.entity.response.TAdsResponse;

/**
 * Answer of loadRecommendGames: the games, or null when the call failed.
 */
public interface IVeltefenRecommendListener {
    void recommendGames(TAdsResponse tAdsResponse);
}
