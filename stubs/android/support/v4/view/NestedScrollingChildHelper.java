// Stand-in for the Android support library class of the same name, which the refresh layout AARs
// (io.github.scwang90 refresh-*) were compiled against and which Maven Central does not serve (the
// Android build turns these names into androidx ones with Jetifier). Called members only, handed on to
// androidx where there is an androidx twin.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
