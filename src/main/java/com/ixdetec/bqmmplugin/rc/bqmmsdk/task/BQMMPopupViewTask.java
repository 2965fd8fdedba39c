/*
 * Shows a horizontal strip of emoji stickers above an anchor view for a piece of typed text, and
 * closes it again after five seconds without touch. Callers set the anchor, the text and an
 * optional listener on the one shared instance and then invoke run, which checks the text, gathers
 * matches from the repository and the searcher, and posts the result to a main-looper handler. The
 * handler builds and shows the popup and schedules a delayed dismiss tagged with a sequence
 * number. Touches on the strip schedule newer dismisses, and only the newest one closes the popup.
 * The popupWindow, shortcutView and requestSeq fields are shared by run, the handler and the touch
 * view.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.image.ImageLoader2;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiRepository;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiCallbacks.EmojiSelectListener;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.event.EventLogger;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.EmojiSearcher;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.BQMMMessageText;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.GifMovieView;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.ResourceUtils;
import com.ixdetec.bqmmplugin.rc.sop.api.client.stats.report.send.SendEventLogger;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BQMMEventParam;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.Emoticon;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BQMMPopupViewTask implements Runnable {

	/**
	 * Created lazily by getInstance, so every caller of create shares one anchor, text, listener
	 * and popup.
	 */
	private static BQMMPopupViewTask instance;

	private PopupWindow popupWindow;

	/**
	 * Held weakly so a pending show message does not keep the anchor alive; the handler skips
	 * showing once the anchor has been collected.
	 */
	private WeakReference<View> anchorView;

	private String emojiText;

	/**
	 * Subtracted from the anchor's right edge when the popup is placed; offsetY is subtracted from
	 * the anchor's top the same way.
	 */
	private int offsetX = 0;

	private int offsetY = 0;

	private EmojiSelectListener emojiSelectListener;

	private ShortcutScrollView shortcutView;

	/**
	 * Incremented for each scheduled auto-dismiss, and each message carries the value current when
	 * it was sent. For example, showing schedules seq 1 and a later touch-up schedules seq 2; when
	 * message 1 arrives, 1 != 2, so only message 2 closes the popup.
	 */
	private int requestSeq = 0;

	/**
	 * Bound to the main looper so the popup and its views are created, changed and dismissed on
	 * the UI thread even when run executes elsewhere.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 100 carries the matched emoji list in obj: the handler builds and shows the
			// popup, then queues a dismiss (code 101) for 5000 ms later.
			case 100:
				if (anchorView.get() != null) {
					@SuppressWarnings("unchecked")
					List<Emoji> emojis = (List<Emoji>) msg.obj;
					popupWindow = createPopupWindow(anchorView.get(), getEmojiSelectListener(), emojis);
					Message message = Message.obtain();
					message.arg1 = ++requestSeq;
					message.what = 101;
					handler.sendMessageDelayed(message, 5000);
				}
				break;
			case 101:
				// While a finger is down or moving on the strip, the dismiss is dropped; the
				// following touch-up or cancel queues a fresh one.
				if (shortcutView != null && (shortcutView.touchState == MotionEvent.ACTION_DOWN || shortcutView.touchState == MotionEvent.ACTION_MOVE)) {
					break;
				}
				// The value -1 comes from run when nothing matched, so that dismiss closes
				// whatever popup is open regardless of the sequence.
				if (msg.arg1 == requestSeq || msg.arg1 == -1) {
					dismissShortcutPopWindow();
				}
				break;
			}
		}
	};

	private BQMMPopupViewTask() {
	}

	/**
	 * Returns the shared singleton rather than a new task.
	 */
	public static BQMMPopupViewTask create() {
		return BQMMPopupViewTask.getInstance();
	}

	/**
	 * Synchronized so that two concurrent first calls cannot create two instances.
	 */
	private static synchronized BQMMPopupViewTask getInstance() {
		if (instance == null) {
			instance = new BQMMPopupViewTask();
		}
		return instance;
	}

	@SuppressLint("NewApi")
	public void setPopupViewAnchor(View anchor) {
		this.anchorView = new WeakReference<View>(anchor);
	}

	@SuppressLint("NewApi")
	public void setPopupViewAnchor(View anchor, int offsetX, int offsetY) {
		this.anchorView = new WeakReference<View>(anchor);
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Read by run and logged as the keyword when the popup shows; it must be set before run is
	 * called.
	 */
	public void setEmojiEmoText(String text) {
		this.emojiText = text;
	}

	public void setOnPopupViewEmojiSelectListener(EmojiSelectListener mlistener) {
		emojiSelectListener = mlistener;
	}

	@Override
	public void run() {
		// Texts over 32 chars return without posting anything, so an already open popup is left as
		// it is.
		if (emojiText.length() > 32) {
			return;
		}

		// Rejects text with an unpaired surrogate or an undefined code point. For "a" + U+1F600
		// (two chars), 'a' is defined, the high surrogate sets the flag, and the low surrogate
		// pairs with it into a defined code point, so the search goes on. A trailing lone high
		// surrogate returns, and so do two high surrogates in a row.
		char[] charSequence = emojiText.toCharArray();
		boolean afterHighSurrogate = false;
		for(int i = 0; i < charSequence.length; i++) {
			if(Character.isHighSurrogate(charSequence[i])) {
				//检测是否为高代位
				if(afterHighSurrogate) return;
				afterHighSurrogate = true;
				if(i + 1 == charSequence.length) return;
			} else {
				//检测是否为低代位 单独的低代位无效，必须与高代位组成代位对
				boolean lowSurrogate = Character.isLowSurrogate(charSequence[i]);
				int codePoint;
				if(lowSurrogate) {
					if(i <= 0 || !Character.isSurrogatePair(charSequence[i - 1], charSequence[i])) return;
					codePoint = Character.toCodePoint(charSequence[i - 1], charSequence[i]);
				} else {
					codePoint = charSequence[i];
				}
				if(!Character.isDefined(codePoint)) return;
				afterHighSurrogate = false;
			}
		}

		EmojiRepository repository = EmojiRepository.getInstance();
		List<Emoji> emojiList = null;
		// A failed search is printed and treated as no results.
		try {
			emojiList = repository.searchEmojis(emojiText);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (emojiList == null) {
			emojiList = new ArrayList<Emoji>();
		}

		// Removal goes through the iterator so the list can shrink during traversal without a
		// ConcurrentModificationException.
		if(emojiList.size() > 0) {
			Iterator<Emoji> iterator = emojiList.iterator();
			while (iterator.hasNext()) {
				Emoji emoji = iterator.next();
				if (emoji != null && emoji.getPackageId() != null &&
						repository.getEmojisByPackageId(emoji.getPackageId()).size() <= 0) {
					//移除已经被删除的包
					iterator.remove();
				}
			}
		}

		// With fewer than 20 results, searcher hits whose guid is not already present are
		// appended; the list may then exceed 20, and createPopupWindow trims it.
		if(emojiList.size() < 20) {
			List<Emoji> emojisFromResearcher = EmojiSearcher.getInstance().search(emojiText);
			if(emojisFromResearcher != null && emojisFromResearcher.size() > 0) {
				int emojiSize = emojisFromResearcher.size();
				for(int i = 0; i < emojiSize; i ++) {
					if(!containsGuid(emojiList, emojisFromResearcher.get(i).getGuid())) {
						emojiList.add(emojisFromResearcher.get(i));
					}
				}
			}
		}

		// A non-empty list shows the popup; an empty one closes any open popup at once.
		if(emojiList.size() > 0) {
			Message message = Message.obtain();
			message.what = 100;
			message.obj = emojiList;
			handler.sendMessage(message);
		}else{
			Message message = Message.obtain();
			message.what = 101;
			message.arg1 = -1;
			handler.sendMessage(message);
		}
	}

	/**
	 * Linear scan over the list; getGuid() is called on every entry, so each entry needs a
	 * non-null guid.
	 */
	private boolean containsGuid(List<Emoji> list,String guid){
		boolean contains = false;
		if(list.size()>0){
			for(int i =0;i<list.size();i++){
				if(list.get(i).getGuid().equals(guid)){
					contains = true;
					break;
				}

			}
		}

		return contains;

	}

	/**
	 * Made lazily when no listener was set. It forwards the emoji to the BQMM send listener,
	 * reports a one-item "send" event and closes the popup. If no send listener is registered, a
	 * tap does nothing.
	 */
	private EmojiSelectListener getEmojiSelectListener() {
		if (emojiSelectListener == null) {
			emojiSelectListener = new EmojiSelectListener() {
				@Override
				public void onEmojiSelected(Emoji emoji) {
					if (BQMM.getInstance().getBqmmSendMsgListener() != null) {
						BQMM.getInstance().getBqmmSendMsgListener().onSendFace(emoji);

                        List<Emoticon> emoticonList = new ArrayList<Emoticon>();
                        Emoticon emoticon = new Emoticon();
                        emoticon.setGuid(emoji.getGuid());
                        emoticon.setEmoCode(emoji.getEmoCode());
                        emoticon.setEmoText(emoji.getEmoText());
                        emoticonList.add(emoticon);
                        if(emoticonList != null && emoticonList.size() > 0){
                            SendEventLogger.sendEvent("send", emoticonList);
                        }
						dismissShortcutPopWindow();
					}
				}
			};

		}
		return emojiSelectListener;
	}

	@SuppressLint("NewApi")
	private PopupWindow createPopupWindow(View anchor, final EmojiSelectListener listener, List<Emoji> emojis) {
		// Each emoji gets a 90dp square cell, and the same size is used for the strip height.
		final Context context = anchor.getContext();
		int stickerSize = DensityUtils.dip2px(90);
		int length = 20;
		// Keeps the first 20 by repeatedly removing index 20, which shortens the caller's list in
		// place.
		if (emojis.size() > length) {
			for (int i = length; i < emojis.size(); ) {
				emojis.remove(length);
			}
		}

		// Replaces the field so the handler's touch-state check follows the newest strip.
		shortcutView = new ShortcutScrollView(context);
		shortcutView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		shortcutView.setHorizontalScrollBarEnabled(false);

		LinearLayout parent = new LinearLayout(context);
		parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		parent.setBackgroundResource(ResourceUtils.getResourceId("drawable", "bqmm_shortcut_emoji_bg"));

		parent.setPadding(DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5));
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(stickerSize, stickerSize);

		for (final Emoji emoji : emojis) {
			final FrameLayout emojiLayout = new FrameLayout(context);
			emojiLayout.setLayoutParams(params);
			final BQMMMessageText emojiView = new BQMMMessageText(context);
			emojiView.setStickerSize(stickerSize);
			emojiLayout.addView(emojiView);
			parent.addView(emojiLayout);

			// Emojis with a local image path are shown and made tappable at once. The others show
			// a loading animation until ImageLoader2 reports success; on failure the animation
			// stays and the cell is not tappable.
			if (emoji.getPathofImage() != null) {
				emojiView.showEmoji(emoji);
				emojiView.setDisableEmojiDetail(true);
				emojiView.setDisableNextListenerUntilSuccess();
				emojiView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onEmojiSelected(emoji);
							if (context != null) {
								BQMMEventParam eventParam = new BQMMEventParam();
								eventParam.setPackageId(emoji.getPackageId());
								eventParam.setEmojiId(emoji.getGuid());
								EventLogger.log(EventLogger.EventType.clickPopupEmoji.toString(), eventParam);
							}
						} 
					}
				});
			} else {
				final GifMovieView gifView = new GifMovieView(context);
				gifView.setLayoutParams(params);
				emojiLayout.addView(gifView);
				gifView.startLoadingAnimation();
				ImageLoader2.loadImage(emoji.getMainImage(), null, new ImageLoader2.ImageLoadCallback() {
					@Override
					public void onSuccess(String uri) {
						// Posted to the main-looper handler so the view swap runs on the UI
						// thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								gifView.setMovie(null);
								gifView.setVisibility(View.GONE);
								emojiView.showEmoji(emoji);
								emojiView.setDisableEmojiDetail(true);
								emojiView.setDisableNextListenerUntilSuccess();
								emojiView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (listener != null) {
											listener.onEmojiSelected(emoji);
											if (context != null) {
												BQMMEventParam eventParam = new BQMMEventParam();
												eventParam.setPackageId(emoji.getPackageId());
												eventParam.setEmojiId(emoji.getGuid());
												EventLogger.log(EventLogger.EventType.clickPopupEmoji.toString(), eventParam);
											}
										} 
									}
								});

							}
						});

					}

					@Override
					public void onFailure() {

					}
				},emoji.getGuid(),emoji.getPackageId());
			}
		}

		shortcutView.addView(parent);
		// Closes the previous popup before the new one is shown; the handler then stores the
		// returned window in the field.
		dismissShortcutPopWindow();
		// Width is 90dp per emoji plus 10dp of padding, capped at screen width. At density 2, 3
		// emojis give 180*3+20 = 560 px; 20 emojis usually hit the cap, and the strip scrolls.
		int popWidth =  (stickerSize) * emojis.size() + parent.getPaddingLeft() + parent.getPaddingRight();
		int screenWidth = DensityUtils.getScreenW(context);
		popWidth = popWidth > screenWidth ? screenWidth : popWidth;
		PopupWindow popupWindow = new PopupWindow(shortcutView, popWidth, parent.getPaddingTop()
				+ parent.getPaddingBottom() + DensityUtils.dip2px(90));
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Aligns the popup's right edge with the anchor's right edge and its bottom with the
		// anchor's top, then shifts it left by offsetX and up by offsetY.
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() - popupWindow.getWidth()
				- offsetX, location[1] - popupWindow.getHeight() - offsetY);

		BQMMEventParam param = new BQMMEventParam();
		param.setKeyword(emojiText);
		EventLogger.log(EventLogger.EventType.showEmojiPopup.toString(),param);
		return popupWindow;
	}

	/**
	 * If the content's context is a finishing Activity, nothing is dismissed and the reference is
	 * kept.
	 */
	public void dismissShortcutPopWindow() {
		if (popupWindow != null) {
			if(popupWindow.getContentView().getContext() instanceof Activity){
				if(!((Activity)popupWindow.getContentView().getContext()).isFinishing()){
					popupWindow.dismiss();
					popupWindow = null;
				}
			}else{
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	/**
	 * Records the last touch action so the handler can hold back auto-dismiss during a scroll;
	 * each up or cancel restarts the 5000 ms timer with a new sequence.
	 */
	private class ShortcutScrollView extends HorizontalScrollView {

		// last touch action seen, -1 before any touch
		private int touchState = -1;

		public ShortcutScrollView(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchState = MotionEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Cancel is stored as up, so the handler treats both as a finished touch.
				touchState = MotionEvent.ACTION_UP;
				Message message = Message.obtain();
				message.arg1 = ++requestSeq;
				message.what = 101;
				handler.sendMessageDelayed(message, 5000);
				break;
			case MotionEvent.ACTION_MOVE:
				touchState = MotionEvent.ACTION_MOVE;
				break;
			}
			return super.dispatchTouchEvent(ev);
		}
	}
}
