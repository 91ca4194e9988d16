package ua.tordaro.echoesofadventure_radialmenu.util;

/**
 * Has no setters. The with methods return a new instance through the main constructor, so the null
 * defaults are applied again.
 */
public class MenuButton {

    public enum ActionType {
        KEY,      // Triggers a Minecraft key binding
        COMMAND   // Runs a command
    }

    private String name;
    private ActionType actionType;
    private String action;   // Key binding ID or command
    private String stack;    // Item stack tag as an SNBT string

    /**
     * Null arguments become empty strings and a null type becomes KEY, so the getters never return
     * null for objects built here.
     */
    public MenuButton(String name, ActionType actionType, String action, String stack) {
        this.name = (name != null) ? name : "";
        this.actionType = (actionType != null) ? actionType : ActionType.KEY;
        this.action = (action != null) ? action : "";
        this.stack = (stack != null) ? stack : "";
    }

    // Shorthand constructor for the KEY type
    public MenuButton(String name, String keyBinding, String stack) {
        this(name, ActionType.KEY, keyBinding, stack);
    }

    public String getName() { return name; }
    public ActionType getActionType() { return actionType; }
    public String getAction() { return action; }
    public String getStack() { return stack; }

    // Type-specific access; empty when the action is of the other type
    public String getKeyBinding() {
        return (actionType == ActionType.KEY) ? action : "";
    }
    public String getCommand() {
        return (actionType == ActionType.COMMAND) ? action : "";
    }

    public MenuButton withName(String n) {
        return new MenuButton(n, actionType, action, stack);
    }
    public MenuButton withStack(String s) {
        return new MenuButton(name, actionType, action, s);
    }
    public MenuButton withAction(ActionType t, String a) {
        return new MenuButton(name, t, a, stack);
    }
}
