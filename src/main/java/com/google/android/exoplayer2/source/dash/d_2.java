/*
 * Stores a manifest and an index in its fields and passes the manifest on to g's a method.
 */
package com.google.android.exoplayer2.source.dash;

import java.util.regex.Pattern;

final class d_2 implements d.d.b.a.d.d_2, d.d.b.a.d.g.a_2<Object>, d.d.b.a.d.b.a_2<Object> {
    /**
     * Matches text such as CC2=name, capturing the digit 1 to 4 as group 1 and everything after
     * the equals sign as group 2.
     */
    private static final Pattern a = Pattern.compile("CC([1-4])=(.+)");
    private g b;
    private com.google.android.exoplayer2.source.dash.a.a_2 c;
    private int d;

    public void a(com.google.android.exoplayer2.source.dash.a.a_2 manifest, int index) {
        this.c = manifest;
        this.d = index;
        b.a(manifest);
        throw null;
    }
}
