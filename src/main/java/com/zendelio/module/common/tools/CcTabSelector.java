/*
 * Ties tab views to optional fragments so that choosing a tab marks it as current and shows its
 * fragment while hiding the previous one. Builder gathers view and fragment pairs, the fragment
 * manager and container id, the listener and the way the chosen look is applied; the constructor
 * takes over that list and puts a click handler on every tab view. setCurrentTab, reached by a
 * click or called directly, swaps fragments in one transaction, sets or clears each tab's state,
 * fires the listener, then records the new position. Fragments are tagged by position, so an
 * instance already in the manager is reused.
 */
package com.zendelio.module.common.tools;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * tab 클릭 이벤트를 처리하고, fragment 의 show/hide를 처리가 가능하게 한다
 */
public class CcTabSelector {
    /**
     * setTabState compares mTabState with each of these by equality; a value that matches none
     * leaves the tab views untouched.
     */
    public static final int SELECTED = 0x01;
    public static final int CHECKED = 0x02;
    public static final int ENABLED = 0x04;

    public interface Listener {
        void onSelected(int position);
        void onReselected(int position);
        void onUnselected(int position);
    }

    /**
     * 리스너가 overriding 하기 쉽도록
     */
    public static class SimpleListener implements Listener {
        @Override public void onSelected(int position) {     }
        @Override public void onReselected(int position) {     }
        @Override public void onUnselected(int position) {     }
    }

    /**
     * builder
     */
    public static class Builder {
        /**
         * Tabs without a fragment hold null as the second element.
         */
        ArrayList<Pair<View, Fragment>> mTabs = new ArrayList<>();
        FragmentManager mFragmentManager;
        int mFragmentLayoutId;
        Listener mListener;
        int mTabState = SELECTED;

        public Builder() {
        }

        public Builder(FragmentManager fragmentManager, int resId) {
            mFragmentManager = fragmentManager;
            mFragmentLayoutId = resId;
        }

        /**
         * 탭이 클릭되었을때 수행할 동작을 지정한다
         *
         * @param tabState
         *         SELECTED, CHECKED, ENABLED 중 한가지
         */
        public Builder tabState(int tabState) {
            mTabState = tabState;
            return this;
        }

        public Builder addTab(View tab) {
            mTabs.add(Pair.create(tab, (Fragment)null));
            return this;
        }

        public Builder addTab(View tab, Fragment fragment) {
            // Fragments need a manager, so the two-argument constructor must be used before adding
            // a tab with a fragment.
            if (fragment != null && mFragmentManager == null) {
                throw new IllegalStateException("fragment manager is null");
            }

            mTabs.add(Pair.create(tab, fragment));
            return this;
        }

        public Builder listener(Listener listener) {
            mListener = listener;
            return this;
        }

        public Builder addTabs(ViewGroup tabParent, Fragment... fragments) {
            // Zero fragments means every child becomes a fragment-less tab; otherwise there must
            // be one per child, e.g. 3 children with 2 fragments throws, while 3 children with
            // none adds three tabs.
            if (tabParent.getChildCount() != fragments.length && fragments.length != 0) {
                throw new IllegalStateException(
                        String.format("Invalid tab and fragment size. tab:%d, fragment:%d", tabParent.getChildCount(), fragments.length));
            }

            for (int i = 0; i < tabParent.getChildCount(); i++) {
                addTab(tabParent.getChildAt(i), (i < fragments.length) ? fragments[i] : null);
            }
            return this;
        }

        /**
         * No tab is selected yet; the current position stays -1 until setCurrentTab runs.
         */
        public CcTabSelector create() {
            return new CcTabSelector(this);
        }

        /**
         * Because the position starts at -1, this fires onSelected for the given tab and adds its
         * fragment.
         */
        public CcTabSelector create(int currentTab) {
            CcTabSelector tabSelector = new CcTabSelector(this);
            tabSelector.setCurrentTab(currentTab);
            return tabSelector;
        }
    }

// 멤버 변수
    ArrayList<Pair<View, Fragment>> mTabs;
    FragmentManager mFragmentManager;
    int mFragmentLayoutId;
    /**
     * -1 means no current tab; getFragment returns null for it.
     */
    int mCurrentPosition = -1;
    Listener mListener;
    int mTabState;
    /**
     * Only clicks check this; setCurrentTab still works when it is false.
     */
    boolean mIsSelectable = true;

