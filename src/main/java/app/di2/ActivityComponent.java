/*
 * Declares an abstract activity-level component type that merges the injector interfaces of many
 * activity screens with Hilt's activity component. The screens include article pages, email
 * sign-in steps, galleries, account and developer screens, topics, the tutorial, video and link
 * handling. Hilt entry points let fragments and views inside those activities build their own
 * child components and let activities obtain default view-model factories. The class has no body,
 * so all of its members come from the listed interfaces.
 */
package app.di2;

import com.solrodor.news.ui.externallink.ExternalLinkInjector;
import com.solrodor.news.ui.linkdispatcher.LinkDispatcherInjector;
import com.solrodor.news.ui.topic.main.activity.ActivityInjector;
import com.jaltevio.article.pager.ArticleDetailComponent;
import com.jaltevio.article.single.SingleArticleComponent;
import com.jaltevio.auth.email.EmailConfirmInjector;
import com.jaltevio.auth.email.EmailEntryInjector;
import com.jaltevio.auth.email.EmailLoginInjector;
import com.jaltevio.auth.email.EmailRegisterInjector;
import com.jaltevio.auth.forgotpassword.ForgotPasswordInjector;
import com.jaltevio.discover.followed_content.FollowedContentInjector;
import com.jaltevio.gallery.detail.GalleryDetailInjector;
import com.jaltevio.gallery.list.GalleryListInjector;
import com.jaltevio.myaccount.ui.devoptions.DevOptionsInjector;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthInjector;
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigInjector;
import com.jaltevio.myaccount.ui.feedback.FeedbackInjector;
import com.jaltevio.myaccount.ui.profile.ProfileInjector;
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyInjector;
import com.jaltevio.topic.ui.single.SingleTopicInjector;
import com.jaltevio.tutorial.ui.TutorialInjector;
import com.jaltevio.video.jwplayer.JwPlayerInjector;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Because the class is abstract and empty, any concrete subclass must implement every inject
 * method of every listed interface at once. Adding a screen's injector interface here makes that
 * subclass responsible for injecting that screen too.
 */
public abstract class ActivityComponent implements
        ExternalLinkInjector,
        LinkDispatcherInjector,
        ActivityInjector,
        ArticleDetailComponent,
        SingleArticleComponent,
        EmailLoginInjector, EmailRegisterInjector,
        EmailConfirmInjector,
        EmailEntryInjector,
        ForgotPasswordInjector,
        FollowedContentInjector,
        GalleryDetailInjector,
        GalleryListInjector,
        DevOptionsInjector,
        DbHealthInjector,
        RemoteConfigInjector, FeedbackInjector,
        ProfileInjector,
        TermsPolicyInjector, SingleTopicInjector,
        TutorialInjector,
        JwPlayerInjector,
        dagger.hilt.android.components.ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent
        {

}
