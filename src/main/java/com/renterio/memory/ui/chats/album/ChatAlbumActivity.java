/*
 * Hosts a two-page picker where the user chooses up to nine images from a cloud album page and a
 * phone album page, then returns them to the caller. Each page fragment flips an image's checked
 * flag on tap and reports it through onChatChangeAlbum. This activity keeps the shared selection
 * in changeList and then calls the sending page's update listener so the tapped cell is redrawn.
 * The done text in the title bar ends the activity with the collected images as its result.
 */
package com.renterio.memory.ui.chats.album;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.ui.chats.album.fragments.ChatAlbumFragment;
import com.renterio.memory.ui.chats.album.fragments.ChatCloudAlbumFragment;
import com.renterio.memory.ui.chats.album.fragments.impl.OnChatChangeAlbumListener;
import com.renterio.memory.ui.chats.album.fragments.impl.OnChatUpdateAlbumListener;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.base.adapter.BaseFragmentStateAdapter;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.mixed.MixedGroup;

import java.util.ArrayList;
import java.util.List;

public class ChatAlbumActivity extends BaseActivity implements OnChatChangeAlbumListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.mixed_tab)
    MixedGroup mixedTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Selection shared by both pages, in tap order, capped at nine entries.
     */
    private List<ImgInfo> changeList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Each page is paired with the update listener it hands out, used to redraw a cell once the
     * selection has accepted or dropped its image.
     */
    private ChatCloudAlbumFragment cloudAlbumFragment;
    private OnChatUpdateAlbumListener cloudListener;
    private ChatAlbumFragment albumFragment;
    private OnChatUpdateAlbumListener phoneListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_album;
    }

    @Override
    public void initView() {
        navigationView.setTvTitle("");
        navigationView.setTvRight("完成");

        changeList.clear();
        cloudAlbumFragment = new ChatCloudAlbumFragment();
        cloudListener = cloudAlbumFragment.getOnChatUpdateAlbumListener();
        cloudAlbumFragment.setOnChatChangeAlbumListener(this);
        // The order of adding sets the page order: the cloud album is page 0 and the phone album
        // is page 1, so setCurrentItem(0) opens on the cloud page.
        fragmentList.add(cloudAlbumFragment);
        albumFragment = new ChatAlbumFragment();
        phoneListener = albumFragment.getOnChatUpdateAlbumListener();
        albumFragment.setOnChatChangeAlbumListener(this);
        fragmentList.add(albumFragment);

        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentList));
        mixedTab.bindViewPager(viewPager);
        mixedTab.setCurrentItem(0);
    }


    @OnClick(R.id.title_right_tv)
    public void onClick(View v) {

        // With nothing selected the activity stays open and only a toast is shown.
        if (changeList.size() == 0) {
            ToastUtils.show(this, "请选择图片！！");
            return;
        }

        Intent intent = new Intent();
        // The images go back under the "lists" extra with result code 1002, and the caller needs
        // both to pick them up.
        intent.putParcelableArrayListExtra("lists", (ArrayList<? extends Parcelable>) changeList);
        setResult(1002, intent);
        finish();
    }

    @Override
    public void onChatChangeAlbum(boolean isNative, int position, ImgInfo info) {

        // Trims the list back to its first nine entries if it ever holds more.
        if (changeList.size() > 9) {
            changeList = changeList.subList(0, 9);
        }

        // A tenth pick is refused: with nine already held and info just checked, the toast is
        // shown and no update callback runs.
        if (changeList.size() == 9 &&
                info.isChecked()) {
            // the limit is reached, so the toggled item must not stay marked as selected
            info.setChecked(false);
            ToastUtils.show(this, "最大选择九张图片！！");
            return;
        }

        if (changeList.size() <= 9) {
            if (info.isChecked()) {
                changeList.add(info);

                // isNative tells which page sent the tap, so only that page redraws; cloud taps
                // pass false and phone taps pass true.
                if (!isNative) {
                    cloudListener.onChatUpdateAlbum(isNative, position, info);
                } else {
                    phoneListener.onChatUpdateAlbum(isNative, position, info);
                }

            } else {
                // An unchecked image is matched with ImgUtils.equalsImg rather than by reference.
                // Only the first match is removed and redrawn, and when nothing matches no cell is
                // redrawn.
                for (int i = 0; i < changeList.size(); i++) {
                    if (ImgUtils.equalsImg(changeList.get(i), info)) {
                        changeList.remove(i);

                        if (!isNative) {
                            cloudListener.onChatUpdateAlbum(isNative, position, info);
                        } else {
                            phoneListener.onChatUpdateAlbum(isNative, position, info);
                        }

                        return;
                    }
                }
            }
        }
    }
}
