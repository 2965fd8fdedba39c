// Stand-in for RongCloud IMKit's RongContext: the registered message and conversation providers,
// the kit's behaviour listeners and its event bus. The kit's own notice row is registered from the
// start; a provider the app registers for the same type takes its place.
package io.rong.imkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.MessageContent;

/**
 * Lazily created singleton holding message providers keyed by their ProviderTag content class,
 * conversation providers keyed by their ConversationProviderTag type, two behaviour listeners, and
 * its own EventBus, separate from EventBus.getDefault(); getMessageTemplate walks up the
 * superclass chain, so a subclass of a registered content class gets that provider.
 */
public class RongContext {
    private static RongContext instance;
    private final EventBus eventBus = new EventBus();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageTemplates = new ConcurrentHashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider> conversationTemplates = new ConcurrentHashMap<>();
    private RongIM.ConversationBehaviorListener conversationBehaviorListener;
    private RongIM.ConversationListBehaviorListener conversationListBehaviorListener;

    private RongContext() {
        registerMessageTemplate(new InfoNotificationMsgItemProvider());
    }

    public static synchronized RongContext getInstance() {
        if (instance == null) instance = new RongContext();
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        conversationTemplates.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
    }

    /** The provider registered for the type name ("private"), else the kit's private row. */
    public IContainerItemProvider.ConversationProvider getConversationTemplate(String type) {
        IContainerItemProvider.ConversationProvider provider = conversationTemplates.get(type);
        return provider != null ? provider : new PrivateConversationProvider();
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        messageTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (messageTemplates.containsKey(c)) return messageTemplates.get(c);
        }
        return null;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public void setConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }
}
