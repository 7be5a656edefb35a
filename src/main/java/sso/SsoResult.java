package sso;

/**
 * The outcome of a sign-in or account call: the value it gave, or the {@link ApiError} that
 * stopped it. Callers read it both as properties (data, error, isSuccess) and through its getters.
 */
public final class SsoResult<T> {
    private final T data;
    private final ApiError error;

    private SsoResult(T data, ApiError error) {
        this.data = data;
        this.error = error;
    }

    public static <T> SsoResult<T> success(T data) {
        return new SsoResult<>(data, null);
    }

    public static <T> SsoResult<T> failure(ApiError error) {
        return new SsoResult<>(null, error);
    }

    public T getData() {
        return data;
    }

    public ApiError getError() {
        return error;
    }

    /** A result is a success when no error stopped the call. */
    public boolean isSuccess() {
        return error == null;
    }

    public boolean hasValue() {
        return data != null;
    }

    public T value() {
        return data;
    }

    /** Makes the failed result of a check, whose value is its error (the screens read it as such). */
    public static final class OutcomeFactory {
        private OutcomeFactory() {
        }

        public static SsoResult<ApiError> fromError(ApiError error) {
            return new SsoResult<>(error, error);
        }
    }
}
