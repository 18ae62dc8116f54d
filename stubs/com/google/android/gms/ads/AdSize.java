// Stand-in for Google's ad SDK (not served here): the banner size that Display asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
