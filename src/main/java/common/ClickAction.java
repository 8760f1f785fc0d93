package common;

import android.telephony.SubscriptionInfo;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import app.conversation2.ConversationFragment;
import app.input.ClickRouter;

/**
 * Kind 6: the SIM picker of the conversation screen. Each SIM is an item whose id is its index in
 * the fragment's subscriptions; the choice goes to ClickRouter, which shows it on the SIM badge.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ConversationFragment conversationFragment = (ConversationFragment) this.target;
        PopupMenu popupMenu = new PopupMenu(conversationFragment.requireContext(), view);
        Menu menu = popupMenu.getMenu();
        int size = conversationFragment.subscriptions.size();
        for (int index = 0; index < size; index++) {
            SubscriptionInfo subscriptionInfo = (SubscriptionInfo) conversationFragment.subscriptions.get(index);
            // Slots are shown 1-based, so slot 0 appears as "SIM 1".
            menu.add(0, index, index, String.format("SIM %d (%s)", subscriptionInfo.getSimSlotIndex() + 1, subscriptionInfo.getDisplayName()));
        }
        popupMenu.setOnMenuItemClickListener(new ClickRouter(this.kind, conversationFragment));
        popupMenu.show();
    }
}
