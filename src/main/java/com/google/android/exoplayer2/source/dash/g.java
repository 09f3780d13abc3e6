/*
 * Takes a manifest through a and receives Android Handler messages through handleMessage as a
 * Handler.Callback.
 */
package com.google.android.exoplayer2.source.dash;

import android.os.Handler;
import android.os.Message;

 public final class g implements Handler.Callback {

	 public interface a_2 {
	 }

	 public void a(com.google.android.exoplayer2.source.dash.a.a_2 manifest) {
		 throw null;
	 }

	 @Override
	 public boolean handleMessage(Message msg) {
		 throw null;
	 }
 }
