/*
 * Plain holder for an ad platform's app identifiers and its default video, banner and interstitial
 * position ids.
 */
package ads;

public class AdCfgObj {

    public String platform;

    public String appName;
    public String appId;
    public String appKey;

    public String posId;
    public String bannerPosId;
    public String interstitiaPosId;

    public float right=0;
    public float bannerRight=0;
    public float interstitialRight=0;

}
