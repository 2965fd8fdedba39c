// Stand-in for the indexable list: a RecyclerView showing the header adapters' rows, then the adapter's entries
// grouped under the initial (A-Z, else #) of the pinyin of their getFieldIndexBy(), with an index bar of the
// initials on the right; touching a letter scrolls to its group and shows the letter over the list (overlay).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexableLayout extends FrameLayout {
    /** Compare modes: 0 groups by initial keeping the given order within a group, 1 also sorts a group by pinyin. */
    private static final int MODE_ALL_LETTERS = 1;
    private static final int TYPE_TITLE = -1, TYPE_CONTENT = -2;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final TextView overlay;
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    /** Per row: {kind: title/content/header adapter number, entry index or header item index}; titles keep their text. */
    private final List<Object[]> rows = new ArrayList<>();
    private final List<String> letters = new ArrayList<>();
    private final List<Integer> letterRows = new ArrayList<>();
    private IndexableAdapter adapter;
    private int compareMode;
    private boolean overlayCenter;

    public IndexableLayout(Context context, AttributeSet attrs) {
        // The index bar's XML attributes (text colour, size, selected colour, background) are not
        // read: the bar is always 24dp wide with 12sp grey letters, while the library takes these
        // from attrs.
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams((int) (24 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT, Gravity.END));
        overlay = new TextView(context);
        overlay.setTextSize(36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0xAA333333);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOverlayStyle_Center() {
        overlayCenter = true;
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    public void setAdapter(IndexableAdapter indexableAdapter) {
        adapter = indexableAdapter;
        adapter.layout = this;
        recyclerView.setAdapter(new Rows());
        rebuild();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter headerAdapter) {
        headerAdapters.add(headerAdapter);
        rebuild();
    }

    /**
     * Grouping and sorting run at once on the calling thread, and the list is refreshed before
     * this returns; the library's own layout does this work on a background thread and posts the
     * result back.
     */
    @SuppressWarnings("unchecked")
    void rebuild() {
        rows.clear();
        letters.clear();
        letterRows.clear();
        for (int h = 0; h < headerAdapters.size(); h++) {
            IndexableHeaderAdapter header = headerAdapters.get(h);
            if (header.index != null && !header.index.isEmpty()) {
                letters.add(header.index);
                letterRows.add(rows.size());
            }
            if (header.indexTitle != null && !header.indexTitle.isEmpty()) {
                rows.add(new Object[]{TYPE_TITLE, header.indexTitle});
            }
            for (int i = 0; i < header.datas.size(); i++) {
                rows.add(new Object[]{h, i});
            }
        }
        if (adapter != null) {
            final List<IndexableEntity> datas = adapter.datas;
            final String[] pinyins = new String[datas.size()];
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                String text = datas.get(i).getFieldIndexBy();
                pinyins[i] = text == null ? "" : Pinyin.toPinyin(text, "");
                datas.get(i).setFieldPinyinIndexBy(pinyins[i]);
                order.add(i);
            }
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    int byInitial = rank(pinyins[a]).compareTo(rank(pinyins[b]));
                    return byInitial != 0 || compareMode != MODE_ALL_LETTERS ? byInitial : pinyins[a].compareTo(pinyins[b]);
                }
            });
            String group = null;
            for (int i : order) {
                String letter = initial(pinyins[i]);
                if (!letter.equals(group)) {
                    group = letter;
                    letters.add(letter);
                    letterRows.add(rows.size());
                    rows.add(new Object[]{TYPE_TITLE, letter});
                }
                rows.add(new Object[]{TYPE_CONTENT, i});
            }
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        indexBar.invalidate();
    }

    /** A-Z for a pinyin starting with a letter, else "#". */
    private static String initial(String pinyin) {
        char c = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** Groups in letter order, "#" last. */
    private static String rank(String pinyin) {
        String letter = initial(pinyin);
        return letter.equals("#") ? "[" : letter;
    }

    private void showLetter(int index) {
        if (index < 0 || index >= letters.size()) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(letterRows.get(index), 0);
        } else if (manager != null) {
            manager.scrollToPosition(letterRows.get(index));
        }
        if (overlayCenter) {
            overlay.setText(letters.get(index));
            overlay.setVisibility(VISIBLE);
        }
    }

    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            int kind = (Integer) rows.get(position)[0];
            return kind < 0 ? kind : headerAdapters.get(kind).getItemViewType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            } else if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter header : headerAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalArgumentException("view type " + viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final Object[] row = rows.get(position);
            final int kind = (Integer) row[0];
            if (kind == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, ((String) row[1]));
                // Title rows never react to clicks here; the library lets the adapter register a
                // listener for title clicks as well.
                holder.itemView.setOnClickListener(null);
                return;
            }
            final int index = (Integer) row[1];
            if (kind == TYPE_CONTENT) {
                final IndexableEntity entity = (IndexableEntity) adapter.datas.get(index);
                adapter.onBindContentViewHolder(holder, entity);
            } else {
                headerAdapters.get(kind).onBindContentViewHolder(holder, headerAdapters.get(kind).datas.get(index));
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (kind == TYPE_CONTENT) {
                        if (adapter.contentClickListener != null) {
                            adapter.contentClickListener.onItemClick(v, index, current, adapter.datas.get(index));
                        }
                    } else {
                        IndexableHeaderAdapter header = headerAdapters.get(kind);
                        if (header.headerClickListener != null) {
                            header.headerClickListener.onItemClick(v, current, header.datas.get(index));
                        }
                    }
                }
            });
        }
    }

    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setColor(0xFF666666);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (letters.isEmpty()) {
                return;
            }
            float step = (float) getHeight() / letters.size();
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, step * i + step / 2 + paint.getTextSize() / 3, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    showLetter((int) (event.getY() / getHeight() * letters.size()));
                    return true;
                default:
                    overlay.setVisibility(GONE);
                    return true;
            }
        }
    }
}
