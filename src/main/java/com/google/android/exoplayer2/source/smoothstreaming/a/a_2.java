/*
 * Holds one public boolean flag and implements a self-typed interface.
 */
package com.google.android.exoplayer2.source.smoothstreaming.a;

public class a_2 implements d.d.b.a.c.a_2<a_2> {

	public boolean a;
}
