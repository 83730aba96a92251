/*
 * Adapts a com.qq.e UnifiedInterstitialAD full-screen interstitial to the BidRewardVideoAd base.
 * loadAd builds an SDK listener, creates the ad with bidToken when one is present, stores it in
 * the ad field, mutes its video and starts loading. SDK callbacks then pass the price on, set
 * ready and forward events to callback. Later, showAd, the bid notifications and destroyAd all use
 * the stored ad, and they do nothing while it is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtInterstitialAdapter extends BidRewardVideoAd {

	/**
	 * Assigned only in loadAd, and it stays null until then.
	 */
	private UnifiedInterstitialAD ad;

	public GdtInterstitialAdapter(Context context,
		AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem,
		AdListener3 adListener, AdContainer adContainer, String type) {
		super(context, adRequest, configItem, adListener, adContainer, type);
	}

	@Override
	public boolean isAvailable() {
		// Returns true whether or not an ad has loaded.
		return true;
	}

	@Override
	public void showAd(Activity activity) {
		if (ad != null) {
			ad.showFullScreenAD(activity);
		}
	}

	/**
	 * Mutes both autoplay and the detail page. It is called right after creation and again before
	 * the win notification.
	 */
	private void applyVideoOption() {
		if (ad != null) {
			VideoOption option = new VideoOption.Builder()
				.setAutoPlayMuted(true)
				.setDetailPageMuted(true)
				.build();
			ad.setVideoOption(option);
		}
	}

	@Override
	public void loadAd() {

		// Without an activity the SDK ad cannot be built, so the load fails at once: it logs,
		// calls reloadAd, reports the failure and, in debug mode, shows a toast naming the
		// position.
		if (getActivity() == null) {
			String msg = StringCipher.decrypt("");
			AdLogger.logDebug(logTag, msg);
			reloadAd();
			notifyFailure(msg);
			if (AppManager2.getAppConfig().isDebugMode()) {
				Toast.makeText(context,
					StringCipher.decrypt("") + positionName + " " + msg, Toast.LENGTH_SHORT).show();
			}
			return;
		}

		UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
			@Override
			public void onADReceive() {
				AdLogger.logDebug(null, StringCipher.decrypt(""));
				// `ad` here means the field, since the local variable is declared after this
				// listener. The price and extras are applied before ready is set and onAdLoaded
				// fires.
				onPriceResult(ad.getECPM(), ad.getECPMLevel());
				applyExtras(ad.getExtraInfo());
				ready = true;
				if (callback != null) {
					callback.onAdLoaded();
				}
				// The media listener is attached only after the ad arrives. Apart from logging,
				// only onVideoComplete forwards anything to callback.
				ad.setMediaListener(new UnifiedInterstitialMediaListener() {
					@Override
					public void onVideoInit() {
						AdLogger.logDebug(null, StringCipher.decrypt(""));
					}

					@Override
					public void onVideoReady(long videoDuration) {
                        AdLogger.logDebug(null, StringCipher.decrypt("") + videoDuration);
					}

					@Override
					public void onVideoLoading() {
                        AdLogger.logDebug(null, StringCipher.decrypt(""));
					}

					@Override
					public void onVideoStart() {
                        AdLogger.logDebug(null, StringCipher.decrypt(""));
					}

					@Override
					public void onVideoPause() {
                        AdLogger.logDebug(null, StringCipher.decrypt(""));
					}

					@Override
					public void onVideoComplete() {
						AdLogger.logDebug(null, StringCipher.decrypt(""));
						if (callback != null) {
							callback.onVideoFinish();
						}
					}

					@Override
					public void onVideoError(AdError adError) {
                        // When adError is null, only the prefix is logged, without a message or
                        // code.
                        AdLogger.logDebug(null, StringCipher.decrypt("") + (adError != null
							? StringCipher.decrypt("") + adError.getErrorMsg() + StringCipher.decrypt("") + adError.getErrorCode()
							: ""));
					}

					@Override
					public void onVideoPageOpen() {
                        AdLogger.logDebug(null, StringCipher.decrypt(""));
					}

					@Override
					public void onVideoPageClose() {
                        AdLogger.logDebug(null, StringCipher.decrypt(""));
					}
				});
			}

			@Override
			public void onNoAD(AdError adError) {
				// The no-ad path reports a result, logs, calls reloadAd, and then reports a
				// failure built from the error code and message.
				reportResult("", 0, 3);
				AdLogger.logDebug(null, StringCipher.decrypt("") + adError.getErrorMsg());
				reloadAd();
				notifyFailure(adError.getErrorCode() + StringCipher.decrypt("") + adError.getErrorMsg());
			}

			@Override
			public void onADOpened() {
				AdLogger.logDebug(null, StringCipher.decrypt(""));
			}

			@Override
			public void onADExposure() {
				AdLogger.logDebug(null, StringCipher.decrypt(""));
				if (callback != null) {
					callback.onAdShowed();
				}
			}

			@Override
			public void onADClicked() {
				AdLogger.logDebug(null, StringCipher.decrypt(""));
				if (callback != null) {
					callback.onAdClicked();
				}
			}

			@Override
			public void onADLeftApplication() {
			}

			@Override
			public void onADClosed() {
				AdLogger.logDebug(null, StringCipher.decrypt(""));
				if (callback != null) {
					// A close is reported as two calls, onAdClosing and then onAdClosed, in that
					// order.
					callback.onAdClosing();
					callback.onAdClosed();
				}
			}

			@Override
			public void onRenderSuccess() {
			}

			@Override
			public void onRenderFail() {
			}

			@Override
			public void onVideoCached() {
                AdLogger.logDebug(null, StringCipher.decrypt(""));
			}
		};
		UnifiedInterstitialAD ad;
		Activity activity = getActivity();
		// A bidding token selects the token-based constructor
		if (TextUtils.isEmpty(bidToken)) {
			ad = new UnifiedInterstitialAD(activity, codeId, adListener);
		} else {
			ad = new UnifiedInterstitialAD(activity, codeId, adListener,
				null, bidToken);
		}
		// The field must be set before applyVideoOption, which reads it, and before loading
		// starts, because the listener callbacks read the field.
		this.ad = ad;
		applyVideoOption();
		ad.loadFullScreenAD();
	}

	@Override
	public void onBidResult(String winnerSrc, int winnerPrice) {
		if (ad != null) {
            AdLogger.logInfo(logTag, StringCipher.decrypt("") + getAdSource().getSourceName() + StringCipher.decrypt("") + codeId + StringCipher.decrypt("") + winnerSrc + StringCipher.decrypt("") + winnerPrice);
			// Sends a loss notification with the winner's price and source, but only once an ad
			// exists.
			ad.sendLossNotification(winnerPrice, 1, winnerSrc);
		}
	}

	@Override
	public boolean isRenderable() {
		return true;
	}

	@Override
	public Object getResult() throws Throwable {
		return buildJsonResult();
	}

	@Override
	public void onBidFinish() {
		if (ad != null) {
			applyVideoOption();
			// Sends biddingPrice from the base class as the winning price, after reapplying the
			// muted video options.
			ad.sendWinNotification(biddingPrice);
		}
	}

    public JSONObject buildJsonResult() throws Throwable {
		// getResult delegates here, so both return getAdInfoJson applied to the current ad.
		return getAdInfoJson(ad);
	}

	@Override
	public void destroyAd() {
		// The base cleanup runs first, and then the SDK ad is destroyed if one was created.
		super.destroyAd();
		if (ad != null) {
			ad.destroy();
		}
	}
}
