/*
 * Main tabbed screen with five fragment pages in a ViewPager, each with a bottom tab that has a
 * selected and an unselected icon. Tab clicks and page swipes both go through resetView and then
 * set the title, the icon and the title-bar buttons for the chosen index, so the fragments list
 * order (0 to 4) must match the switch cases in both listeners. Background task results arrive in
 * getBackData, keyed by task type in params[0] with a response code in params[1], and are passed
 * on to the fragments. A version check is queued while data is set up. A double back press within
 * two seconds stops TaskService and ends the process.
 */
package com.pellarex.zzorenda.ui.activity.subNew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.bean.response.home.HomeBean;
import com.pellarex.zzorenda.bean.response.home.HomeModuleBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.service.BaseBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.component.MyViewPager;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.ui.adapter.viewpager.FragmentViewPagerAdapter;
import com.pellarex.zzorenda.ui.fragment.base.BaseFragment;
import com.pellarex.zzorenda.ui.fragment.subNew.CommunityFragment;
import com.pellarex.zzorenda.ui.fragment.subNew.HomeFragment;
import com.pellarex.zzorenda.ui.fragment.sub.ServiceFragment;
import com.pellarex.zzorenda.ui.fragment.subNew.StoreFragment;
import com.pellarex.zzorenda.ui.fragment.subNew.UserFragment;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends BaseBussActivity implements
        BaseFragment.FragmentCallBack {

    // 用于处理主tab切换的五个Fragment
    private Fragment homeFrag; // 梦想聚落
    private Fragment storeFrag; // 幸福商城
    private Fragment communityFrag; // 梦想社区
    private Fragment serviceFrag; // 聚地服务
    private Fragment userFrag; // 我
    /**
     * Its order fixes each page's index: 0 home, 1 store, 2 community, 3 service, 4 user, the same
     * indices the click and page listeners switch on.
     */
    protected ArrayList<Fragment> fragments;
    protected FragmentViewPagerAdapter adapter;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    private MyViewPager viewPager;
    private RelativeLayout rl_home;
    private RelativeLayout rl_store;
    private RelativeLayout rl_community;
    private RelativeLayout rl_service;
    private RelativeLayout rl_user;
    private ImageButton iv_logo;

    private ImageView iv_main_home;
    private ImageView iv_main_store;
    private ImageView iv_main_community;
    private ImageView iv_main_service;
    private ImageView iv_main_user;

    private TextView common_tvTitle;

    /**
     * Click path for the five bottom tabs: clear every tab, then select the page and highlight
     * only the clicked tab's icon. Only the user tab (index 4) shows the confirm and back buttons
     * and hides the logo.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            resetView();
            // 设置返回按钮不可见
            btnTitleBack.setVisibility(View.GONE);
            switch (v.getId()) {
                case R.id.rl_home: // 梦想聚落
                    common_tvTitle.setText("梦想聚落");
                    viewPager.setCurrentItem(0);
                    iv_main_home.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_tribe_sel));
                    break;
                case R.id.rl_store: // 幸福商城
                    common_tvTitle.setText("幸福商城");
                    viewPager.setCurrentItem(1);
                    iv_main_store.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_store_sel));
                    break;
                case R.id.rl_community: // 梦想社区
                    common_tvTitle.setText("梦想社区");
                    viewPager.setCurrentItem(2);
                    iv_main_community.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_community_sel));
                    break;
                case R.id.rl_service: // 聚地服务
                    common_tvTitle.setText("聚地服务");
                    viewPager.setCurrentItem(3);
                    // 服务
                    iv_main_service.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_service_sel));

                    break;
                case R.id.rl_user: // 我的
                    common_tvTitle.setText("我");
                    viewPager.setCurrentItem(4);
                    btnSure.setVisibility(View.VISIBLE);
                    // 设置返回按钮可见
                    btnTitleBack.setVisibility(View.VISIBLE);
                    iv_logo.setVisibility(View.GONE);
                    iv_main_user.setImageDrawable(_context.getResources()
                            .getDrawable(R.drawable.main_user_sel));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Swipe path, which mirrors the click listener's per-index changes so the title and icons stay
     * in step with the page however it was reached.
     */
    protected ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reset first so the previous tab's highlight and the user tab's title buttons do not
            // carry over to the new page.
            resetView();
            switch (position) {
                case 0:
                    common_tvTitle.setText("梦想聚落");
                    iv_main_home.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_tribe_sel));
                    break;
                case 1:
                    common_tvTitle.setText("幸福商城");
                    iv_main_store.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_store_sel));

                    break;
                case 2:
                    common_tvTitle.setText("梦想社区");
                    iv_main_community.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_community_sel));

                    break;
                case 3:
                    common_tvTitle.setText("聚地服务");
                    iv_main_service.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_service_sel));

                    break;
                case 4:
                    common_tvTitle.setText("我");
                    btnSure.setVisibility(View.VISIBLE);
                    btnTitleBack.setVisibility(View.VISIBLE);
                    iv_logo.setVisibility(View.GONE);
                    // 设置图片
                    iv_main_user.setImageDrawable(_context.getResources()
                            .getDrawable(R.drawable.main_user_sel));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.main);
        // _context is set before setActivityName and before any later step that reads resources
        // through it.
        _context = this;
        setDisplayTitle(true);
        setOpenDataToast(false);

        setActivityName(_context);
    }

    /**
     * Looks up the title-bar and tab views. The logo starts visible and the back and search
     * buttons hidden, which matches the state resetView restores.
     */
    public void initView() {
        super.initView();
        iv_logo = (ImageButton) findViewById(R.id.iv_logo);
        iv_logo.setVisibility(View.VISIBLE);
        btnTitleBack.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);

        common_tvTitle = (TextView) findViewById(R.id.common_tvTitle);

        viewPager = (MyViewPager) findViewById(R.id.vp_content);
        rl_home = (RelativeLayout) findViewById(R.id.rl_home);
        rl_store = (RelativeLayout) findViewById(R.id.rl_store);
        rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        rl_user = (RelativeLayout) findViewById(R.id.rl_user);// 我
        // 自定义的完成按钮
        btnSure = (Button) findViewById(R.id.common_title_btnSure);

        iv_main_home = (ImageView) findViewById(R.id.iv_main_home);
        iv_main_store = (ImageView) findViewById(R.id.iv_main_store);
        iv_main_community = (ImageView) findViewById(R.id.iv_main_community);
        iv_main_service = (ImageView) findViewById(R.id.iv_main_service);
        iv_main_user = (ImageView) findViewById(R.id.iv_main_user);

    }

    /**
     * Builds the five pages and opens on the index from the "position" extra, which defaults to 0.
     */
    public void initData() {
        super.initData();
        intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        String name = intent.getStringExtra("name");
        // The title first shows the "name" extra. Only position 0 overwrites it with its fixed
        // title and highlighted icon below.
        common_tvTitle.setText(name);
        // 请求版本更新
        requestCheckVersion();
        // 实例化五个Fragment
        fragments = new ArrayList<>();
        homeFrag = new HomeFragment(_context, R.layout.fm_home_new, imageLoader);
        storeFrag = new StoreFragment(_context, R.layout.fm_store_new, imageLoader);
        communityFrag = new CommunityFragment(_context, R.layout.fm_community_new, imageLoader);
        serviceFrag = new ServiceFragment(_context, R.layout.fm_service_new, imageLoader);
        // The user page receives the confirm and back buttons so it can act on the shared title
        // bar that tab 4 shows.
        userFrag = new UserFragment(_context, R.layout.fm_user, imageLoader, btnSure, btnTitleBack);

        // 放入对应的集合中
        fragments.add(homeFrag);
        fragments.add(storeFrag);
        fragments.add(communityFrag);
        fragments.add(serviceFrag);
        fragments.add(userFrag);

        // The adapter receives the same list instance, so an index passed to setCurrentItem maps
        // straight to a fragment in fragments.
        adapter = new FragmentViewPagerAdapter(_context, fragmentManager, fragments);

        viewPager.setAdapter(adapter);
        // Other start positions get no icon highlight here, so all five tabs keep whatever icon
        // the layout gives them.
        viewPager.setCurrentItem(position);

        if (position == 0) {
            common_tvTitle.setText("梦想聚落");
            iv_main_home.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_tribe_sel));
        }
    }

    public void BindComponentEvent() {
        super.BindComponentEvent();
        rl_home.setOnClickListener(onClickListener);
        rl_store.setOnClickListener(onClickListener);
        rl_community.setOnClickListener(onClickListener);
        rl_service.setOnClickListener(onClickListener);
        rl_user.setOnClickListener(onClickListener);
        // One listener serves all five tabs and tells them apart by view id.
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Puts every tab icon back to its unselected drawable, hides the confirm and back buttons and
     * shows the logo, so callers only need to apply the selected tab's changes.
     */
    private void resetView() {

        btnSure.setVisibility(View.GONE);
        btnTitleBack.setVisibility(View.GONE);
        iv_logo.setVisibility(View.VISIBLE);
        // 设置图片
        iv_main_home.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_tribe));
        iv_main_store.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_store));
        iv_main_community.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_community));
        iv_main_service.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_service));
        iv_main_user.setImageDrawable(_context.getResources().getDrawable(R.drawable.main_user));
    }

    /**
     * Fragment callbacks this screen accepts but does nothing with.
     */
    @Override
    public void doAction(boolean tag, Object... param) {
    }

    @Override
    public void getResult(Object... param) {
    }

    /**
     * Routes task results to the fragments. params[0] is the task type, params[1] the response
     * code, where 10000 means success, and params[2] the payload, a list for the types handled
     * here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getBackData(Object... params) {
        super.getBackData(params);
        // 第一个参数为请求的类型
        int Type = (int) params[0];
        switch (Type) {
            // Type 103 goes to the home, store and community fragments, and its groups on success
            // to the service tab. The other listed types go to one fragment each. Unlisted types
            // are dropped.
            case TaskType.TT_MAIN_GROUP:
                ((HomeFragment) homeFrag).getBackData(params);
                ((StoreFragment) storeFrag).getBackData(params);
                ((CommunityFragment) communityFrag).getBackData(params);
                // Only a successful result passes its group list on, since params[2] is cast to
                // List<GroupBean> here.
                if ((int) params[1] == 10000) {
                    ((ServiceFragment) serviceFrag).getBackGroupData((List<GroupBean>) params[2]);
                }
                break;
            // The service tab is the older ServiceFragment, which takes its data from the activity
            // with the images decoded, as the older main screen hands them on.
            case TaskType.TT_MAIN_SERVICE_LIST:
                // On success each module's image_json string is parsed into ImageJsonBean objects
                // before the list goes to the fragment. For example, two HomeBeans with three
                // modules each mean six parses.
                if ((int) params[1] == 10000) {
                    List<HomeBean> homeList = (List<HomeBean>) params[2];
                    for (HomeBean homeBean : homeList) {
                        for (HomeModuleBean bean : homeBean.getList()) {
                            bean.setImageList(GsonUtil.fromJson(bean.getImage_json(), new TypeToken<List<ImageJsonBean>>() {
                            }));
                        }
                    }
                    ((ServiceFragment) serviceFrag).getBackServiceData(homeList);
                } else {
                    ((ServiceFragment) serviceFrag).showRefreshButton((int) params[1],
                            params.length > 2 ? (String) params[2] : null);
                }
                break;
            case TaskType.TT_MAIN_SERVICE_BASE:
                // Each BaseBean's cover_image_json is parsed the same way. Results that are not
                // successful are ignored, with no refresh button.
                if ((int) params[1] == 10000) {
                    List<BaseBean> baseList = (List<BaseBean>) params[2];
                    for (BaseBean bean : baseList) {
                        bean.setImageList(GsonUtil.fromJson(bean.getCover_image_json(), new TypeToken<List<ImageJsonBean>>() {
                        }));
                    }
                    ((ServiceFragment) serviceFrag).responseBaseData(baseList);
                }
                break;
            case TaskType.TT_COMMENT_HOT_POST_LIST:
                ((CommunityFragment) communityFrag).getBackData(params);
                break;
            case TaskType.TT_ACT_FORECAST_LIST:
                ((HomeFragment) homeFrag).getBackData(params);
                break;
            case TaskType.TT_ACT_REVIEW_LIST:
                ((HomeFragment) homeFrag).getBackData(params);
                break;
            case TaskType.TT_MAIN_TRIBE_LIST:
                ((HomeFragment) homeFrag).getBackData(params);
                break;
            case TaskType.TT_STYLE_PERSON_LIST_NEW:
                ((HomeFragment) homeFrag).getBackData(params);
                break;
            case TaskType.TT_CARD_LIST_NEW:
                ((StoreFragment) storeFrag).getBackData(params);
                break;
            case TaskType.TT_COMMUNITY_LIST_NEW:
                ((CommunityFragment) communityFrag).getBackData(params);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Presses more than 2000 ms apart only show the toast. For example, with a press at 5000
        // ms, a second at 6500 (1500 apart) exits, while one at 7100 (2100 apart) shows the toast
        // again and restarts the window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtil.showShort(this, "再按一次退出程序");
            mExitTime = System.currentTimeMillis();

        } else {
            // 结束我的服务代码
            Intent it = new Intent(_context, TaskService.class);
            // The background task service is stopped first so it does not outlive the screen.
            _context.stopService(it);
            finish();
            // Ends the whole app process, not just this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
            super.onBackPressed();
        }
    }

    /**
     * 检查新版本
     */
    private void requestCheckVersion() {
        // The request sends the installed version code along with the action name and app type 2.
        int ver_code = CustomUtil.getAppVersionCode(_context);
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("act", "check_new_ver");// 动作
        hm.put("ver_code", String.valueOf(ver_code));// 版本号
        hm.put("app_type", String.valueOf(2));

        // The request is queued on TaskService, and its result is delivered through the activity's
        // getBackData path by task type.
        Task task = new Task(TaskType.TT_CHECK_VERSION, hm);
        TaskService.newTask(task);
    }
}
