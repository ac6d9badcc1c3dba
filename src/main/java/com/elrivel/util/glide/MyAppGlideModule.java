package com.elrivel.util.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates GlideApp (with GlideRequests and GlideOptions) in this
 * package from this module.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
