package com.Remix.editor;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates GlideApp in this package from this module. Glide's
 * defaults are kept as they are.
 */
@GlideModule
public final class EditorGlideModule extends AppGlideModule {
}
