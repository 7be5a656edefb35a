package view

/**
 * A view that shows the models of a store's states.
 */
interface Renderer<in Model : Any> {
    fun render(model: Model)
}
