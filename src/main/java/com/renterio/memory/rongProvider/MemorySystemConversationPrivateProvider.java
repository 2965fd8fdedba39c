package com.renterio.memory.rongProvider;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

/**
 * Rows of the SYSTEM conversations (one per timeline), drawn like private rows; their title and
 * portrait are the timeline's, cached as user info under the timeline id by AppContext.
 */
@ConversationProviderTag(conversationType = "system", portraitPosition = 1)
public class MemorySystemConversationPrivateProvider extends PrivateConversationProvider {
}
