/*
 * Callbacks that report ad errors, SDK integration errors, and a smart wall being shown or closed.
 * Nested interfaces carry an opt-in dialog's result and MRAID ad click, expand, close, error,
 * loading and loaded events.
 */
package com.zalvivan.kzqr114803;

public interface AdCallbackListener
{
	public void onAdError(String message);

	public void onSDKIntegrationError(String message);

	public void onSmartWallAdShowing();

	public void onSmartWallAdClosed();

	public static interface OptinListener
	{
		public void optinResult(boolean value);
		public void showingDialog();
	}

	public static interface MraidCallbackListener
	{
		public void onAdClickListener();

		public void onAdExpandedListner();

		public void onCloseListener();

		public void onErrorListener(String error);

		public void onAdLoadingListener();

		public void onAdLoadedListener();

	}
}
