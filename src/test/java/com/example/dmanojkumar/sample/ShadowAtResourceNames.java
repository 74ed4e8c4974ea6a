package com.example.dmanojkumar.sample;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The phone's resource lookup by name: a device's AssetManager accepts "@drawable/name" (it skips
 * the leading '@'), which the app's adapters and kit popup pass to getIdentifier; Robolectric's
 * lookup does not skip it. Everything else is Robolectric's own (binary) asset manager.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAtResourceNames extends ShadowArscAssetManager14 {
    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr,
                name != null && name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
