// Not compiled: the library branches of app/dispatch2/DispatchLambda.kt (kotlin-reflect, Snowplow, CrunchyCalendar,
// okhttp/firebase internals), moved here unchanged with the imports and the constructor only they use;
// they name classes the build does not have. Kind 23 (payment loader) is here too: PaymentViewModel.dataSource.loader
// has no counterpart in the build's model/PaymentManager and nothing constructs kind 23.
package app.dispatch2

import A6.C_2
import A6.D_2
import A6.K_2
import A6.Y_2
import A6.a0_2
import A6.b0_2
import A6.c0_2
import A6.f_2
import A6.i0_2
import A6.l0_2
import A6.o0_2
import android.util.Log
import app.network.ApiCalls
import app.repository.PaymentViewModel
import app.repository.PermissionCallback
import app.repository.PermissionRepository
import app.repository.PreferencesCallback
import app.repository.PreferencesRepository
import app.repository.ReceiptAddressCallback
import app.repository.ReceiptAddressRepository
import app.tracking.AnalyticsTracker
import fi.zalberen.sokoshotels.interaction.model.V1GetReceiptAddressReq
import fi.zalberen.sokoshotels.permission.model.V1GetPermissionReq
import fi.zalberen.sokoshotels.preferences.model.V1Empty
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Lambda
import ru.cleverpumpkin.calendar.CalendarView

// constructor of class DispatchLambda:
    // Only the class descriptor is kept; the other arguments are not used.
    constructor(
        classDescriptor: K5.f_2,
        ignoredMode: Y5.e_2,
        ignoredType: K_2,
        ignoredAttributes: Y5.a_2
    ) : this(18, classDescriptor)

