package app.di2;

import components.GeneratedComponent;
import markers.FragmentComponentMarker;

/**
 * A fragment-level component that declares no injectors of its own.
 */
public abstract class FragmentComponent implements
        FragmentComponentMarker,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b.d_2,
        GeneratedComponent
        {

}
