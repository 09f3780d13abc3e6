// Stand-in: the emptiest type that lets the ExoPlayer pieces compile; no registry serves it under this name.
package d.d.b.a.d;

public interface d_2 {
}
