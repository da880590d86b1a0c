// Not compiled: the branches of the merged DispatchLambda left out of the build. Kinds 0-5, 7-11, 15-17 and else (okhttp cache, kotlin-reflect, Snowplow, navigation internals) serve library internals the app does not include; the app branches (kinds 6, 12, 13, 14, and the reservations constructor that builds kind 6) stand in src/main/java/app/stream/DispatchLambda.kt and are not repeated here.
package app.stream

import types.DeserializationLambda
import app.dispatch2.KotlinTypeOwner

import app.util.reflect.DateRangeFactory

import app.disk.DiskCacheEditor

import reflection.NavigationHelper

import descriptors.ArgumentCollector
import descriptors.ClassDeclaration

import descriptorimpl.HotelInfoRepository
import descriptorimpl.NamedProperty

import javamodel.EventListener
import javamodel.ReflectClassIds

import lazyscope.AnnotationSignature
import lazyscope.CallHelper
import lazyscope.ClassNotFoundResult
import lazyscope.FindClassRequest
import lazyscope.FoundClassResult
import lazyscope.LazyJavaAnnotation
import lazyscope.LazyScopeLambda
import lazyscope.PackageMemberScope
import lazyscope.RealCall

import qualifiers.AppMeasurementContext
import qualifiers.IndexedQualifiers
import qualifiers.QualifiedType
import qualifiers.QualifierContext
import qualifiers.TypeQualifiers

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.lifecycle.B_2

import app.repository.DataWrapper
import app.repository.PermissionRepository
import app.repository.StateController
import app.repository.ViewModelCache

import tracker.AnalyticsTracker
import tracker.DefaultLogDelegate
import tracker.TrackedEvent
import tracker.TrackerLog
import tracker.TrackerServices

import app.connectivity.DedupLiveData
import app.connectivity.EndpointState
import app.connectivity.EndpointUpdateCallback
import app.connectivity.SetupCallback2

import fi.zalberen.sokoshotels.interaction.model.V1GetMobilekeyDeviceResp
import fi.zalberen.sokoshotels.interaction.model.V1RegisterMobilekeyDeviceResp
import fi.zalberen.sokoshotels.interaction.model.V1UnregisterMobilekeyDeviceResp
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.EndpointSetupState
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsErrorReason
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsException

import navigation.AnimationOptions
import navigation.AvailabilityData
import navigation.BackStackEntry
import navigation.DestinationGraph
import navigation.DestinationNavigator
import navigation.NavController
import navigation.NavigationLambdas
import navigation.NavigationOptions
import navigation.NavigationOptionsBuilder
import navigation.PopUpOptions

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.Deferred

import collectionops.ArrayUtils
import collectionops.CollectionOps

import futures.FutureCompleter

import callback.ValueCallback2
import callback.NoArgCallback

import name.Name
import name.ClassId

import builders.ConfigurationMapper
import resolution.ResolverContext
import components.ResolverComponents
import descriptorids.DescriptorIds
import javaresolve.AnnotationArguments
import javaresolve.ClassLookupRequest
import javaresolve.TypeQualifierPosition
import listbuilder.GrowableList
import synthetic.CompositeSyntheticProvider
import storage.LazyValue
import storage.LockingStorageProvider
import annotationutil.AnnotationResolution
import reflectclass.ReflectedKotlinClass
import versions.MetadataVersions
import common.CommonUtils
import lookup.LookupResult
import header.HeaderKind
import errors.UnmatchedBranchException
import annotationmodel.AnnotationEntry
import builtins.BuiltInChecks
import builtins.KnownFqNames
import notifications.NotificationHub
import casting.CastHelper
import sequences.SequenceOps
import backstack.BackStackEntries
import unregister.UnregisterCallbackHolder
import enumentries.EnumEntryIndex
import proto.ProtoEnumEntry
import deserialized.DeserializedClass
import deserialized.LazyDeserializedAnnotations
import gdpr.GdprContext
import session.EventSession
import plugins.ContextPlugin
import sender.EventSender
import serialization.DeserializationParts

