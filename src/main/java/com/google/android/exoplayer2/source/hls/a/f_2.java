/*
 * Declares a factory interface a_2, whose a method builds an f_2 from the three given inputs, and
 * an empty interface b_2.
 */
package com.google.android.exoplayer2.source.hls.a;

public interface f_2 {

	interface a_2 {

		f_2 a(
			com.google.android.exoplayer2.source.hls.c_2 dataSourceFactory,
			d.d.b.a.g.c_2 loadErrorPolicy,
			e_2 parserFactory);
	}

	interface b_2 {

	}
}
