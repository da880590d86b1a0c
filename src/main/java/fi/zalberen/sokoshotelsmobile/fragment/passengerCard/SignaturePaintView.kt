/*
 * Collects finger strokes as a signature and paints them. Touch positions are scaled into 0..1
 * coordinates and added to a Path held by a StrokePath in the strokes list. onDraw scales each
 * path back to pixels through scaleMatrix, paints it into an off-screen bitmap, and copies that
 * bitmap to the screen. The bitmap, its canvas and the matrix come from resetCanvas, which must
 * run after the view has a size; a configuration change schedules it again after the next layout.
 * While a finger is down, an attached LockableScrollView has scrolling switched off.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import fi.zalberen.sokoshotelsmobile.utils.LockableScrollView
import kotlin.math.abs

class SignaturePaintView : View {

    /**
     * Exposed as a plain field for Java callers; when set, its scrolling is turned off for the
     * length of each stroke.
     */
    @JvmField
    var scrollView: LockableScrollView? = null
    /**
     * Called after every handled down, move and up event, including moves too small to extend the
     * path.
     */
    var onDrawingChanged: (() -> Unit)? = null
    val logTag = "SignaturePaintView"

    val defaultWidth = 10f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * This is the same object held by the last StrokePath, so extending it also changes the stored
     * stroke.
     */
    private var currentPath: Path? = null
    var bitmap: Bitmap? = null
    var canvas: Canvas? = null
    val strokes = ArrayList<StrokePath>()
    val defaultColor = Color.BLACK
    var currentColor = Color.BLACK
    var currentWidth = defaultWidth
    private val bitmapPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint: Paint?

    // Strokes are stored in coordinates relative to the view size (0..1); this matrix scales them to pixels
    val scaleMatrix = Matrix()
    private var scratchPath = Path()
    /**
     * When false, touches are consumed without drawing anything.
     */
    var active = true
    var viewWidth = 0f
    var viewHeight = 0f
    /**
     * Smallest move, in 0..1 units, that extends the path; on a 1000 px wide view this is 1 px.
     */
    private val minMove = 0.001f

    /**
     * True once any stroke has begun, even a single tap that drew no line.
     */
    val hasDrawings: Boolean
        get() = strokes.size > 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val paint = Paint()
        paint.setAntiAlias(true)
        paint.setDither(true)
        paint.setColor(Color.BLACK)
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeJoin(Paint.Join.ROUND)
        paint.setStrokeCap(Paint.Cap.ROUND)
        paint.setXfermode(null)
        paint.setAlpha(0xff)
        paint.setMaskFilter(null)
        strokePaint = paint
        // Before layout the size is zero, so this matrix scales everything to zero until
        // resetCanvas runs.
        viewWidth = getWidth().toFloat()
        viewHeight = getHeight().toFloat()
        scaleMatrix.setValues(floatArrayOf(viewWidth, 0f, 0f, 0f, viewHeight, 0f, 0f, 0f, 1f))
        scratchPath = Path()
    }

    fun resetCanvas() {
        Log.d(logTag, "tw: " + getWidth() + " th: " + getHeight())
        viewWidth = getWidth().toFloat()
        viewHeight = getHeight().toFloat()
        // createBitmap rejects a zero width or height, so this must only run once the view is laid
        // out. A new bitmap drops what was painted before, but the strokes list is kept and
        // repainted by onDraw.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)
        currentColor = defaultColor
        currentWidth = defaultWidth
        // Maps 0..1 stroke coordinates to pixels: on a 1080 by 600 view, the point (0.5, 0.5)
        // becomes (540, 300).
        scaleMatrix.setValues(floatArrayOf(viewWidth, 0f, 0f, 0f, viewHeight, 0f, 0f, 0f, 1f))
        invalidate()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The new size is only known after the next layout pass, so the rebuild waits for it. The
        // listener removes itself so it runs once per change.
        this.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (this@SignaturePaintView.getViewTreeObserver() != null) {
                        this@SignaturePaintView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this)
                    }
                    this@SignaturePaintView.resetCanvas()
                }
            })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        if (this.canvas != null) {
            this.canvas!!.drawColor(Color.TRANSPARENT)
        }

        // Every stroke is replayed into the off-screen bitmap on each draw, through scratchPath,
        // so the stored normalized path stays unchanged.
        for (stroke in strokes) {
            if (stroke.path != null) {
                if (strokePaint != null) {
                    strokePaint.setColor(stroke.color)
                }

                if (strokePaint != null) {
                    // A 1000 px wide view with the default width 10 gives 1000 / 10 / 20 = 5 px.
                    strokePaint.setStrokeWidth(width / currentWidth / 20f)
                }

                stroke.path!!.transform(scaleMatrix, scratchPath)
                if (this.canvas != null) {
                    this.canvas!!.drawPath(scratchPath, strokePaint!!)
                }
            }
        }

        // Nothing appears until resetCanvas has created the bitmap.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap!!, 0f, 0f, bitmapPaint)
        }
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)

        if (!active) {
            return true
        }

        // Position is divided by the view size, so x 540 on a 1080 px wide view is stored as 0.5,
        // which lets strokes follow a resize.
        val x: Float = (if (event != null) event.getX() else 0f) / getWidth()
        val y: Float = (if (event != null) event.getY() else 0f) / getHeight()
        val action: Int? = if (event != null) event.getAction() else null
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            if (scrollView != null) {
                scrollView!!.scrollingEnabled = false
            }
            currentPath = Path()
            currentPath?.reset()
            currentPath?.moveTo(x, y)
            lastX = x
            lastY = y

            val stroke = StrokePath()
            stroke.color = currentColor;

            // Width is clamped to 0.1..0.9 and scaled by 20, so stored widths run from 2 to 18;
            // the default 10 is clamped to 0.9 and stored as 18.
            var cw = currentWidth;
            if (cw < 0.1) {
                cw = 0.1f;
            }
            else if (cw > 0.9) {
                cw = 0.9f;
            }
            stroke.strokeWidth = cw * 20;

            stroke.path = currentPath!!;

            strokes.add(stroke);
            invalidate()
            onDrawingChanged?.invoke()
        } else if (action != null && action == MotionEvent.ACTION_MOVE) {
            if (scrollView != null) {
                scrollView!!.scrollingEnabled = false
            }
            if (abs(x - lastX) >= minMove || abs(y - lastY) >= minMove) {
                // The previous point is the control point and the midpoint is the end, which
                // smooths corners between samples.
                currentPath?.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                lastX = x
                lastY = y
            }

            invalidate()
            onDrawingChanged?.invoke()
        } else if (action != null && action == MotionEvent.ACTION_UP) {
            if (scrollView != null) {
                scrollView!!.scrollingEnabled = true
            }
            // Each quadTo stops halfway, so this finishes the curve at the last accepted point.
            currentPath?.lineTo(lastX, lastY)
            invalidate()
            onDrawingChanged?.invoke()
        } else {
            // Other actions fall back to default handling; cancel also turns scrolling back on.
            if (action == MotionEvent.ACTION_CANCEL && scrollView != null) {
                scrollView!!.scrollingEnabled = true
            }
            // A null event also lands here, because its action is null.
            return super.onTouchEvent(event)
        }
        return true
    }
}
