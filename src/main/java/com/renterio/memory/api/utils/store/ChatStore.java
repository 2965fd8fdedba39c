/*
 * Keeps a list of chat accounts in the "ChatStore" store as one comma-joined string under
 * "chatDisturb". Adding and removing both read the whole list, change it and write it back joined
 * again.
 */
package com.renterio.memory.api.utils.store;

import android.text.TextUtils;

import com.frame.library.api.spf.BaseSPF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatStore extends BaseSPF {

    private static ChatStore store = null;

    public ChatStore() {
        super("ChatStore");
    }

    public static ChatStore getInstance() {
        if (store == null) {
            store = new ChatStore();
        }
        return store;
    }

    /**
     * Duplicates are not checked, so adding an account twice stores it twice. The list is never
     * empty after the add, so cutting off the last comma always has a comma to cut.
     */
    public void addChatDisturb(String account) {
        List<String> disturbList = getChatDisturb();
        disturbList.add(account);
        StringBuffer sb = new StringBuffer();
        for (String entry: disturbList) {
            sb.append(entry);
            sb.append(",");
        }
        writeString("chatDisturb",sb.substring(0,sb.length()-1));
    }

    /**
     * List.remove drops only the first matching entry. When nothing is left an empty string is
     * written, which getChatDisturb reads back as an empty list.
     */
    public void removeChatDisturb(String account){
        List<String> disturbList = getChatDisturb();
        disturbList.remove(account);
        StringBuffer sb = new StringBuffer();
        for (String entry: disturbList) {
            sb.append(entry);
            sb.append(",");
        }
        writeString("chatDisturb",sb.length() > 0 ? sb.substring(0,sb.length()-1) : "");
    }

    /**
     * 获取列表
     */
    public List<String> getChatDisturb() {
        String saved = readString("chatDisturb");
        List<String> disturbList = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) {
            disturbList.addAll(Arrays.asList(saved.split(",")));
        }
        return disturbList;
    }
}
