package app.image;

import m3.h_2;

import p3.v_2;

/**
 * Converts a resource of type Z into one of type R, with the options passed along.
 */
public interface ResourceTranscoder<Z, R> {
  v_2<R> transcode(v_2<Z> toTranscode, h_2 options);
}
