// Not compiled: the bodies R8 inlined from Picasso 2.71828 internals (RequestCreator.fetch and
// RequestCreator.into), kept unchanged. They read package-private Picasso fields, so the compiled
// HotelUtils.kt calls the same steps through Picasso's public API instead.
package app.connectivity

/**
 * Prefetches url with no target view. A key is built from the request. If the lookup with that key
 * on requestCreator.a returns non-null, the callback fires at once. Otherwise an action carrying
 * the callback is sent to a handler.
 */
fun prefetchImage(url: String) {
    val requestCreator = o4.w_2.c().d(url)
    val callback = PrefetchCallback(url)
    val started = System.nanoTime()
    val data = requestCreator.b
    // Nothing to fetch without a uri or a resource id
    if (data.a != null || data.b != 0) {
        val priority = data.i
        if (priority == 0) {
            if (priority != 0) {
                throw IllegalStateException("Priority already set.")
            }
            // Only a priority still at 0 is raised to 1. A nonzero priority is left as it is.
            data.i = 1
        }
        val request = requestCreator.a(started)
        // A fresh StringBuilder is passed here, so this key shares no buffer with the shared
        // o4.H_2.a builder that loadImageIntoView uses.
        val requestKey = o4.H_2.a(request, StringBuilder())
        if (requestCreator.a.e(requestKey) != null) {
            if (requestCreator.a.j) {
                o4.H_2.d("Main", "completed", request.d(), "from " + "MEMORY")
            }
            // On a hit the handler is never involved, so callback.b() runs on the calling thread
            // before prefetchImage returns.
            callback.b()
        } else {
            val action = o4.m_2(requestCreator.a, request, requestKey, callback)
            val handler = requestCreator.a.d.h
            // Message what=1 carries the action as its obj.
            handler.sendMessage(handler.obtainMessage(1, action))
        }
    }
}

/**
 * Fills imageView from imageUrl. The request is sized to the view's current width and height, and
 * circleTransform is appended when given. success and error are wrapped in one CallbackAdapter.
 */
fun loadImageIntoView(
    imageUrl: String,
    imageView: ImageView,
    success: (() -> Unit)?,
    error: (() -> Unit)?,
    circleTransform: CircleTransform?
) {
    val requestCreator = o4.w_2.c().d(imageUrl)
    requestCreator.c = true
    // Width and height are read at call time, so a view that has not been laid out yet passes 0
    // and 0.
    val width = imageView.width
    val height = imageView.height
    val requestBuilder = requestCreator.b
    requestBuilder.a(width, height)
    requestBuilder.e = true
    requestBuilder.f = 17
    // The transform must return non-null from a() before it is stored. The list is created lazily
    // with capacity 2 and reused after that.
    if (circleTransform != null) {
        if (circleTransform.a() == null) {
            throw IllegalArgumentException("Transformation key must not be null.")
        }
        if (requestBuilder.g == null) {
            requestBuilder.g = ArrayList(2)
        }
        requestBuilder.g.add(circleTransform)
    }
    val callback = CallbackAdapter(26, imageUrl, imageView, success, error)
    val started = System.nanoTime()
    // This check runs after the request is configured but before any lookup or view change, so a
    // call off the main thread throws without touching imageView.
    if (Looper.getMainLooper().thread != Thread.currentThread()) {
        throw IllegalStateException("Method call should happen from the main thread.")
    }
    val data = requestCreator.b
    if (data.a == null && data.b == 0) {
        // No image source: cancel any pending request and clear the view
        requestCreator.a.a(imageView)
        imageView.setImageDrawable(null)
        if (imageView.drawable is Animatable) {
            (imageView.drawable as Animatable).start()
        }
    } else {
        val request = requestCreator.a(started)
        val keyBuilder = o4.H_2.a
        val requestKey = o4.H_2.a(request, keyBuilder)
        // keyBuilder is shared, so it is emptied once the key is taken. The next key then starts
        // from a blank buffer.
        keyBuilder.setLength(0)
        val bitmap = requestCreator.a.e(requestKey)
        if (bitmap != null) {
            requestCreator.a.a(imageView)
            val context = requestCreator.a.c
            val noFade = requestCreator.c
            val placeholder = imageView.drawable
            // The current drawable is stopped if it animates. It is then handed to o4.x_2 together
            // with the cached bitmap and noFade.
            if (placeholder is Animatable) {
                placeholder.stop()
            }
            imageView.setImageDrawable(o4.x_2(context, bitmap, placeholder, 1, noFade))
            if (requestCreator.a.j) {
                o4.H_2.d("Main", "completed", request.d(), "from " + "MEMORY")
            }
            callback.b()
        } else {
            imageView.setImageDrawable(null)
            if (imageView.drawable is Animatable) {
                (imageView.drawable as Animatable).start()
            }
            val action = o4.n_2(requestCreator.a, imageView, request, requestKey, requestCreator.c)
            action.m = callback
            val picasso = requestCreator.a
            val target = action.d()
            if (target != null) {
                val targetToAction = picasso.g
                // The comparison is by reference. Only when a different action is registered for
                // this target is picasso.a(target) called and the entry replaced. Submitting the
                // same action again leaves the map alone.
                if (targetToAction[target] !== action) {
                    picasso.a(target)
                    targetToAction[target] = action
                }
            }
            val handler = picasso.d.h
            handler.sendMessage(handler.obtainMessage(1, action))
        }
    }
}
