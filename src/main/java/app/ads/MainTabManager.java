/*
 * Builds the bottom navigation of a host activity and switches fragments inside the container with
 * id nav_host_fragment_activity_main, through one lazily created shared instance. init stores the
 * activity and views, clears leftover fragments, creates fresh fragments, fills the menu through
 * addMenuItems and shows the first item's fragment. addMenuItems keeps navList, fragmentsById and
 * the menu in the same order. selectTab and the item listener both resolve a menu id to a fragment
 * and end in showFragment, which hides the current fragment and adds or shows the new one. init
 * must run first, because the other methods read the activity, navigationView and maps it sets.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.geduo.lingying.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elvolio.mylibrary.utils.CommonDialog;
import com.elvolio.xianying.bean.Nav;
import com.elvolio.xianying.main.InviteTabFragment;
import com.elvolio.xianying.main.MustGetFragment;
import com.elvolio.xianying.main.MyStoryHomeFragment;
import com.elvolio.xianying.main.MyTabFragment;
import com.elvolio.xianying.main.RecommendFlowFragment;
import com.elvolio.xianying.main.RedPacketGroupFragment;
import com.elvolio.xianying.main.SmallVideoFragment;
import com.elvolio.xianying.main.TabShortPlayFragment;
import com.elvolio.xianying.main.TabTaskFragment;
import com.elvolio.xianying.main.WelfareTabFragment;
import com.elvolio.xianying.main.adapter.csj.TabShortPlayCsjFragment;
import core.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabManager {

    /**
     * volatile is needed by the double-checked locking in getInstance, so that a thread never sees
     * a reference to an object that is not yet fully built.
     */
    public static volatile MainTabManager instance;

    public BottomNavigationView navigationView;

    public List<Fragment> fragmentList;
    public MustGetFragment mustGetFragment;
    public RedPacketGroupFragment redPacketGroupFragment;
    public RecommendFlowFragment recommendFragment;
    public SmallVideoFragment smallVideoFragment;
    public MyStoryHomeFragment myStoryFragment;
    public TabTaskFragment taskFragment;
    public InviteTabFragment inviteFragment;
    public WelfareTabFragment welfareFragment;
    public MyTabFragment myFragment;
    public TabShortPlayCsjFragment shortPlayCsjFragment;
    public TabShortPlayFragment shortPlayFragment;

    public RelativeLayout containerLayout;
    public Fragment currentFragment;

    /**
     * Index 0 is the selected state and index 1 is the empty set, which matches any state;
     * ColorStateList picks the first match, so the empty set must stay last or it would also
     * colour the selected item.
     */
    public int[][] colorStates;

    /**
     * The outer null check avoids locking once the instance exists, and the inner check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static MainTabManager getInstance() {
        if (instance == null) {
            synchronized (MainTabManager.class) {
                if (instance == null) {
                    instance = new MainTabManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again with a new activity replaces every fragment and menu item; the observer
     * registered for an earlier activity then ignores that activity's destroy, because
     * this.activity no longer equals it.
     */
    @SuppressLint("ResourceAsColor")
    public void init(AppCompatActivity activity, BottomNavigationView navigationView, RelativeLayout containerLayout) {
        this.activity = activity;
        this.navigationView = navigationView;
        this.containerLayout = containerLayout;
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // Only the activity that is still the current one is let go; navList null keeps
            // selectTab a no-op until the next init.
            if (event == Lifecycle.Event.ON_DESTROY && this.activity == source) {
                this.activity = null;
                this.navigationView = null;
                this.containerLayout = null;
                currentFragment = null;
                navList = null;
            }
        });
        // Resetting currentFragment makes showFragment below add the first tab instead of trying
        // to hide a fragment held from before.
        if (currentFragment != null) {
            currentFragment = null;
        }

        // 移除容器中残留的Fragment
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction t = fragmentManager.beginTransaction();
        // The removals are committed at once, and only when something was found, so old fragments
        // are gone from the container before the first tab's fragment is added to it.
        boolean hasDuplicates = false;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.getId() == R.id.nav_host_fragment_activity_main) {
                t.remove(fragment);
                hasDuplicates = true;
            }
        }
        if (hasDuplicates) {
            t.commitNowAllowingStateLoss();
        }

        // All eleven fragments are recreated on every init, but addMenuItems registers only four
        // of them for navigation.
        shortPlayCsjFragment = new TabShortPlayCsjFragment();
        shortPlayFragment = new TabShortPlayFragment();
        mustGetFragment = new MustGetFragment();
        redPacketGroupFragment = new RedPacketGroupFragment();
        recommendFragment = new RecommendFlowFragment();
        smallVideoFragment = new SmallVideoFragment();
        myStoryFragment = new MyStoryHomeFragment();
        taskFragment = new TabTaskFragment();
        inviteFragment = new InviteTabFragment();
        welfareFragment = new WelfareTabFragment();
        myFragment = new MyTabFragment();

        colorStates = new int[2][];
        colorStates[0] = new int[]{android.R.attr.state_selected};
        colorStates[1] = new int[]{};

        fragmentList = new ArrayList<>();
        fragmentsById.clear();

        Menu menu = navigationView.getMenu();
        menu.clear();
        // A null tint list keeps the icons' own drawable colours instead of applying a tint.
        navigationView.setItemIconTintList(null);
        addMenuItems(menu);
        navigationView.setItemIconTintList(null);
        // onNavItemSelected returns false for an id without a fragment, and the view then leaves
        // that item unselected.
        navigationView.setOnItemSelectedListener(item -> onNavItemSelected(navigationView, item));

        ColorStateList colorStateList = new ColorStateList(colorStates, new int[]{
                android.graphics.Color.parseColor("#ffffff"),
                android.graphics.Color.parseColor("#A3A3A3")
        });
        navigationView.setItemTextColor(colorStateList);

        // Item 0 is the first one added in addMenuItems, navigation_short_play mapped to
        // redPacketGroupFragment; because currentFragment is null here, showFragment adds it.
        MenuItem selectedItem = menu.getItem(0);
        navigationView.setBackgroundColor(getTabColor(selectedItem.getItemId()));
        Fragment contentFragment = fragmentsById.get(selectedItem.getItemId());
        if (contentFragment != null) {
            showFragment(contentFragment, true);
        }

        // The sum of top and bottom padding, both already in pixels, is halved with integer
        // division. For example, 8 and 5 give 6.
        navigationView.setItemPaddingBottom((navigationView.getItemPaddingTop() +
                navigationView.getItemPaddingBottom()) / 2);
    }

    /**
     * Filled only by addMenuItems, with the four navigation ids; every lookup in selectTab and
     * onNavItemSelected goes through it.
     */
    public final Map<Integer, Fragment> fragmentsById = new HashMap<>();

    /**
     * Holds the page keys in menu order; it is null before init and after the activity is
     * destroyed, and selectTab then does nothing.
     */
    public List<Nav> navList;

    /**
     * Each block adds one id to fragmentsById and the menu, and the matching page key to navList,
     * so the three stay in step; the fourth argument to menu.add is the item order. Every page key
     * must map back to the same id in getMenuIdForPage, or selectTab finds the page but no
     * fragment. For example, "welfare" gives navigation_welfare, which gives inviteFragment.
     */
    public final void addMenuItems(Menu menu) {

        navList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        fragmentsById.clear();

        fragmentList.add(redPacketGroupFragment);
        fragmentsById.put(R.id.navigation_short_play, redPacketGroupFragment);
        menu.add(Menu.NONE, R.id.navigation_short_play, 0, "红包群").setIcon(R.drawable.home_tab_short_video);
        navList.add(new Nav("", "红包群", "drama"));

        // Titles are read through the context from AppContextHolder, not from the activity passed
        // to init.
        String title = AppContextHolder.getInstance().getContext().getString(R.string.title_welfare);
        fragmentList.add(inviteFragment);
        fragmentsById.put(R.id.navigation_welfare, inviteFragment);
        menu.add(Menu.NONE, R.id.navigation_welfare, 1, title).setIcon(R.drawable.home_tab_welfare);
        navList.add(new Nav("", title, "welfare"));

        String title1 = AppContextHolder.getInstance().getContext().getString(R.string.title_task);
        fragmentList.add(taskFragment);
        fragmentsById.put(R.id.navigation_task, taskFragment);
        menu.add(Menu.NONE, R.id.navigation_task, 2, title1).setIcon(R.drawable.home_tab_video);
        navList.add(new Nav("", title1, "task"));

        String title2 = AppContextHolder.getInstance().getContext().getString(R.string.title_my);
        fragmentList.add(myFragment);
        fragmentsById.put(R.id.navigation_my, myFragment);
        menu.add(Menu.NONE, R.id.navigation_my, 3, title2).setIcon(R.drawable.home_tab_my);
        navList.add(new Nav("", title2, "my"));
    }

    /**
     * Two checks must pass: page has to be in navList, and its mapped id must have a fragment.
     * Otherwise the call does nothing.
     */
    public void selectTab(String page) {
        // ✅ 安全检查
        int position = -1;
        if (navList != null && !navList.isEmpty()) {
            for (int i = 0; i < navList.size(); i++) {
                String p = navList.get(i).getPage();
                if (page.equals(p)) {
                    position = i;
                    break;
                }
            }
        }

        if (position == -1) return;

        // ✅ 用 page 映射菜单id
        int menuId = getMenuIdForPage(page);

        // The fragment is not shown here; setSelectedItemId fires the listener set in init, which
        // calls onNavItemSelected and then showFragment.
        Fragment f = fragmentsById.get(menuId);
        if (f == null) {
            return;
        }

        // ✅ 直接设置选中项（立刻选中）
        navigationView.setSelectedItemId(menuId);

    }

    /**
     * Returns -1 for an unknown page. Ids such as navigation_recommend or navigation_novel have no
     * entry in fragmentsById, so selectTab stops for them.
     */
    public final int getMenuIdForPage(String page) {

        if ("drama".equals(page)) return R.id.navigation_short_play;
        if ("recommend".equals(page)) return R.id.navigation_recommend;
        if ("must_get".equals(page)) return R.id.navigation_must_get;
        if ("welfare".equals(page)) return R.id.navigation_welfare;
        if ("video".equals(page)) return R.id.navigation_history;
        if ("task".equals(page)) return R.id.navigation_task;
        if ("my".equals(page)) return R.id.navigation_my;
        if ("novel".equals(page)) return R.id.navigation_novel;
        return -1;
    }

    // 所有标签背景色均为#111318
    public final int getTabColor(int itemId) {
        int defaultColor = android.graphics.Color.parseColor("#111318");

        switch (itemId) {
            case R.id.navigation_short_play:
                return defaultColor;
            case R.id.navigation_welfare:
                return defaultColor;
            case R.id.navigation_task:
                return defaultColor;
            case R.id.navigation_my:
                return defaultColor;
            default:
                return defaultColor;
        }
    }

    /**
     * The background is set before the lookup, so it changes even when the id has no fragment and
     * false is returned.
     */
    private boolean onNavItemSelected(BottomNavigationView navigationView, MenuItem item) {
        navigationView.setBackgroundColor(getTabColor(item.getItemId()));

        Fragment contentFragment = fragmentsById.get(item.getItemId());
        if (contentFragment == null) {
            return false;
        }
        showFragment(contentFragment, true);
        return true;
    }

    /**
     * Gives back a text view from the current fragment when its type is one of those checked. It
     * returns null when nothing is current, when the type is not listed, or when a getter throws,
     * since that exception is only printed.
     */
    public TextView getCurrentTitleView() {
        if (currentFragment == null) {
            return null;
        }

        try {
            if (currentFragment instanceof TabShortPlayCsjFragment) {
                return ((TabShortPlayCsjFragment) currentFragment).getTaskTitleView();
            } else if (currentFragment instanceof TabShortPlayFragment) {
                return ((TabShortPlayFragment) currentFragment).getTaskTextView();
            } else if (currentFragment instanceof RedPacketGroupFragment) {
                return ((RedPacketGroupFragment) currentFragment).getTaskTitleView();
            } else if (currentFragment instanceof RecommendFlowFragment) {
                return ((RecommendFlowFragment) currentFragment).getTaskTextView();
            } else if (currentFragment instanceof SmallVideoFragment) {
                return ((SmallVideoFragment) currentFragment).getTaskTitleView();
            } else if (currentFragment instanceof MyStoryHomeFragment) {
                return ((MyStoryHomeFragment) currentFragment).getTitleView();
            } else if (currentFragment instanceof TabTaskFragment) {
                return ((TabTaskFragment) currentFragment).getAmountView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Set by init and set to null by the destroy observer.
     */
    public AppCompatActivity activity;

    /**
     * hasInvite is only forwarded to CommonDialog.update. If activity is null after a destroy,
     * getSupportFragmentManager throws inside the try; the exception is printed and
     * currentFragment stays unchanged. commitAllowingStateLoss lets a switch go through even after
     * the activity's state has been saved.
     */
    public final void showFragment(Fragment fragment, boolean hasInvite) {
        if (currentFragment == fragment) return; // 避免重复切换相同Fragment
        CommonDialog.update(activity, hasInvite);
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // On the first show after init there is nothing to hide, so the fragment is only
            // added.
            if (currentFragment == null) {
                transaction.add(R.id.nav_host_fragment_activity_main, fragment).commitAllowingStateLoss();
            } else {
                // A fragment added earlier is shown again rather than re-added, so its view and
                // state survive tab switches; one not yet added goes into the same container.
                if (!fragment.isAdded()) {
                    transaction.hide(currentFragment).add(R.id.nav_host_fragment_activity_main, fragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
                }
            }

            currentFragment = fragment;

            // These refreshes run on every switch to the fragment, not only on its first show.
            if (fragment instanceof MustGetFragment) {
                ((MustGetFragment) fragment).refreshData();
            }
            if (fragment instanceof RedPacketGroupFragment) {
                ((RedPacketGroupFragment) fragment).refreshAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
