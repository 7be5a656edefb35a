/*
 * Builds the comments API client with Retrofit: a base address from string resources, Moshi for
 * the bodies and RxJava 2 types for the calls.
 */
package topicmodule;

import android.content.Context;

import com.bristolpost.R;
import com.jaltevio.comments.data.remote.VfCommentsApiV4;
import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The comments API, at the address the comments_api_url resource holds.
 */
public final class ProvideCommentsApiFactory {

    private ProvideCommentsApiFactory() {
    }

    public static VfCommentsApiV4 provideCommentsApi(Context context, Moshi moshi) {
        // Each call builds a new Retrofit client; baseUrl rejects an address that does not end in
        // a slash.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.comments_api_url))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(VfCommentsApiV4.class);
    }
}
