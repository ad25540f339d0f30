// Part of the short-drama SDK stand-in: the widget that plays dramas. The feed form pages
// vertically through the recommended dramas (each at its watched episode), the detail form
// through the episodes of one drama. Playback runs on a clock: it plays while the widget is
// resumed, visible and not hidden, and tells the listener of page changes, play, continue,
// over and completion.
package com.bytedance.sdk.djx.impl;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DJXPlayFragment extends Fragment implements IDJXWidget {
    private static final int PAGE_SIZE = 10;
    private static final float[] SPEEDS = {1f, 1.5f, 2f};

    private static class Page {
        final DJXDrama drama;
        final int index;

        Page(DJXDrama drama, int index) {
            this.drama = drama;
            this.index = index;
        }
    }

    private IDJXDrawListener listener = new IDJXDrawListener() { };
    private DJXDrama detailDrama;
    private int detailStart;
    private final List<Page> pages = new ArrayList<>();
    private boolean hasMore, loading;
    private ViewPager2 pager;
    private TextView status;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current = -1;
    private float progress, speed = 1f;
    private boolean started, playing, ended, paused, hidden;
    /**
     * No video plays in this stub: every second this tick adds the chosen speed to progress until
     * it reaches the drama's per-episode duration. The SDK's widget plays the episode's actual
     * video instead.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress += speed;
            if (progress >= duration()) {
                complete();
            } else {
                handler.postDelayed(this, 1000);
            }
            showStatus();
        }
    };

    public static DJXPlayFragment feed(IDJXDrawListener listener) {
        DJXPlayFragment f = new DJXPlayFragment();
        if (listener != null) f.listener = listener;
        return f;
    }

    public static DJXPlayFragment detail(DJXDrama drama, int index) {
        DJXPlayFragment f = new DJXPlayFragment();
        f.detailDrama = drama;
        f.detailStart = Math.max(1, Math.min(index, drama.total));
        return f;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void openMoreDialog() {
        String[] items = new String[SPEEDS.length];
        for (int i = 0; i < SPEEDS.length; i++) items[i] = "倍速 " + SPEEDS[i] + "x";
        new AlertDialog.Builder(requireContext()).setTitle("更多")
                .setItems(items, (d, which) -> {
                    speed = SPEEDS[which];
                    showStatus();
                }).show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        pager = new ViewPager2(inflater.getContext());
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        pager.setAdapter(new Adapter());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        status = new TextView(inflater.getContext());
        status.setTextColor(Color.WHITE);
        root.addView(status, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        if (detailDrama != null) {
            for (int i = 1; i <= detailDrama.total; i++) pages.add(new Page(detailDrama, i));
            pager.getAdapter().notifyDataSetChanged();
            pager.setCurrentItem(detailStart - 1, false);
            select(detailStart - 1);
        } else {
            loadMore();
        }
    }

    private void loadMore() {
        loading = true;
        ((DJXServiceImpl) DJXSdk.service()).requestFeed(pages.size(), PAGE_SIZE, new IDJXService.IDJXCallback<List<DJXDrama>>() {
            @Override
            public void onSuccess(List<DJXDrama> data, DJXOthers others) {
                loading = false;
                hasMore = others.hasMore;
                if (pager == null) return;
                for (DJXDrama d : data) pages.add(new Page(d, Math.max(1, d.index)));
                pager.getAdapter().notifyDataSetChanged();
                if (current < 0 && !pages.isEmpty()) select(pager.getCurrentItem());
            }

            @Override
            public void onError(DJXError error) {
                loading = false;
                if (status != null) status.setText(error.msg);
            }
        });
    }

    private Map<String, Object> map(int position) {
        Page page = pages.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", page.drama.id);
        map.put("title", page.drama.title);
        map.put("desc", page.drama.desc);
        map.put("status", page.drama.status);
        map.put("total", page.drama.total);
        map.put("index", page.index);
        return map;
    }

    private float duration() {
        return pages.get(current).drama.duration;
    }

    private void select(int position) {
        if (position == current || position >= pages.size()) return;
        if (started) listener.onDJXVideoOver(map(current));
        stop();
        current = position;
        progress = 0;
        started = false;
        ended = false;
        listener.onDJXPageChange(position, map(position));
        if (detailDrama == null && hasMore && !loading && position >= pages.size() - 2) loadMore();
        updatePlay();
    }

    private void complete() {
        playing = false;
        started = false;
        ended = true;
        progress = 0;
        listener.onDJXVideoCompletion(map(current));
        if (detailDrama != null && current + 1 < pages.size()) pager.setCurrentItem(current + 1, true);
    }

    private void stop() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    private void updatePlay() {
        boolean active = isResumed() && !paused && getUserVisibleHint() && !hidden && !ended && current >= 0;
        if (active && !playing) {
            playing = true;
            Page page = pages.get(current);
            ((DJXServiceImpl) DJXSdk.service()).markWatched(page.drama.id, page.index);
            if (started) {
                listener.onDJXVideoContinue(map(current));
            } else {
                started = true;
                listener.onDJXVideoPlay(map(current));
            }
            handler.postDelayed(tick, 1000);
        } else if (!active && playing) {
            stop();
        }
        showStatus();
    }

    private void showStatus() {
        if (status == null || current < 0) return;
        int d = (int) duration();
        status.setText(String.format(Locale.ROOT, "%s %d:%02d / %d:%02d  %sx", playing ? "▶" : "❚❚",
                (int) progress / 60, (int) progress % 60, d / 60, d % 60, speed));
    }

    /** Whether a video is playing now. */
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updatePlay();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        updatePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        ended = false;
        updatePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        updatePlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stop();
        pager = null;
        status = null;
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new RecyclerView.ViewHolder(frame) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            Page page = pages.get(position);
            frame.setBackgroundColor(Color.HSVToColor(new float[]{(page.drama.id * 47 + page.index * 13) % 360, 0.5f, 0.35f}));
            TextView name = new TextView(frame.getContext());
            name.setTextColor(Color.WHITE);
            name.setText(page.drama.title + " 第" + page.index + "集");
            frame.addView(name, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            View custom = listener.createCustomView(frame, map(position));
            if (custom != null) frame.addView(custom, new FrameLayout.LayoutParams(-1, -1));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
