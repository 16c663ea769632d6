/*
 * Glide decoder that turns an input stream into a parsed SVG. handles accepts every stream. The
 * requested width and height are ignored, so the SVG keeps its own size. A parse error is rethrown
 * as an IOException, so Glide sees it as an ordinary load failure.
 */
package com.yc.coloring.svg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 本类表示 InputStream->（解码）->SVG 的解码器类。
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public boolean handles(InputStream source, Options options) {
        return true;
    }

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            return new SimpleResource<>(SVG.getFromInputStream(source));
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
