package com.facebook.ads;

// Stand-in for the Audience Network SDK (not served): the rewarded video events, with those of
// the SDK's base ad listener.
public interface RewardedVideoAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
