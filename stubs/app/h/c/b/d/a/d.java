// Stand-in for Google Mobile Ads' AdLoader (shortened name d); no ad network here.
package h.c.b.d.a;

import android.content.Context;

import h.c.b.d.f.a.ol2;

public class d {
    public final Context a;
    public final ol2 b;

    public d(Context context, ol2 loader) {
        this.a = context;
        this.b = loader;
    }
}
