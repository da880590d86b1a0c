package scardbinding

import android.view.View

/** Hand-written view binding of layout/scard_news_item.xml (SCardNewsItem), filled in field by field. */
class ScardNewsItemBinding {
    var button: View? = null
    var scardNewsItemImage: View? = null
    var scardNewsItemText: View? = null
    var scardNewsItemTitle: View? = null
}
