/*
 * Collects one annotation's named constant arguments as a visitor reports them, then on finish
 * appends a descriptor to a list the caller owns. The argument map is filled only by visitConstant
 * calls, so finish must come after them. The annotation is dropped if storage ignores its class,
 * or if it is the target annotation and the class in its "value" argument is ignored.
 */
package app.annotations

import app.builtins.TargetAnnotation
import app.constants.ClassReferenceValue
import app.constants.ConstantValue
import app.constants.NormalClassValue
import app.descriptors.ArgumentCollector
import app.descriptors.ClassDescriptor
import app.loader.ArgumentStorage
import app.model.AnnotationDescriptorImpl
import app.names.ClassId
import app.names.Name
import app.visitor.BaseArgumentVisitor

class AnnotationArgumentCollector(
    private val storage: ArgumentStorage,
    private val classResolver: ClassDescriptor,
    private val annotationClassId: ClassId,
    private val results: MutableList<AnnotationDescriptorImpl>,
    private val sourceElement: ArgumentCollector
) : BaseArgumentVisitor(3, storage) {

    /**
     * Keyed by argument name. A repeated name keeps its last value, and a null name is a valid
     * key.
     */
    private val arguments = HashMap<Name?, ConstantValue<*>>()

    override fun visitConstant(name: Name?, value: ConstantValue<*>) {
        arguments[name] = value
    }

    override fun finish() {
        val args = this.arguments
        
        // For this annotation class, the class given in its "value" argument decides whether it is ignored
        var skip = false
        if (annotationClassId == TargetAnnotation.classId) {
            val valueArgument = args[Name.identifier("value")] as? ClassReferenceValue
            if (valueArgument != null) {
                val normalClass = valueArgument.value as? NormalClassValue
                if (normalClass != null) {
                    skip = storage.isIgnored(normalClass.literal.classId)
                }
            }
        }
        
        if (skip) return
        // Runs after the value-argument test, so either ignore rule on its own is enough to drop
        // the annotation.
        if (this.storage.isIgnored(this.annotationClassId)) {
            return
        }
        // The annotation class is resolved only here, after every argument has been gathered.
        this.results.add(
            AnnotationDescriptorImpl(
                this.classResolver.resolveClass(),
                this.arguments,
                this.sourceElement
            )
        )
    }
}
