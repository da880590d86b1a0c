package fi.zalberen.sokoshotelsmobile

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream

/** Reads what an activity's window shows: its visible texts, and a PNG of it under target/screens/. */
object Screen {
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The visible texts of [root] and the views under it. */
    fun texts(root: View): List<String> {
        val found = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    fun save(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Prints the screen's texts and saves its picture, as the README's start command shows them. */
    fun show(activity: Activity, name: String) {
        val file = save(activity, name)
        println("== ${activity.javaClass.simpleName} shows (picture: $file) ==")
        texts(activity).forEach { println("  $it") }
    }
}
