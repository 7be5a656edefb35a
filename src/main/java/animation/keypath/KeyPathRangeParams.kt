/*
 * Bundles a layer name, a group-name chunk, a layer-object name, an integer range and a text flag
 * into one value whose equality and hash cover all five fields.
 */
package animation.keypath

import kotlin.ranges.IntRange

class KeyPathRangeParams (val layer: String, val groupNameChunk: String, val layerObject: String, val range: IntRange, val isText: Boolean = false) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyPathRangeParams) return false
        if (layer != other.layer) return false
        if (groupNameChunk != other.groupNameChunk) return false
        if (layerObject != other.layerObject) return false
        // IntRange equality compares first and last, so two separately built 2..5 ranges match,
        // and any two empty ranges, such as 5..4 and 9..1, count as equal.
        if (range != other.range) return false
        if (isText != other.isText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = layer.hashCode()
        result = 31 * result + groupNameChunk.hashCode()
        result = 31 * result + layerObject.hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + (if (isText) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "KeyPathRangeParams(layer=$layer, groupNameChunk=$groupNameChunk, layerObject=$layerObject, range=$range, isText=$isText)"
    }
}
