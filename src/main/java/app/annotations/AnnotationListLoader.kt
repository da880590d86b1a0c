/*
 * Starts collecting one annotation at a given position and files its results under a per-position
 * key.
 */
package app.annotations

import app.loader.ArgumentStorage
import app.model.AnnotationDescriptorImpl
import app.names.ClassId
import app.source.SourceElement
import com.google.android.gms.internal.measurement.T1_2

class AnnotationListLoader(val context: T1_2, signature: AnnotationSignature) : AbstractAnnotationLoader(context, signature) {

    fun loadAnnotation(index: Int, classId: ClassId, sourceElement: SourceElement): AnnotationArgumentCollector {
        // For a signature named "m" and index 2 the key is "m@2". Later calls for that key reuse
        // the same list.
        val key = AnnotationSignature("${signature.name}@$index")
        val annotations = (context.z as HashMap<AnnotationSignature, MutableList<AnnotationDescriptorImpl>>)
            .getOrPut(key) { ArrayList() }
        return (context.y as ArgumentStorage)
            .collectAnnotation(classId, sourceElement, annotations)
    }
}
