/*
 * Helpers for the timeline list: getTimeLineContent builds the HTML text of an entry, which
 * setContent displays and getTimeLineItemHeight uses to estimate an item's pixel height. loadImage
 * sizes an entry's image grid and binds or reuses its TimeLineGridAdapter. Other helpers set
 * TextView drawables and margins, show or hide the soft keyboard, debounce clicks through the
 * static lastClickTime, and merge ImageData fields. Several methods cast the Context to
 * MainActivity or the grid's adapter to TimeLineGridAdapter, so callers must pass those types.
 */
package com.renterio.memory.util;

import com.renterio.memory.tool.DataUtils;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineGridAdapter;
import com.renterio.memory.adapter.TimeLineMinAdapter;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.ui.MainActivity;

import java.util.List;

/**
 * UI工具类
 */
public class UiUtil {

    //快速双击标识位
    private static long lastClickTime = 0;

    //判断是否快速双击
    public static boolean isFastDoubleClick(int dtime) {
        // Only a click that is not counted as fast updates lastClickTime. A burst of rapid clicks
        // is therefore measured from the last accepted click. A zero or negative gap, such as
        // after a clock change, is never counted as fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < dtime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //计算记忆高度
    public static int getTimeLineItemHeight(List<TimeLineData> list, int position, Context context) {
        int height = 0;
        try {
            TimeLineData data = list.get(position);

            //图片区域高度
            int imgH = 0;
            //每个item里固定部分的高度
            int other = SystemUtil.dip2px(context, 20) + SystemUtil.dip2px(context, 7) + SystemUtil.dip2px(context, 11) + SystemUtil.dip2px(context, 3);

            // The first item, and any item whose getY differs from the previous item, gets the
            // taller header: 33 raw pixels instead of 19, minus 2dp.
            if (position == 0) {
                other += 33 - SystemUtil.dip2px(context, 2);
            } else if (data.getY().equals(list.get(position - 1).getY())) {
                other += 19 - SystemUtil.dip2px(context, 2);
            } else {
                other += 33 - SystemUtil.dip2px(context, 2);
            }

            if (data.getImagesNum() > 0) {
                if (data.getImagesNum() > 1) {
                    // With several images the grid has three columns of this width. More than
                    // three images adds a second row plus a 2dp gap; no third row is counted.
                    int width = (SystemUtil.getTimeLineLeftWidth(context) - SystemUtil.dip2px(context, 36)) / 3;
                    imgH = width;
                    if (data.getImagesNum() > 3) {
                        imgH += width + SystemUtil.dip2px(context, 2);
                    }
                } else {

                    ImageData tdata = data.getImages().get(0);

                    if (tdata.getWidth() == 0) {
                        // A zero width would divide by zero, so the base height of 173/360 of the
                        // screen width is used as is.
                        imgH = (int) ((SystemUtil.getWidth(context) / 360f) * 173);
                    } else {
                        // Scales the base height by height/width and caps it at 351/360 of the
                        // screen. Example: a 720px screen and a 1000x500 image give 346 * 500 /
                        // 1000 = 173px; the cap is 702px.
                        imgH = (int) ((SystemUtil.getWidth(context) / 360f) * 173) * tdata.getHeight() / tdata.getWidth();
                        //高度不超过上限
                        if (imgH > (int) ((SystemUtil.getWidth(context) / 360f) * 351)) {
                            imgH = (int) ((SystemUtil.getWidth(context) / 360f) * 351);
                        }
                    }

                }
            }

            int contentH = 0;
            String contentText = getTimeLineContent(data, context);
            if (contentText.equals("")) {
                contentH = 0;
            } else if (contentText.length() > 20) {
                contentH = SystemUtil.dip2px(context, 37);
            } else {
                contentH = SystemUtil.dip2px(context, 22);
            }

            int locationH = SystemUtil.dip2px(context, 22);

            // Any exception inside the try leaves height at 0.
            height = contentH + imgH + locationH + other;
        } catch (Exception e) {

        }
        return height;
    }

    //设置行间距
    public static void lineSpacingExtra(Context context, TextView view, int lineSpacingExtra) {
        // The negative bottom padding is applied only on API levels up to LOLLIPOP.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            view.setPadding(0, 0, 0, -SystemUtil.dip2px(context, lineSpacingExtra));
        }
    }

