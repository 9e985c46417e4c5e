// Stand-in for the Android support library class of the same name, which the refresh layout AARs
// (io.github.scwang90 refresh-*) were compiled against and which Maven Central does not serve (the
// Android build turns these names into androidx ones with Jetifier). Called members only, handed on to
// androidx where there is an androidx twin.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
