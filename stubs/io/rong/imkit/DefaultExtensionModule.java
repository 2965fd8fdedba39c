// Stand-in for RongCloud IMKit's default extension module (text input); RongIM.init registers it.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public void onInit(String appKey) {
    }
}