    public CcTabSelector(Builder builder) {
        mFragmentManager = builder.mFragmentManager;
        // The builder's list object itself is kept, and changeFragment writes reused instances
        // into it.
        mTabs = builder.mTabs;
        mListener = builder.mListener;
        mFragmentLayoutId = builder.mFragmentLayoutId;
        mTabState = builder.mTabState;

        setTabs();
    }

    /**
     * show, hide 처리
     */
    void changeFragment(Fragment newFragment, int newTabPosition) {
        if (newFragment != null) {
            // Position 2, for example, gives the tag "cc_tab_selector:2".
            String tag = "cc_tab_selector:" + newTabPosition;
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

            // 현재 붙이고 있는 fragment인가
            Fragment foundFragment = mFragmentManager.findFragmentByTag(tag);
            // When the manager already holds a fragment under this tag, that instance replaces the
            // list entry and is shown, so the builder's fragment is not added a second time.
            if (foundFragment!= null) {
                mTabs.set(newTabPosition, Pair.create(mTabs.get(newTabPosition).first, foundFragment));
                fragmentTransaction.show(foundFragment);
            }
            else {
                fragmentTransaction.add(mFragmentLayoutId, newFragment, tag);
            }

            // 현재 fragment 를 감춘다
            if (getCurrentFragment() != null) {
                fragmentTransaction.hide(getCurrentFragment());
            }
            fragmentTransaction.commit();
        }
    }

    public int getCount() {
        return mTabs.size();
    }

    public int getCurrentTab() {
        return mCurrentPosition;
    }

    public Fragment getCurrentFragment() {
        return getFragment(mCurrentPosition);
    }

    /**
     * Positions outside the list, including -1, give null; the cast is unchecked, so a mismatched
     * T fails where the caller uses the result.
     */
    public <T extends Fragment> T getFragment(int position) {
        if (position < 0 || position >= mTabs.size()) {
            return null;
        }

        return (T)mTabs.get(position).second;
    }

    public boolean isSelectable() {
        return mIsSelectable;
    }

    public void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }

    /**
     * 현재 탭을 변경한다
     */
    public void setCurrentTab(int newTabPosition) {
        // With current tab 2 and new tab 0, index 0 gets its fragment shown and onSelected(0),
        // then index 2 is cleared with onUnselected(2); listener calls follow index order. A
        // position outside the list clears every tab and is still stored.
        for (int i = 0, nSize = mTabs.size(); i < nSize; i++) {
            Pair<View, Fragment> tabElement = mTabs.get(i);
            View tab = tabElement.first;
            Fragment fragment = tabElement.second;

            if (i == newTabPosition) {
                // Reselecting the current tab skips the fragment swap and only fires onReselected.
                if (newTabPosition != mCurrentPosition) {
                    changeFragment(fragment, newTabPosition);
                }

                setTabState(tab, true);

                if (mListener != null) {
                    if (newTabPosition != mCurrentPosition) {
                        mListener.onSelected(newTabPosition);
                    }
                    else {
                        mListener.onReselected(newTabPosition);
                    }
                }
            } else {
                setTabState(tab, false);

                if (mListener != null) {
                    if (mCurrentPosition == i) {
                        mListener.onUnselected(i);
                    }
                }
            }

        }

        // Stored last so the comparisons in the loop and getCurrentFragment in changeFragment see
        // the previous position.
        mCurrentPosition = newTabPosition;
    }

    void setTabState(View tab, boolean checked) {
        if (tab == null) return;

        if (mTabState == SELECTED) {
            tab.setSelected(checked);
        }
        else if (mTabState == CHECKED) {
            // A tab that is not Checkable throws when it is first updated, not when it is added.
            if (!(tab instanceof Checkable)) {
                throw new IllegalStateException("tab does not implement checkable");
            }

            ((Checkable)tab).setChecked(checked);
        }
        else if (mTabState == ENABLED) {
            // Tabs other than the current one become disabled, and a disabled view delivers no
            // clicks, so they can then be changed only through setCurrentTab.
            tab.setEnabled(checked);
        }
    }

    void setTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            // Each handler captures its own index.
            final int index = i;
            mTabs.get(i).first.setOnClickListener(view -> {
                // Checked on every click, so toggling selectability needs no new handlers.
                if (mIsSelectable) {
                    setCurrentTab(index);
                }
            });
        }
    }
}
