package app.filter

import app.declarations.NestedDeclaration
import app.declarations.OuterDeclaration
import app.dispatch2.ResolvedTypeOwner
import app.functions.ValueCallback2

/** Accepts types whose declaration is an [OuterDeclaration] or a [NestedDeclaration]. */
object TypedKeyFilter : ValueCallback2<ResolvedTypeOwner, Boolean> {
    override fun invoke(p1: ResolvedTypeOwner): Boolean {
        // Only the head's declaration is checked, and a missing declaration yields false rather
        // than throwing.
        return p1.head().declaration()?.let { it is OuterDeclaration || it is NestedDeclaration } ?: false
    }
}
