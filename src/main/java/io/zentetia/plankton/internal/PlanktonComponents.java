/*
 * Declares the Dagger component tree that Hilt uses. ApplicationComponent is the singleton root.
 * Each Module here names one subcomponent as its child and binds Hilt's generic builder interface
 * to that child's builder, so Hilt's component managers can ask a parent for, say, an
 * ActivityComponentBuilder and get this tree's builder. The main chain runs from application to
 * activity-retained, then activity, then fragment, then view-with-fragment. The view-model
 * component sits under activity-retained, the view component under activity and the service
 * component under application. The base classes and Hilt managers reach these components by
 * casting them to the entry-point and injector interfaces they implement.
 */
package io.zentetia.plankton.internal;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import io.zentetia.plankton.Plankton;
import io.zentetia.plankton.internal.module.ApiModule;
import io.zentetia.plankton.internal.module.PlanktonModule;
import io.zentetia.plankton.playservices.PlayServicesActivityInjector;
import io.zentetia.plankton.playservices.PlayServicesServiceInjector;

import javax.inject.Singleton;

public final class PlanktonComponents {
    /**
     * Leaf of the tree, reached only through ViewWithFragmentModule; it installs no modules of its
     * own.
     */
    @Subcomponent
    public abstract static class ViewWithFragmentSubcomponent
            implements ViewWithFragmentComponent, GeneratedComponent {
        /**
         * Adds no methods; Dagger generates the builder from what ViewWithFragmentComponentBuilder
         * declares.
         */
        @Subcomponent.Builder
        public interface ViewWithFragmentSubcomponentBuilder
                extends ViewWithFragmentComponentBuilder {}
    }

    /**
     * Installed by FragmentSubcomponent, which makes ViewWithFragmentSubcomponent its child and
     * lets ViewComponentManager get the builder through the entry point on that fragment
     * component.
     */
    @Module(subcomponents = ViewWithFragmentSubcomponent.class)
    public interface ViewWithFragmentModule {
        @Binds
        ViewWithFragmentComponentBuilder bindViewWithFragmentComponentBuilder(
                ViewWithFragmentSubcomponent.ViewWithFragmentSubcomponentBuilder builder);
    }

