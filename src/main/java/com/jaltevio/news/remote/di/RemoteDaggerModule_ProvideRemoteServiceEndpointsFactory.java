package com.jaltevio.news.remote.di;

import com.jaltevio.news.remote.RemoteService;
import com.squareup.moshi.Moshi;

import config.AppInfo;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The content API's endpoints, over the app's OkHttpClient and Moshi. The endpoints take full
 * URLs; the base URL is the one AppInfo holds.
 */
public final class RemoteDaggerModule_ProvideRemoteServiceEndpointsFactory {

    private RemoteDaggerModule_ProvideRemoteServiceEndpointsFactory() {
    }

    public static RemoteService.Endpoints provideRemoteServiceEndpoints(OkHttpClient okHttpClient, AppInfo appInfo,
            Moshi moshi) {
        // Retrofit wants a base URL that ends with a slash.
        String baseUrl = appInfo.getBaseUrl().endsWith("/") ? appInfo.getBaseUrl() : appInfo.getBaseUrl() + "/";
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RemoteService.Endpoints.class);
    }
}
