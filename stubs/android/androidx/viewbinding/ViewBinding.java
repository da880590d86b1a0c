// Stand-in for androidx.viewbinding.ViewBinding (Android Gradle plugin's view binding runtime, which
// no Maven registry reached here serves): the one member hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
