// Stand-in for Forge's InputEvent: Key is posted for each key press (action 1) and release (action 0).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.action = action;
        }

        public int getKey() { return key; }

        public int getAction() { return action; }
    }
}
