/*
 * Drives the achievement screen, a refreshable one-column list whose header shows a total, a day
 * count and an eight-digit countdown. Responses tagged 1110 arrive in setData, which stores the
 * header, passes its total and remaining time to LoginHelper.updateSpace, starts the countdown and
 * replaces the list rows. The countdown is a TimerTask on the shared timer. Once a second, on the
 * UI thread, it takes one from the header's remaining seconds, splits them into digits with getHMS
 * and switches to the ended view when the count drops below one. Leaving through back() cancels
 * that timer.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.AchievementAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.AchievementData;
import com.renterio.memory.data.AchievementResult;
import com.renterio.memory.helper.LoginHelper;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AchievementViewPresenter extends MemoryListViewPresenter implements SwipyRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    private RenterioSwipyRefreshLayout listView;
    private AchievementAdapter adapter;
    private List<AchievementData> list = new ArrayList<>();
    private View headView;
    /**
     * The eight digit cells, in getHMS order: day tens, day units, hour tens, hour units, minute
     * tens, minute units, second tens, second units.
     */
    private TextView t1, t2, t3, t4, t5, t6, t7, t8;
    private List<TextView> timeView = new ArrayList<>();
    private AchievementData headData;
    /**
     * Unit sizes in seconds, used by getHMS to split a total into days, hours, minutes and
     * seconds.
     */
    private long secondsPerDay = 24 * 60 * 60;
    private long secondsPerHour = 60 * 60;
    private long min = 60;
    private long secondUnit = 1;
    private TextView head_tv_2, head_tv_5;
    private TimerTask task;
    private View end_activity, start_activity;
    private AchievementResult result;

    @Override
    public void init() {
        // Sets the "Have_limitless_space" preference to true whenever this screen is initialised.
        ToolUtil.setSharedPreference(baseActivity, "Have_limitless_space", true);
        initToolBar();
        initUI();
    }

    private void initUI() {
        // The header must exist before initListView attaches it and before the lookups below
        // search it.
        initHeadView();
        initListView();
        t1 = (TextView) headView.findViewById(R.id.t1);
        t2 = (TextView) headView.findViewById(R.id.t2);
        t3 = (TextView) headView.findViewById(R.id.t3);
        t4 = (TextView) headView.findViewById(R.id.t4);
        t5 = (TextView) headView.findViewById(R.id.t5);
        t6 = (TextView) headView.findViewById(R.id.t6);
        t7 = (TextView) headView.findViewById(R.id.t7);
        t8 = (TextView) headView.findViewById(R.id.t8);
        timeView.add(t1);
        timeView.add(t2);
        timeView.add(t3);
        timeView.add(t4);
        timeView.add(t5);
        timeView.add(t6);
        timeView.add(t7);
        timeView.add(t8);
        head_tv_5 = (TextView) headView.findViewById(R.id.head_tv_5);
        head_tv_2 = (TextView) headView.findViewById(R.id.head_tv_2);
        end_activity = headView.findViewById(R.id.end_activity);
        start_activity = headView.findViewById(R.id.start_activity);
    }

    private void initData() {
        head_tv_5.setText(headData.getTotal());
        head_tv_2.setText("在" + headData.getDay() + "天内");
        // A non-zero remaining time starts the countdown; zero shows the ended view straight away.
        if (headData.getTime() != 0) {
            end_activity.setVisibility(View.GONE);
            start_activity.setVisibility(View.VISIBLE);
            // Cancels any earlier task so that repeated responses never leave two tasks
            // decrementing the same counter.
            if (task != null) task.cancel();
            task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the decrement and the view
                    // updates are posted to the UI thread.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (headData != null) {
                                // Decrements before displaying, so the first tick, which has zero
                                // delay, already shows one second less than the response gave.
                                headData.setTime(headData.getTime() - 1);
                                String[] str = getHMS(headData.getTime());
                                for (int i = 0; i < str.length; i++) {
                                    timeView.get(i).setText(str[i]);
                                }
                                // Once the count falls below one, the task stops itself and the
                                // header switches from the running view to the ended view.
                                if (headData.getTime() < 1) {
                                    task.cancel();
                                    end_activity.setVisibility(View.VISIBLE);
                                    start_activity.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            };
            // Starts at once and repeats every 1000 ms on the presenter's single timer.
            timer.schedule(task, 0, 1000);
        } else {
            if (task != null) task.cancel();
            end_activity.setVisibility(View.VISIBLE);
            start_activity.setVisibility(View.GONE);
        }

    }

    private void initHeadView() {
        headView = View.inflate(baseActivity, R.layout.view_achievement_head, null);
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        adapter = new AchievementAdapter(list, baseActivity);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initLinearView() {
        // A one-column grid lays the rows out as a plain vertical list.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public void onShow() {

    }

    /**
     * 此处只知道总时间的秒数，需要换算成天 小时 分 秒单位的数据，所以需要进行时间换算
     *
     * @param timetemp 总秒数
     * @return 天、时、分、秒各两位数字
     */
    public String[] getHMS(long timetemp) {
        // Worked example: 90061 s gives day 1 (90061 / 86400), remainder 3661 gives hour 1,
        // remainder 61 gives minute 1 and second 1. The result is "0","1","0","1","0","1","0","1".
        int day = (int) (timetemp / secondsPerDay);
        long temp = timetemp - secondsPerDay * day;
        int hour = (int) (temp / secondsPerHour);
        temp = temp - secondsPerHour * hour;
        int m = (int) (temp / min);
        temp = temp - min * m;
        int ss = (int) (temp / secondUnit);
        String[] re = new String[8];
        // Each pair pads values below 10 with a leading "0". A day count of 100 or more puts more
        // than one digit into re[0]; 123 gives "12","3".
        if (day < 10) {
            re[0] = "0";
            re[1] = "" + day;
        } else {
            re[0] = "" + day / 10;
            re[1] = "" + day % 10;
        }

        if (hour < 10) {
            re[2] = "0";
            re[3] = "" + hour;
        } else {
            re[2] = "" + hour / 10;
            re[3] = "" + hour % 10;
        }

        if (m < 10) {
            re[4] = "0";
            re[5] = "" + m;
        } else {
            re[4] = "" + m / 10;
            re[5] = "" + m % 10;
        }

        if (ss < 10) {
            re[6] = "0";
            re[7] = "" + ss;
        } else {
            re[6] = "" + ss / 10;
            re[7] = "" + ss % 10;
        }
        return re;
    }

    @Override
    public void setData(Object data, int flag) {
        // The refresh spinner is stopped for every flag, including ones this method ignores.
        stopRefresh();
        if (flag == 1110) {
            result = (AchievementResult) data;
            headData = result.getHead();
            if (headData != null) {
                new LoginHelper().updateSpace(baseActivity, headData.getTotal(), headData.getTime());
                initData();
            }
            // The rows are replaced only when the response has at least one item, so an empty list
            // keeps the rows already shown.
            if (result.getList().size() > 0) {
                List<AchievementData> tempList = result.getList();
                list.clear();
                list.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Load-more sends the same request as refresh, with no paging parameters.
        getData(1110, CreateArrayMap.getNone());

    }

    @Override
    public void onRefresh() {
        getData(1110, CreateArrayMap.getNone());
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    private void back() {
        // Cancelling stops the running countdown; a cancelled java.util.Timer cannot schedule
        // further tasks.
        timer.cancel();
        baseActivity.back();
    }

    /**
     * Created with the presenter and shared by every countdown task that initData schedules.
     */
    Timer timer = new Timer();
}
