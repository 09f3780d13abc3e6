/*
 * Keeps a parser and a minimum retry count, and the two-argument constructor is the only place
 * where both fields are set.
 */
package com.google.android.exoplayer2.source.dash;

import d.d.b.a.g.a_2;

public final class f_2 implements c_2 {
    private final a_2 a;
    private final int b;

    public f_2(a_2 manifestParser) {
        // Defaults the minimum loadable retry count to 1.
        this(manifestParser, 1);
    }

    public f_2(a_2 manifestParser, int minLoadableRetryCount) {
        this.a = manifestParser;
        this.b = minLoadableRetryCount;
    }
}
