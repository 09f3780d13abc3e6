// Stand-in: the emptiest type that lets the ExoPlayer pieces compile; no registry serves it under this name.
package com.google.android.exoplayer2.source.hls;

public interface c_2 {
}
