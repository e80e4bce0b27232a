// Stand-in for the OneSignal push SDK (version 3 API), which no registry here serves: a push
// service is not rebuilt. It keeps the settings it is given and sends or receives nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
	public enum OSInFocusDisplayOption {
		Notification
	}

	static Builder settings;
	static boolean subscribed;

	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static void setSubscription(boolean enable) {
		subscribed = enable;
	}

	public static class Builder {
		OSInFocusDisplayOption displayOption;
		boolean unsubscribeWhenDisabled;

		public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
			displayOption = option;
			return this;
		}

		public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
			unsubscribeWhenDisabled = set;
			return this;
		}

		public void init() {
			settings = this;
		}
	}
}
