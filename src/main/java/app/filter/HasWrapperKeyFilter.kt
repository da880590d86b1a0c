package app.filter

import app.declarations.NestedDeclaration
import app.declarations.OuterDeclaration
import app.dispatch2.ResolvedTypeOwner
import app.functions.ValueCallback2

/** Accepts types whose declaration is nested directly inside an [OuterDeclaration]. */
object HasWrapperKeyFilter : ValueCallback2<ResolvedTypeOwner, Boolean> {
    override fun invoke(p1: ResolvedTypeOwner): Boolean {
        // A null declaration is rejected, and a nested declaration passes only when its parent is
        // an OuterDeclaration.
        return p1.head().declaration()
            ?.let { it is NestedDeclaration && it.parent() is OuterDeclaration } ?: false
    }
}
