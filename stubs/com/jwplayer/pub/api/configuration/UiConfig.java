// Stands in for the JW Player SDK (not served by any registry): which of the player's own control groups show.
// v() and k() are flags the SDK ships shrunk whose real names are unknown: false here.
package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.UiGroup;

import java.util.EnumSet;
import java.util.Set;

public class UiConfig {
    private final Set<UiGroup> shown;

    private UiConfig(Set<UiGroup> shown) {
        this.shown = shown;
    }

    public boolean v() {
        return false;
    }

    public boolean k() {
        return false;
    }

    public static class Builder {
        private final Set<UiGroup> shown;

        public Builder() {
            this.shown = EnumSet.allOf(UiGroup.class);
        }

        public Builder(UiConfig config) {
            this.shown = EnumSet.noneOf(UiGroup.class);
            this.shown.addAll(config.shown);
        }

        public Builder show(UiGroup group) {
            shown.add(group);
            return this;
        }

        public Builder hide(UiGroup group) {
            shown.remove(group);
            return this;
        }

        public UiConfig build() {
            return new UiConfig(EnumSet.copyOf(shown));
        }
    }
}
