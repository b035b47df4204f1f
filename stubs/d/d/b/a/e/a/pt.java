// Stand-in for the mobile-ads SDK, which no registry here serves: the status given when initialization is unavailable.
package d.d.b.a.e.a;

import d.d.b.a.a.v.a_2;
import d.d.b.a.a.v.b_2;

import java.util.HashMap;
import java.util.Map;

public class pt implements b_2 {
    private final st settingManager;

    public pt(st settingManager) {
        this.settingManager = settingManager;
    }

    @Override
    public Map<String, a_2> a() {
        Map<String, a_2> statusMap = new HashMap<>();
        for (String adapter : settingManager.c.adapters.a()) {
            statusMap.put(adapter, new a_2("Initialization unavailable", 0));
        }
        return statusMap;
    }
}
