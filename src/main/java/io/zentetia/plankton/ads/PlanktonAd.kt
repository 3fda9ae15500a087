/*
 * Exposes ad operations for a singleton that hands all real work to an injected MediationManager:
 * initialise, load and show for banner, app open, interstitial, rewarded and rewarded-interstitial
 * ads, plus hiding the banner. Each guarded entry method builds an AspectJ join point from a
 * static part prepared once in the companion. It reads its own DependencyGuard annotation by
 * reflection and passes both to a matching guard method. That guard resolves a DependencyType
 * through AspectTypeResolver and asks DependencyChecker whether that type's SdkClassNames list is
 * available; on success it runs a private helper that calls the mediation manager. On failure it
 * skips the mediation manager, may notify Unity with the annotation's methodName and message, and
 * returns a default; the two debugger methods at the end bypass all of this.
 */
package io.zentetia.plankton.ads

import dependency.DependencyChecker
import io.zentetia.plankton.ads.providers.MediationManager
import io.zentetia.plankton.internal.SdkClassNames
import io.zentetia.plankton.internal.aspect.DependencyGuard
import io.zentetia.plankton.internal.aspect.DependencyType
import io.zentetia.plankton.internal.aspect.PlanktonAspect
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import javax.inject.Inject
import javax.inject.Singleton
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.reflect.Factory

