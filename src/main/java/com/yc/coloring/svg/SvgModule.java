/*
 * Glide module that registers SvgDecoder for stream-to-SVG and SvgDrawableTranscoder for
 * SVG-to-PictureDrawable, so a PictureDrawable request for an svg source passes through both.
 * Manifest parsing is off, so Glide modules declared in the manifest are not loaded.
 */
package com.yc.coloring.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * 注册 SVG 的解码与转码，使 Glide 能把 svg 文件加载为 PictureDrawable。
 */
@GlideModule
public class SvgModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
