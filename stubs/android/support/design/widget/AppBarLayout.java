// Stand-in for the Android support library class of the same name, which the refresh layout AARs
// (io.github.scwang90 refresh-*) were compiled against and which Maven Central does not serve (the
// Android build turns these names into androidx ones with Jetifier). Called members only, handed on to
// androidx where there is an androidx twin.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);

    public abstract int getTotalScrollRange();

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
