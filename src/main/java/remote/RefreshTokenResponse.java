package remote;

import com.squareup.moshi.Json;

/**
 * A refreshed session: the new access token and the refresh token to use next time.
 */
public final class RefreshTokenResponse {
    @Json(name = "access_token")
    private String accessToken;
    @Json(name = "refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
