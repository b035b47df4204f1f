// Stand-in for the mobile-ads SDK, which no registry here serves: one adapter's initialization status.
package d.d.b.a.a.v;

public class a_2 {
    private final String description;
    private final int latency;

    public a_2(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String a() {
        return description;
    }

    public int b() {
        return latency;
    }
}
