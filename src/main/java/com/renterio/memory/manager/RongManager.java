package com.renterio.memory.manager;

import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.ui.AppContext;
import com.renterio.memory.ui.MemoryApplication;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

/**
 * The older version's chat session: set up and connected with the user's Rong token on login,
 * closed on logout; keeps the unread count of private and system conversations for the badges.
 */
public class RongManager implements IUnReadMessageObserver {

    private static RongManager instance;
    private int unReadCount;

    public static synchronized RongManager getInstance() {
        if (instance == null)
            instance = new RongManager();
        return instance;
    }

    /**
     * Sets up the kit and AppContext's listeners once, then connects; AppContext's callback fetches
     * the notices and a new token when this one is refused.
     */
    public void init(UserRealm realm) {
        MemoryApplication application = ApplicationManager.getApplication();
        RongIM.init(application);
        AppContext.init(application);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
        RongIM.connect(realm.getRongtoken(), AppContext.getInstance().getConnectCallback());
    }

    public void quit() {
        if (AppContext.getInstance() != null)
            AppContext.getInstance().quit();
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void delMessageFromTleid(String tleid) {
        AppContext.getInstance().delMessageFromTleid(tleid);
    }

    @Override
    public void onCountChanged(int count) {
        unReadCount = count;
    }
}