    /**
     * 设置LinearLayout布局margin
     */
    public static LinearLayout.LayoutParams setLinLayoutParams(Context context,
                                                               LinearLayout.LayoutParams lp, int left, int top, int right, int bottom) {
        // On the branch chosen by isAndroid5 the bottom argument is ignored and the bottom margin
        // is 0.
        if (SystemUtil.isAndroid5()) {
            lp.setMargins(SystemUtil.dip2px(context, left), SystemUtil.dip2px(context, top),
                    SystemUtil.dip2px(context, right), SystemUtil.dip2px(context, 0));
        } else {
            lp.setMargins(SystemUtil.dip2px(context, left), SystemUtil.dip2px(context, top),
                    SystemUtil.dip2px(context, right), SystemUtil.dip2px(context, bottom));
        }
        return lp;
    }

    /**
     * 设置textview的图片
     */
    public static void setImgToTextView(Context context, int drawId, TextView view, int position) {
        if (drawId == 0) {
            view.setCompoundDrawables(null, null, null, null);
        } else {
            Resources res = context.getResources();
            Drawable img_off = res.getDrawable(drawId);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size here. Position 1 is top, 2 bottom, 3 left and 4 right; any other value
            // leaves the drawables unchanged.
            img_off.setBounds(0,
                    0,
                    img_off.getMinimumWidth(), img_off
                            .getMinimumHeight());
            switch (position) {
                case 1:
                    view.setCompoundDrawables(null, img_off, null, null);
                    break;
                case 2:
                    view.setCompoundDrawables(null, null, null, img_off);
                    break;
                case 3:
                    view.setCompoundDrawables(img_off, null, null, null);
                    break;
                case 4:
                    view.setCompoundDrawables(null, null, img_off, null);
                    break;
            }
        }
    }


    /**
     * 设置textview的图片
     */
    public static void setImgToTextView(Context context, Drawable drawable, TextView view, int position) {
        // The drawable is used as given, so the caller must already have set its bounds; a null
        // drawable with a valid position clears that side.
        Drawable img_off = drawable;
        switch (position) {
            case 1:
                view.setCompoundDrawables(null, img_off, null, null);
                break;
            case 2:
                view.setCompoundDrawables(null, null, null, img_off);
                break;
            case 3:
                view.setCompoundDrawables(img_off, null, null, null);
                break;
            case 4:
                view.setCompoundDrawables(null, null, img_off, null);
                break;
        }
    }

