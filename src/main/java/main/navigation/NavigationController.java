/*
 * Builds the main screen's bottom navigation bar and swaps the matching tab fragment into the host
 * container when an item is chosen. init reads the tab layout from ServerConfigManager's nav_list.
 * It falls back to addDefaultMenu when that list is missing or empty, or when none of its pages is
 * recognised. Three sequences are kept in step: menu items whose order equals their position, the
 * fragments list, and navList. onNavItemSelected and selectPage both turn a position into a
 * fragment and pass it to switchFragment, which hides the current fragment and adds or shows the
 * new one. The controller is a process-wide singleton that owns one instance of each tab fragment,
 * while the activity references are dropped on that activity's ON_DESTROY.
 */
package main.navigation;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import config.ServerConfigManager;

import core.AppContextHolder;


import com.geduo.lingying.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elvolio.mylibrary.utils.StatusBarUtils;
import com.elvolio.xianying.bean.AppConfigBean;
import com.elvolio.xianying.bean.Nav;
import com.elvolio.xianying.main.MyStoryHomeFragment;
import com.elvolio.xianying.main.MyTabFragment;
import com.elvolio.xianying.main.RecommendFlowFragment;
import com.elvolio.xianying.main.SmallVideoFragment;
import com.elvolio.xianying.main.TabShortPlayFragment;
import com.elvolio.xianying.main.TabTaskFragment;
import com.elvolio.xianying.main.WelfareTabFragment;
import com.elvolio.xianying.main.adapter.csj.TabShortPlayCsjFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航控制器
 */
public class NavigationController {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed controller
     * from any thread.
     */
    public static volatile NavigationController instance;

    /**
     * Lazily creates the single controller; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static NavigationController getInstance() {
        if (instance == null) {
            synchronized (NavigationController.class) {
                if (instance == null) {
                    instance = new NavigationController();
                }
            }
        }
        return instance;
    }

    /**
     * 短剧Fragment
     */
    public final TabShortPlayCsjFragment csjShortPlayTab = new TabShortPlayCsjFragment();
    /**
     * Each tab fragment is created once with the controller and reused by every later init, so a
     * fragment already added to the manager is shown instead of added again.
     */
    public final TabShortPlayFragment shortPlayTab = new TabShortPlayFragment();

    /**
     * 推荐Fragment
     */
    public final RecommendFlowFragment recommendTab = new RecommendFlowFragment();

    /**
     * 小视频Fragment
     */
    public final SmallVideoFragment videoTab = new SmallVideoFragment();


    /**
     * 小说Fragment
     */
    public final MyStoryHomeFragment novelTab = new MyStoryHomeFragment();

    /**
     * 任务Fragment
     */
    public final TabTaskFragment taskTab = new TabTaskFragment();

    /**
     * 福利Fragment
     */
    public final WelfareTabFragment welfareTab = new WelfareTabFragment();

    /**
     * 我的Fragment
     */
    public final MyTabFragment myTab = new MyTabFragment();

    /**
     * Set by init and cleared by releaseActivity; switchFragment needs it to reach the fragment
     * manager.
     */
    public AppCompatActivity activity;
    public BottomNavigationView navigationView;
    public RelativeLayout container;
    /**
     * The fragment now on screen; it is null before the first switch and after release, and then
     * the next switchFragment adds without hiding anything.
     */
    public Fragment currentFragment;
    /**
     * Tab descriptors from the server config, index-aligned with fragments and menu items so
     * selectPage can map a page name to a position.
     */
    public List<Nav> navList;

    /**
     * 脚标文字颜色
     */
    public int[][] colorStates;

    /**
     * Index i holds the fragment for the menu item whose order is i.
     */
    public List<Fragment> fragments;

    /**
     * Menu选择回调
     */
    private boolean onNavItemSelected(BottomNavigationView navigationView, MenuItem item) {
        // 显示当前页面
        navigationView.setBackgroundColor(getNavBackgroundColor(item.getItemId()));
        // getOrder works as an index because every menu item is added with an order equal to
        // fragments.size() at that moment, or with the matching fixed order in the default layout.
        // Returning true lets the bar mark the item as selected.
        switchFragment(fragments.get(item.getOrder()), true);
        return true;
    }

