/*
 * Full-screen dialog that pages through a list of photos, lets the user rotate the current one in
 * 90-degree steps, and collects the photos whose adapter check flag is set. The list constructor
 * or setPhotoList fills the photo list and creates one rotation counter per photo. show() records
 * the photo count used by the toolbar page counter. On dismissal the checked photos go to the
 * PreImgCheckListener; the toolbar's right button sends them to the attached fragment instead.
 */
package com.renterio.memory.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.framework.base.BaseFragment;
import com.renterio.memory.R;
import com.renterio.memory.adapter.PreViewAdapter;
import com.renterio.memory.allInterface.PreImgCheckListener;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.fragment.ChoosePhotoFragment1;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PreViewImgViewPage extends Dialog implements View.OnClickListener {
    private HackyViewPager mPager;
    private List<PhotoData> photoList = new ArrayList<>();
    private PreViewAdapter adapter;
    private PreImgCheckListener preImgCheckListener;
    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    private CheckBox check_tv;
    /**
     * Total shown in the page counter; it stays 0 until show() copies the photo list size.
     */
    private int picCount = 0;
    private List<PhotoData> returnList = new ArrayList<>();

    private ImageView rotate;
    /**
     * One rotation step per photo, index-aligned with photoList: 0 means not rotated yet, and 1 to
     * 4 are quarter turns.
     */
    private List<Integer> indexList;
    private Context context;
    private BaseFragment fragment;

    /**
     * Builds the view tree. The context must be an Activity, because the screen size is read from
     * its window manager here and again in rotImg.
     */
    public PreViewImgViewPage(Context context,int them) {
        super(context, them);
        this.context=context;
        View ve = LinearLayout.inflate(context, R.layout.view_image_photo_view, null);
        mPager = (HackyViewPager) ve.findViewById(R.id.pager);
        initToolBar(ve);
        rotate = (ImageView) ve.findViewById(R.id.rotate);
        rotate.setOnClickListener(this);
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int h =((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        android.view.
                ViewGroup.LayoutParams p = new android.view.
                ViewGroup.LayoutParams(w,h);
        // The content fills the screen width and the screen height less 30 pixels; for example, a
        // 1080x1920 display gives 1080x1890.
        p.width = w;
        p.height = h - 30;
        adapter = new PreViewAdapter(context, photoList, null);
        // PreViewAdapter is a RecyclerViewPager adapter, which a ViewPager cannot show; nothing opens this dialog.
        mPager.setAdapter(null);
        mPager.setOffscreenPageLimit(13);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Refreshes the counter while paging, using the 1-based position and picCount. The
                // format comes from the choose_img_page string with a closing parenthesis
                // appended.
                right.setText(String.format(context.getResources().getString(R.string.choose_img_page) + ")", position + 1, picCount));
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        addContentView(ve, p);
    }

    /**
     * Chains to the layout constructor with MyDialogStyle, then copies the photos and creates
     * indexList with a zero for each photo.
     */
    public PreViewImgViewPage(Context context, List<PhotoData> list) {
        this(context,R.style.MyDialogStyle);
        this.context=context;
        photoList.clear();
        photoList.addAll(list);
        adapter.notifyDataSetChanged();
        indexList = new ArrayList<>();
        indexList.clear();
        for (int i = 0; i < list.size(); i++) {
            indexList.add(0);
        }
    }

    /**
     * Replaces the photos, returns to the first page and resets every rotation counter to zero. It
     * relies on indexList already existing, which the list constructor creates.
     */
    public void setPhotoList(List<PhotoData> list) {
        photoList.clear();
        photoList.addAll(list);
        adapter.notifyDataSetChanged();
        mPager.setCurrentItem(0);
        indexList.clear();
        for (int i = 0; i < list.size(); i++) {
            indexList.add(0);
        }
    }

    public void setPreImgCheckListener(PreImgCheckListener preImgCheckListener) {
        this.preImgCheckListener = preImgCheckListener;
    }

    private void initToolBar(View ve) {
        toolbar = (Toolbar) ve.findViewById(R.id.toolbar_lay);
        title = (TextView) ve.findViewById(R.id.title);
        right = (TextView) ve.findViewById(R.id.right);
        title.setText(context.getResources().getString(R.string.pre_title));
        title.setOnClickListener(this);
        right.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // picCount is read after the dialog opens, so the counter reflects the list at that
        // moment, starting from page 1.
        picCount = photoList.size();
        right.setText(String.format(context.getResources().getString(R.string.choose_img_page) + ")", 1, picCount));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        List<PhotoData> returnList = new ArrayList<>();
        // The adapter's check list is index-aligned with photoList, so a true flag at i selects
        // photoList.get(i).
        for (int i = 0; i < adapter.getCheckList().size(); i++) {
            if (adapter.getCheckList().get(i))
                returnList.add(photoList.get(i));
        }
        // The listener is called unconditionally, so setPreImgCheckListener must be called before
        // the dialog closes.
        preImgCheckListener.unChecked(returnList);
    }

    private void rotImg(int angle) {
        // Takes the PhotoView from the pager child at the current item, widens it to the screen
        // width, centres it and rotates it to the absolute angle. The angle is then stored on the
        // PhotoData so it stays with the photo.
        PhotoView photoView = ((PhotoView) (mPager.getChildAt(mPager.getCurrentItem())).findViewById(R.id.img));
        android.view.
                ViewGroup.LayoutParams lp = photoView.getLayoutParams();
        lp.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        photoView.setLayoutParams(lp);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.setRotationTo(angle);
        photoList.get(mPager.getCurrentItem()).setRoate(angle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setfragment(BaseFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rotate:
                // Each tap advances the current photo's step and wraps after 4. The steps go 0, 1,
                // 2, 3, 4, then 1, giving 90, 180, 270 and 360 degrees, then 90 again.
                int index = indexList.get(mPager.getCurrentItem());
                index++;
                if (index > 4) {
                    index = 1;
                }
                rotImg(index * 90);
                indexList.set(mPager.getCurrentItem(), index);
                break;
            case R.id.right:
                // Sends the checked photos to the fragment set through setfragment, which must be
                // a ChoosePhotoFragment1 for the cast to succeed.
                List<PhotoData> returnList = new ArrayList<>();
                for (int i = 0; i < adapter.getCheckList().size(); i++) {
                    if (adapter.getCheckList().get(i))
                        returnList.add(photoList.get(i));
                }
                ((ChoosePhotoFragment1) fragment).preViewImgGoto(returnList);
                break;
        }
    }
}