    /**
     * 是否隐藏/显示输入法
     */
    public static void HiddenInpout(View view, boolean isHide) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isHide) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            // The view is focused and made focusable before showSoftInput, which gives the call a
            // focused target; isHideInpout(View, boolean) skips these steps.
            view.requestFocus();
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            inputManager.showSoftInput(view, 0);
        }
    }

    /**
     * 是否隐藏/显示输入法
     */
    public static void isHideInpout(View view, boolean isHide) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isHide) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            inputManager.showSoftInput(view, 0);
        }
    }

    /**
     * 输入法是否隐藏
     */
    public static Boolean isHideInpout(Context context) {
        // Returns false only when the whole softInputMode field equals SOFT_INPUT_STATE_VISIBLE.
        // Any other mode, including that state combined with adjust flags, counts as hidden.
        if (((MainActivity) context).getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示输入法
     */
    public static void showInpout(Context context, final EditText tempedit, final String text) {
        tempedit.setVisibility(View.VISIBLE);
        // When the keyboard already counts as visible, the view is made visible but text and focus
        // are left unchanged.
        if (isHideInpout(context)) {
            //延迟显示键盘处理
            ((MainActivity) context).getMemoryApplication().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tempedit.requestFocus();
                    tempedit.setText(text);//光标默认在顶部，需要定位
                    tempedit.setSelection(text.length());
                    UiUtil.isHideInpout(tempedit, false);
                }
            }, 100);
        }
    }

    /**
     * 设置文字内容
     */
    public static void setContent(TextView textView, TimeLineData data) {
        String text = UiUtil.getTimeLineContent(data, textView.getContext());
        if (text.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Fewer lines are allowed when the entry also shows images: 2 instead of 6.
            textView.setText(Html.fromHtml(text.replace("\n","<br />")));   //Html会忽略换行符，替换为<br />
        }

        if (data.getImagesNum() > 0) {
            textView.setMaxLines(2);
        } else {
            textView.setMaxLines(6);
        }
    }



    /**
     * 获得时间线内容
     */
    public static String getTimeLineContent(TimeLineData data, Context context) {
        String tagStr = "";//标签

        //标题前的时间距离
        String contentStr = DataUtils.timeDistance1(context, data.getOccur(), data.getTimeformat());

        // The numeric references &#91; and &#93; render as square brackets around the time
        // distance once the text passes through Html.fromHtml.
        if (!contentStr.equals("")) {
            contentStr = "&#91; " + contentStr + " &#93;";
        }

        if (data.getTag() != null && !data.getTag().equals("")) {
            tagStr = data.getTag();
        }

        // Non-empty content is prefixed with a line break so it starts below the title or tag.
        // getContent must not return null, since equals is called on it.
        String content = data.getContent();

        if (!content.equals("")) {
            content = "<br/>" + content;
        }

        String result;
        // With no tag, the time distance is highlighted when present. The event title is dropped
        // when isDefaulttitle is set. With images and a custom title, only the title is kept and
        // the body is dropped.
        if (tagStr.equals("")) {
            if (data.getImagesNum() == 0) {
                if (!contentStr.equals("")) {
                    result = DataUtils.matcherSearchTitle(context,
                            contentStr + (data.isDefaulttitle() ? "" : data.getEventtitle()) + content,
                            contentStr, true, R.color.b388bff);
                    // tagStr is empty on this branch, so this second call highlights an empty
                    // string.
                    result = DataUtils.matcherSearchTitle(context, result, tagStr, R.color.b388bff);
                } else {
                    if (data.isDefaulttitle()) {

                        if (data.getContent().equals("")) {
                            result = data.getEventtitle();
                        } else {
                            result = data.getContent();
                        }

                    } else {
                        result = data.getEventtitle() + content;
                    }
                }
            } else {
                if (!contentStr.equals("")) {
                    result = DataUtils.matcherSearchTitle(context,
                            contentStr + (data.isDefaulttitle() ? "<br/>" + data.getContent() : data.getEventtitle()),
                            contentStr, true, R.color.b388bff);
                    result = DataUtils.matcherSearchTitle(context, result, tagStr, R.color.b388bff);
                } else {
                    if (data.isDefaulttitle()) {
                        result = data.getContent();
                    } else {
                        result = data.getEventtitle();
                    }
                }
            }
        } else {
            // With a tag, the tag is followed by the content. The tag gets the highlight color
            // when a time distance is present, and the grey g646464 color otherwise.
            if (!contentStr.equals("")) {
                result = DataUtils.matcherSearchTitle(context, contentStr + tagStr + content,
                        contentStr,
                        true, R.color.b388bff);
                result = DataUtils.matcherSearchTitle(context, result,
                        tagStr,
                        R.color.b388bff);
            } else {
                result = DataUtils.matcherSearchTitle(context, tagStr + content,
                        tagStr,
                        R.color.g646464);

            }
        }
        return result;
    }

    /**
     * 加载图片
     */
    public static void loadImage(GridView gridView, TimeLineData data, MemoryBaseRecycleAdapter baseRecycleAdapter) {
        if (data.getImages().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams lp = gridView.getLayoutParams();
        // Column count and width depend on the image count: 2 or 4 images use 2 columns, 1 image
        // uses 1 column at the timeline's left width, and every other count, including 0 and 3,
        // uses 3 columns. Example on a 720px screen with 2 images: 225 * 2 = 450px plus 2.5dp and
        // 44dp.
        if (data.getImages().size() == 2) {
            gridView.setNumColumns(2);
            lp.width = (SystemUtil.getWidth(gridView.getContext()) * 225) / 720 * 2 + SystemUtil.dip2px(gridView.getContext(), 2.5f) + SystemUtil.dip2px(gridView.getContext(), 44);
        } else if (data.getImages().size() == 4) {
            gridView.setNumColumns(2);
            lp.width = (SystemUtil.getWidth(gridView.getContext()) * 81) / 360 * 2 + SystemUtil.dip2px(gridView.getContext(), 2.5f) + SystemUtil.dip2px(gridView.getContext(), 44);
        } else if (data.getImages().size() == 1) {
            gridView.setNumColumns(1);
            lp.width = SystemUtil.getTimeLineLeftWidth(gridView.getContext());
        } else {
            gridView.setNumColumns(3);
            lp.width = (SystemUtil.getWidth(gridView.getContext()) * 150) / 720 * 3 + SystemUtil.dip2px(gridView.getContext(), 5) + SystemUtil.dip2px(gridView.getContext(), 44);
        }
        gridView.setLayoutParams(lp);


        //时间轴item

        if (baseRecycleAdapter instanceof TimeLineMinAdapter) {
            TimeLineMinAdapter adapter = (TimeLineMinAdapter) baseRecycleAdapter;
            boolean isNext = false;
            if (gridView.getAdapter() != null) {
                TimeLineGridAdapter adapter1 = (TimeLineGridAdapter) gridView.getAdapter();
                if (adapter1.isSame(data)) {
                    isNext = true;
                    adapter1.change(data);
                } else {
                    adapter1.removeListener();
                }
            }
            if (!isNext) {
                //创建新的图片适配器
                TimeLineGridAdapter adapter1 = new TimeLineGridAdapter(gridView.getContext(), baseRecycleAdapter, data, gridView);
                gridView.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
            }
        } else {
            if (gridView.getAdapter() != null) {
                TimeLineGridAdapter adapter1 = (TimeLineGridAdapter) gridView.getAdapter();
                adapter1.removeListener();
            }
            TimeLineGridAdapter adapter = new TimeLineGridAdapter(gridView.getContext(), baseRecycleAdapter, data, gridView);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新照片信息
     */
    public static ImageData updatePhoto(ImageData imageData, ImageData data) {
        // Mutates and returns imageData itself. Status and length are always copied; the other
        // copied fields depend on imageData's own attach type. Type 10 copies the video, preview
        // and URL fields; other types copy the URLs, keys and dimensions.
        imageData.setStatus(data.getStatus());
        imageData.setLength(data.getLength());
        if(imageData.getAttachType() == 10) {
            imageData.setVideo(data.getVideo());
            imageData.setVideo_pre(data.getVideo_pre());
            imageData.setUrl(data.getUrl());
            imageData.setMinUrl(data.getMinUrl());
            imageData.setVideo_pre_down(data.getVideo_pre_down());
            imageData.setPre_height(data.getPre_height());
            imageData.setPre_width(data.getPre_width());
            imageData.setPre_size(data.getPre_size());
        }else{
            imageData.setUrl(data.getUrl());
            imageData.setMinUrl(data.getMinUrl());
            imageData.setKey(data.getKey());
            imageData.setDownkey(data.getDownkey());
            imageData.setWidth(data.getWidth());
            imageData.setHeight(data.getHeight());
        }
        return imageData;
    }


}
