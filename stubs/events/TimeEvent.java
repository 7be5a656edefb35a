// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

import com.jwplayer.pub.api.JWPlayer;

public class TimeEvent extends PlayerEvent {
    private final JWPlayer player;
    private final double position;
    private final double duration;

    public TimeEvent(JWPlayer player, double position, double duration) {
        this.player = player;
        this.position = position;
        this.duration = duration;
    }

    public double getPosition() {
        return position;
    }

    public double getDuration() {
        return duration;
    }
}
