package app.network;

import com.valbefen.videocall.utils.Utils;

import h.c.e.i_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;

import m.a0;

import q.b0;
import q.c;
import q.e;
import q.g_2;
import q.t;
import q.x;

public class RetrofitClient {
    public static b0 retrofit;
    /**
     * Built on the first call and kept in the static field. Every later call returns that
     * instance, so Utils.baseAppUrl() is read only once.
     */
    public static b0 getRetrofit() {
        if (retrofit == null) {
            b0.b retrofitBuilder = new b0.b();
            retrofitBuilder.b(Utils.baseAppUrl());

            i_2 client = new i_2();
            retrofitBuilder.a(new q.g0.a.a(client));

            // Assemble the Retrofit instance from the builder's settings
            if (retrofitBuilder.b == null) {
                throw new IllegalStateException("Base URL required.");
            }
            a0 callFactory = new a0();
            Executor callbackExecutor = retrofitBuilder.a.a();
            ArrayList callAdapterFactories = new ArrayList<>(retrofitBuilder.d);
            x platform = retrofitBuilder.a;
            q.i_2 defaultCallAdapterFactory = new q.i_2(callbackExecutor);
            // The default call adapter is appended after any added on the builder.
            callAdapterFactories.addAll(platform.a
                    ? Arrays.asList(new e.a[]{g_2.a, defaultCallAdapterFactory})
                    : Collections.singletonList(defaultCallAdapterFactory));
            // Capacity is the registered converters plus the built-in one, plus one more when the
            // platform flag is set; two registered with the flag set gives 4.
            ArrayList converterFactories = new ArrayList<>(
                    retrofitBuilder.c.size() + 1 + (retrofitBuilder.a.a ? 1 : 0));
            // The built-in converter comes first, then those from the builder, then the platform
            // one last.
            converterFactories.add(new c());
            converterFactories.addAll(retrofitBuilder.c);
            converterFactories.addAll(retrofitBuilder.a.a ? Collections.singletonList(t.a) : Collections.emptyList());
            retrofit = new b0(callFactory, retrofitBuilder.b, Collections.unmodifiableList(converterFactories),
                    Collections.unmodifiableList(callAdapterFactories), callbackExecutor, false);

        }
        return retrofit;
    }

}
