/*
 * Empty abstract type that marks Hilt's view-with-fragment component as a generated component.
 */
package app.di2;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ComponentBase implements ViewWithFragmentComponent,
        GeneratedComponent
{

}
