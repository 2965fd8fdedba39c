// Stand-in for RongCloud IMKit's extension module: a plug-in of the chat input, set up when registered.
package io.rong.imkit;

public interface IExtensionModule {
    void onInit(String appKey);
}