    /**
     * Fallback layout: short play 0, recommend 1, welfare 2 when it is shown or else video 2,
     * task 3 and my 4, as the bottom bar holds at most five tabs. Setting navList to null makes
     * selectPage a no-op in this layout.
     */
    public final void addDefaultMenu(Menu menu) {
        navList = null;
        // Filled in the same order as the menu items below; position 2 holds welfare or video
        // according to the same isShowWelfare flag that the menu branch checks, so the two lists
        // agree.
        fragments = new ArrayList<Fragment>() {{
            if (TabShortPlayCsjFragment.Companion.isCsjEnabled()) {
                add(csjShortPlayTab);
            } else {
                add(shortPlayTab);
            }
            add(recommendTab);
            if (ServerConfigManager.INSTANCE.isShowWelfare()) {
                add(welfareTab);
            } else {
                add(videoTab);
            }
            add(taskTab);
            add(myTab);
        }};

        menu.add(0, R.id.navigation_short_play, 0, AppContextHolder.getInstance().getContext().getString(R.string.title_short_play))
                .setIcon(R.drawable.home_tab_short_video);
        menu.add(0, R.id.navigation_recommend, 1,AppContextHolder.getInstance().getContext().getString(R.string.title_recommend))
                .setIcon(R.drawable.home_tab_theatre);
        if (ServerConfigManager.INSTANCE.isShowWelfare()) {
            menu.add(0, R.id.navigation_welfare, 2,AppContextHolder.getInstance().getContext().getString(R.string.title_welfare))
                    .setIcon(R.drawable.home_tab_welfare);
        } else {
            menu.add(0, R.id.navigation_history, 2,AppContextHolder.getInstance().getContext().getString(R.string.title_history))
                    .setIcon(R.drawable.home_tab_video);
        }
        menu.add(0, R.id.navigation_task, 3,AppContextHolder.getInstance().getContext().getString(R.string.title_task))
                .setIcon(R.drawable.home_tab_video);
        menu.add(0, R.id.navigation_my, 4,AppContextHolder.getInstance().getContext().getString(R.string.title_my))
                .setIcon(R.drawable.home_tab_my);
    }

    /**
     * Appends the welfare tab at the next free position, only when the server config enables it.
     * init calls it right after the recommend tab, so welfare follows recommend. navList must be
     * non-null, which holds in the server-driven layout.
     */
    public final void addWelfareMenu(Menu menu){
        if (!ServerConfigManager.INSTANCE.isShowWelfare()) {
            return;
        }
        // Taking the order from fragments.size() before adding keeps menu order, fragment index
        // and navList index equal; e.g. after drama and recommend the size is 2, so welfare gets
        // order 2.
        int id = fragments.size();
        fragments.add(welfareTab);
        String name = AppContextHolder.getInstance().getContext().getString(R.string.title_welfare);
        menu.add(0, R.id.navigation_welfare, id, name).setIcon(R.drawable.home_tab_welfare);
        // The page key "welfare" lets selectPage("welfare") find this tab.
        navList.add(new Nav("", name, "welfare"));
    }

    /**
     * 跳转到 page 指定页面
     * @param page tab页名称（英文）
     */
    public void selectPage(String page) {
        // -1 means not found; it stays -1 when navList is null or empty, and the method then does
        // nothing.
        int index = -1;
        if(navList != null && !navList.isEmpty()) {
            for (int i = 0; i < navList.size(); i++) {
                // With duplicate page names the first entry wins.
                if(page.equals(navList.get(i).getPage())) {
                    index = i;
                    break;
                }
            }
        }
        if(index == -1) {
            return;
        }
        // The navList index is used directly as the menu position, relying on the aligned order
        // kept by init; the fragment is then switched explicitly, as onNavItemSelected does.
        navigationView.getMenu().getItem(index).setChecked(true);
        switchFragment(fragments.get(index), true);
    }

