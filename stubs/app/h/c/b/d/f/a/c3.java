// Stand-in for Google Mobile Ads' native ad image (shortened name c3); b_3 is its drawable.
package h.c.b.d.f.a;

import android.graphics.drawable.Drawable;

public class c3 {
    public Drawable b_3;
}
