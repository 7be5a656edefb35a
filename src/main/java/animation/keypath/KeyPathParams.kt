/*
 * Holds layer, group and layer-object names plus a text flag as one value; equality and hashing
 * both use all four fields, so equal instances hash alike and work as keys in hashed collections.
 */
package animation.keypath

class KeyPathParams (val layer: String, val group: String, val layerObject: String, val isText: Boolean = false) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyPathParams) return false
        if (layer != other.layer) return false
        if (group != other.group) return false
        if (layerObject != other.layerObject) return false
        if (isText != other.isText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = layer.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + layerObject.hashCode()
        // isText adds 1 or 0 after the three string hashes are folded with multiplier 31.
        result = 31 * result + (if (isText) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "KeyPathParams(layer=$layer, group=$group, layerObject=$layerObject, isText=$isText)"
    }
}
