// Stand-in for the mobile-ads SDK, which no registry here serves: the initialization status, by adapter class.
package d.d.b.a.a.v;

import java.util.Map;

public interface b_2 {
    Map<String, a_2> a();
}
