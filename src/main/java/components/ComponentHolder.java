package components;

/**
 * The application (or screen) that holds the generated dependency component.
 */
public interface ComponentHolder extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    Object generatedComponent();
}
