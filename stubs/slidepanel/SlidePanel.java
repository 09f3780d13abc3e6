// Stand-in for the sliding panel library behind TextActivity's colour panel, which no served package
// matches: a FrameLayout that slides closed, and opens again when asked.
package slidepanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidePanel extends FrameLayout {

    public SlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slides the panel closed over durationMs milliseconds. */
    public void close(int durationMs) {
        animate().translationY(getHeight()).setDuration(durationMs).withEndAction(() -> setVisibility(GONE)).start();
    }

    public void open() {
        setVisibility(VISIBLE);
        animate().translationY(0).setDuration(300).start();
    }
}
