package eventbus

import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The process-wide event bus. A registered object receives each posted event through its public
 * `onEvent` methods whose one parameter accepts the event; posting runs them on the posting
 * thread.
 */
class EventBus private constructor() {

    private val subscribers = CopyOnWriteArraySet<Any>()

    fun register(subscriber: Any) {
        subscribers.add(subscriber)
    }

    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    fun post(event: Any) {
        for (subscriber in subscribers) {
            subscriber.javaClass.methods
                .filter { it.name == HANDLER_NAME && it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(event) }
                .forEach {
                    try {
                        it.invoke(subscriber, event)
                    } catch (e: InvocationTargetException) {
                        throw e.targetException
                    }
                }
        }
    }

    companion object {
        private const val HANDLER_NAME = "onEvent"
        private val INSTANCE = EventBus()

        @JvmStatic
        fun instance(): EventBus = INSTANCE
    }
}
