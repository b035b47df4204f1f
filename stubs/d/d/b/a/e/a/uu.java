// Stand-in for the mobile-ads SDK, which no registry here serves: a feature flag with its default value.
package d.d.b.a.e.a;

public class uu<T> {
    public final String key;
    public final T value;

    public uu(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
