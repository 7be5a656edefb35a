package app.di2;

import components.GeneratedComponent;
import entrypoints.ViewModelEntryPoints;
import markers.ViewModelComponentMarker;

/**
 * Exposes only the view-model factories entry point and no injectors.
 */
public abstract class ViewModelComponent implements
        ViewModelComponentMarker,
        ViewModelEntryPoints.FactoriesEntryPoint,
        GeneratedComponent
        {
}