// from DispatchLambda.invoke(p1), when (caseId):
            0 -> {
                val p = p1 as B6.g
                (captured as C_2).d(p).b()
            }
            /**
             * When type.b() is already in argsType.e, the result is this_.r(argsType) with no
             * further work. Otherwise the classes reachable from type.j() are collected, each gets
             * a projection, and the resulting substitution is applied to the type's upper bounds.
             */
            1 -> {
                val p = p1 as b0_2
                val type = p.a
                val this_ = captured as S3.e_2
                val argsType = p.b
                val visited = argsType.e
                val erasedType = if (visited != null && visited.contains(type.b())) {
                    this_.r(argsType)
                } else {
                    val defaultType = type.j()
                    val reachable = LinkedHashSet<K5.X_2>()
                    B5.L_2.t(defaultType, defaultType, reachable, visited)
                    val capacity = l5.E_2.T(l5.q_2.N0(reachable))
                    // The map is sized from l5.E_2.T of the reachable count, but never below 16.
                    // For example, a computed 5 becomes 16, while 40 stays 40.
                    val substitution = LinkedHashMap<Y_2, c0_2>(if (capacity < 16) 16 else capacity)
                    for (clz in reachable) {
                        // Classes already in visited take l0_2.l(clz, argsType) directly. Each
                        // other class is bound against a copy of argsType whose set also holds
                        // type; when argsType.e is null, that set is built through s2.b_2.y. The
                        // bound then goes through i3.b_2.p.
                        val projection = if (visited != null && visited.contains(clz)) {
                            l0_2.l(clz, argsType)
                        } else {
                            val currentVisited = argsType.e
                            val boundType = this_.u(
                                clz,
                                Y5.a_2.a(
                                    argsType,
                                    null,
                                    false,
                                    if (currentVisited != null) l5.H_2.U(currentVisited, type) else s2.b_2.y(type),
                                    null,
                                    47
                                )
                            )
                            i3.b_2.p(clz, argsType, this_, boundType)
                        }
                        // Entries are keyed by clz.y(), so two reachable classes with the same y()
                        // keep only the later projection.
                        substitution[clz.y()] = projection
                    }
                    val substitutor = i0_2.e(f_2.f(a0_2.b, substitution))
                    val bounds1 = type.upperBounds
                    val intersectedType = this_.L(substitutor, bounds1, argsType)
                    // A non-empty result must hold exactly one bound, or require throws
                    // IllegalArgumentException. That single bound is taken through l5.t_2.r1 and
                    // cast to D_2. An empty result falls back to this_.r(argsType).
                    if (!intersectedType.e.isEmpty()) {
                        require(intersectedType.size == 1) {
                            "Should only be one computed upper bound if no need to intersect all bounds"
                        }
                        l5.t_2.r1(intersectedType) as D_2
                    } else {
                        this_.r(argsType)
                    }
                }
                erasedType
            }
            /**
             * Compares p1 with the captured value. A p1 that is null or not a B5.d throws at the
             * cast instead of giving false.
             */
            2 -> p1 as B5.d == captured as B5.d
            3 -> {
                (captured as CalendarView).b(p1 as C8.a_2)
                Unit
            }
            /**
             * Returns the counter's value before incrementing it. For example, a counter at 0
             * returns 0 and is left at 1.
             */
            4 -> ((captured as L0.d).y as AtomicInteger).getAndIncrement()
            5 -> {
                val module = p1 as K5.B_2
                val builtIns = module.l()
                val variance = o0_2.INVARIANT
                builtIns.g((captured as H5.j_2).u())
            }
            6 -> (captured as v5.a_2).invoke()
            /**
             * Builds a new N5.B_2 from the captured module, p1 and the module's own A field.
             */
            7 -> {
                val p = p1 as j6.c_2
                val module = captured as N5.F_2
                N5.B_2(module, p, module.A)
            }
            8 -> N6.n_2.k0(captured as CharSequence, p1 as A5.e_2)
            /**
             * Synthetic methods are always rejected, and on a non-enum class every other method is
             * kept. On an enum, values() with no parameters and valueOf(String) are rejected; for
             * example, a valueOf(Int) would still be kept.
             */
            9 -> {
                val method = p1 as Method
                when {
                    method.isSynthetic -> false
                    !(captured as Q5.q_2).a_3.isEnum -> true
                    else -> !when (method.name) {
                        "values" -> method.parameterTypes.isEmpty()
                        "valueOf" -> method.parameterTypes.contentEquals(arrayOf<Class<*>>(String::class.java))
                        else -> false
                    }
                }
            }
            /**
             * Sets H to true on the captured S6.h_2 and returns Unit. The value read from R6.c_2.a
             * is discarded.
             */
            10 -> {
                val emptyBytes = R6.c_2.a
                (captured as S6.h_2).H = true
                Unit
            }
            /**
             * True when the key derived from the captured N5.Q_2 through
             * android.support.v4.media.session.a_2.i is present in T5.O_2.i.
             */
            11 -> T5.O_2.i.containsKey(android.support.v4.media.session.a_2.i(captured as N5.Q_2))
            /**
             * An entry matches when its key equals p, or equals p.e() while p.d() is false, so at
             * most two entries match. Among them, the value whose key gives the shortest
             * B5.L_2.Y(key, p).b() wins, and ties keep the earlier entry. With no match the result
             * is null.
             */
            12 -> {
                val p = p1 as j6.c_2
                ((captured as L0.d).e as Map<*, *>).entries
                    .filter { p == it.key || (if (p.d()) null else p.e()) == it.key }
                    .associate { it.key to it.value }
                    .entries
                    .minByOrNull { (key, _) -> B5.L_2.Y(key as j6.c_2, p).b().length }
                    ?.value
            }
            /**
             * A non-null Throwable is wrapped in U.j_2 and stored on store.h, while null leaves h
             * untouched. In both cases the store's absolute path is then removed from U.I_2.k
             * while holding the U.I_2.l lock.
             */
            13 -> {
                val ex = p1 as Throwable?
                val store = captured as U.I_2
                if (ex != null) store.h.value = U.j_2(ex)
                synchronized(U.I_2.l) { U.I_2.k.remove(store.d().absolutePath) }
                Unit
            }
            /**
             * Passes the captured presentation's e and z around p1 to U5.c_2.b and returns its
             * result. The read of U5.c_2.a is discarded.
             */
            14 -> {
                val p = p1 as Q5.e_2
                val defaultName = U5.c_2.a
                val presentation = captured as W5.c_2
                U5.c_2.b(presentation.e, p, presentation.z)
            }
            /**
             * A type constructor not found in presentation.e gives null. Otherwise a child context
             * is made from the outer context's components and qualifiers, and its position is
             * offset by presentation.b; for example, b = 2 and index 1 give 3.
             */
            15 -> {
                val typeConstructor = p1 as Q5.E_2
                val presentation = captured as W5.e_2
                val index = (presentation.e as LinkedHashMap<*, *>)[typeConstructor] as Int?
                if (index != null) {
                    val outerContext = presentation.c as G0.a_2
                    val components = outerContext.z as W5.a_2
                    val defaultQualifiers = outerContext.B as k5.d
                    val childContext = G0.a_2(components, presentation, defaultQualifiers)
                    val owner = presentation.d as K5.l_2
                    X5.K_2(
                        m1.a_2.m(childContext, owner.annotations),
                        typeConstructor,
                        presentation.b + index,
                        owner
                    )
                } else {
                    null
                }
            }
            /**
             * A method is kept only if the captured predicate b accepts it and it is not an Object
             * member redeclared on an interface. For example, equals with an Object parameter on
             * an interface is dropped, while equals(String), or toString with a parameter, is
             * kept.
             */
            16 -> {
                val method = p1 as Q5.z_2
                if ((captured as X5.a_2).b.invoke(method) as Boolean) {
                    val declaringClass = (method.b() as Method).declaringClass
                    // Object's toString/hashCode/equals declared again on an interface are skipped.
                    val isObjectMethod = declaringClass.isInterface && when (method.c().b()) {
                        "toString" -> (method.g() as ArrayList<*>).isEmpty()
                        "hashCode" -> (method.g() as ArrayList<*>).isEmpty()
                        "equals" -> {
                            // Only the first parameter is examined. If l5.t_2.u1 yields null, or
                            // its type is not a Q5.s_2, this equals is not treated as Object's and
                            // the method is kept.
                            val parameterType = (l5.t_2.u1(method.g()) as Q5.F_2?)?.a_3
                            val classifierType = parameterType as? Q5.s_2
                            if (classifierType == null) {
                                false
                            } else {
                                val classifier = classifierType.b
                                classifier is Q5.q_2 && classifier.c()?.b() == "java.lang.Object"
                            }
                        }
                        else -> false
                    }
                    !isObjectMethod
                } else {
                    false
                }
            }
            17 -> {
                val scope = captured as X5.j_2
                // Passes the captured scope itself, with its H, F and O fields, to X5.o_2; the
                // boolean is true when scope.G is set.
                X5.o_2(scope.H, scope, scope.F, scope.G != null, scope.O)
            }
            /**
             * Kind 18 comes from the four-argument constructor, which keeps only the class
             * descriptor. q6.f_2.f runs only when it is non-null, and the result is null in both
             * cases.
             */
            18 -> {
                val classDescriptor = captured as K5.f_2?
                if (classDescriptor != null) {
                    q6.f_2.f(classDescriptor)
                }
                null
            }
            19 -> {
                val argumentType = p1 as b6.a_2
                val context = captured as b6.u_2
                // When context.e is set, a Y5.g type makes the whole invoke return null at once.
                // Any type that is not a D_2 fails require, on this path or at the later require.
                if (context.e) {
                    val type = argumentType.a
                    if (type != null) {
                        require(type is D_2) { "ClassicTypeSystemContext couldn't handle: $type, ${type::class}" }
                        if (type is Y5.g) return null
                    }
                }
                val type = argumentType.a
                if (type == null) {
                    null
                } else {
                    // k(type) is tried first, then j(type) passed through j0, then k(type) again
                    // with !!. That last step throws NullPointerException when all of them yield
                    // null.
                    val simpleType = Z6.d.k(type) ?: Z6.d.j(type)?.let { Z6.d.j0(it) } ?: Z6.d.k(type)!!
                    val constructor = Z6.d.A0(simpleType)
                    if (constructor == null) {
                        null
                    } else {
                        val typeParameters = constructor.parameters
                        require(type is D_2) { "ClassicTypeSystemContext couldn't handle: $type, ${type::class}" }
                        val typeArguments = type.t()
                        // Pairs parameters and arguments by position, and zip drops any surplus on
                        // either side. For example, 2 parameters and 3 arguments give 2 results.
                        typeParameters.zip(typeArguments) { typeParameter, typeArgument ->
                            val qualifiers = argumentType.b
                            // Arguments for which Z6.d.e0 holds get a null type but keep the outer
                            // qualifiers. Other arguments get qualifiers that typeResolver
                            // recomputes with the argument's own annotations.
                            if (Z6.d.e0(typeArgument)) {
                                b6.a_2(null, qualifiers, typeParameter)
                            } else {
                                val argument = Z6.d.I(typeArgument)
                                val typeResolver = (context.c.z as W5.a_2).q
                                val memberAnnotations = argument.annotations
                                b6.a_2(argument, typeResolver.b(qualifiers, memberAnnotations), typeParameter)
                            }
                        }
                    }
                }
            }
            /**
             * Indexes descriptor.D0() with the captured N5.Y_2's D and calls e() on that element;
             * an index outside the range throws.
             */
            20 -> {
                val descriptor: K5.b_2 = p1 as K5.d
                (descriptor.D0()[(captured as N5.Y_2).D] as N5.Z_2).e()
            }
            /**
             * Copies the user's language and id into the tracker. Each half reads
             * serviceProvider.g, creates and stores a Z3.a_2 when it is null, then writes to
             * provider.f() and to provider.c().a.
             */
            21 -> {
                val user = p1 as g4.g
                val tracker = captured as AnalyticsTracker
                val serviceProvider = (tracker.controller as Z3.a_2).y as d4.n_2
                var controller = serviceProvider.g
                if (controller == null) {
                    controller = Z3.a_2(serviceProvider)
                    serviceProvider.g = controller
                }
                val language = user.d()
                val provider = controller.y as d4.n_2
                provider.f().z = language
                val subject = provider.c()
                // A null language is still written to provider.f().z, but the "lang" entry is left
                // as it was. "uid" is always written with whatever user.j() returns.
                if (language != null) {
                    subject.a["lang"] = language
                }
                val serviceProvider1 = (tracker.controller as Z3.a_2).y as d4.n_2
                var controller1 = serviceProvider1.g
                if (controller1 == null) {
                    controller1 = Z3.a_2(serviceProvider1)
                    serviceProvider1.g = controller1
                }
                val userId = user.j()
                val provider1 = controller1.y as d4.n_2
                provider1.f().y = userId
                val subject1 = provider1.c()
                subject1.a["uid"] = userId
                Unit
            }
            /**
             * Walks the class's declared methods, constructors and fields by reflection. A
             * descriptor text is built for each member, and every annotation is fed to
             * memberVisitor. propertyConstants goes to c6.f_2 empty, exactly as created here.
             */
            26 -> {
                val classProto = p1 as P5.b_2
                val this_ = captured as F2.E_2
                val memberAnnotations = HashMap<c6.u_2, List<Any>>()
                val propertyAnnotations = HashMap<c6.u_2, Any>()
                val propertyConstants = HashMap<c6.u_2, Any>()
                val memberVisitor = com.google.android.gms.internal.measurement.T1_2(this_, memberAnnotations, propertyAnnotations)
                val klass = classProto.a
                for (method in klass.declaredMethods) {
                    val methodName = j6.f_2.e(method.name)
                    val descriptor = StringBuilder("(")
                    for (type in method.parameterTypes) {
                        descriptor.append(Q5.d.b(type))
                    }
                    // The descriptor text has the shape "(" + Q5.d.b of each parameter type + ")"
                    // + Q5.d.b of the return type. That text and the member name together select
                    // the visitor.
                    val pair = descriptor.append(")").append(Q5.d.b(method.returnType)).toString()
                    val visitor = memberVisitor.x(methodName, pair)
                    for (annotation in method.declaredAnnotations) {
                        val annotationClass = H2.v0_2.u(H2.v0_2.s(annotation))
                        val argumentVisitor = visitor.a(Q5.d.a(annotationClass), P5.a_2(annotation))
                        if (argumentVisitor != null) {
                            B5.L_2.L(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = method.parameterAnnotations
                    for (index in parameterAnnotations.indices) {
                        for (annotation in parameterAnnotations[index]) {
                            val annotationClass = H2.v0_2.u(H2.v0_2.s(annotation))
                            val classId = Q5.d.a(annotationClass)
                            val argumentVisitor = visitor.v(index, classId, P5.a_2(annotation))
                            if (argumentVisitor != null) {
                                B5.L_2.L(argumentVisitor, annotation, annotationClass)
                            }
                        }
                    }
                    // visitor.c() is called once per member, after its own and its parameters'
                    // annotations have all been visited.
                    visitor.c()
                }
                for (constructor in klass.declaredConstructors) {
                    val constructorName = j6.h_2.e
                    val descriptor = StringBuilder("(")
                    for (type in constructor.parameterTypes) {
                        descriptor.append(Q5.d.b(type))
                    }
                    // Every constructor ends in ")V" and uses the same name, j6.h_2.e, so
                    // constructors differ only by their parameter text.
                    val pair = descriptor.append(")V").toString()
                    val visitor = memberVisitor.x(constructorName, pair)
                    for (annotation in constructor.declaredAnnotations) {
                        val annotationClass = H2.v0_2.u(H2.v0_2.s(annotation))
                        val argumentVisitor = visitor.a(Q5.d.a(annotationClass), P5.a_2(annotation))
                        if (argumentVisitor != null) {
                            B5.L_2.L(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = constructor.parameterAnnotations
                    if (parameterAnnotations.isNotEmpty()) {
                        // Synthetic leading parameters carry no annotations, so indices are shifted.
                        val shift = constructor.parameterTypes.size - parameterAnnotations.size
                        for (parameterIndex in parameterAnnotations.indices) {
                            for (annotation in parameterAnnotations[parameterIndex]) {
                                val annotationClass = H2.v0_2.u(H2.v0_2.s(annotation))
                                val classId = Q5.d.a(annotationClass)
                                // For example, 3 parameter types but 2 annotation arrays give a
                                // shift of 1, so the annotations in array entry 0 are reported for
                                // parameter 1.
                                val argumentVisitor = visitor.v(parameterIndex + shift, classId, P5.a_2(annotation))
                                if (argumentVisitor != null) {
                                    B5.L_2.L(argumentVisitor, annotation, annotationClass)
                                }
                            }
                        }
                    }
                    visitor.c()
                }
                for (field in klass.declaredFields) {
                    val fieldName = j6.f_2.e(field.name)
                    val pair = Q5.d.b(field.type)
                    // The key joins the field name and type text with "#"; for example, name
                    // "count" with type text "T" gives "count#T".
                    val propertyName = c6.u_2(fieldName.b() + "#" + pair)
                    val fieldAnnotations = ArrayList<Any>()
                    for (annotation in field.declaredAnnotations) {
                        val annotationClass = H2.v0_2.u(H2.v0_2.s(annotation))
                        val classId = Q5.d.a(annotationClass)
                        val source = P5.a_2(annotation)
                        val argumentVisitor = (memberVisitor.y as F2.E_2).y(classId, source, fieldAnnotations)
                        if (argumentVisitor != null) {
                            B5.L_2.L(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    // The list is stored only when at least one annotation was added, so
                    // unannotated fields leave no entry in memberVisitor.z.
                    if (fieldAnnotations.isNotEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        (memberVisitor.z as HashMap<Any?, Any?>)[propertyName] = fieldAnnotations
                    }
                }
                c6.f_2(
                    memberAnnotations,
                    propertyAnnotations,
                    propertyConstants
                )
            }
            27 -> {
                val emitter = p1 as W3.a_2
                // Copies the settings from serviceProvider.b() and serviceProvider.a() into the
                // emitter in a fixed order. Settings guarded by !configured, and the buffer option
                // guarded by emitter.c, are only written while those flags allow it.
                val serviceProvider = captured as d4.n_2
                emitter.u = serviceProvider.b().c()
                val trackedFeatures = emitter.n
                val trackingUri = emitter.g_2
                val customConnection = emitter.e
                val configured = emitter.b
                // These locals are read once, at the start, so the rebuild checks below use the
                // state the emitter had when this call began.
                val applicationContext = emitter.f
                // Each change below rebuilds the network connection once the emitter is set up.
                if (!customConnection && configured) {
                    val timeout = emitter.x
                    // Without a timeout no connection is built, and emitter.d receives null.
                    val connection = if (timeout != null) {
                        val uri = trackingUri
                            ?: throw UninitializedPropertyAccessException("lateinit property uri has not been initialized")
                        val connectionBuilder = f.b_2(applicationContext, uri)
                        connectionBuilder.a(emitter.u)
                        connectionBuilder.b(trackedFeatures)
                        connectionBuilder.b = timeout
                        connectionBuilder.i = emitter.y
                        connectionBuilder.g = emitter.l
                        connectionBuilder.h = emitter.j
                        connectionBuilder.c = emitter.A
                        connectionBuilder.j = emitter.D
                        k4.e_2(connectionBuilder)
                    } else {
                        null
                    }
                    emitter.d(connection)
                }
                emitter.w = serviceProvider.b().g()
                if (!customConnection && configured) {
                    val timeout = emitter.x
                    val connection = if (timeout != null) {
                        val uri = trackingUri
                            ?: throw UninitializedPropertyAccessException("lateinit property uri has not been initialized")
                        val connectionBuilder = f.b_2(applicationContext, uri)
                        connectionBuilder.a(emitter.u)
                        connectionBuilder.b(trackedFeatures)
                        connectionBuilder.b = timeout
                        connectionBuilder.i = emitter.y
                        connectionBuilder.g = emitter.l
                        connectionBuilder.h = emitter.j
                        connectionBuilder.c = emitter.A
                        connectionBuilder.j = emitter.D
                        k4.e_2(connectionBuilder)
                    } else {
                        null
                    }
                    emitter.d(connection)
                }
                // Here emitter.d receives serviceProvider.b().d() directly, not a connection built
                // from the emitter's fields.
                emitter.d(serviceProvider.b().d())
                val requestPath = serviceProvider.b().a()
                emitter.y = requestPath
                if (!customConnection && configured) {
                    val timeout = emitter.x
                    val connection = if (timeout != null) {
                        val uri = trackingUri
                            ?: throw UninitializedPropertyAccessException("lateinit property uri has not been initialized")
                        val connectionBuilder = f.b_2(applicationContext, uri)
                        connectionBuilder.a(emitter.u)
                        connectionBuilder.b(trackedFeatures)
                        connectionBuilder.b = timeout
                        // The builder takes the freshly read requestPath, the same value just
                        // written to emitter.y.
                        connectionBuilder.i = requestPath
                        connectionBuilder.g = emitter.l
                        connectionBuilder.h = emitter.j
                        connectionBuilder.c = emitter.A
                        connectionBuilder.j = emitter.D
                        k4.e_2(connectionBuilder)
                    } else {
                        null
                    }
                    emitter.d(connection)
                }
                val client = serviceProvider.b().e()
                if (!configured) emitter.l = client
                val cookieJar = serviceProvider.b().f()
                if (!configured) emitter.j = cookieJar
                val newTimeout = serviceProvider.b().i()
                emitter.x = newTimeout
                // This rebuild does not test the timeout first; it builds with whatever newTimeout
                // holds.
                if (!customConnection && configured) {
                    val uri = trackingUri
                        ?: throw UninitializedPropertyAccessException("lateinit property uri has not been initialized")
                    val connectionBuilder = f.b_2(applicationContext, uri)
                    connectionBuilder.a(emitter.u)
                    connectionBuilder.b(trackedFeatures)
                    connectionBuilder.b = newTimeout
                    connectionBuilder.i = emitter.y
                    connectionBuilder.g = emitter.l
                    connectionBuilder.h = emitter.j
                    connectionBuilder.c = emitter.A
                    connectionBuilder.j = emitter.D
                    emitter.d(k4.e_2(connectionBuilder))
                }
                emitter.q = serviceProvider.a().e()
                val bufferOption = serviceProvider.a().a()
                // bufferOption is applied only while emitter.c reads false; otherwise the current
                // value stays.
                if (!emitter.c.get()) emitter.v = bufferOption
                emitter.s = serviceProvider.a().c()
                emitter.r = serviceProvider.a().b()
                val threadPoolSize = serviceProvider.a().l()
                if (!configured) emitter.k = threadPoolSize
                emitter.t = serviceProvider.a().i()
                val customRetries = serviceProvider.a().d()
                // A null customRetries is replaced by an empty HashMap, so this path never leaves
                // emitter.B holding null.
                emitter.B.set(customRetries ?: HashMap<Any?, Any?>())
                val serverAnonymisation = serviceProvider.a().k()
                emitter.A = serverAnonymisation
                // Server anonymisation is written onto the connection already held in emitter.z
                // when that is a k4.e_2, with no rebuild.
                if (!customConnection && configured) {
                    val connectionRef = emitter.z
                    if (connectionRef.get() is k4.e_2) {
                        (connectionRef.get() as k4.e_2).e = serverAnonymisation
                    }
                }
                val requestHeaders = serviceProvider.b().h()
                emitter.D = requestHeaders
                if (!customConnection && configured) {
                    val timeout = emitter.x
                    val connection = if (timeout != null) {
                        val uri = trackingUri
                            ?: throw UninitializedPropertyAccessException("lateinit property uri has not been initialized")
                        val connectionBuilder = f.b_2(applicationContext, uri)
                        connectionBuilder.a(emitter.u)
                        connectionBuilder.b(trackedFeatures)
                        connectionBuilder.b = timeout
                        connectionBuilder.i = emitter.y
                        connectionBuilder.g = emitter.l
                        connectionBuilder.h = emitter.j
                        connectionBuilder.c = emitter.A
                        // The builder takes the freshly read requestHeaders, the same value just
                        // written to emitter.D.
                        connectionBuilder.j = requestHeaders
                        k4.e_2(connectionBuilder)
                    } else {
                        null
                    }
                    emitter.d(connection)
                }
                val retryFailedRequests = serviceProvider.a().j()
                emitter.C.set(retryFailedRequests)
                emitter.F = serviceProvider.a().g()
                emitter.E = serviceProvider.a().h()
                Unit
            }
            // kind 23 (import app.repository.PaymentViewModel):
            23 -> {
                // A null or empty string gives null without calling the loader. Otherwise the
                // loader is called with the string and true, and its result is cast to
                // androidx.lifecycle.B_2.
                val it = p1 as String?
                if (it.isNullOrEmpty()) null
                else (captured as PaymentViewModel).dataSource.loader.invoke(it, true) as androidx.lifecycle.B_2
            }
