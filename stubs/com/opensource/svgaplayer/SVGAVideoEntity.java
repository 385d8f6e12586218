// Stand-in for the SVGA player's parsed movie: the movie's bytes, as the parser inflated them.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final byte[] movie;

    SVGAVideoEntity(byte[] movie) {
        this.movie = movie;
    }
}
