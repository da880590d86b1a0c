package corners

/** Which corners of an image CornerTransformation rounds. */
enum class CornerType { ALL, TOP, LEFT }
