package app.di2;

import app.di.article.ArticleDependencies;
import app.di.auth.AuthDependencies;
import app.di.core.CoreDependencies;
import app.di.profile.ProfileDependencies;
import app.di.topic.TopicDependencies;
import app.youtube.YoutubePresenter;

import components.GeneratedComponent;
import services.ServiceEntryPoints;

/**
 * This is the component that implements AppInjector, and it also supplies the feature dependency
 * interfaces.
 */
public abstract class ServiceComponent implements
        AppInjector,
        CoreDependencies,
        ArticleDependencies,
        AuthDependencies,
        ProfileDependencies,
        TopicDependencies,
        YoutubePresenter.Dependencies,
        ServiceEntryPoints.EntryPoint,
        dagger.hilt.android.internal.managers.b.b_2,
        GeneratedComponent
{
}
