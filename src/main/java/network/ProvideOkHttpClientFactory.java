package network;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient the app's endpoints share, with an HTTP cache in the app's cache folder.
 */
public final class ProvideOkHttpClientFactory {

    private static final long CACHE_SIZE_BYTES = 10L * 1024 * 1024;

    private ProvideOkHttpClientFactory() {
    }

    public static OkHttpClient provideOkHttpClient(Context context) {
        return new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "http"), CACHE_SIZE_BYTES))
                .build();
    }
}
