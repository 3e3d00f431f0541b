// Stand-in for TabSync's TabbedListMediator (com.ahmadhamwi.tabsync): keeps a TabLayout and a RecyclerView in
// step. Selecting tab k scrolls the list so item indices.get(k) is at the start; scrolling the list selects
// the tab of the section at the start (the last k with indices.get(k) <= first visible position).
package com.ahmadhamwi.tabsync;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabbedListMediator {
    private final RecyclerView recyclerView;
    private final TabLayout tabLayout;
    private final List<Integer> indices;
    private final boolean smoothScroll;

    // True while the list moves because a tab was picked: until that scroll settles (smooth), its first
    // scroll event (instant), or the user's next drag.
    private boolean scrollingFromTab;
    // True while a tab is selected because the list moved.
    private boolean selectingFromList;

    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (!selectingFromList) {
                scrollToTab(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            scrollToTab(tab.getPosition());
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                    || (smoothScroll && newState == RecyclerView.SCROLL_STATE_IDLE)) {
                scrollingFromTab = false;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (scrollingFromTab) {
                if (!smoothScroll) {
                    scrollingFromTab = false;
                }
                return;
            }
            selectTabAtStart();
        }
    };

    public TabbedListMediator(RecyclerView recyclerView, TabLayout tabLayout, List<Integer> indices,
                              boolean smoothScroll) {
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.indices = new ArrayList<>(indices);
        this.smoothScroll = smoothScroll;
    }

    public void attach() {
        tabLayout.addOnTabSelectedListener(tabListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /** Stops keeping the two in step. */
    public void detach() {
        tabLayout.removeOnTabSelectedListener(tabListener);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    private void scrollToTab(int tabPosition) {
        if (tabPosition < 0 || tabPosition >= indices.size()) {
            return;
        }
        int target = indices.get(tabPosition);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        scrollingFromTab = true;
        if (smoothScroll) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }

                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            scroller.setTargetPosition(target);
            layoutManager.startSmoothScroll(scroller);
        } else if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(target, 0);
        } else {
            recyclerView.scrollToPosition(target);
        }
    }

    private void selectTabAtStart() {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int section = 0;
        for (int k = 0; k < indices.size(); k++) {
            if (indices.get(k) <= first) {
                section = k;
            }
        }
        TabLayout.Tab tab = tabLayout.getTabAt(section);
        if (tab != null && !tab.isSelected()) {
            selectingFromList = true;
            tab.select();
            selectingFromList = false;
        }
    }
}