    /**
     * 设置底部背景色
     */
    public final int getNavBackgroundColor(int itemId) {
        // Every listed id maps to the same color, and ids not in the switch, such as
        // navigation_novel, keep this initial value.
        int color = Color.parseColor("#0C0C0C");
        switch (itemId) {
            case R.id.navigation_short_play:
                color = Color.parseColor("#0C0C0C");
                break;
            case R.id.navigation_recommend:
                color = Color.parseColor("#0C0C0C");
                break;
            case R.id.navigation_history:
                color = Color.parseColor("#0C0C0C");
                break;
            case R.id.navigation_task:
                color = Color.parseColor("#0C0C0C");
                break;
            case R.id.navigation_welfare:
                color = Color.parseColor("#0C0C0C");
                break;
            case R.id.navigation_my:
                color = Color.parseColor("#0C0C0C");
                break;
        }
        return color;
    }


    /**
     * 当前顶部任务入口视图
     */
    public TextView getCurrentTitleView() {
        // Returns the view each tab exposes for its top task entry. Tabs without a branch here,
        // such as welfare and my, yield null. An exception from a getter is printed, and the
        // method then also returns null.
        if (currentFragment == null) {
            return null;
        }
        try {
            if (currentFragment instanceof TabShortPlayCsjFragment) {
                return ((TabShortPlayCsjFragment) currentFragment).getTaskTitleView();
            } else if (currentFragment instanceof TabShortPlayFragment) {
                return ((TabShortPlayFragment) currentFragment).getTaskTextView();
            } else if (currentFragment instanceof RecommendFlowFragment) {
                return ((RecommendFlowFragment) currentFragment).getTaskTextView();
            } else if (currentFragment instanceof SmallVideoFragment) {
                return ((SmallVideoFragment) currentFragment).getTaskTitleView();
            } else if (currentFragment instanceof MyStoryHomeFragment) {
                return ((MyStoryHomeFragment) currentFragment).getTitleView();
            } else if (currentFragment instanceof TabTaskFragment) {
                return ((TabTaskFragment) currentFragment).getAmountView();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Ignores destroy events from any activity other than the one last passed to init, so a newer
     * activity's references survive an older one's teardown. The fragments, the fragments list and
     * navList are kept for the next init.
     */
    private void releaseActivity(LifecycleOwner owner) {
        if (activity != owner) {
            return;
        }
        activity = null;
        navigationView = null;
        container = null;
        currentFragment = null;
    }

    /**
     * Must run before selectPage, isHomeTabSelected or switchFragment is used, since they rely on
     * the references and lists set here. Calling it again for a new activity rebuilds the menu
     * from scratch.
     */
    @SuppressLint("ResourceAsColor")
    public void init(AppCompatActivity activity, BottomNavigationView navigationView,RelativeLayout flxxMainContainer) {
        this.activity = activity;
        this.navigationView = navigationView;
        this.container = flxxMainContainer;
        // Releasing on ON_DESTROY keeps the singleton from holding a destroyed activity and its
        // views.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                releaseActivity(source);
            }
        });

        // ColorStateList takes the first state set that matches, and the empty set matches
        // everything, so the selected entry must come first; with the colors given below, selected
        // text is #ffffff and all other text #A3A3A3.
        colorStates = new int[2][];
        //选中状态
        colorStates[0] = new int[]{android.R.attr.state_selected};
        //默认状态
        colorStates[1] = new int[]{};

        fragments = new ArrayList<>();

        // 菜单
        Menu menu = navigationView.getMenu();
        // Clearing drops items from an earlier init so positions restart at 0.
        menu.clear();
        // A null tint list keeps the icon drawables in their own colors.
        navigationView.setItemIconTintList(null);
        AppConfigBean bean = ServerConfigManager.INSTANCE.getConfig();
        // The server layout is used only when the config exists and its nav list is non-null and
        // non-empty.
        boolean useServiceNavigation = bean != null
                && bean.getNav_list() != null
                && !bean.getNav_list().isEmpty();
        if (useServiceNavigation) {
            List<Nav> list = bean.getNav_list();
            navList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Nav nav = list.get(i);
                // Read before adding, so the order given to the menu item equals the index the
                // fragment lands at; pages other than the six handled below add nothing and shift
                // nothing.
                int id = fragments.size();
                if ("drama".equals(nav.getPage())) {  //drama | recommend | video | task | my | novel
                    // Here the menu item is added before the fragment, which still aligns because
                    // id was read first.
                    menu.add(0, R.id.navigation_short_play, id, nav.getName()).setIcon(R.drawable.home_tab_short_video);
                    //判断是否使用穿山甲短剧
                    if (TabShortPlayCsjFragment.Companion.isCsjEnabled()){
                        fragments.add(csjShortPlayTab);
                    } else {
                        fragments.add(shortPlayTab);
                    }
                    navList.add(nav);
                } else if ("recommend".equals(nav.getPage())) {
                    fragments.add(recommendTab);
                    menu.add(0, R.id.navigation_recommend, id, nav.getName()).setIcon(R.drawable.home_tab_theatre);
                    navList.add(nav);
                    //插入福利，根据后台的开关
                    addWelfareMenu(menu);
                } else if ("video".equals(nav.getPage())) {
                    fragments.add(videoTab);
                    menu.add(0, R.id.navigation_history, id, nav.getName()).setIcon(R.drawable.home_tab_video);
                    navList.add(nav);
                } else if ("task".equals(nav.getPage())) {
                    fragments.add(taskTab);
                    menu.add(0, R.id.navigation_task, id, nav.getName()).setIcon(R.drawable.home_tab_task);
                    navList.add(nav);
                } else if ("my".equals(nav.getPage())) {
                    fragments.add(myTab);
                    menu.add(0, R.id.navigation_my, id, nav.getName()).setIcon(R.drawable.home_tab_my);
                    navList.add(nav);
                } else if ("novel".equals(nav.getPage())) {
                    fragments.add(novelTab);
                    menu.add(0, R.id.navigation_novel, id, nav.getName()).setIcon(R.drawable.home_tab_novel);
                    navList.add(nav);
                }
            }
            //如果没有成功解析到任何菜单，默认使用旧菜单布局
            if (fragments.isEmpty()) {
                // The default layout also sets navList to null, replacing the empty list built
                // above.
                addDefaultMenu(menu);
            }
        } else {
            //使用旧的菜单布局
            addDefaultMenu(menu);
        }

