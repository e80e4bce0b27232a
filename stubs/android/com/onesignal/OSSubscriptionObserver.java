// Stand-in for the OneSignal push SDK (see OneSignal): the app only declares a field of this type.
package com.onesignal;

public interface OSSubscriptionObserver {
}
