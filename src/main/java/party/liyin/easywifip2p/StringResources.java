/*
 * String resource id naming the service's notification channel on Android O+.
 */
package party.liyin.easywifip2p;

public final class StringResources {
    public static final int channelNameRes = 2131755012;
}