// One-argument lambda whose body is chosen by [arg1Type].
class DispatchLambda(
        @JvmField val arg1Type: Int,
        @JvmField val target: Any?,
        @JvmField val capture: Any?
) : Lambda<Any?>(1), ValueCallback2<Any?, Any?> {

    /**
     * Runs the body picked by arg1Type and casts p0, target and capture to the types that body
     * expects. Arguments of other types therefore fail with ClassCastException only when the
     * lambda is invoked, not when it is built. Bodies run for their side effects return Unit. The
     * lookup bodies (kinds 2, 3, 16 and the else kind) return null when nothing matches, and kind
     * 11 returns its captured value.
     */
    override fun invoke(p0: Any?): Any? {
        when (arg1Type) {
            0 -> {
                // p0 must be an IOException: the cast runs before the lock is taken, so any other
                // argument throws before the commit.
                p0 as IOException
                val call = target as CallReference
                val snapshot = capture as DiskCacheEditor
                // Holding the call's monitor keeps commitIfEditing from running at the same time
                // as other code that synchronizes on the same call object.
                synchronized(call) {
                    snapshot.commitIfEditing()
                }
                return Unit
            }

            1 -> {
                val name = p0 as Name
                val member = target as NamedProperty
                // A member whose own name matches ends the search at once: asking for "x" when
                // member is named "x" gives the one-element list [member], and neither search
                // below runs.
                if (member.name == name) {
                    return ConfigurationMapper.listOfOne(member) as Collection<*>
                }
                val fragment1 = capture as CallHelper
                // Otherwise the result is the methods found for name followed by those found in
                // supertypes, joined with CollectionOps.plus.
                val values = CallHelper.searchMethods(fragment1, name)
                val orientation = CallHelper.searchSupertypeMethods(fragment1, name)
                return CollectionOps.plus(values, orientation)
            }

            2 -> {
                val name = p0 as Name
                val callHelper = target as CallHelper
                // The three name sets are tried in order, and a name is handled only by the first
                // set that holds it: declared nested classes, then generated nested classes, then
                // enum entry fields. A name in the nested-class set whose Java class is not found
                // falls straight through to return null, without trying the other two sets.
                val contains = (callHelper.nestedClassNames.invoke() as Set<*>).contains(name)
                val descriptor = capture as ResolverContext
                val ownerDescriptor = callHelper.ownerDescriptor

                if (contains) {
                    val classFinder = (descriptor.components as ResolverComponents).javaClassFinder
                    // The !! makes a class id for the owner a precondition; an owner without one
                    // throws NullPointerException here.
                    val ownerClassId = DescriptorIds.classIdOf(ownerDescriptor)!!
                    val nestedClassId = ownerClassId.createNestedClassId(name)
                    val outerClass = callHelper.jClass
                    val jClass = classFinder.findClass(ClassLookupRequest(nestedClassId, outerClass = outerClass))

                    if (jClass != null) {
                        return RealCall(descriptor, ownerDescriptor, jClass, null)
                    }
                } else if ((callHelper.generatedNestedClassNames.invoke() as Set<*>).contains(name)) {
                    // The synthetic provider appends every class it generates for this name into
                    // the list. Exactly one result is returned, none gives null, and two or more
                    // throw IllegalStateException listing them.
                    val generated = GrowableList()
                    ((descriptor.components as ResolverComponents).syntheticPartsProvider as CompositeSyntheticProvider)
                            .generateNestedClass(descriptor, ownerDescriptor, name, generated)
                    val generatedClasses = ConfigurationMapper.build(generated)
                    val size = generatedClasses.size

                    if (size != 0) {
                        if (size != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $generatedClasses")
                        }
                        return CollectionOps.single(generatedClasses) as ClassDeclaration
                    }
                } else {
                    // Enum entries are looked up by name in the map of fields; an unmatched name
                    // gives null.
                    val field = (callHelper.enumEntryFields.invoke() as Map<Any?, Any?>)[name] as EventListener?
                    if (field != null) {
                        val storage = (descriptor.components as ResolverComponents).storageManager
                        // The entry's names are built as a lazy value through the storage manager.
                        // They are handed to the created entry together with the field's resolved
                        // annotations and source element.
                        val lazyNames = (storage as LockingStorageProvider).createLazyValue(LazyScopeLambda(callHelper, 2))
                        val components = descriptor.components as ResolverComponents
                        val storageManager = components.storageManager
                        val annotations = AnnotationResolution.resolveAnnotations(descriptor, field)
                        val source = components.sourceElementFactory.source(field)
                        return HotelInfoRepository.create(
                                storageManager,
                                callHelper.ownerDescriptor,
                                name,
                                lazyNames,
                                annotations,
                                source)
                    }
                }
                return null
            }

            3 -> {
                val request = p0 as FindClassRequest
                val callHelper = target as PackageMemberScope
                // The class id joins the scope's package name with the requested name: for package
                // a.b and name C it is a.b.C. The Kotlin finder and the Java fallback below both
                // use it.
                val packageFqName = callHelper.packageFragment.fqName
                val requestedName = request.name
                val classId = ClassId(packageFqName, requestedName)
                val binding = capture as ResolverContext
                val scopeContext = callHelper.context
                var jClass = request.jClass
                val kotlinClass: AppMeasurementContext?

                if (jClass != null) {
                    // When the request already carries a Java class, its qualified name is loaded
                    // with CommonUtils.tryLoadClass and wrapped. A class without a qualified name,
                    // one that fails to load, or one with no reflect class leaves kotlinClass
                    // null.
                    val classFinder = (binding.components as ResolverComponents).kotlinClassFinder
                    MetadataVersions.jvmMetadataVersionOrDefault(
                            (scopeContext.components as ResolverComponents).deserializedDescriptorResolver.components().configuration)
                    val fqName = jClass.fqName()
                    if (fqName != null) {
                        val className = fqName.asString()
                        val loadedClass = CommonUtils.tryLoadClass(classFinder.y as ClassLoader, className)
                        if (loadedClass != null) {
                            val reflectClass = NavigationHelper.createReflectClass(loadedClass)
                            kotlinClass = if (reflectClass != null) AppMeasurementContext(reflectClass) else null
                        } else {
                            kotlinClass = null
                        }
                    } else {
                        kotlinClass = null
                    }
                } else {
                    // Without a Java class, kotlinClass comes from kotlinClassFinder, given the
                    // class id and the metadata version of the deserialization configuration.
                    kotlinClass = (binding.components as ResolverComponents).kotlinClassFinder.k(
                            classId,
                            MetadataVersions.jvmMetadataVersionOrDefault(
                                    (scopeContext.components as ResolverComponents).deserializedDescriptorResolver.components().configuration))
                }

                // reflectClassId stays null when no Kotlin class was found, and the check below
                // lets that case through, so the Java fallback can still run.
                val reflectClass = if (kotlinClass != null) kotlinClass.reflectClass as ReflectedKotlinClass else null
                val reflectClassId = if (reflectClass != null) ReflectClassIds.classIdOf(reflectClass.klass) else null
                var result: Any? = null

                // Only top-level, non-local classes are looked up in this package.
                if (reflectClassId == null || reflectClassId.relativeClassName.parent().isRoot() && !reflectClassId.isLocal) {
                    // lookupResult starts as not-found and changes only for a Kotlin class. A
                    // CLASS header that deserializes gives FoundClassResult, and any other header
                    // kind gives AnnotationSignature. A CLASS header whose class data or
                    // descriptor is null keeps not-found.
                    var lookupResult: LookupResult = ClassNotFoundResult.instance
                    if (reflectClass != null) {
                        if (reflectClass.classHeader.kind == HeaderKind.CLASS) {
                            val resolver = (scopeContext.components as ResolverComponents).deserializedDescriptorResolver
                            val classData = resolver.readClassData(reflectClass)
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                resolver.components().classDeserializer.deserializeClass(
                                        ReflectClassIds.classIdOf(reflectClass.klass), classData)
                            }
                            if (descriptor != null) {
                                lookupResult = FoundClassResult(descriptor)
                            }
                        } else {
                            lookupResult = AnnotationSignature.instance
                        }
                    }

                    // FoundClassResult returns the deserialized descriptor. AnnotationSignature
                    // returns null with no Java fallback. Only not-found goes on to the Java
                    // finder.
                    if (lookupResult is FoundClassResult) {
                        result = lookupResult.descriptor
                    } else if (lookupResult !is AnnotationSignature) {
                        if (lookupResult !is ClassNotFoundResult) {
                            // lookupResult is assigned only the three results handled here, so
                            // this throw covers any other LookupResult that could reach this
                            // point.
                            throw UnmatchedBranchException(0)
                        }
                        // The Java finder is asked only if the request brought no Java class, and
                        // it reuses the same classId.
                        if (jClass == null) {
                            jClass = (binding.components as ResolverComponents).javaClassFinder.findClass(ClassLookupRequest(classId, null))
                        }
                        val outerFqName = if (jClass != null) jClass.fqName() else null
                        // A Java class is accepted only when its direct parent name equals this
                        // package. a.b.C in package a.b gives a RealCall, while a.b.C.D, whose
                        // parent is a.b.C, gives null, as does a root qualified name.
                        if (outerFqName != null && !outerFqName.isRoot()) {
                            val parentFqName = outerFqName.parent()
                            val packageFragment = callHelper.packageFragment
                            if (parentFqName == packageFragment.fqName) {
                                result = RealCall(binding, packageFragment, jClass, null)
                            }
                        }
                    }
                }
                return result
            }

            4 -> {
                // Qualifiers for index i come first from ref's non-null entry for i, then from
                // defaults when 0 <= i <= lastIndex, and otherwise TypeQualifiers.none. With no
                // entry in ref and three defaults, i = 2 gives defaults[2], while i = 3 or i = -1
                // gives none. A null ref goes straight to the defaults.
                val i = (p0 as Number).toInt()
                val ref = target as IndexedQualifiers?
                if (ref != null) {
                    val byIndex = ref.byIndex
                    if (byIndex != null) {
                        val qualifiers = byIndex[i]
                        if (qualifiers != null) {
                            return qualifiers
                        }
                    }
                }
                if (i >= 0) {
                    val defaults = capture as Array<TypeQualifiers>
                    if (i <= ArrayUtils.lastIndex(defaults)) {
                        return defaults[i]
                    }
                }
                return TypeQualifiers.none
            }

            5 -> {
                val it = p0 as AnnotationEntry
                val type = (capture as QualifiedType).type
                val qualifierContext = target as QualifierContext

                // A LazyJavaAnnotation gives true at once when it is marked type-use or when the
                // qualifier position is TYPE_PARAMETER_BOUNDS. Other annotations, and lazy ones
                // that fail both tests, go on to the target check below.
                if (it is LazyJavaAnnotation) {
                    if (it.isTypeUse) {
                        return true
                    }
                    if (qualifierContext.position == TypeQualifierPosition.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }

                // With no type the answer is false. Otherwise the annotation counts only when
                // BuiltInChecks.builtInClassOf is non-null for the type's classifier and the
                // annotation's target argument lists an entry named TYPE. A target of (FIELD,
                // TYPE) gives true; (FIELD, METHOD) or no target argument gives false.
                if (type != null) {
                    val typeOwner = type as KotlinTypeOwner
                    val classifier = typeOwner.typeConstructor().declarationDescriptor()

                    if (classifier != null && BuiltInChecks.builtInClassOf(classifier) != null) {
                        val argument = AnnotationArguments.argumentValue(it, KnownFqNames.target)

                        if (argument != null) {
                            val entries = AnnotationArguments.enumEntryNames(argument, false)

                            if (!entries.isEmpty()) {
                                for (entry in entries) {
                                    if ((entry as String) == "TYPE") {
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
                return false
            }

            7 -> {
                val it = p0 as B_2<*>
                // Values that reach this body before permissionApi is set are logged and dropped.
                // Nothing here keeps them, so the captured callback never receives them.
                if ((target as PermissionRepository).permissionApi != null) {
                    (capture as ValueCallback2<Any?, Any?>).invoke(it)
                } else {
                    Log.i("PermissionRepository", "permissionApi not yet initialized, skipping.")
                }
                return Unit
            }

            8 -> {
                val it = p0 as B_2<*>
                (target as ViewModelCache).bindAction.invoke(capture, it)
                return Unit
            }

            9 -> {
                CastHelper.requireType(p0)
                // The target is posted as the single entry of a map under the key "event", so it
                // must be a TrackedEvent.
                val map = HashMap<String, Any>()
                map["event"] = target as TrackedEvent
                NotificationHub.post("SnowplowInstallTracking", map)

                val context = capture as Context
                // Writing "installed_before" marks the first launch as handled. StartupTask kind 0
                // starts its referrer lookup with this lambda only while its preferences hold no
                // value for that key. apply() queues the write without blocking, and a null editor
                // skips it.
                val editor: SharedPreferences.Editor? = CommonUtils.getPreferences(context).edit()

                if (editor != null) {
                    editor.putString("installed_before", "YES")
                }
                if (editor != null) {
                    editor.apply()
                }
                return Unit
            }

            10 -> {
                val p = p0 as AnalyticsTracker
                // Settings guarded by !p.configured are copied only into a tracker that is not yet
                // configured, so reconfiguring an existing tracker leaves them unchanged. The
                // emitter, device platform, session context, GDPR context, the three
                // context-plugin flags and a changed userAnonymisation are applied every time.
                p.emitter = target as EventSender

                val ctx = capture as TrackerServices
                val t = ctx.trackerConfiguration().appId()

                if (!p.configured) {
                    p.appId = t
                }

                val c = ctx.trackerConfiguration().base64Encoding()

                if (!p.configured) {
                    p.base64Encoded = c
                }

                p.devicePlatform = ctx.trackerConfiguration().devicePlatform()

                val logLevel = ctx.trackerConfiguration().logLevel()

                if (!p.configured) {
                    p.logLevel = logLevel
                }

                val l = ctx.trackerConfiguration().loggerDelegate()

                if (!p.configured) {
                    TrackerLog.delegate = l ?: DefaultLogDelegate()
                }

                val s = ctx.trackerConfiguration().sessionContext()

                // The tracker's monitor guards the session swap. Turning sessionContext off stops
                // and clears an existing session, turning it on with no session creates one, and
                // an unchanged setting leaves the session alone. A new session takes the timeouts
                // already on p, because the configured timeouts are copied only further down.
                synchronized(p) {
                    p.sessionContext = s
                    val session = p.session

                    if (session != null && !s) {
                        p.stopSession()
                        p.session = null
                    } else if (session == null && s) {
                        val emptyCallbacks = arrayOfNulls<Runnable>(4)
                        val callbacks = p.sessionCallbacks
                        // The session receives p.sessionCallbacks only when that array holds
                        // exactly four entries; any other length is replaced by four nulls.
                        val sessionCallbacks = if (callbacks.size == 4) callbacks else emptyCallbacks
                        p.session = EventSession.factory.create(
                                p.context,
                                p.foregroundTimeout,
                                p.backgroundTimeout,
                                p.timeUnit,
                                p.namespace,
                                sessionCallbacks)
                    }
                }

                val b = ctx.trackerConfiguration().applicationContext()

                if (!p.configured) {
                    p.applicationContext = b
                }

                val m = ctx.trackerConfiguration().platformContext()

                if (!p.configured) {
                    p.platformContext = m
                }

                val g = ctx.trackerConfiguration().geoLocationContext()

                if (!p.configured) {
                    p.geoLocationContext = g
                }

                // Each context flag either adds a ContextPlugin or removes the entry kept under
                // the named key. A flag that is off therefore removes any such entry from
                // p.plugins.
                if (ctx.trackerConfiguration().deepLinkContext()) {
                    p.addPlugin(ContextPlugin(2))
                } else {
                    p.plugins.remove("DeepLinkContext")
                }

                if (ctx.trackerConfiguration().screenContext()) {
                    p.addPlugin(ContextPlugin(0))
                } else {
                    p.plugins.remove("ScreenContext")
                }

                val screenViews = ctx.trackerConfiguration().screenViewAutotracking()

                if (!p.configured) {
                    p.screenViewAutotracking = screenViews
                }

                if (ctx.trackerConfiguration().screenSummaryContext()) {
                    p.addPlugin(ContextPlugin(1))
                } else {
                    p.plugins.remove("ScreenSummaryContext")
                }

                val k = ctx.trackerConfiguration().lifecycleAutotracking()

                if (!p.configured) {
                    p.lifecycleAutotracking = k
                }

                val a3 = ctx.trackerConfiguration().installAutotracking()

                if (!p.configured) {
                    p.installAutotracking = a3
                }

                val l2 = ctx.trackerConfiguration().exceptionAutotracking()

                if (!p.configured) {
                    p.exceptionAutotracking = l2
                }

                val b3 = ctx.trackerConfiguration().diagnosticAutotracking()

                if (!p.configured) {
                    p.diagnosticAutotracking = b3
                }

                val c2 = ctx.trackerConfiguration().userAnonymisation()
                val configured = p.configured

                // userAnonymisation is the one guarded setting that also changes on a configured
                // tracker, and only when the value differs; the existing session's resetPending is
                // then set. A configured tracker holding false and given true is updated and its
                // session flagged. Given false again, nothing changes.
                if (!configured) {
                    p.userAnonymisation = c2
                } else if (p.userAnonymisation != c2 && configured) {
                    p.userAnonymisation = c2
                    val session = p.session

                    if (session != null) {
                        session.resetPending.set(true)
                    }
                }

                val t2 = ctx.trackerConfiguration().appId()

                if (!p.configured) {
                    p.appId = t2
                }

                val gdprConfiguration = ctx.gdprConfiguration
                val e = gdprConfiguration.source

                // The GDPR context is replaced only when the configuration has a source; a null
                // source keeps whatever p already holds.
                if (e != null) {
                    val basis = e.basis()
                    val documentId = e.documentId()
                    val documentVersion = e.documentVersion()
                    val documentDescription = e.documentDescription()
                    p.gdprContext = GdprContext(basis, documentId, documentVersion, documentDescription)
                }

                val backgroundTimeout = ctx.sessionConfiguration().backgroundTimeout()
                // Both session timeouts are converted to seconds before they are stored on a
                // tracker that is not yet configured.
                val unit = TimeUnit.SECONDS
                val a4 = backgroundTimeout.convert(unit)

                if (!p.configured) {
                    p.backgroundTimeout = a4
                }

                val foreground = ctx.sessionConfiguration().foregroundTimeout().convert(unit)

                if (!p.configured) {
                    p.foregroundTimeout = foreground
                }

                // Any configured plugin ends in a NullPointerException here.
                val iterator = ctx.pluginConfigurations.iterator()
                if (iterator.hasNext()) {
                    CastHelper.requireType(iterator.next())
                    throw NullPointerException()
                }
                return Unit
            }

            11 -> {
                val it = p0 as Boolean

                // Only true is pushed into the DedupLiveData, and false is ignored. The captured
                // value is returned either way.
                if (it) {
                    (target as DedupLiveData<Boolean>).update(it)
                }

                return capture as B_2<*>
            }

            15 -> {
                val builder = p0 as NavigationOptionsBuilder
                val animationsLambda = NavigationLambdas.animations
                val animationOptions = AnimationOptions()
                // Enter and exit start at -1 and stay -1 unless the animations lambda sets them;
                // the pop animations are always -1.
                animationOptions.enter = -1
                animationOptions.exit = -1
                animationsLambda.invoke(animationOptions)

                val enter = animationOptions.enter
                val animations = builder.animations
                animations.enterAnim = enter
                animations.exitAnim = animationOptions.exit
                animations.popEnterAnim = -1
                animations.popExitAnim = -1

                val parts = target as AvailabilityData

                // Only a DestinationGraph target changes popUpTo; for any other target only the
                // animations are set.
                if (parts is DestinationGraph) {
                    val iterator = SequenceOps.generate(parts, NavigationLambdas.parent).iterator()

                    // Walks up from the graph until the current destination is reached; if it never is, pop up to the start destination.
                    do {
                        val hasNext = iterator.hasNext()
                        val navController = capture as NavController

                        if (!hasNext) {
                            // The start destination is searched from the controller's whole graph.
                            // popUpToInclusive takes whatever the popUpTo lambda leaves in a fresh
                            // PopUpOptions.
                            val startDestinationId = DateRangeFactory.findStartDestination(navController.graph()).id
                            val popUpToLambda = NavigationLambdas.popUpTo
                            builder.popUpToId = startDestinationId
                            val popUpOptions = PopUpOptions()
                            popUpToLambda.invoke(popUpOptions)
                            builder.popUpToInclusive = popUpOptions.inclusive
                            break
                        }

                        val current = iterator.next() as AvailabilityData
                        val currentEntry = navController.currentEntry()
                    } while (current != currentEntry?.destination)
                }
                return Unit
            }

            16 -> {
                val it = p0 as BackStackEntry
                // An entry whose destination is null gives null.
                var descriptorCopy: AvailabilityData? = it.destination

                if (descriptorCopy !is AvailabilityData) {
                    descriptorCopy = null
                }

                if (descriptorCopy != null) {
                    val frame = capture as NavigationOptions
                    val descriptorSender = target as DestinationNavigator
                    val reqTime = it.arguments
                    // The navigator may return null, the same destination or a new one. Null gives
                    // null, and the same destination returns the entry unchanged. A different
                    // destination gets a new entry built with the controller's context, lifecycle
                    // state and view model store, with the new destination's default arguments
                    // added to the entry's arguments.
                    val newDestination = descriptorSender.navigate(descriptorCopy, reqTime, frame)

                    if (newDestination != null) {
                        if (newDestination == descriptorCopy) {
                            return it
                        }
                        val state = descriptorSender.state()
                        val bundle = newDestination.addDefaultArguments(reqTime)
                        val navController = state.navController
                        return BackStackEntries.create(
                                navController.context,
                                newDestination,
                                bundle,
                                navController.lifecycleState(),
                                navController.viewModelStore)
                    }
                }
                return null
            }

            17 -> {
                // A null p0 is treated as success: getCompleted reads the Deferred's value, which
                // requires the Deferred to have completed already. A CancellationException cancels
                // the delegate with cancel(true), and any other throwable is passed to
                // setException.
                val it = p0 as Throwable?
                val set = target as FutureCompleter

                if (it != null) {
                    if (it is CancellationException) {
                        // attempted is set on every path before the future is touched. The tag,
                        // future and cancellationFuture are cleared only when the delegate accepts
                        // the outcome. When the delegate returns false, the completer keeps its
                        // references.
                        set.attempted = true
                        val cSet = set.future

                        if ((cSet != null) && cSet.delegate.cancel(true)) {
                            set.tag = null
                            set.future = null
                            set.cancellationFuture = null
                        }
                    } else {
                        set.attempted = true
                        val cSet = set.future

                        if ((cSet != null) && cSet.delegate.setException(it)) {
                            set.tag = null
                            set.future = null
                            set.cancellationFuture = null
                        }
                    }
                } else {
                    val result = (capture as Deferred<*>).getCompleted()
                    set.attempted = true
                    val cSet = set.future

                    if ((cSet != null) && cSet.delegate.set(result)) {
                        set.tag = null
                        set.future = null
                        set.cancellationFuture = null
                    }
                }
                return Unit
            }

            else -> {
                // The else kind looks an enum entry up by name in entriesByName; an absent name
                // returns null.
                val it = p0 as Name
                val d = target as EnumEntryIndex
                val file = (d.entriesByName as LinkedHashMap<Any?, Any?>)[it] as ProtoEnumEntry?

                if (file != null) {
                    val fileKey = capture as DeserializedClass
                    // The created entry uses the class's storage manager and d.enumMemberNames.
                    // Its annotations are wrapped in LazyDeserializedAnnotations built from the
                    // entry found, and it gets ArgumentCollector.none.
                    return HotelInfoRepository.create(
                            (fileKey.context.components as DeserializationParts).storageManager,
                            fileKey,
                            it,
                            d.enumMemberNames as LazyValue,
                            LazyDeserializedAnnotations(
                                    (fileKey.context.components as DeserializationParts).storageManager,
                                    DeserializationLambda(19, fileKey, file)),
                            ArgumentCollector.none)
                }
                return null
            }
        }
    }
}
