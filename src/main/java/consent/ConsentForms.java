package consent;

import java.util.List;

/**
 * The consents a new account gives: the consent events to record and the consent options it
 * accepts. Read from the sign-in service as JSON ({"events": [{"event", "isCustom"}],
 * "optionIds": [...]}).
 */
public final class ConsentForms {
    private List<Event> events;
    private List<String> optionIds;

    public List<Event> getEvents() {
        return events;
    }

    public List<String> getOptionIds() {
        return optionIds;
    }

    /** A consent event, e.g. "Register", and whether the site defined it itself. */
    public static final class Event {
        private String event;
        private boolean isCustom;

        public String getEvent() {
            return event;
        }

        public boolean isCustom() {
            return isCustom;
        }
    }
}
