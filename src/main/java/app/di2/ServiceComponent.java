/*
 * Abstract application-level component type that joins several contracts in one type. They include
 * the AppInjector used at startup, the dependency graph, and dependency providers for article,
 * auth, profile, topic and YouTube presenter code. It also carries entry points for workers, the
 * app-launch receiver and building activity-retained components.
 */
package app.di2;

import app.di.article.ArticleDependencies;
import app.di.auth.AuthDependencies;
import app.di.profile.ProfileDependencies;
import app.di.topic.TopicDependencies;
import app.youtube.YoutubePresenter;
import com.jaltevio.news.data.util.AppLaunchReceiverInjector;
import entrypoint.WorkerEntryPoint;
import injection.DependencyGraph;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceComponent implements
        AppInjector,
        DependencyGraph,
        ArticleDependencies,
        AuthDependencies,
        ProfileDependencies,
        TopicDependencies,
        YoutubePresenter.Dependencies,
        WorkerEntryPoint,
        AppLaunchReceiverInjector,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent
{
}
