/*
 * The SDK's builder also takes keywords and test devices; this one takes only network extras.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the AdMob SDK's ad request: it carries the mediation adapters' extras. */
public class AdRequest {
    private final Bundle networkExtras;

    private AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    @Override
    public String toString() {
        return "AdRequest" + networkExtras;
    }

    public static class Builder {
        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
