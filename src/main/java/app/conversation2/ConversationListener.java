package app.conversation2;

/** The screen that hosts a ConversationFragment (see host.ActivityListener). */
public interface ConversationListener {
}
