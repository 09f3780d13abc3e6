// Stand-in: the emptiest type that lets the ExoPlayer pieces compile; no registry serves it under this name.
package d.d.b.a.g;

public interface e_2 {
    interface a_2<T> {
    }
}
