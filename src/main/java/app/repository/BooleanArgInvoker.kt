package app.repository

/** Forwards a key and a boolean flag to the view model cache; case 0 always passes false */
class BooleanArgInvoker(val handler:ViewModelCache, val caseIndex:Int): (Any?, Any?) -> Any? {
    override operator fun invoke(k: Any?, p: Any?): Any? {
        return when (caseIndex) {
            0->{
                // p must still be a Boolean because the cast throws otherwise, yet false is always
                // passed.
                p as Boolean
                handler.getOrCreate(k, false)
            }
            else->handler.getOrCreate(k, p as Boolean)
        }
    }
}
