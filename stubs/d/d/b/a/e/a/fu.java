// Stand-in for the mobile-ads SDK, which no registry here serves: the request configuration as sent to the remote side.
package d.d.b.a.e.a;

import d.d.b.a.a.o;

public class fu {
    public final int a;
    public final int b;

    public fu(o configuration) {
        a = configuration.a;
        b = configuration.b;
    }
}