    /**
     * Implements the entry points through which Hilt reads the fragment's default ViewModel
     * factory and gets the view-with-fragment builder; without either interface, those casts fail
     * at runtime.
     */
    @Subcomponent(modules = {ViewWithFragmentModule.class})
    public abstract static class FragmentSubcomponent
            implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        public interface FragmentSubcomponentBuilder extends FragmentComponentBuilder {}
    }

    @Module(subcomponents = FragmentSubcomponent.class)
    public interface FragmentModule {
        @Binds
        FragmentComponentBuilder bindFragmentComponentBuilder(
                FragmentSubcomponent.FragmentSubcomponentBuilder builder);
    }

    /**
     * Child of the activity component; it installs no modules.
     */
    @Subcomponent
    public abstract static class ViewSubcomponent
            implements ViewComponent, GeneratedComponent {
        @Subcomponent.Builder
        public interface ViewSubcomponentBuilder extends ViewComponentBuilder {}
    }

    /**
     * Installed by ActivitySubcomponent, so views attached to an activity get their builder from
     * it.
     */
    @Module(subcomponents = ViewSubcomponent.class)
    public interface ViewModule {
        @Binds
        ViewComponentBuilder bindViewComponentBuilder(ViewSubcomponent.ViewSubcomponentBuilder builder);
    }

    /**
     * Child of the activity-retained component; its module and ViewModelFactoriesEntryPoint let
     * HiltViewModelFactory look up ViewModel factories from it.
     */
    @Subcomponent(modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class})
    public abstract static class ViewModelSubcomponent
            implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
            GeneratedComponent {
        @Subcomponent.Builder
        public interface ViewModelSubcomponentBuilder extends ViewModelComponentBuilder {}
    }

    /**
     * Installed by ActivityRetainedSubcomponent, so each ViewModel component is created under the
     * retained component rather than under a single activity.
     */
    @Module(subcomponents = ViewModelSubcomponent.class)
    public interface ViewModelModule {
        @Binds
        ViewModelComponentBuilder bindViewModelComponentBuilder(
                ViewModelSubcomponent.ViewModelSubcomponentBuilder builder);
    }

    /**
     * Besides the Hilt entry points, it implements ActivityInjector and
     * PlayServicesActivityInjector. PlanktonBaseActivity casts its component to ActivityInjector,
     * so dropping that interface makes inject() throw ClassCastException.
     */
    @Subcomponent(
            modules = {
                    HiltWrapper_ActivityModule.class,
                    HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
                    PlanktonComponents.FragmentModule.class,
                    PlanktonComponents.ViewModule.class
            })
    public abstract static class ActivitySubcomponent
            implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, ActivityInjector,
            PlayServicesActivityInjector {
        @Subcomponent.Builder
        public interface ActivitySubcomponentBuilder extends ActivityComponentBuilder {}
    }

    /**
     * Installed by ActivityRetainedSubcomponent; ActivityComponentManager finds the activity
     * builder through the ActivityComponentBuilderEntryPoint that this subcomponent implements.
     */
    @Module(subcomponents = ActivitySubcomponent.class)
    public interface ActivityModule {
        @Binds
        ActivityComponentBuilder bindActivityComponentBuilder(
                ActivitySubcomponent.ActivitySubcomponentBuilder builder);
    }

    /**
     * Middle layer between the application and each activity; it installs the activity and
     * view-model modules, so both ActivitySubcomponent and ViewModelSubcomponent are its children.
     */
    @Subcomponent(
            modules = {
                    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
                    PlanktonComponents.ActivityModule.class,
                    PlanktonComponents.ViewModelModule.class
            })
    public abstract static class ActivityRetainedSubcomponent
            implements ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            GeneratedComponent {
        @Subcomponent.Builder
        public interface ActivityRetainedSubcomponentBuilder extends ActivityRetainedComponentBuilder  {}
    }

    /**
     * Installed by ApplicationComponent, which exposes the retained builder through its
     * ActivityRetainedComponentBuilderEntryPoint.
     */
    @Module(subcomponents = ActivityRetainedSubcomponent.class)
    public interface ActivityRetainedModule {
        @Binds
        ActivityRetainedComponentBuilder bindActivityRetainedComponentBuilder(
                ActivityRetainedSubcomponent.ActivityRetainedSubcomponentBuilder builder);
    }

    /**
     * Child of the application component; it also implements PlayServicesServiceInjector alongside
     * the Hilt service interfaces.
     */
    @Subcomponent
    public abstract static class ServiceSubcomponent
            implements ServiceComponent, GeneratedComponent, PlayServicesServiceInjector {
        @Subcomponent.Builder
        public interface ServiceSubcomponentBuilder extends ServiceComponentBuilder {}
    }

    /**
     * Installed by ApplicationComponent; ServiceComponentManager reaches the builder through
     * ServiceComponentBuilderEntryPoint on that component.
     */
    @Module(subcomponents = ServiceSubcomponent.class)
    public interface ServiceModule {
        @Binds
        ServiceComponentBuilder bindServiceComponentBuilder(
                ServiceSubcomponent.ServiceSubcomponentBuilder builder);
    }

    @Singleton
    @Component(modules = {
            ApplicationContextModule.class,
            PlanktonModule.class,
            HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
            ApiModule.class,
            ActivityRetainedModule.class,
            ServiceModule.class
    })
    public abstract static class ApplicationComponent
            implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
            GeneratedComponent, Plankton.EntryPoint, ApplicationInjector,
            PlanktonInitProvider.InitProviderEntryPoint {}
}
