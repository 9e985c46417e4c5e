// Stand-in for the AMap search SDK's input tips (com.amap.api.services.help): only its listener is
// used, by an activity that implements it.
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
