/*
 * Reports a rejected queue index move with current index and length.
 */
package app.playback

class QueueIndexException(amount: Int, currentIndex: Int, queueSize: Int) :
    Exception("Cannot increment queue index by $amount." + " Current=" + currentIndex + " queue length=" + queueSize)
