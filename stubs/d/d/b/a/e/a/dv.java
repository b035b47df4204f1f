// Stand-in for the mobile-ads SDK, which no registry here serves: the feature flags, and their reader.
package d.d.b.a.e.a;

import android.content.Context;

public class dv {
    public static final uu<Boolean> j3 = new uu<>("gads:init:init_enabled", true);

    /** Loads the flags; the stand-in keeps every default. */
    public static void a(Context context) {
    }

    public <T> T a(uu<T> flag) {
        return flag.value;
    }
}
