package app.di2;

import components.GeneratedComponent;
import markers.BaseComponentMarker;

/**
 * Root marker component with no injectors or entry points.
 */
public abstract class ComponentBase implements BaseComponentMarker,
        GeneratedComponent
{

}
