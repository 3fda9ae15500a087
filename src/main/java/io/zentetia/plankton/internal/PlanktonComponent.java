/*
 * Builds and wires the library's object graph. A root component holds the application Context
 * module and one provider per managed type, and child components for retained activities,
 * activities, fragments, views, view models and services hang below it. Control starts at
 * builder(), which needs an ApplicationContextModule before build() creates the root; each child
 * is reached through a builder obtained from its parent, and every child keeps a reference to the
 * root so it can reach the shared objects. Objects are made on first request by a
 * SwitchingProvider.get() that picks a constructor or module method by integer id and pulls
 * dependencies from the root's other providers, so one accessor call can build a whole chain.
 * Field injection reaches only ShortcutActivity, TransparentActivity and SavingService.
 */
package io.zentetia.plankton.internal;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.zentetia.plankton.ads.PlanktonAd;
import io.zentetia.plankton.ads.providers.MediationManager;
import io.zentetia.plankton.ads.providers.ProviderFactory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.AdMobProvider;
import io.zentetia.plankton.ads.providers.admob.adapters.max.MaxAdapterInitializer;
import io.zentetia.plankton.ads.providers.admob.appopen.AdMobAppOpenAd;
import io.zentetia.plankton.ads.providers.admob.banner.AdMobBannerAd;
import io.zentetia.plankton.ads.providers.admob.interstitial.AdMobInterstitial;
import io.zentetia.plankton.ads.providers.admob.rewarded.AdMobRewarded;
import io.zentetia.plankton.ads.providers.admob.rewarditial.AdMobRewardedInterstitial;
import io.zentetia.plankton.ads.providers.applovin.AppLovinMediationProvider;
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener;
import io.zentetia.plankton.ads.providers.applovin.banner.AppLovinBannerAd;
import io.zentetia.plankton.ads.providers.applovin.interstitial.AppLovinInterstitialAd;
import io.zentetia.plankton.ads.providers.applovin.rewarded.AppLovinRewardedAd;
import io.zentetia.plankton.ads.providers.ironsource.IronSourceProvider;
import io.zentetia.plankton.ads.providers.ironsource.banner.IronSourceBannerAd;
import io.zentetia.plankton.ads.providers.ironsource.interstitial.IronSourceInterstitialAd;
import io.zentetia.plankton.ads.providers.ironsource.rewarded.IronSourceRewardedAd;
import io.zentetia.plankton.ads.providers.tapsellplus.TapsellPlusProvider;
import io.zentetia.plankton.ads.providers.tapsellplus.banner.TapsellPlusBanner;
import io.zentetia.plankton.ads.providers.tapsellplus.interstitial.TapsellPlusInterstitial;
import io.zentetia.plankton.ads.providers.tapsellplus.rewarded.TapsellPlusRewarded;
import io.zentetia.plankton.analytics.AnalyticsHelper;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.analytics.providers.AppsFlyerTracker;
import io.zentetia.plankton.analytics.providers.AppMetricaTracker;
import io.zentetia.plankton.analytics.providers.FirebaseAnalyticsProvider;
import io.zentetia.plankton.analytics.providers.TenjinTracker;
import io.zentetia.plankton.billing.BillingManager;
import io.zentetia.plankton.internal.PlanktonComponents.ActivityRetainedSubcomponent;
import io.zentetia.plankton.internal.PlanktonComponents.ActivitySubcomponent;
import io.zentetia.plankton.internal.PlanktonComponents.ApplicationComponent;
import io.zentetia.plankton.internal.PlanktonComponents.FragmentSubcomponent;
import io.zentetia.plankton.internal.PlanktonComponents.ServiceSubcomponent;
import io.zentetia.plankton.internal.PlanktonComponents.ViewModelSubcomponent;
import io.zentetia.plankton.internal.PlanktonComponents.ViewSubcomponent;
import io.zentetia.plankton.internal.PlanktonComponents.ViewWithFragmentSubcomponent;
import io.zentetia.plankton.internal.data.AdConfig;
import io.zentetia.plankton.internal.helper.ConfigLoader;
import io.zentetia.plankton.internal.helper.DeviceInfoHelper;
import io.zentetia.plankton.internal.helper.SharedPrefHelper;
import io.zentetia.plankton.internal.http.interceptor.HeaderInterceptor;
import io.zentetia.plankton.internal.http.interceptor.LoggingInterceptor;
import io.zentetia.plankton.internal.manager.NetworkManager;
import io.zentetia.plankton.internal.manager.RuntimeInfoManager;
import io.zentetia.plankton.internal.manager.PlanktonCoreManager;
import io.zentetia.plankton.internal.manager.LocalLogManager;
import io.zentetia.plankton.internal.manager.InstallTrackerManager;
import io.zentetia.plankton.internal.manager.TimeManager;
import io.zentetia.plankton.internal.module.AdProviderFactory;
import io.zentetia.plankton.internal.module.AdProvidersModule;
import io.zentetia.plankton.internal.module.PreferencesModule;
import io.zentetia.plankton.internal.module.ApiModule;
import io.zentetia.plankton.playservices.PlayServicesManager;
import io.zentetia.plankton.playservices.SavingService;
import io.zentetia.plankton.playservices.TransparentActivity;
import io.zentetia.plankton.privacy.GdprManager;
import io.zentetia.plankton.rateapp.RateAppManager;
import io.zentetia.plankton.remoteconfig.PlanktonRemoteConfig;
import io.zentetia.plankton.sharing.ShareHelper;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Entry point to the graph. It holds no state and hands out a Builder; every component and builder
 * type below is a private nested class, reachable only through that Builder and the objects it
 * returns.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class PlanktonComponent {
  public static Builder builder() {
    // Returns a fresh Builder on each call. Builders share nothing, so two builds produce two
    // independent graphs, each with its own cached instances.
    return new Builder();
  }

  public static final class Builder {
    /**
     * The only module whose instance the root keeps. It supplies the application Context to every
     * constructor that takes one, and stays null until applicationContextModule(...) is called.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      // Rejects null at once with a NullPointerException, so a missing module is caught here
      // rather than at first use. Calling it again replaces the earlier module.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is
     *     no-op.
     */
    @Deprecated
    public Builder fragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // The argument is null-checked and then dropped, so passing null still throws
      // NullPointerException even though a non-null value changes nothing.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is
     *     no-op.
     */
    @Deprecated
    public Builder preferencesModule(PreferencesModule preferencesModule) {
      // Same handling as fragmentGetContextFixModule: a null check only, nothing is stored.
      Preconditions.checkNotNull(preferencesModule);
      return this;
    }





    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is
     *     no-op.
     */
    @Deprecated
    public Builder adProvidersModule(AdProvidersModule adProvidersModule) {
      // Null check only; the module object is not kept, and its methods are reached through
      // AdProvidersModule.INSTANCE in the switch below.
      Preconditions.checkNotNull(adProvidersModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws IllegalStateException if applicationContextModule(...) was never called, because
      // the root cannot supply a Context without it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The constructor runs initialize(), which only creates providers. No managed object is
      // built until an accessor or injection method asks for one.
      return new ApplicationComponentImpl(applicationContextModule);
    }
  }

  // Creates retained-activity components. It needs nothing but the root, so build() can be called
  // with no setters.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedSubcomponent.ActivityRetainedSubcomponentBuilder {
    private final ApplicationComponentImpl singletonCImpl;

    private ActivityRetainedCBuilder(ApplicationComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedSubcomponent build() {
      // Each build makes a new retained component with its own cached ActivityRetainedLifecycle.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Creates activity components under one retained component. The Activity must be set before
  // build().
  private static final class ActivityCBuilder implements ActivitySubcomponent.ActivitySubcomponentBuilder {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivitySubcomponent build() {
      // Throws IllegalStateException when activity(...) was skipped.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new component shares the root and the given retained component, so objects at activity
      // level can reach both scopes.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Creates fragment components under one activity component. The Fragment is required.
  private static final class FragmentCBuilder implements FragmentSubcomponent.FragmentSubcomponentBuilder {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentSubcomponent build() {
      // Fails with IllegalStateException if fragment(...) was not called first.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Creates components for views that sit inside a fragment. It carries all four ancestors so the
  // child can reach any enclosing scope, and a View is required.
  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentSubcomponent.ViewWithFragmentSubcomponentBuilder {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentSubcomponent build() {
      // Throws IllegalStateException if view(...) was not called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Creates components for views attached straight to an activity. Unlike ViewWithFragmentCBuilder
  // it holds no fragment component.
  private static final class ViewCBuilder implements ViewSubcomponent.ViewSubcomponentBuilder {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewSubcomponent build() {
      // The same View requirement as the fragment variant; a missing view fails here with
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Creates view-model components. Their parent is the retained component, not an activity, so
  // they are bound to the retained scope. A SavedStateHandle must be given.
  private static final class ViewModelCBuilder implements ViewModelSubcomponent.ViewModelSubcomponentBuilder {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelSubcomponent build() {
      // Throws IllegalStateException when savedStateHandle(...) was not called.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Creates service components. Services hang directly off the root, with no activity scopes in
  // between.
  private static final class ServiceCBuilder implements ServiceSubcomponent.ServiceSubcomponentBuilder {
    private final ApplicationComponentImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(ApplicationComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceSubcomponent build() {
      // A missing Service fails here with IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Component for a view inside a fragment. It holds references to its ancestor scopes and adds no
  // bindings of its own.
  private static final class ViewWithFragmentCImpl extends ViewWithFragmentSubcomponent {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  // Component for one fragment. View-model factory lookups go to the owning activity, and it acts
  // as the parent for view-with-fragment builders.
  private static final class FragmentCImpl extends FragmentSubcomponent {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so a fragment's view-model factory is built the same
      // way as its host activity's: with an empty key set and a builder under the shared retained
      // component.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes itself as the fragment parent, so views created from this builder sit under this
      // fragment.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Component for a view attached to an activity. It holds its three ancestors and adds no
  // bindings.
  private static final class ViewCImpl extends ViewSubcomponent {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // Component for one view model, created under a retained component.
  private static final class ViewModelCImpl extends ViewModelSubcomponent {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // No view models are bound in this graph, so the map from key to provider is always empty
      // and every lookup by key finds nothing.
      return ImmutableMap.<String, Provider<ViewModel>>of();
    }
  }

  // Component for one activity. It injects fields into the two activity classes that need them and
  // creates the fragment, view and view-model builders below it.
  private static final class ActivityCImpl extends ActivitySubcomponent {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(ApplicationComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void inject(ShortcutActivity activity) {
      // Each injection gives the activity a root-cached object, so every ShortcutActivity or
      // TransparentActivity instance receives the same one.
      injectShortcutActivity(activity);
    }

    @Override
    public void inject(TransparentActivity activity) {
      injectTransparentActivity(activity);
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Empty set: no activity-bound view-model keys exist, which matches the empty map returned
      // by ViewModelCImpl.
      return ImmutableSet.<String>of();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory holder on each call, using an empty key set and a fresh
      // ViewModelCBuilder under this activity's retained component. The result is not cached, so
      // each caller gets a distinct instance.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ImmutableSet.<String>of(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on every call. The view-model component it builds shares this
      // activity's retained component, not the activity itself.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment component gets this activity as its parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private ShortcutActivity injectShortcutActivity(ShortcutActivity instance) {
      // Reads the root's cached ShareHelper. The first injection may construct it from the
      // application Context; later injections reuse it.
      instance.shareHelper = singletonCImpl.shareHelperProvider.get();
      return instance;
    }

    private TransparentActivity injectTransparentActivity(TransparentActivity instance) {
      // Sets planktonPlayServices to the root's single PlayServicesManager, which takes no
      // constructor arguments.
      instance.planktonPlayServices = singletonCImpl.playServicesManagerProvider.get();
      return instance;
    }
  }

  // Retained-scope component shared by the activity and view-model components built from it. It
  // owns one ActivityRetainedLifecycle.
  private static final class ActivityRetainedCImpl extends ActivityRetainedSubcomponent {
    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned in initialize() and wrapped so the lifecycle object is created once per retained
     * component.
     */
    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(ApplicationComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Must run in the constructor so the provider exists before getActivityRetainedLifecycle()
      // is first called.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Id 0 is the only case this SwitchingProvider handles. DoubleCheck caches the result, so
      // repeated get() calls return the same lifecycle object.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle and later calls on this component return that
      // instance. A different retained component has its own.
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Dispatches on id to build objects for the retained scope. Only id 0 is defined; any other id
     * throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Reached only if a provider was created with an id that has no case. The AssertionError
          // carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Component for one service. Its only injection target is SavingService.
  private static final class ServiceCImpl extends ServiceSubcomponent {
    private final ApplicationComponentImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(ApplicationComponentImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void inject(SavingService service) {
      injectSavingService(service);
    }

    private SavingService injectSavingService(SavingService instance) {
      // Shares the root's single PlanktonAnalytics, so the service uses the same instance as every
      // other consumer in the graph.
      instance.planktonAnalytics = singletonCImpl.planktonAnalyticsProvider.get();
      return instance;
    }
  }

  // Root component. It holds the Context module and one provider per managed type, and exposes the
  // public accessors such as privacy(), billing() and ad(). Most providers are wrapped in
  // DoubleCheck and act as single instances for the life of this object; the rest build a new
  // object on each get().
  private static final class ApplicationComponentImpl extends ApplicationComponent {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference passed to every builder and SwitchingProvider so they resolve dependencies
     * against this root.
     */
    private final ApplicationComponentImpl singletonCImpl = this;

    /**
     * Every provider field below is assigned in initialize(), which the constructor calls, so all
     * are set before any accessor or injection can run.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<SharedPrefHelper> sharedPrefHelperProvider;

    private Provider<DeviceInfoHelper> deviceInfoHelperProvider;

    private Provider<ConfigLoader> configLoaderProvider;

    private Provider<RuntimeInfoManager> runtimeInfoManagerProvider;

    private Provider<AdConfig> adConfigProvider;

    private Provider<AnalyticsHelper> analyticsHelperProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() builds a new FirebaseAnalyticsProvider. It is read
     * only through a DoubleCheck.lazy in case 10, whose result is cached, so in practice one
     * instance is made.
     */
    private Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProviderProvider;

    private Provider<AppMetricaTracker> appMetricaTrackerProvider;

    /**
     * AppsFlyerTracker and TenjinTracker below are also uncached and also read only through lazies
     * in case 10.
     */
    private Provider<AppsFlyerTracker> appsFlyerTrackerProvider;

    private Provider<TenjinTracker> tenjinTrackerProvider;

    private Provider<PlanktonAnalytics> planktonAnalyticsProvider;

    private Provider<AdMobBannerAd> adMobBannerAdProvider;

    private Provider<AdMobInterstitial> adMobInterstitialAdProvider;

    private Provider<AdMobRewarded> adMobRewardedAdProvider;

    private Provider<AdMobRewardedInterstitial> adMobRewardedInterstitialAdProvider;

    private Provider<AdMobAppOpenAd> adMobAppOpenAdProvider;

    private Provider<MaxAdapterInitializer> maxAdapterInitializerProvider;

    private Provider<AdMobProvider> adMobProvider;

    private Provider<TapsellPlusBanner> tapsellPlusBannerAdProvider;

    private Provider<TapsellPlusInterstitial> tapsellPlusInterstitialAdProvider;

    private Provider<TapsellPlusRewarded> tapsellPlusRewardedAdProvider;

    private Provider<TapsellPlusProvider> tapsellPlusProvider;

    /**
     * The three IronSource ad-type providers are uncached. Each is read only through a lazy in
     * case 25, and IronSourceProvider itself is cached, so one of each exists.
     */
    private Provider<IronSourceBannerAd> ironSourceBannerAdProvider;

    private Provider<IronSourceInterstitialAd> ironSourceInterstitialAdProvider;

    private Provider<IronSourceRewardedAd> ironSourceRewardedAdProvider;

    private Provider<IronSourceProvider> ironSourceProvider;

    /**
     * Cached, so the AppLovin banner, interstitial and rewarded types share one revenue listener.
     * The AdMob ad types instead each get a fresh AdMobRevenueListener from
     * createAdMobRevenueListener().
     */
    private Provider<AppLovinRevenueListener> appLovinRevenueListenerProvider;

    private Provider<AppLovinBannerAd> appLovinBannerAdProvider;

    private Provider<AppLovinInterstitialAd> appLovinInterstitialAdProvider;

    private Provider<AppLovinRewardedAd> appLovinRewardedAdProvider;

    private Provider<AppLovinMediationProvider> appLovinProvider;

    private Provider<MediationManager> mediationManagerProvider;

    private Provider<PlanktonAd> planktonAdProvider;

    private Provider<PlanktonRemoteConfig> planktonRemoteConfigProvider;

    private Provider<PlayServicesManager> playServicesManagerProvider;

    private Provider<RateAppManager> rateAppManagerProvider;

    private Provider<ShareHelper> shareHelperProvider;

    private Provider<TimeManager> timeManagerProvider;

    private Provider<HeaderInterceptor> headerInterceptorProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<NetworkManager> networkManagerProvider;

    private Provider<GdprManager> gdprManagerProvider;

    private Provider<BillingManager> billingManagerProvider;

    private Provider<PlanktonCoreManager> planktonCoreManagerProvider;

    private ApplicationComponentImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Must finish before any accessor runs, since every accessor and every SwitchingProvider
      // case reads these provider fields.
      initialize(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Assignment order here does not matter: no provider is asked for a value yet, and each
      // SwitchingProvider looks up its dependencies through singletonCImpl only when get() runs.
      // Each id only has to match its case in SwitchingProvider.get(); for example id 8 must build
      // SharedPreferences.
      this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 8));
      this.sharedPrefHelperProvider = DoubleCheck.provider(new SwitchingProvider<SharedPrefHelper>(singletonCImpl, 7));
      this.deviceInfoHelperProvider = DoubleCheck.provider(new SwitchingProvider<DeviceInfoHelper>(singletonCImpl, 6));
      this.configLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ConfigLoader>(singletonCImpl, 9));
      this.runtimeInfoManagerProvider = DoubleCheck.provider(new SwitchingProvider<RuntimeInfoManager>(singletonCImpl, 5));
      this.adConfigProvider = DoubleCheck.provider(new SwitchingProvider<AdConfig>(singletonCImpl, 4));
      this.analyticsHelperProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsHelper>(singletonCImpl, 12));
      this.firebaseAnalyticsProviderProvider = new SwitchingProvider<FirebaseAnalyticsProvider>(singletonCImpl, 11);
      this.appMetricaTrackerProvider = DoubleCheck.provider(new SwitchingProvider<AppMetricaTracker>(singletonCImpl, 13));
      this.appsFlyerTrackerProvider = new SwitchingProvider<AppsFlyerTracker>(singletonCImpl, 14);
      this.tenjinTrackerProvider = new SwitchingProvider<TenjinTracker>(singletonCImpl, 15);
      this.planktonAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonAnalytics>(singletonCImpl, 10));
      this.adMobBannerAdProvider = DoubleCheck.provider(new SwitchingProvider<AdMobBannerAd>(singletonCImpl, 3));
      this.adMobInterstitialAdProvider = DoubleCheck.provider(new SwitchingProvider<AdMobInterstitial>(singletonCImpl, 16));
      this.adMobRewardedAdProvider = DoubleCheck.provider(new SwitchingProvider<AdMobRewarded>(singletonCImpl, 17));
      this.adMobRewardedInterstitialAdProvider = DoubleCheck.provider(new SwitchingProvider<AdMobRewardedInterstitial>(singletonCImpl, 18));
      this.adMobAppOpenAdProvider = DoubleCheck.provider(new SwitchingProvider<AdMobAppOpenAd>(singletonCImpl, 19));
      this.maxAdapterInitializerProvider = DoubleCheck.provider(new SwitchingProvider<MaxAdapterInitializer>(singletonCImpl, 20));
      this.adMobProvider = DoubleCheck.provider(new SwitchingProvider<AdMobProvider>(singletonCImpl, 2));
      this.tapsellPlusBannerAdProvider = DoubleCheck.provider(new SwitchingProvider<TapsellPlusBanner>(singletonCImpl, 22));
      this.tapsellPlusInterstitialAdProvider = DoubleCheck.provider(new SwitchingProvider<TapsellPlusInterstitial>(singletonCImpl, 23));
      this.tapsellPlusRewardedAdProvider = DoubleCheck.provider(new SwitchingProvider<TapsellPlusRewarded>(singletonCImpl, 24));
      this.tapsellPlusProvider = DoubleCheck.provider(new SwitchingProvider<TapsellPlusProvider>(singletonCImpl, 21));
      this.ironSourceBannerAdProvider = new SwitchingProvider<IronSourceBannerAd>(singletonCImpl, 26);
      this.ironSourceInterstitialAdProvider = new SwitchingProvider<IronSourceInterstitialAd>(singletonCImpl, 27);
      this.ironSourceRewardedAdProvider = new SwitchingProvider<IronSourceRewardedAd>(singletonCImpl, 28);
      this.ironSourceProvider = DoubleCheck.provider(new SwitchingProvider<IronSourceProvider>(singletonCImpl, 25));
      this.appLovinRevenueListenerProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinRevenueListener>(singletonCImpl, 31));
      this.appLovinBannerAdProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinBannerAd>(singletonCImpl, 30));
      this.appLovinInterstitialAdProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinInterstitialAd>(singletonCImpl, 32));
      this.appLovinRewardedAdProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinRewardedAd>(singletonCImpl, 33));
      this.appLovinProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinMediationProvider>(singletonCImpl, 29));
      this.mediationManagerProvider = DoubleCheck.provider(new SwitchingProvider<MediationManager>(singletonCImpl, 1));
      this.planktonAdProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonAd>(singletonCImpl, 0));
      this.planktonRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonRemoteConfig>(singletonCImpl, 34));
      this.playServicesManagerProvider = DoubleCheck.provider(new SwitchingProvider<PlayServicesManager>(singletonCImpl, 35));
      this.rateAppManagerProvider = DoubleCheck.provider(new SwitchingProvider<RateAppManager>(singletonCImpl, 36));
      this.shareHelperProvider = DoubleCheck.provider(new SwitchingProvider<ShareHelper>(singletonCImpl, 37));
      this.timeManagerProvider = DoubleCheck.provider(new SwitchingProvider<TimeManager>(singletonCImpl, 43));
      this.headerInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HeaderInterceptor>(singletonCImpl, 42));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 41));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 40));
      this.networkManagerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkManager>(singletonCImpl, 39));
      this.gdprManagerProvider = DoubleCheck.provider(new SwitchingProvider<GdprManager>(singletonCImpl, 38));
      this.billingManagerProvider = DoubleCheck.provider(new SwitchingProvider<BillingManager>(singletonCImpl, 44));
      // PlanktonCoreManager sits at the top of the graph. Building it pulls in the network,
      // privacy, ad, billing and analytics objects, so the first planktonCoreManager() call can
      // construct most of the graph.
      this.planktonCoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonCoreManager>(singletonCImpl, 45));
    }

    @Override
    public void inject(PlanktonApplication planktonApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set means no binding contributes a value for this flag.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder on each call, and every retained component it builds is independent
      // of the others.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Returns a new builder per call; the service components it builds keep only the root.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public GdprManager privacy() {
      // On the first call, GdprManager is built after NetworkManager and RuntimeInfoManager, and
      // NetworkManager may in turn build Retrofit, OkHttpClient, HeaderInterceptor and
      // TimeManager. Later calls return the cached instance.
      return gdprManagerProvider.get();
    }

    @Override
    public BillingManager billing() {
      // BillingManager depends only on PlanktonAnalytics and is cached after the first call.
      return billingManagerProvider.get();
    }

    @Override
    public PlanktonAd ad() {
      // Full chain on the first call: PlanktonAd (id 0) needs MediationManager (1), which needs a
      // ProviderFactory and AdConfig (4). AdConfig needs RuntimeInfoManager (5), which needs
      // DeviceInfoHelper (6), SharedPrefHelper (7), SharedPreferences (8) and ConfigLoader (9).
      // The ad providers inside ProviderFactory stay unbuilt until their lazies are read.
      return planktonAdProvider.get();
    }

    @Override
    public PlanktonRemoteConfig remoteConfig() {
      // First call builds RuntimeInfoManager, PlanktonAnalytics and SharedPrefHelper if they do
      // not exist yet, then caches the remote config.
      return planktonRemoteConfigProvider.get();
    }

    @Override
    public PlayServicesManager playServices() {
      // The same PlayServicesManager instance is injected into TransparentActivity.
      return playServicesManagerProvider.get();
    }

    @Override
    public PlanktonCoreManager planktonCoreManager() {
      // Its LocalLogManager and InstallTrackerManager come from helper methods that build new
      // objects, but this provider caches the manager, so each helper runs only once.
      return planktonCoreManagerProvider.get();
    }

    @Override
    public RateAppManager rateApp() {
      // Needs only the application Context; it is cached after the first call.
      return rateAppManagerProvider.get();
    }

    @Override
    public ShareHelper sharing() {
      // The same ShareHelper instance is injected into ShortcutActivity.
      return shareHelperProvider.get();
    }

    @Override
    public PlanktonAnalytics analytics() {
      // Returns the one PlanktonAnalytics shared by the ad types, revenue listeners, remote
      // config, billing and SavingService.
      return planktonAnalyticsProvider.get();
    }

    private AdMobRevenueListener createAdMobRevenueListener() {
      // Not cached: each call wraps the shared PlanktonAnalytics in a new listener. Cases 3, 16,
      // 17, 18 and 19 each call it, so each of the five AdMob ad types gets its own listener.
      return new AdMobRevenueListener(planktonAnalyticsProvider.get());
    }

    private InstallTrackerManager installTrackerManager() {
      // Passes lazies instead of instances, so NetworkManager, PlanktonAnalytics and
      // SharedPrefHelper are resolved only when InstallTrackerManager first reads them. Each lazy
      // wraps a cached provider, so it yields the root's shared instance. Called only from case
      // 45.
      return new InstallTrackerManager(DoubleCheck.lazy(networkManagerProvider), DoubleCheck.lazy(planktonAnalyticsProvider), DoubleCheck.lazy(sharedPrefHelperProvider));
    }

    private LocalLogManager localLogManager() {
      // Reads remote config and runtime info eagerly, so both exist before LocalLogManager is
      // constructed. Called only from case 45.
      return new LocalLogManager(planktonRemoteConfigProvider.get(), runtimeInfoManagerProvider.get());
    }

    private ProviderFactory providerFactory() {
      // Each of the four ad providers is wrapped in a lazy, so none of them, and none of their
      // ad-type objects, is built until its lazy is first read. Called only from case 1, which is
      // cached, so one ProviderFactory exists.
      return new ProviderFactory(DoubleCheck.lazy(adMobProvider), DoubleCheck.lazy(tapsellPlusProvider), DoubleCheck.lazy(ironSourceProvider), DoubleCheck.lazy(appLovinProvider));
    }

    /**
     * One class serves every root binding: the id picks which object to build, and dependencies
     * come from singletonCImpl's provider fields. Whether a result is cached depends on whether
     * the field wraps this provider in DoubleCheck, not on the case itself.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl singletonCImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each case builds one type and calls get() on the providers it depends on, which can
        // recurse into this switch with other ids. The eager dependencies form no cycle, for
        // example 38 to 39 to 40 to 41 to 42 to 5, so the recursion ends.
        switch (id) {
          case 0: // io.zentetia.plankton.ads.PlanktonAd
          // PlanktonAd depends only on MediationManager.
          return (T) new PlanktonAd(singletonCImpl.mediationManagerProvider.get());

          case 1: // io.zentetia.plankton.ads.providers.MediationManager
          // Built by a module method rather than a constructor. The ProviderFactory is created
          // fresh here, but this case is cached, so it is made once.
          return (T) AdProviderFactory.provideMediationProvider(singletonCImpl.providerFactory(), singletonCImpl.adConfigProvider.get());

          case 2: // io.zentetia.plankton.ads.providers.admob.AdMobProvider
          // Takes the application Context directly, and takes each AdMob ad type and
          // MaxAdapterInitializer as lazies, so creating AdMobProvider builds none of them.
          return (T) new AdMobProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.adMobBannerAdProvider), DoubleCheck.lazy(singletonCImpl.adMobInterstitialAdProvider), DoubleCheck.lazy(singletonCImpl.adMobRewardedAdProvider), DoubleCheck.lazy(singletonCImpl.adMobRewardedInterstitialAdProvider), DoubleCheck.lazy(singletonCImpl.adMobAppOpenAdProvider), DoubleCheck.lazy(singletonCImpl.maxAdapterInitializerProvider));

          case 3: // io.zentetia.plankton.ads.providers.admob.banner.AdMobBannerAd
          // Needs AdConfig first, so the first banner build may run the whole RuntimeInfoManager
          // chain before the ad object exists.
          return (T) AdProvidersModule.INSTANCE.provideAdmobBannerAd(singletonCImpl.adConfigProvider.get(), singletonCImpl.createAdMobRevenueListener());

          case 4: // io.zentetia.plankton.internal.data.AdConfig
          // AdConfig is derived from RuntimeInfoManager through the module object. Every ad type
          // below reads this one cached AdConfig.
          return (T) AdProvidersModule.INSTANCE.provideAdConfig(singletonCImpl.runtimeInfoManagerProvider.get());

          case 5: // io.zentetia.plankton.internal.manager.RuntimeInfoManager
          // Most objects read RuntimeInfoManager. Its four dependencies are built eagerly, and
          // SharedPrefHelper is shared with DeviceInfoHelper because both come from the same
          // cached provider.
          return (T) new RuntimeInfoManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.deviceInfoHelperProvider.get(), singletonCImpl.sharedPrefHelperProvider.get(), singletonCImpl.configLoaderProvider.get());

          case 6: // io.zentetia.plankton.internal.helper.DeviceInfoHelper
          // DeviceInfoHelper receives the cached SharedPrefHelper, so the SharedPreferences chain
          // is built before it.
          return (T) new DeviceInfoHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPrefHelperProvider.get());

          case 7: // io.zentetia.plankton.internal.helper.SharedPrefHelper
          // Wraps the single SharedPreferences from id 8.
          return (T) new SharedPrefHelper(singletonCImpl.provideSharedPreferencesProvider.get());

          case 8: // android.content.SharedPreferences
          // Obtained through PreferencesModule with the application Context and cached, so every
          // helper shares one preferences object.
          return (T) PreferencesModule.INSTANCE.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // io.zentetia.plankton.internal.helper.ConfigLoader
          // Needs only the application Context.
          return (T) new ConfigLoader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // io.zentetia.plankton.analytics.PlanktonAnalytics
          // Only AnalyticsHelper is needed up front. The four tracker objects sit behind lazies,
          // so building PlanktonAnalytics creates none of them.
          return (T) new PlanktonAnalytics(DoubleCheck.lazy(singletonCImpl.firebaseAnalyticsProviderProvider), singletonCImpl.analyticsHelperProvider.get(), DoubleCheck.lazy(singletonCImpl.appMetricaTrackerProvider), DoubleCheck.lazy(singletonCImpl.tenjinTrackerProvider), DoubleCheck.lazy(singletonCImpl.appsFlyerTrackerProvider));

          case 11: // io.zentetia.plankton.analytics.providers.FirebaseAnalyticsProvider
          // Shares the cached AnalyticsHelper with PlanktonAnalytics.
          return (T) new FirebaseAnalyticsProvider(singletonCImpl.analyticsHelperProvider.get());

          case 12: // io.zentetia.plankton.analytics.AnalyticsHelper
          // AnalyticsHelper reads the cached RuntimeInfoManager, so it triggers that chain if it
          // has not run yet.
          return (T) new AnalyticsHelper(singletonCImpl.runtimeInfoManagerProvider.get());

          case 13: // io.zentetia.plankton.analytics.providers.AppMetricaTracker
          // Built eagerly with Context and RuntimeInfoManager when its lazy in case 10 is first
          // read.
          return (T) new AppMetricaTracker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.runtimeInfoManagerProvider.get());

          case 14: // io.zentetia.plankton.analytics.providers.AppsFlyerTracker
          // Needs only the application Context; reached through a lazy in case 10.
          return (T) new AppsFlyerTracker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // io.zentetia.plankton.analytics.providers.TenjinTracker
          // Needs only the application Context; reached through a lazy in case 10.
          return (T) new TenjinTracker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // io.zentetia.plankton.ads.providers.admob.interstitial.AdMobInterstitial
          // Interstitial and rewarded also take PlanktonAnalytics directly, unlike the banner,
          // rewarded-interstitial and app-open cases, which get it only through their listener.
          return (T) AdProvidersModule.INSTANCE.provideAdmobInterstitialAd(singletonCImpl.adConfigProvider.get(), singletonCImpl.createAdMobRevenueListener(), singletonCImpl.planktonAnalyticsProvider.get());

          case 17: // io.zentetia.plankton.ads.providers.admob.rewarded.AdMobRewarded
          return (T) AdProvidersModule.INSTANCE.provideAdmobRewardedAd(singletonCImpl.adConfigProvider.get(), singletonCImpl.createAdMobRevenueListener(), singletonCImpl.planktonAnalyticsProvider.get());

          case 18: // io.zentetia.plankton.ads.providers.admob.rewarditial.AdMobRewardedInterstitial
          // Gets its own new AdMobRevenueListener; no analytics instance is passed directly.
          return (T) AdProvidersModule.INSTANCE.provideAdmobRewardedInterstitialAd(singletonCImpl.adConfigProvider.get(), singletonCImpl.createAdMobRevenueListener());

          case 19: // io.zentetia.plankton.ads.providers.admob.appopen.AdMobAppOpenAd
          // App-open ads likewise get their own listener and the shared AdConfig.
          return (T) AdProvidersModule.INSTANCE.provideAdmobAppOpenAd(singletonCImpl.adConfigProvider.get(), singletonCImpl.createAdMobRevenueListener());

          case 20: // io.zentetia.plankton.ads.providers.admob.adapters.max.MaxAdapterInitializer
          // Built only when AdMobProvider reads its lazy, with the shared PlanktonAnalytics.
          return (T) new MaxAdapterInitializer(singletonCImpl.planktonAnalyticsProvider.get());

          case 21: // io.zentetia.plankton.ads.providers.tapsellplus.TapsellPlusProvider
          // Context and RuntimeInfoManager are built eagerly here; the three ad types stay behind
          // lazies.
          return (T) new TapsellPlusProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.runtimeInfoManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.tapsellPlusBannerAdProvider), DoubleCheck.lazy(singletonCImpl.tapsellPlusInterstitialAdProvider), DoubleCheck.lazy(singletonCImpl.tapsellPlusRewardedAdProvider));

          case 22: // io.zentetia.plankton.ads.providers.tapsellplus.banner.TapsellPlusBanner
          // Each TapsellPlus ad type needs only the shared AdConfig.
          return (T) AdProvidersModule.INSTANCE.provideTapsellPlusBannerAd(singletonCImpl.adConfigProvider.get());

          case 23: // io.zentetia.plankton.ads.providers.tapsellplus.interstitial.TapsellPlusInterstitial
          return (T) AdProvidersModule.INSTANCE.provideTapsellPlusInterstitialAd(singletonCImpl.adConfigProvider.get());

          case 24: // io.zentetia.plankton.ads.providers.tapsellplus.rewarded.TapsellPlusRewarded
          return (T) AdProvidersModule.INSTANCE.provideTapsellPlusRewardedAd(singletonCImpl.adConfigProvider.get());

          case 25: // io.zentetia.plankton.ads.providers.ironsource.IronSourceProvider
          // IronSourceProvider takes only lazies, so building it creates nothing else.
          return (T) new IronSourceProvider(DoubleCheck.lazy(singletonCImpl.ironSourceBannerAdProvider), DoubleCheck.lazy(singletonCImpl.ironSourceInterstitialAdProvider), DoubleCheck.lazy(singletonCImpl.ironSourceRewardedAdProvider));

          case 26: // io.zentetia.plankton.ads.providers.ironsource.banner.IronSourceBannerAd
          // Each IronSource ad type is built from the shared AdConfig and, as its provider is
          // uncached, once per lazy that reads it.
          return (T) new IronSourceBannerAd(singletonCImpl.adConfigProvider.get());

          case 27: // io.zentetia.plankton.ads.providers.ironsource.interstitial.IronSourceInterstitialAd
          return (T) new IronSourceInterstitialAd(singletonCImpl.adConfigProvider.get());

          case 28: // io.zentetia.plankton.ads.providers.ironsource.rewarded.IronSourceRewardedAd
          return (T) new IronSourceRewardedAd(singletonCImpl.adConfigProvider.get());

          case 29: // io.zentetia.plankton.ads.providers.applovin.AppLovinMediationProvider
          // Like IronSourceProvider, it takes only lazies, so no AppLovin ad type is built with
          // it.
          return (T) new AppLovinMediationProvider(DoubleCheck.lazy(singletonCImpl.appLovinBannerAdProvider), DoubleCheck.lazy(singletonCImpl.appLovinInterstitialAdProvider), DoubleCheck.lazy(singletonCImpl.appLovinRewardedAdProvider));

          case 30: // io.zentetia.plankton.ads.providers.applovin.banner.AppLovinBannerAd
          // Receives the cached AppLovinRevenueListener, the same one used in cases 32 and 33.
          return (T) AdProvidersModule.INSTANCE.provideAppLovinBannerAd(singletonCImpl.adConfigProvider.get(), singletonCImpl.appLovinRevenueListenerProvider.get());

          case 31: // io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener
          // Built once and shared by the three AppLovin ad types.
          return (T) new AppLovinRevenueListener(singletonCImpl.planktonAnalyticsProvider.get());

          case 32: // io.zentetia.plankton.ads.providers.applovin.interstitial.AppLovinInterstitialAd
          // Interstitial and rewarded AppLovin types also take PlanktonAnalytics directly.
          return (T) AdProvidersModule.INSTANCE.provideAppLovinInterstitialAd(singletonCImpl.adConfigProvider.get(), singletonCImpl.appLovinRevenueListenerProvider.get(), singletonCImpl.planktonAnalyticsProvider.get());

          case 33: // io.zentetia.plankton.ads.providers.applovin.rewarded.AppLovinRewardedAd
          return (T) AdProvidersModule.INSTANCE.provideAppLovinRewardedAd(singletonCImpl.adConfigProvider.get(), singletonCImpl.appLovinRevenueListenerProvider.get(), singletonCImpl.planktonAnalyticsProvider.get());

          case 34: // io.zentetia.plankton.remoteconfig.PlanktonRemoteConfig
          // Needs RuntimeInfoManager, PlanktonAnalytics and SharedPrefHelper, all cached and
          // shared with the rest of the graph.
          return (T) new PlanktonRemoteConfig(singletonCImpl.runtimeInfoManagerProvider.get(), singletonCImpl.planktonAnalyticsProvider.get(), singletonCImpl.sharedPrefHelperProvider.get());

          case 35: // io.zentetia.plankton.playservices.PlayServicesManager
          // Takes no dependencies.
          return (T) new PlayServicesManager();

          case 36: // io.zentetia.plankton.rateapp.RateAppManager
          // Needs only the application Context.
          return (T) new RateAppManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 37: // io.zentetia.plankton.sharing.ShareHelper
          // Needs only the application Context.
          return (T) new ShareHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 38: // io.zentetia.plankton.privacy.GdprManager
          // Gets NetworkManager and RuntimeInfoManager eagerly, so building it also builds the
          // HTTP stack.
          return (T) new GdprManager(singletonCImpl.networkManagerProvider.get(), singletonCImpl.runtimeInfoManagerProvider.get());

          case 39: // io.zentetia.plankton.internal.manager.NetworkManager
          // Pulls in Retrofit, which pulls in OkHttpClient and HeaderInterceptor. TimeManager is
          // cached, so NetworkManager and HeaderInterceptor share one instance.
          return (T) new NetworkManager(singletonCImpl.runtimeInfoManagerProvider.get(), singletonCImpl.retrofitProvider.get(), singletonCImpl.timeManagerProvider.get());

          case 40: // retrofit2.Retrofit
          // Retrofit is built over the single cached OkHttpClient.
          return (T) ApiModule.INSTANCE.provideRetrofit(singletonCImpl.okHttpClientProvider.get());

          case 41: // okhttp3.OkHttpClient
          // A new LoggingInterceptor is made here with no dependencies. Because this case is
          // cached, the client and both interceptors are created once.
          return (T) ApiModule.INSTANCE.provideOkHttpClient(singletonCImpl.headerInterceptorProvider.get(), new LoggingInterceptor());

          case 42: // io.zentetia.plankton.internal.http.interceptor.HeaderInterceptor
          // HeaderInterceptor reads RuntimeInfoManager and the shared TimeManager.
          return (T) new HeaderInterceptor(singletonCImpl.runtimeInfoManagerProvider.get(), singletonCImpl.timeManagerProvider.get());

          case 43: // io.zentetia.plankton.internal.manager.TimeManager
          // Takes no dependencies.
          return (T) new TimeManager();

          case 44: // io.zentetia.plankton.billing.BillingManager
          // Needs only the shared PlanktonAnalytics.
          return (T) new BillingManager(singletonCImpl.planktonAnalyticsProvider.get());

          case 45: // io.zentetia.plankton.internal.manager.PlanktonCoreManager
          // Takes eight dependencies, all eager except the three lazies inside
          // InstallTrackerManager. LocalLogManager and InstallTrackerManager are made fresh here
          // and are held only by this one PlanktonCoreManager.
          return (T) new PlanktonCoreManager(singletonCImpl.runtimeInfoManagerProvider.get(), singletonCImpl.planktonAnalyticsProvider.get(), singletonCImpl.networkManagerProvider.get(), singletonCImpl.gdprManagerProvider.get(), singletonCImpl.planktonAdProvider.get(), singletonCImpl.localLogManager(), singletonCImpl.installTrackerManager(), singletonCImpl.billingManagerProvider.get());

          // Reached only for an id with no case above. The AssertionError carries the unmatched
          // id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
