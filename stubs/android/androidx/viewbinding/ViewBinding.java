// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding is not served):
// the one member the photogallery bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
