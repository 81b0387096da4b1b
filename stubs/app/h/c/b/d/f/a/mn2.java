// Stand-in for Google Mobile Ads' ad request builder (shortened name mn2); d holds test device ids.
package h.c.b.d.f.a;

import java.util.HashSet;
import java.util.Set;

public class mn2 {
    public final Set<String> d = new HashSet<>();
}
