/*
 * Stores a data source factory, a load error policy, a parser factory and a target duration
 * coefficient. Each instance starts with an empty list, an empty map keyed by URI and a preset h.
 * The static factory a builds instances through the three-argument constructor.
 */
package com.google.android.exoplayer2.source.hls.a;

import android.net.Uri;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class c_2 implements f_2, d.d.b.a.g.e_2.a_2<Object> {

	/**
	 * The method reference matches f_2.a_2's three parameters, so it resolves to the constructor
	 * that fills in the 3.5 coefficient.
	 */
	public static final f_2.a_2 a = c_2::new;

	private final com.google.android.exoplayer2.source.hls.c_2 b;
	private final e_2 c;
	private final d.d.b.a.g.c_2 d;
	private final double g;
	private final List<Object> f;
	private final HashMap<Uri, Object> e;

	private long h;

	public c_2(
		com.google.android.exoplayer2.source.hls.c_2 dataSourceFactory,
		d.d.b.a.g.c_2 loadErrorPolicy,
		e_2 parserFactory) {
		this(dataSourceFactory, loadErrorPolicy, parserFactory, 3.5);
	}

	public c_2(
		com.google.android.exoplayer2.source.hls.c_2 dataSourceFactory,
		d.d.b.a.g.c_2 loadErrorPolicy,
		e_2 parserFactory,
		double targetDurationCoefficient) {
		this.b = dataSourceFactory;
		this.c = parserFactory;
		this.d = loadErrorPolicy;
		this.g = targetDurationCoefficient;
		f = new ArrayList<>();
		e = new HashMap<>();
		// h starts at one above Long.MIN_VALUE rather than at zero.
		h = -9223372036854775807L;
	}
}
