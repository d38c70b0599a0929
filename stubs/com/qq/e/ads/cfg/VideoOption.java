package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK's video options: the placeholders play no video.
 */
public class VideoOption {
    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
