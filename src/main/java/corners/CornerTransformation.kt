/*
 * Draws the source through a clamped bitmap shader onto a new bitmap of the same size: a rounded
 * rectangle inset by margin, then for TOP or LEFT a plain rectangle over the corners kept square.
 */
package corners

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that rounds the corners of an image with [radius] px, inset by [margin] px;
 * [type] TOP keeps the bottom corners square, LEFT the right ones.
 */
class CornerTransformation(private val radius: Int, private val margin: Int, private val type: CornerType) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, source.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(result)
        val right = (source.width - margin).toFloat()
        val bottom = (source.height - margin).toFloat()
        canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), right, bottom), radius.toFloat(), radius.toFloat(), paint)
        if (type == CornerType.TOP) {
            // Covers the bottom strip of radius height; for example, a 100 px high image with
            // margin 0 and radius 10 gets square corners from y 90 to 100.
            canvas.drawRect(RectF(margin.toFloat(), bottom - radius, right, bottom), paint)
        }
        if (type == CornerType.LEFT) {
            canvas.drawRect(RectF(right - radius, margin.toFloat(), right, bottom), paint)
        }
        // Picasso expects the source to be recycled when a new bitmap is returned, and
        // createBitmap above always makes a new one.
        if (source != result) {
            source.recycle()
        }
        return result
    }

    override fun key(): String = "corners(radius=$radius, margin=$margin, type=$type)"
}