        navigationView.setItemIconTintList(null);
        // Installed after the menu is complete, so every selection indexes a fully built fragments
        // list.
        navigationView.setOnItemSelectedListener(item -> onNavItemSelected(navigationView,item));
        navigationView.setItemTextColor(new ColorStateList(colorStates, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#A3A3A3")}));
        // Colors the bar for whichever item ended up first: the first parsed tab, or short play in
        // the default layout.
        navigationView.setBackgroundColor(getNavBackgroundColor(menu.getItem(0).getItemId()));
        // fragments cannot be empty here, because the default layout always adds five fragments.
        switchFragment(fragments.get(0), true);
        // Sets bottom padding to the average of top and bottom; e.g. top 12 and bottom 4 make the
        // bottom 8, leaving the top unchanged.
        navigationView.setItemPaddingBottom((navigationView.getItemPaddingTop() + navigationView.getItemPaddingBottom()) / 2);

    }

    /**
     * True when the short play or recommend item is selected; navigationView must still be set by
     * init.
     */
    public boolean isHomeTabSelected() {
        return navigationView.getSelectedItemId() == R.id.navigation_recommend
                || navigationView.getSelectedItemId() == R.id.navigation_short_play;
    }
    
    /**
     * Does nothing when the fragment is already current; otherwise the status bar flag is applied
     * before the transaction is attempted.
     */
    public final void switchFragment(Fragment fragment, boolean isLightSystemBarUi) {
        if (currentFragment == fragment) {
            return;
        }
        StatusBarUtils.setStatusBarLight(activity, isLightSystemBarUi);

        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // With nothing shown yet the fragment is only added. Later switches hide the current
            // fragment, then add the new one on its first use or show it if it is already added.
            if (currentFragment == null) {
                // commitAllowingStateLoss lets the switch go through even after the activity has
                // saved its state, at the cost that the change may be lost on restore.
                transaction.add(R.id.nav_host_fragment_activity_main, fragment).commitAllowingStateLoss();
            } else if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.nav_host_fragment_activity_main, fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            }
            // Reached only when the transaction did not throw; on an exception currentFragment
            // keeps its old value.
            currentFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
