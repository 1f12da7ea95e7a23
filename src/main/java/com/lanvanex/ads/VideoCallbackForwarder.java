/*
 * Passes every video callback to AdMediator.rewardListener when it is set, and on a failed load
 * either retries or swaps AdMediator's active reward network.
 */
package com.lanvanex.ads;

import com.lanvanex.ads.video.SmaatoVideo;
import com.lanvanex.ads.video.UnityVideo;
import com.lanvanex.ads.video.VideoListener;

final class VideoCallbackForwarder implements VideoListener {

	@Override
	public final void onLoadResult(boolean success) {
		if (AdMediator.rewardListener != null) AdMediator.rewardListener.onLoadResult(success);
		
		if (!success && AdMediator.activeRewardAd != null) {
			//on failure, retry Smaato or switch to the other video network
			if (AdMediator.activeRewardAd instanceof SmaatoVideo && 
				AdMediator.smaatoVideo != null) {
				// A Smaato video that was already requested and still failed hands over to Unity
				// if it exists; one not yet requested is loaded again.
				if (AdMediator.smaatoVideo.isRequested()) {
					if (AdMediator.unityVideo != null) {
						AdMediator.setActiveReward(AdMediator.unityVideo);
					}
				}
				else {
					AdMediator.smaatoVideo.load();
				}
			}
			else if (AdMediator.activeRewardAd instanceof UnityVideo && 
					 AdMediator.unityVideo != null && AdMediator.smaatoVideo != null) {
				AdMediator.setActiveReward(AdMediator.smaatoVideo);
			}
		}
	}
	
	@Override
	public final void onShown() {
		if (AdMediator.rewardListener != null) AdMediator.rewardListener.onShown();
	}

	@Override
	public final void onClosed() {
		if (AdMediator.rewardListener != null) AdMediator.rewardListener.onClosed();
	}
}
