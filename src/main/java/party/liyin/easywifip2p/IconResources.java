/*
 * Drawable resource id used as the service notification's small icon.
 */
package party.liyin.easywifip2p;

public final class IconResources {
    public static final int iconRes = 2131165407;
}