@Singleton
class PlanktonAd @Inject constructor(
    private val mediationManager: MediationManager
) {
    /**
     * Holds the join-point static parts, built once when the companion is initialised and reused
     * on every call. It also holds the initialise helper and its guard, which are static, so they
     * receive the instance as the ad parameter instead of using this.
     */
    companion object {
        private const val TAG = "PlanktonAd"

        /**
         * Each static part describes one entry method's signature. At call time the entry method
         * combines it with this through Factory.makeJP, so the descriptive work done in the init
         * block is not repeated per call.
         */
        private val initializeJoinPoint: JoinPoint.StaticPart
        private val showBannerAdJoinPoint: JoinPoint.StaticPart
        private val showAppOpenAdJoinPoint: JoinPoint.StaticPart
        private val showInterstitialAdJoinPoint: JoinPoint.StaticPart
        private val showRewardedAdJoinPoint: JoinPoint.StaticPart
        private val hideBannerAdJoinPoint: JoinPoint.StaticPart
        private val loadInterstitialAdJoinPoint: JoinPoint.StaticPart
        /**
         * Separate from showInterstitialAdJoinPoint because the placement overload has its own
         * signature with a String parameter; mixing the two would describe the wrong method to the
         * guard.
         */
        private val showInterstitialPlacementJoinPoint: JoinPoint.StaticPart
        private val loadRewardedAdJoinPoint: JoinPoint.StaticPart
        /**
         * Likewise kept apart from showRewardedAdJoinPoint to describe the showRewardedAd(String)
         * overload.
         */
        private val showRewardedPlacementJoinPoint: JoinPoint.StaticPart
        private val loadRewarditialAdJoinPoint: JoinPoint.StaticPart
        /**
         * Only a placement variant exists for showRewarditialAd, so there is a single part for it.
         */
        private val showRewarditialPlacementJoinPoint: JoinPoint.StaticPart
        private val loadAppOpenAdJoinPoint: JoinPoint.StaticPart

        /**
         * The Factory is keyed to this source file name and PlanktonAd's class. Every static part
         * is assigned here, and the companion is initialised before any entry method can read a
         * part through PlanktonAd.
         */
        init {
            val factory = Factory("PlanktonAd.kt", PlanktonAd::class.java)
            // The name given is the JVM name Kotlin emits for the internal initialize, with the
            // module suffix appended. It has to stay identical to the string the initialize entry
            // method passes to getDeclaredMethod; renaming the function or the module means
            // editing both.
            initializeJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "initialize\$plankton_standardRelease", "io.zentetia.plankton.ads.PlanktonAd",
                    "", "", "", "void"
                ), 28
            )
            showBannerAdJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "showBannerAd", "io.zentetia.plankton.ads.PlanktonAd", "", "", "", "void"),
                34
            )
            showAppOpenAdJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "showAppOpenAd", "io.zentetia.plankton.ads.PlanktonAd", "", "", "", "void"),
                81
            )
            showInterstitialAdJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "showInterstitialAd", "io.zentetia.plankton.ads.PlanktonAd", "", "", "",
                    "void"
                ), 0
            )
            showRewardedAdJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "showRewardedAd", "io.zentetia.plankton.ads.PlanktonAd", "", "", "", "void"),
                0
            )
            hideBannerAdJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "hideBannerAd", "io.zentetia.plankton.ads.PlanktonAd", "", "", "", "void"),
                39
            )
            loadInterstitialAdJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "loadInterstitialAd", "io.zentetia.plankton.ads.PlanktonAd", "", "", "",
                    "void"
                ), 44
            )
            // Same method name as the no-placement interstitial part, but with java.lang.String as
            // parameter type and placement as its name, which is what separates this overload's
            // signature. The entry method that uses it passes the placement as the join point's
            // argument.
            showInterstitialPlacementJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "showInterstitialAd", "io.zentetia.plankton.ads.PlanktonAd",
                    "java.lang.String", "placement", "", "void"
                ), 0
            )
            loadRewardedAdJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "loadRewardedAd", "io.zentetia.plankton.ads.PlanktonAd", "", "", "", "void"),
                55
            )
            // The rewarded placement overload, declared the same way as the interstitial one with
            // a single String parameter named placement.
            showRewardedPlacementJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "showRewardedAd", "io.zentetia.plankton.ads.PlanktonAd", "java.lang.String",
                    "placement", "", "void"
                ), 0
            )
            // Kotlin does not check these strings against the class, so a rename of
            // loadRewarditialAd needs a matching edit here and in the getDeclaredMethod call
            // further down.
            loadRewarditialAdJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "loadRewarditialAd", "io.zentetia.plankton.ads.PlanktonAd", "", "", "",
                    "void"
                ), 66
            )
            showRewarditialPlacementJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "showRewarditialAd", "io.zentetia.plankton.ads.PlanktonAd",
                    "java.lang.String", "placement", "", "void"
                ), 0
            )
            loadAppOpenAdJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "loadAppOpenAd", "io.zentetia.plankton.ads.PlanktonAd", "", "", "", "void"),
                76
            )
        }

        /**
         * Runs the actual initialisation for the given instance. with(ad) lets this companion
         * function reach the private mediationManager of that instance; the value of the call
         * becomes the helper's result, which guardInitialize ignores.
         */
        private fun initializeImpl(ad: PlanktonAd, joinPoint: JoinPoint) =
            with(ad) {
                Logger.log(TAG, "Initializing Ad")

                // This is the only place initialisation reaches the mediation layer, and it runs
                // only after guardInitialize found the class list for the resolved type available.
                mediationManager.initializeProviders()
            }

        // Runs the method body only when the SDK of the guarded dependency type is present;
        // otherwise reports the failure to Unity and returns a default value.
        @JvmStatic
        fun guardInitialize(
            ad: PlanktonAd, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint, guard: DependencyGuard
        ): Any? {
            // Which DependencyType applies is decided by AspectTypeResolver from the join point
            // and the annotation, with the two string arguments passed as they are. The annotation
            // on initialize declares DependencyType.Ad, so the Ad branch is the one expected when
            // the resolver returns the declared type.
            val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
            // Each branch pairs one type with one SdkClassNames list. A branch whose check fails
            // does not return and drops out of the when to the failure path below, as does any
            // type not listed here, through the else branch.
            when (dependencyType) {
                DependencyType.Firebase -> {
                    if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                        initializeImpl(ad, proceedingJoinPoint)
                        // null marks success; initialize discards whatever the guard returns, so
                        // callers cannot tell success from failure through the return value.
                        return null
                    }
                }

                // The Ad, PlayServices and RateApp branches log their type under the
                // PlanktonAspect tag before checking, while Firebase and AppMetrica check without
                // logging; the log line appears whether or not the check then passes.
                DependencyType.Ad -> {
                    Logger.log("PlanktonAspect", "Dependency type Ad")
                    if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                        initializeImpl(ad, proceedingJoinPoint)
                        return null
                    }
                }

                DependencyType.PlayServices -> {
                    Logger.log("PlanktonAspect", "Dependency type PlayServices")
                    if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                        initializeImpl(ad, proceedingJoinPoint)
                        return null
                    }
                }

                DependencyType.AppMetrica -> {
                    if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                        initializeImpl(ad, proceedingJoinPoint)
                        return null
                    }
                }

                DependencyType.RateApp -> {
                    Logger.log("PlanktonAspect", "Dependency type RateApp")
                    if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                        initializeImpl(ad, proceedingJoinPoint)
                        return null
                    }
                }

                else -> {}
            }

            // Failure path, reached after a failed check or an unlisted type. A Unity message goes
            // out only when the annotation names a callback. initialize's annotation sets no
            // methodName, so whether anything is sent here depends on DependencyGuard's default
            // for that field.
            if (guard.methodName.isNotEmpty()) {
                UnityMessenger.sendToUnity(guard.methodName, guard.message)
            }

            // The cast relies on the join point carrying a MethodSignature. That holds for every
            // static part in the companion, since each was built with makeMethodSig.
            val signature = proceedingJoinPoint.signature as MethodSignature

            // Every static part declares void as the return type, so for these methods the Unit
            // branch is the one reached. The else branch uses Class.newInstance, which needs an
            // accessible no-argument constructor and throws otherwise.
            if (signature.returnType == Void.TYPE) {
                return Unit
            } else {
                return signature.returnType.newInstance()
            }
        }
    }

    /**
     * initialize is internal, so its JVM name carries the module suffix; that is why the
     * reflective lookup below names initialize$plankton_standardRelease rather than initialize.
     */
    @DependencyGuard(type = DependencyType.Ad)
    internal fun initialize() {
        // makeJP binds the shared static part to this call, with this as both the executing and
        // the target object. A fresh join point is created on each call, so nothing from a
        // previous call leaks into this one.
        val joinPoint = Factory.makeJP(PlanktonAd.initializeJoinPoint, this, this)
        // The same join point is passed twice, once as JoinPoint and once cast to
        // ProceedingJoinPoint; the cast depends on makeJP returning an object that implements
        // ProceedingJoinPoint and throws ClassCastException otherwise. The annotation is read by
        // reflection on each call; if DependencyGuard were removed from the method, getAnnotation
        // would yield null and the non-null guard parameter would throw.
        guardInitialize(
            this,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("initialize\$plankton_standardRelease")
                .getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Instance helper reached only through guardShowBannerAd. with(ad) resolves mediationManager
     * on the passed instance, which the entry method sets to this.
     */
    private fun showBannerImpl(ad: PlanktonAd, joinPoint: JoinPoint) =
        with(ad) {
            mediationManager.showBanner()
        }

    /**
     * A failed check here sends OnAdFailedToShow with message Banner to Unity. The load methods
     * use OnAdFailedToLoad with the ad kind as message, so Unity can tell a load failure from a
     * show failure.
     */
    @DependencyGuard(message = "Banner", methodName = "OnAdFailedToShow", type = DependencyType.Ad)
    fun showBannerAd() {
        val joinPoint = Factory.makeJP(PlanktonAd.showBannerAdJoinPoint, this, this)
        // The guard's return value is dropped here, so a failed availability check is visible to
        // callers only through the Unity message and any log output, never as an exception or
        // result.
        guardShowBannerAd(
            this,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("showBannerAd").getAnnotation(DependencyGuard::class.java)
        )
    }


    /**
     * Same decision flow as guardInitialize, but as an instance method acting on the ad argument.
     * Trace: the resolver returns Ad and ADS_CLASS_NAMES is unavailable, so the Ad branch logs,
     * skips showBannerImpl, falls through, sends OnAdFailedToShow with Banner to Unity and returns
     * Unit; the mediation manager never sees the request.
     */
    fun guardShowBannerAd(
        ad: PlanktonAd, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint, guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        // A branch matters only when the resolved type equals it. FIREBASE_CLASS_NAMES, for
        // instance, is consulted for a banner only if the resolver returns Firebase despite the Ad
        // annotation.
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    showBannerImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    showBannerImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    showBannerImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    showBannerImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    showBannerImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        // Runs for every outcome that did not return null above: a failed availability check or a
        // type caught by the else branch.
        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Helper for the app-open show. Like the others it runs only from its guard after a successful
     * availability check.
     */
    private fun showAppOpenImpl(ad: PlanktonAd, joinPoint: JoinPoint) =
        with(ad) {
            mediationManager.showAppOpen()
        }

    /**
     * App-open show failures report OnAdFailedToShow with message AppOpen; loadAppOpenAd reports
     * OnAdFailedToLoad with the same message.
     */
    @DependencyGuard(message = "AppOpen", methodName = "OnAdFailedToShow", type = DependencyType.Ad)
    fun showAppOpenAd() {
        val joinPoint = Factory.makeJP(PlanktonAd.showAppOpenAdJoinPoint, this, this)
        guardShowAppOpenAd(
            this,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("showAppOpenAd").getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Mirror of guardShowBannerAd, with showAppOpenImpl as the success action. None of the guard
     * methods share code, so a change to the branch table or the failure path has to be repeated
     * in every guard in this class.
     */
    fun guardShowAppOpenAd(
        ad: PlanktonAd, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint, guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    showAppOpenImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    showAppOpenImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    showAppOpenImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    showAppOpenImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    showAppOpenImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        // Sent before the return-value logic, so Unity is notified of the failure even if building
        // the default result were to throw.
        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Does not call the mediation manager directly. It re-enters the public showInterstitialAd
     * overload with an empty placement, so that overload builds its own join point and runs
     * guardShowInterstitialPlacement, checking availability a second time.
     */
    private fun showInterstitialWithoutPlacement(ad: PlanktonAd, joinPoint: JoinPoint) =
        with(ad) {
            showInterstitialAd("")
        }

    /**
     * The no-placement overload. On success the call passes through two guards in turn; if the
     * second check failed, the Unity message would come from the placement guard, with the same
     * OnAdFailedToShow and Interstitial values.
     */
    @DependencyGuard(message = "Interstitial", methodName = "OnAdFailedToShow", type = DependencyType.Ad)
    fun showInterstitialAd() {
        val joinPoint = Factory.makeJP(PlanktonAd.showInterstitialAdJoinPoint, this, this)
        // getDeclaredMethod with no parameter types selects the zero-argument showInterstitialAd.
        // The String overload is found only when String::class.java is passed, as the placement
        // entry method does.
        guardShowInterstitialAd(
            this,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("showInterstitialAd").getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Trace for the no-placement interstitial when the resolver returns Ad and ADS_CLASS_NAMES is
     * available: log, call showInterstitialWithoutPlacement, which runs
     * guardShowInterstitialPlacement with an empty placement. That guard checks again and calls
     * mediationManager.showInterstitial with that empty string, after which this guard returns
     * null.
     */
    fun guardShowInterstitialAd(
        ad: PlanktonAd, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint, guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    showInterstitialWithoutPlacement(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    showInterstitialWithoutPlacement(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    showInterstitialWithoutPlacement(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    showInterstitialWithoutPlacement(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    showInterstitialWithoutPlacement(ad, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        // The failure message is sent from this outer guard only when the first check fails; a
        // failure in the nested placement guard sends its own message from there.
        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Like the interstitial helper, this forwards to the showRewardedAd(String) overload with an
     * empty placement, so a rewarded show without placement goes through two guards.
     */
    private fun showRewardedWithoutPlacement(ad: PlanktonAd, joinPoint: JoinPoint) =
        with(ad) {
            showRewardedAd("")
        }

    /**
     * Rewarded show failures report OnAdFailedToShow with message Rewarded, from whichever of the
     * two guards fails its check.
     */
    @DependencyGuard(message = "Rewarded", methodName = "OnAdFailedToShow", type = DependencyType.Ad)
    fun showRewardedAd() {
        val joinPoint = Factory.makeJP(PlanktonAd.showRewardedAdJoinPoint, this, this)
        guardShowRewardedAd(
            this,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("showRewardedAd").getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Outer guard of the no-placement rewarded show. On success it delegates through
     * showRewardedWithoutPlacement to the placement guard rather than to the mediation manager,
     * and returns null only after that nested call completes.
     */
    fun guardShowRewardedAd(
        ad: PlanktonAd, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint, guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    showRewardedWithoutPlacement(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    showRewardedWithoutPlacement(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    showRewardedWithoutPlacement(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    showRewardedWithoutPlacement(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    showRewardedWithoutPlacement(ad, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        // Reached only when this outer check fails; the nested call never runs in that case, so
        // Unity gets exactly one message.
        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Loading takes no placement; in this class only show calls pass one down to the mediation
     * manager.
     */
    private fun loadInterstitialImpl(ad: PlanktonAd, joinPoint: JoinPoint) =
        with(ad) {
            mediationManager.loadInterstitial()
        }

    /**
     * Load failures report OnAdFailedToLoad with message Interstitial, letting Unity tell a failed
     * load apart from a failed show of the same ad kind.
     */
    @DependencyGuard(message = "Interstitial", methodName = "OnAdFailedToLoad", type = DependencyType.Ad)
    fun loadInterstitialAd() {
        val joinPoint = Factory.makeJP(PlanktonAd.loadInterstitialAdJoinPoint, this, this)
        guardLoadInterstitialAd(
            this,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("loadInterstitialAd").getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Guard for the interstitial load, with loadInterstitialImpl as the success action; the rest
     * follows the same sequence as every other guard here.
     */
    fun guardLoadInterstitialAd(
        ad: PlanktonAd, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint, guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    loadInterstitialImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    loadInterstitialImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    loadInterstitialImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    loadInterstitialImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    loadInterstitialImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        // The static part for loadInterstitialAd declares void, so this comparison is expected to
        // select Unit.
        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Helper for hiding the banner, run only after its guard's availability check passes.
     */
    private fun hideBannerImpl(ad: PlanktonAd, joinPoint: JoinPoint) =
        with(ad) {
            mediationManager.hideBanner()
        }

    /**
     * Like initialize, this annotation sets neither message nor methodName, so a failed check
     * reports to Unity only if DependencyGuard's default methodName is non-empty.
     */
    @DependencyGuard(type = DependencyType.Ad)
    fun hideBannerAd() {
        val joinPoint = Factory.makeJP(PlanktonAd.hideBannerAdJoinPoint, this, this)
        guardHideBannerAd(
            this,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("hideBannerAd").getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Guard for hiding the banner. If the check fails, mediationManager.hideBanner is not called,
     * so a banner shown earlier stays in whatever state the mediation layer left it.
     */
    fun guardHideBannerAd(
        ad: PlanktonAd, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint, guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    hideBannerImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    hideBannerImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    hideBannerImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    hideBannerImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    hideBannerImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Helper for the rewarded load. Like the interstitial load, it passes no placement.
     */
    private fun loadRewardedImpl(ad: PlanktonAd, joinPoint: JoinPoint) =
        with(ad) {
            mediationManager.loadRewarded()
        }

    /**
     * Rewarded load failures send OnAdFailedToLoad with message Rewarded to Unity.
     */
    @DependencyGuard(message = "Rewarded", methodName = "OnAdFailedToLoad", type = DependencyType.Ad)
    fun loadRewardedAd() {
        val joinPoint = Factory.makeJP(PlanktonAd.loadRewardedAdJoinPoint, this, this)
        guardLoadRewardedAd(
            this,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("loadRewardedAd").getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Guard for the rewarded load; success calls loadRewardedImpl once and returns null.
     */
    fun guardLoadRewardedAd(
        ad: PlanktonAd, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint, guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    loadRewardedImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    loadRewardedImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    loadRewardedImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    loadRewardedImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    loadRewardedImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        // Same failure handling as the other load guards: the callback name comes from the
        // annotation, not from this method.
        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Helper for loadRewarditialAd; the work is done by mediationManager.loadRewardedInterstitial.
     */
    private fun loadRewarditialImpl(ad: PlanktonAd, joinPoint: JoinPoint) =
        with(ad) {
            mediationManager.loadRewardedInterstitial()
        }

    /**
     * Failures report OnAdFailedToLoad with message Rewarditial, the string exactly as written in
     * the annotation.
     */
    @DependencyGuard(message = "Rewarditial", methodName = "OnAdFailedToLoad", type = DependencyType.Ad)
    fun loadRewarditialAd() {
        val joinPoint = Factory.makeJP(PlanktonAd.loadRewarditialAdJoinPoint, this, this)
        guardLoadRewarditialAd(
            this,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("loadRewarditialAd").getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Guard for loadRewarditialAd, with loadRewarditialImpl as the success action.
     */
    fun guardLoadRewarditialAd(
        ad: PlanktonAd, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint, guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    loadRewarditialImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    loadRewarditialImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    loadRewarditialImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    loadRewarditialImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    loadRewarditialImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Passes the placement through unchanged, with no validation in this class. The empty string
     * supplied by the no-placement overload therefore reaches mediationManager.showInterstitial as
     * is.
     */
    private fun showInterstitialWithPlacement(ad: PlanktonAd, placement: String, joinPoint: JoinPoint) =
        with(ad) {
            mediationManager.showInterstitial(placement)
        }

    /**
     * The placement overload carries its own DependencyGuard, which is why a direct call to it and
     * a call forwarded from the no-placement overload report the same values.
     */
    @DependencyGuard(message = "Interstitial", methodName = "OnAdFailedToShow", type = DependencyType.Ad)
    fun showInterstitialAd(placement: String) {
        // The placement is passed to makeJP as the join point's single argument, matching the
        // String parameter declared in showInterstitialPlacementJoinPoint.
        val joinPoint = Factory.makeJP(PlanktonAd.showInterstitialPlacementJoinPoint, this, this, placement)
        guardShowInterstitialPlacement(
            this,
            placement,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("showInterstitialAd", String::class.java)
                .getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Takes placement as an extra parameter ahead of the join point so the success action can
     * forward it. The join point also carries the value as an argument, but the helper receives
     * this parameter.
     */
    fun guardShowInterstitialPlacement(
        ad: PlanktonAd, placement: String, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint,
        guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    showInterstitialWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    showInterstitialWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    showInterstitialWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    showInterstitialWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    showInterstitialWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Forwards the placement unchanged to mediationManager.showRewarded; both rewarded show paths
     * end here.
     */
    private fun showRewardedWithPlacement(ad: PlanktonAd, placement: String, joinPoint: JoinPoint) =
        with(ad) {
            mediationManager.showRewarded(placement)
        }

    /**
     * Rewarded placement failures send OnAdFailedToShow with message Rewarded.
     */
    @DependencyGuard(message = "Rewarded", methodName = "OnAdFailedToShow", type = DependencyType.Ad)
    fun showRewardedAd(placement: String) {
        // As with the interstitial overload, the placement becomes the join point's argument,
        // matching the parameter declared in showRewardedPlacementJoinPoint.
        val joinPoint = Factory.makeJP(PlanktonAd.showRewardedPlacementJoinPoint, this, this, placement)
        guardShowRewardedPlacement(
            this,
            placement,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("showRewardedAd", String::class.java)
                .getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Guard for the rewarded show with placement; the no-placement rewarded guard also ends up
     * here on its success path.
     */
    fun guardShowRewardedPlacement(
        ad: PlanktonAd, placement: String, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint,
        guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    showRewardedWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    showRewardedWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    showRewardedWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    showRewardedWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    showRewardedWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        // Sent when this check fails, whether the call came directly or from the no-placement
        // overload.
        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Forwards the placement unchanged to mediationManager.showRewardedInterstitial.
     */
    private fun showRewarditialWithPlacement(ad: PlanktonAd, placement: String, joinPoint: JoinPoint) =
        with(ad) {
            mediationManager.showRewardedInterstitial(placement)
        }

    /**
     * Only this placement form exists for showRewarditialAd; its failures report OnAdFailedToShow
     * with message Rewarditial.
     */
    @DependencyGuard(message = "Rewarditial", methodName = "OnAdFailedToShow", type = DependencyType.Ad)
    fun showRewarditialAd(placement: String) {
        val joinPoint = Factory.makeJP(PlanktonAd.showRewarditialPlacementJoinPoint, this, this, placement)
        guardShowRewarditialPlacement(
            this,
            placement,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("showRewarditialAd", String::class.java)
                .getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Guard for showRewarditialAd; the placement parameter is passed through to
     * showRewarditialWithPlacement on success.
     */
    fun guardShowRewarditialPlacement(
        ad: PlanktonAd, placement: String, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint,
        guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    showRewarditialWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    showRewarditialWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    showRewarditialWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    showRewarditialWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    showRewarditialWithPlacement(ad, placement, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    /**
     * Helper for loadAppOpenAd; it calls mediationManager.loadAppOpen and runs only after its
     * guard's check passes.
     */
    private fun loadAppOpenImpl(ad: PlanktonAd, joinPoint: JoinPoint) =
        with(ad) {
            mediationManager.loadAppOpen()
        }

    /**
     * App-open load failures send OnAdFailedToLoad with message AppOpen.
     */
    @DependencyGuard(message = "AppOpen", methodName = "OnAdFailedToLoad", type = DependencyType.Ad)
    fun loadAppOpenAd() {
        val joinPoint = Factory.makeJP(PlanktonAd.loadAppOpenAdJoinPoint, this, this)
        guardLoadAppOpenAd(
            this,
            joinPoint,
            PlanktonAspect.getInstance(),
            joinPoint as ProceedingJoinPoint,
            PlanktonAd::class.java.getDeclaredMethod("loadAppOpenAd").getAnnotation(DependencyGuard::class.java)
        )
    }

    /**
     * Last guard in the class, identical in flow to the others, with loadAppOpenImpl as the
     * success action.
     */
    fun guardLoadAppOpenAd(
        ad: PlanktonAd, joinPoint: JoinPoint, aspect: PlanktonAspect, proceedingJoinPoint: ProceedingJoinPoint, guard: DependencyGuard
    ): Any? {
        val dependencyType = AspectTypeResolver.resolveType(proceedingJoinPoint, "joinPoint", guard, "myAnnotation")
        when (dependencyType) {
            DependencyType.Firebase -> {
                if (DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
                    loadAppOpenImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.Ad -> {
                Logger.log("PlanktonAspect", "Dependency type Ad")
                if (DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
                    loadAppOpenImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.PlayServices -> {
                Logger.log("PlanktonAspect", "Dependency type PlayServices")
                if (DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
                    loadAppOpenImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.AppMetrica -> {
                if (DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
                    loadAppOpenImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            DependencyType.RateApp -> {
                Logger.log("PlanktonAspect", "Dependency type RateApp")
                if (DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
                    loadAppOpenImpl(ad, proceedingJoinPoint)
                    return null
                }
            }

            else -> {}
        }

        // Failure path for the app-open load; like every guard here, it notifies Unity before
        // choosing the default return value.
        if (guard.methodName.isNotEmpty()) {
            UnityMessenger.sendToUnity(guard.methodName, guard.message)
        }

        val signature = proceedingJoinPoint.signature as MethodSignature

        // void is declared in loadAppOpenJoinPoint, so Unit is the result expected on this path.
        if (signature.returnType == Void.TYPE) {
            return Unit
        } else {
            return signature.returnType.newInstance()
        }
    }

    // ---------------------------------------
    // 광고 미디에이션 디버거
    // ---------------------------------------
    fun showAdMobDebugger() {
        // Called directly, with no join point, annotation or availability check, so nothing here
        // prevents it from reaching the mediation manager and no failure message is sent to Unity.
        mediationManager.showAdMobDebugger()
    }

    /**
     * Same unguarded pass-through as showAdMobDebugger, calling mediationManager.showMaxDebugger.
     */
    fun showMaxDebugger() {
        mediationManager.showMaxDebugger()
    }
}
