package app.videocall.signal;

import android.util.Log;

import java.util.Arrays;

import j.a.c.a.a_2;

public final class FullCallObserver implements a_2 {
    /**
     * Stateless. It only logs its arguments and changes no session state.
     */
    public static final FullCallObserver INSTANCE = new FullCallObserver();

    @Override
    public final void a(Object[] objArr) {
        Log.e("testing", "full call() called with: args = [" + Arrays.toString(objArr) + "]");
    }
}
